/*
 * View-animation helpers. ScaleAnim builds a short pulse about the view's centre. setBallAnim
 * places a ball image on a full-screen overlay added to the window's decor view, flies it along a
 * curve toward a target height, hides it and then pulses the target with ScaleAnim.
 * translateAndAlphaAnimat slides and fades a view and restarts the same animation each time it
 * ends.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cylelia.app.R;

/**
 * 动画
 *
 */
public class AnimUtil {

	/**
	 * 放大到原来的1.2倍 结束后回到原来的大小
	 *
	 * @return
	 */
	public static  ScaleAnimation ScaleAnim(){

		// Scales from 1 to 1.2 on both axes with the pivot at half width and half height. Because
		// fillAfter is false, the view returns to normal size after 250 ms.
		ScaleAnimation scaleAnim=new ScaleAnimation(1,1.2f,1, 1.2f,
				Animation.RELATIVE_TO_SELF,0.5f,
				Animation.RELATIVE_TO_SELF ,0.5f);
		scaleAnim.setDuration(250);
		scaleAnim.setRepeatCount(0);
		scaleAnim.setFillAfter(false);
		scaleAnim.setStartOffset(0);

		return scaleAnim;
	}

	/**
	 * 小球动画
	 *
	 * @param activity
	 * @param target 小球动画起点坐标
	 * @param endImg 小球滚向购物车的终点
	 */
	public static void setBallAnim(final Activity activity, int[] target, final View endImg) {
		// Each call creates its own ball and its own overlay layer.
		final ImageView ball  = new ImageView(activity);
		ball.setImageResource(R.drawable.icon_ball);

		final ViewGroup anim_mask_layout = createAnimLayout(activity);
		anim_mask_layout.addView(ball);
		// target must hold at least two values, x and y. They become the ball's left and top
		// margins inside the overlay.
		View view = addViewToAnimLayout(ball, target);


		int endLocation[] = new int[2];
		endImg.getLocationInWindow(endLocation);

		// The end X ignores endImg's horizontal position. For example, with target x 500 and
		// dimension x70 resolving to 70 px, endX is -430, so the ball lands 70 px from the left
		// edge. Only endImg's y is used.
		int endX = 0 - target[0]+ (int)activity.getResources().getDimension(R.dimen.x70) ;// 动画移动的X坐标
		// The vertical distance is endImg's window y minus the start y. It is positive when the
		// target is lower on screen.
		int endY = endLocation[1] - target[1];// 动画移动的y坐标


		//小球做抛物线运动,分X轴方向的平移和Y轴方向的抛物线运动
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);


		//y轴为了实现重力下坠的物理运动，小球从静止开始下落的加速度设为竖直向下，且恒定，于是小球的位移公式为：s=v0t+0.5a*t^2
		TranslateAnimation translateAnimationY = new TranslateAnimation(0,0,0,endY);
		// A linear X combined with an accelerating Y produces the curved, falling path.
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		// Passing false lets each child keep its own interpolator. The 300 ms duration set on the
		// set applies to both children.
		AnimationSet set = new AnimationSet(false);
		//动画结束时不保留结束状态
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(300);// 动画的执行时间
		view.startAnimation(set);
		//动画监听事件
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// 动画开始时，小球显示出来.
				ball.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				//动画结束
				ball.setVisibility(View.GONE);
				// The pulse runs on endImg only after the ball has been hidden.
				endImg.startAnimation(ScaleAnim());


			}
		});
	}
	/**
	 * 创建动画层
	 *
	 * @param activity
	 * @return
	 */
	private static ViewGroup createAnimLayout(Activity activity) {
		// The decor view is cast to ViewGroup so the overlay can be added above the activity's
		// content.
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		//创建容器
		LinearLayout animLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		//设置布局为铺满整个屏幕，左上角为原点
		animLayout.setLayoutParams(lp);
		// Gives the overlay the fixed id R.id.anim_id.
		animLayout.setId(R.id.anim_id);
		//设置容器背景透明度
		animLayout.setBackgroundResource(android.R.color.transparent);
		//装入根部局
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Because the overlay fills the decor view from its top-left corner, margins equal to the
	 * window coordinates place the view at that point.
	 */
	private static View addViewToAnimLayout(final View view, int[] location) {
		//获取到该view动画开始时，在屏幕的坐标位置
		int x = location[0];
		int y = location[1];
		//设置view布局大小
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置大小位置偏移
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}
	/**
	 * 平移和透明渐变动画
	 */
	public static void translateAndAlphaAnimat(final View view,float value,long duration){
		// Moves horizontally from 0 to value while fading from opaque to transparent. The shared
		// set (true) applies one linear interpolator to both.
		TranslateAnimation translate = new TranslateAnimation(0,value,0,0);
		AlphaAnimation alpha = new AlphaAnimation(1,0);
		final AnimationSet set = new AnimationSet(true);
		set.addAnimation(translate);
		set.addAnimation(alpha);
		set.setDuration(duration);
		set.setInterpolator(new LinearInterpolator());
		view.startAnimation(set);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				//动画结束时,再次执行该动画
				view.startAnimation(animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}
}
