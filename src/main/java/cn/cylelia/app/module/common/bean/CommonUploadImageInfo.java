/*
 * Ties a local file path and an image URL to their CommonUploadImageView.
 */
package cn.cylelia.app.module.common.bean;

import cn.cylelia.app.common.view.CommonUploadImageView;

public class CommonUploadImageInfo {
    public String filePath;
    public String imageUrl;
    public CommonUploadImageView imageView;
}
