/*
 * Sets up process-wide state when the app starts: stores the Application in a static field,
 * initialises StorageUtil and then configures the ImageLoader singleton.
 */
package cn.cylelia.app.base;

import android.app.Application;
import android.content.Context;

import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;
import cn.cylelia.app.utils.StorageUtil;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class BaseApplication extends Application {
    /** 应用的 Context，供没有页面的地方（如提示）使用 */
    public static Context application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // StorageUtil.init is called before initImageLoader, which reads StorageUtil.PIC_CACHE.
        StorageUtil.init(this);
        initImageLoader();
    }

    /**
     * 图片磁盘缓存放在 StorageUtil.PIC_CACHE，文件名用 MyHashCodeFileNameGenerator，
     * CommonImageLoaderListener 按同样规则找到缓存文件
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(new File(StorageUtil.PIC_CACHE), null, new MyHashCodeFileNameGenerator()))
                .build();
        // init on the process-wide ImageLoader singleton, done once here at start-up.
        ImageLoader.getInstance().init(config);
    }
}
