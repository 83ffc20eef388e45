/*
 * Upload response carrying a short image name and a full image URL, both as Strings.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 头像返回数据
 */
public class UploadImageData {
	
	public String Avatar; // 图片名字/445.png
	
	public String image_url; // 图片完整路径URL
}
