/*
 * Test screen whose buttons open one fixed destination in an installed map app or in a browser map
 * through MapUtils. init wires all four buttons to onClick and colours the first three characters
 * of the first button's label. It then at once tries to start another activity found by its class
 * name, so this screen normally ends up behind that activity.
 */
package cn.cylelia.app.test.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.MapUtils;

/**
 * desc: 测试Activity
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_one;

    /**
     * Latitude, longitude and display name passed unchanged to every MapUtils call in onClick.
     */
    private double mDlat = 39.749579;
    private double mDlon = 116.179746;
    private String mDname = "北京市房山区长阳镇碧波园";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        init();
    }

    private void init() {
        tv_one = (TextView) findViewById(R.id.btn_test_one);
        tv_one.setOnClickListener(this);
        findViewById(R.id.btn_test_two).setOnClickListener(this);
        findViewById(R.id.btn_test_three).setOnClickListener(this);
        findViewById(R.id.btn_test_four).setOnClickListener(this);
        setTextStyle(tv_one, "家里打我福建卡减肥啦独守空房");

        // The target class is resolved at run time by name, so the build needs no compile-time
        // reference to it; if the class is absent, the stack trace is printed and this screen
        // stays in front.
        try {
            Class clazz = Class.forName("com.ary.fxbk.module.common.ui.SplashActivity");
            Intent intent = new Intent(mContext, clazz);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours characters 0 to 2 of source, so source must have at least three characters or
     * setSpan throws.
     */
    private void setTextStyle(TextView textView, String source) {
        Spannable sp = new SpannableString(source);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_FF4200)),
                0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(sp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the browser map opens without checking for an installed app; each of the three
            // app buttons below does nothing when its app is missing.
            case R.id.btn_test_four:
                MapUtils.openBrowserMap(mContext, mDlat, mDlon, mDname);
                break;
            //调用高德地图
            case R.id.btn_test_one:
                if(MapUtils.haveGaodeMap(mContext)){
                    MapUtils.openGaodeMap(mContext, mDlat, mDlon, mDname);
                }
                break;
            //调用腾讯地图
            case R.id.btn_test_three:
                if(MapUtils.haveTencentMap(mContext)){
                    MapUtils.openTentcentMap(mContext, mDlat, mDlon, mDname);
                }
                break;
            //调用百度地图
            case R.id.btn_test_two:
                if(MapUtils.haveBaiduMap(mContext)){
                    MapUtils.openBaiduMap(mContext, mDlat, mDlon, mDname);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 不为桌面程序的时候，就只能启动一个。
     */
    private void notTaskRootFinish() {
        // Finishes when this activity is not the task root but was launched as the MAIN/LAUNCHER
        // entry, so a launcher tap does not stack a second copy on an existing task.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
    }
}
