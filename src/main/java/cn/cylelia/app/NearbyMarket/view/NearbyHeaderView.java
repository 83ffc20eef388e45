/*
 * Builds the header of the nearby page from a layout with five channel entries, a delivery-method
 * toggle and an ad banner, and forwards taps to one OnClickChannelListener. onClick dispatches by
 * view id. The toggle flips mSendmethod between "0" and "1", swaps its checked or unchecked icon
 * and reports the new value. Banner taps reach the listener through an ImageCycleView callback
 * built in init. The listener is set after construction through setOnClickChannelListener, and
 * channel and toggle taps before that only update local state.
 */
package cn.cylelia.app.NearbyMarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.ImageCycleView;

import java.util.ArrayList;

/**
 * 附近的人
 * 头部  自定义视图
 */
public class NearbyHeaderView extends RelativeLayout implements View.OnClickListener {
    private static final String NOZHONGJIE = "0";
    private static final String ZHONGJIE = "1";
    private Context mContext;
    /**
     * Holds "0" or "1" and starts at "0", so init draws the unchecked icon and the first toggle
     * tap reports "1".
     */
    private String mSendmethod = NOZHONGJIE;// 配送方式 :面交  0   中街配送      1
    private OnClickChannelListener onClickChannelListener;
    private ImageView iv_choose_store;// 选择配送方式开关
    private ImageCycleView mAdView;
    /**
     * mContext is assigned after init returns, so code inside init has to use the context argument
     * rather than the field.
     */
    public NearbyHeaderView(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    public NearbyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Inflates the header layout into this RelativeLayout, then makes this view the click handler
     * for the five channel entries and the toggle, so all their taps meet in onClick.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.layout_nearby_header, this);
        mAdView = (ImageCycleView) findViewById(R.id.main_nearby_img_banner);

        //超市
        findViewById(R.id.main_nearby_tv_Supermarket).setOnClickListener(this);
        //外卖
        findViewById(R.id.main_nearby_tv_Takeaway).setOnClickListener(this);
        //洗衣
        findViewById(R.id.main_nearby_tv_Laundry).setOnClickListener(this);

        //送水站
        findViewById(R.id.main_nearby_tv_WaterStation).setOnClickListener(this);

        //商店
        findViewById(R.id.main_nearby_tv_Shop).setOnClickListener(this);


        iv_choose_store = (ImageView) findViewById(R.id.main_nearby_iv_choose_store);
        iv_choose_store.setOnClickListener(this);

        // Draws the toggle from the current mSendmethod so the icon matches the value that the
        // first tap will flip.
        if (mSendmethod.equals(ZHONGJIE)) {
            iv_choose_store.setImageResource(R.drawable.ic_nearby_main_choose_menu_checked);
        } else {
            iv_choose_store.setImageResource(R.drawable.ic_nearby_main_choose_menu_check);
        }
        //广告滚动设置
        ArrayList<Integer> adImg = new ArrayList<Integer>();

        // Banner taps call the listener with the tapped position and image view without a null
        // check, so a listener should be registered before the banner can be tapped.
        ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {
                // 跳转广告
                onClickChannelListener.onClickBanner(position, imageView);
            }
        };
        mAdView.setImageResources(adImg, mAdCycleViewListener, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 超市
            case R.id.main_nearby_tv_Supermarket:
                if (null != onClickChannelListener) {
                    onClickChannelListener.onClickSupermarket();
                }
                break;
            //外卖
            case R.id.main_nearby_tv_Takeaway:
                if (null != onClickChannelListener) {
                    onClickChannelListener.onClickTakeaway();
                }
                break;
            //洗衣
            case R.id.main_nearby_tv_Laundry:
                if (null != onClickChannelListener) {
                    onClickChannelListener.onClickLaundry();
                }
                break;
            //送水站
            case R.id.main_nearby_tv_WaterStation:
                if (null != onClickChannelListener) {
                    onClickChannelListener.onClickWaterStation();
                }
                break;
            //商店
            case R.id.main_nearby_tv_Shop:
                if (null != onClickChannelListener) {
                    onClickChannelListener.onClickShop();
                }

                break;
            // Flips between "1" and "0" and swaps the icon to match before reporting; for example
            // from "0" a tap stores "1", shows the checked icon and calls onClickChooseMenu("1").
            case R.id.main_nearby_iv_choose_store:
                if (mSendmethod.equals(ZHONGJIE)) {
                    mSendmethod = NOZHONGJIE;
                    iv_choose_store.setImageResource(R.drawable.ic_nearby_main_choose_menu_check);
                } else {
                    mSendmethod = ZHONGJIE;
                    iv_choose_store.setImageResource(R.drawable.ic_nearby_main_choose_menu_checked);
                }
                if (null != onClickChannelListener) {
                    onClickChannelListener.onClickChooseMenu(mSendmethod);
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickChannelListener(OnClickChannelListener onClickChannelListener) {
        this.onClickChannelListener = onClickChannelListener;
    }

    /**
     * Implementers receive channel taps, the toggle's new value as "0" or "1", and the banner
     * position together with its image view.
     */
    public interface OnClickChannelListener {
        //超市
        public void onClickSupermarket();

        //外卖
        public void onClickTakeaway();

        //洗衣
        public void onClickLaundry();

        //医药
        public void onClickMedicine();

        //快递
        public void onClickExpress();

        //报修
        public void onClickRepair();

        //送水站点击
        public void onClickWaterStation();
        //商店
        public void onClickShop();

        //点击配送方式
        public void onClickChooseMenu(String sendmethod);

        //点击广告图片回调
        public void onClickBanner(int index, View imageView);
    }

}
