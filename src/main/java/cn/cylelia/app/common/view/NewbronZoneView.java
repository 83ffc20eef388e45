/*
 * Inflates a layout holding one image and caps that image's maximum size at the screen width and
 * height reported by DeviceUtil. With adjustViewBounds on, the image keeps its aspect ratio within
 * those caps.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.DeviceUtil;

/**
 * 新人专区
 */

public class NewbronZoneView extends RelativeLayout {
    private Context mContext;
    private ImageView iv_newborn_zone;

    public NewbronZoneView(Context context) {
        super(context);
        initialize(context);
    }

    public NewbronZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public NewbronZoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        mContext = context;
        View.inflate(context, R.layout.layout_fragment_home_newbron_zone, this);
        iv_newborn_zone = (ImageView) findViewById(R.id.iv_layout_fragment_home_newbron_zone);
        // The max size only takes effect because adjustViewBounds is enabled below; all three
        // constructors pass through here.
        iv_newborn_zone.setMaxHeight(DeviceUtil.getHeight(mContext));
        iv_newborn_zone.setMaxWidth(DeviceUtil.getWidth(mContext));
        iv_newborn_zone.setAdjustViewBounds(true);
    }
}
