/*
 * Lets the user pick one body measurement or clothing size from a single wheel and returns it as a
 * string. The caller passes size_type; onCreate uses it to build the value list in initSizeData,
 * and init then picks the title, label and hint for that type and fills the wheel. Saving reads
 * the wheel's current item and echoes it into the text field. If the value is non-empty, size_type
 * and size are returned with RESULT_OK. Every list is built in memory: the numbers are plain
 * strings, and the waist list uses chi and cun units.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.module.my.adapter.ListWheelAdapter;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * 
 * 选择身高、体重等
 * 
 */
public class SelectSizeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Size types that are passed in and returned as the size_type extra. SIZE_NONE is also the
     * default when the extra is absent, and the three resource lookups return 0 for it.
     */
    public static final int SIZE_NONE = 0;
    public static final int SIZE_HEIGHT = 1;
    public static final int SIZE_WEIGHT = 2;
    public static final int SIZE_BUST = 3;
    public static final int SIZE_SHOULDER = 4;
    public static final int SIZE_WAIST = 5;
    public static final int SIZE_COAT = 6;
    public static final int SIZE_TROUSERS = 7;
    private TextView tv_btnRight;
    private TextView tv_key;
    private EditText et_value;
    private WheelView wv_size;
    private LoadingView loadingView;
    /**
     * Holds one of the types 1 to 7 once onCreate gets past its check.
     */
    private int mSizeType;
    private List<String> mSizeList;
    /**
     * Last value read from the wheel; it stays null until a save reads a valid index.
     */
    private String mSize;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_size);
        int sizeType = getIntent().getIntExtra("size_type", SIZE_NONE);
        // For a missing or zero type, onCreate returns after the layout is inflated, so neither
        // initSizeData nor init runs and no click listeners are set.
        if (sizeType == SIZE_NONE) {
            // 参数传递异常
            return;
        }
        this.mSizeType = sizeType;
        initSizeData();
        init();
    }
    
    private void initSizeData() {
        // A non-zero type outside 1 to 7 reaches the default branch and leaves mSizeList null.
        switch (mSizeType) {
        case SIZE_HEIGHT:
            mSizeList = getHeightData();
            break;
        case SIZE_WEIGHT:
            mSizeList = getWeightData();
            break;
        case SIZE_BUST:
            mSizeList = getBustData();
            break;
        case SIZE_SHOULDER:
            mSizeList = getShoulderData();
            break;
        case SIZE_WAIST:
            mSizeList = getWaistData();
            break;
        case SIZE_COAT:
            mSizeList = getCoatData();
            break;
        case SIZE_TROUSERS:
            mSizeList = getTrousersData();
            break;
        default:
            break;
        }
    }
    
    private List<String> getHeightData() {
        List<String> resultList = new ArrayList<String>();
        // Values 90 to 200 inclusive, which gives 111 entries with "90" at index 0.
        for (int i = 90; i <= 200; i++) {
            resultList.add(String.valueOf(i));
        }
        return resultList;
    }
    
    private List<String> getWeightData() {
        List<String> resultList = new ArrayList<String>();
        // Values 20 to 150 inclusive, which gives 131 entries.
        for (int i = 20; i <= 150; i++) {
            resultList.add(String.valueOf(i));
        }
        return resultList;
    }
    
    private List<String> getBustData() {
        List<String> resultList = new ArrayList<String>();
        // Values 80 to 150 inclusive, which gives 71 entries.
        for (int i = 80; i <= 150; i++) {
            resultList.add(String.valueOf(i));
        }
        return resultList;
    }
    
    private List<String> getShoulderData() {
        List<String> resultList = new ArrayList<String>();
        // Values 30 to 55 inclusive, which gives 26 entries.
        for (int i = 30; i <= 55; i++) {
            resultList.add(String.valueOf(i));
        }
        return resultList;
    }
    
    private List<String> getWaistData() {
        List<String> resultList = new ArrayList<String>();
        
        // The first five entries run from 1尺5寸 to 1尺9寸. Then 2 and 3 chi each add the bare chi
        // value plus 1 to 9 cun, ten entries apiece, and a final 4尺 ends the list. That makes 26
        // entries in ascending order, since one chi is ten cun.
        for (int i = 5; i <= 9; i++) {
            resultList.add("1尺" + i + "寸");
        }
        
        for (int i = 2; i <= 3; i++) {
            resultList.add(i + "尺");
            for (int j = 1; j <= 9; j++) {
                resultList.add(i + "尺" + j + "寸");
            }
        }
        
        resultList.add(4 + "尺");
        
        // Writes the whole waist list to the debug log as JSON.
        Logger.d(TAG, JSON.toJSONString(resultList));
        
        return resultList;
    }
    
    private List<String> getCoatData() {
        List<String> resultList = new ArrayList<String>();
       
        // Seven letter sizes from S to XXXXL, in that order.
        resultList.add("S");
        resultList.add("M");
        resultList.add("L");
        resultList.add("XL");
        resultList.add("XXL");
        resultList.add("XXXL");
        resultList.add("XXXXL");
        
        return resultList;
    }
    
    private List<String> getTrousersData() {
        List<String> resultList = new ArrayList<String>();
        // Values 25 to 48 inclusive, which gives 24 entries.
        for (int i = 25; i <= 48; i++) {
            resultList.add(String.valueOf(i));
        }
        return resultList;
    }

    protected void init() {
        int titleResId = getTitleResId(mSizeType);
        // A zero ID means the type has no title, so the layout's default title stays.
        if (titleResId != 0) {
            TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
            tv_title.setText(titleResId);
        }
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_btnRight.setText(R.string.save);
        tv_btnRight.setOnClickListener(this);
        tv_key = (TextView) findViewById(R.id.selectSize_tv_key);
        et_value = (EditText) findViewById(R.id.selectSize_et_value);
        
        int keyResId = getKeyResId(mSizeType);
        if (keyResId != 0) {
            tv_key.setText(keyResId);
        }
        
        int valueHintResId = getValueHintResId(mSizeType);
        if (keyResId != 0) {
            et_value.setHint(valueHintResId);
        }
        
        // 尺寸
        wv_size = (WheelView) findViewById(R.id.selectSize_wv_size);
        wv_size.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_size.setWheelBackground(R.color.white);
        // The wheel shows the entries in list order. No current item is set here, so the wheel
        // starts at its own default.
        wv_size.setViewAdapter(new ListWheelAdapter<String>(
                mContext, mSizeList));
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.titlebarCommon_iv_btnLeft:// 返回
            finish();
            break;
        case R.id.titlebarCommon_tv_btnRight:// 保存
            // Bounds-checked read. If the index is out of range, mSize keeps its previous value.
            int sizeIndex = wv_size.getCurrentItem();
            if (mSizeList != null && sizeIndex != -1 && sizeIndex < mSizeList.size()) {
                mSize = mSizeList.get(wv_size.getCurrentItem());
            }
            // When mSize is still null, the field shows the text null, and TextUtils.isEmpty then
            // stops the save with a toast.
            et_value.setText("" + mSize);
            if (TextUtils.isEmpty(mSize)) {
                ToastUtil.showToast(mContext, R.string.alert_select_size);
                return;
            }
            Intent intent = new Intent();
            // The type is echoed back so a caller that opens this screen for several measurements
            // can tell which one returned.
            intent.putExtra("size_type", mSizeType);
            intent.putExtra("size", mSize);
            setResult(RESULT_OK, intent);
            finish();
            break;
        default:
            break;
        }
    }
    
    /**
     * This lookup and the two below share one switch shape: each maps a type to its string
     * resource and returns 0 for any unmatched type.
     */
    private int getKeyResId(int sizeType) {
        int resId = 0;
        switch (sizeType) {
        case SIZE_HEIGHT:
            resId = R.string.select_size_height_key;
            break;
        case SIZE_WEIGHT:
            resId = R.string.select_size_weight_key;
            break;
        case SIZE_BUST:
            resId = R.string.select_size_bust_key;
            break;
        case SIZE_SHOULDER:
            resId = R.string.select_size_shoulder_key;
            break;
        case SIZE_WAIST:
            resId = R.string.select_size_waist_key;
            break;
        case SIZE_COAT:
            resId = R.string.select_size_coat_key;
            break;
        case SIZE_TROUSERS:
            resId = R.string.select_size_trousers_key;
            break;
        default:
            break;
        }
        return resId;
    }
    
    private int getTitleResId(int sizeType) {
        int resId = 0;
        switch (sizeType) {
        case SIZE_HEIGHT:
            resId = R.string.select_size_height_title;
            break;
        case SIZE_WEIGHT:
            resId = R.string.select_size_weight_title;
            break;
        case SIZE_BUST:
            resId = R.string.select_size_bust_title;
            break;
        case SIZE_SHOULDER:
            resId = R.string.select_size_shoulder_title;
            break;
        case SIZE_WAIST:
            resId = R.string.select_size_waist_title;
            break;
        case SIZE_COAT:
            resId = R.string.select_size_coat_title;
            break;
        case SIZE_TROUSERS:
            resId = R.string.select_size_trousers_title;
            break;
        default:
            break;
        }
        return resId;
    }
    
    private int getValueHintResId(int sizeType) {
        int resId = 0;
        switch (sizeType) {
        case SIZE_HEIGHT:
            resId = R.string.basic_info_height_hint;
            break;
        case SIZE_WEIGHT:
            resId = R.string.basic_info_weight_hint;
            break;
        case SIZE_BUST:
            resId = R.string.basic_info_bust_hint;
            break;
        case SIZE_SHOULDER:
            resId = R.string.basic_info_shoulder_hint;
            break;
        case SIZE_WAIST:
            resId = R.string.basic_info_waist_hint;
            break;
        case SIZE_COAT:
            resId = R.string.basic_info_coat_hint;
            break;
        case SIZE_TROUSERS:
            resId = R.string.basic_info_trousers_hint;
            break;
        default:
            break;
        }
        return resId;
    }
}
