/*
 * Animates a view's left margin from start to end with a ValueAnimator and requests layout on each
 * frame. tag 0 makes the view visible when the animation starts (show). tag 1 makes it invisible
 * when it ends (hide). Any other tag leaves visibility alone.
 */
package cn.cylelia.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class AnimationUtil {

    public static void setAnimationExpandCollpose(final View view, int start, int end, long duration, final int tag) {
        // 属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        // Logs start, end and every frame value at error level under the "tag" tag.
        Log.e("tag", "start ==  " + start);
        Log.e("tag", "end ==  " + end);
        // 为valueAnimator添加动画过程中值变化的监听
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int current = (Integer) animation.getAnimatedValue();
                Log.e("tag", "animationValue ==  " + current);
                // The view's layout params must be RelativeLayout.LayoutParams, meaning its parent
                // must be a RelativeLayout, or this cast throws on the first frame.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                lp.leftMargin = current;
                // Changing leftMargin alone does not move the view; requestLayout makes the new
                // margin take effect.
                view.requestLayout();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (tag == 0) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (tag == 1) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });

        valueAnimator.setDuration(duration);
        // 动画开始
        valueAnimator.start();
    }
}
