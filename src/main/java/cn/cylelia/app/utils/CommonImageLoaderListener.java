/*
 * Adapts the image loader's callbacks to a single abstract callback that receives the expected
 * disk-cache File, or null. On success or cancellation it builds the path from
 * StorageUtil.PIC_CACHE and the hashed URL, and on failure, or when no cache directory is set, it
 * passes null.
 */
package cn.cylelia.app.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public abstract class CommonImageLoaderListener implements ImageLoadingListener {
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed load reports null, so subclasses must handle a missing file.
		onLoadingComplete(null);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Without a cache directory no path can be built, so null is reported even after a
		// successful load.
		if (TextUtils.isEmpty(StorageUtil.PIC_CACHE)) {
			onLoadingComplete(null);
		} else {
			//文件名
			makeFile(imageUri); 
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// A cancelled load still reports the computed path; this method does not check whether the
		// file exists.
		makeFile(imageUri);
	}

	private void makeFile(String url) {
		//文件名
		MyHashCodeFileNameGenerator myHashCodeFileNameGenerator = new MyHashCodeFileNameGenerator();
		String pic_name_def = myHashCodeFileNameGenerator.generate(url);
		//文件路径+文件名
		File file = new File(StorageUtil.PIC_CACHE);
		// The path is the cache directory, then "/", then the name generated from the URL, so the
		// same URL always maps to the same file.
		String path=file.getAbsolutePath()+"/"+pic_name_def;
        onLoadingComplete(new File(path));
	}
	
	public abstract void onLoadingComplete(File cachedFile);
}
