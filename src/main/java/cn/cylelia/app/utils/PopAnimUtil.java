/*
 * Fades the owning Activity's window between fully opaque and half transparent. alphaBGIn and
 * alphaBGout each start a background thread that steps the shared alpha field by 0.01 with a short
 * sleep and posts every value to mHandler. mHandler then applies the value through backgroundAlpha
 * on its own thread. Because alpha is kept between calls, a fade-out starts from wherever the last
 * fade-in stopped.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

/**
 * 背景阴影渐变，pop动画类
 *
 */

public class PopAnimUtil {
	/**
	 * Current window alpha, read and changed by the fade threads; 1.0 means opaque.
	 */
	private float alpha = 1.0f;
	private final Activity mActivity;
	
	public PopAnimUtil(Activity activity){      
        mActivity = activity;        
        alpha = 1.0f;        
    } 

    public void alphaBGIn(){    
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				// From 1.0 this runs about 50 steps of 6 ms, so a full fade-in takes roughly 0.3 s
				// before alpha reaches 0.5.
				for (; alpha > 0.5f; alpha = alpha - 0.01f) {
					try {
						Thread.sleep(6);   //设定减慢的速度
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = mHandler.obtainMessage();   //这行代码必写的,获取一个Message
					msg.what = 1;
					msg.obj = alpha;
					
					mHandler.sendMessage(msg);     //发送消息。

				}
				
				
			}
		}).start();
    }              

    public void alphaBGout(){
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Fading back takes about 50 steps of 4 ms, so it is quicker than the fade-in.
				for (; alpha < 1.0f; alpha = alpha + 0.01f) {
					try {
						Thread.sleep(4);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} 
					Log.d("HeadPortrait", "alpha:" + alpha);            
					Message msg = mHandler.obtainMessage();   //这行代码必写的,获取一个Message


					msg.what = 1;
					msg.obj = alpha;
					
					mHandler.sendMessage(msg);
				}
				
			}
		}).start();
    }
    
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs PopAnimUtil. That
     * must be the main thread, because window attributes can only be changed there.
     */
    private Handler mHandler = new Handler(){                //把这些代码封装到Handler方法里，等待处理。
		

		@Override
		public void handleMessage(android.os.Message msg){
			if(msg.what == 1){
              backgroundAlpha((Float) msg.obj);//根据传递过来的消息的值不同，实现对应的方法  
            }
		}

		};
    
    public void backgroundAlpha(float bgAlpha){           
    	WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();          
        lp.alpha = bgAlpha; //0.0-1.0            
        mActivity.getWindow().setAttributes(lp);           
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);                    
    }    
}
