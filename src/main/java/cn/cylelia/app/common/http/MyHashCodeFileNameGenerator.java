/*
 * Names disk-cache files from the String.hashCode of imageUri plus ".jpg", so equal URIs share one
 * file.
 */
package cn.cylelia.app.common.http;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * 哈希值命名机制
 * 
 */
public class MyHashCodeFileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode()) + ".jpg";
	}

}
