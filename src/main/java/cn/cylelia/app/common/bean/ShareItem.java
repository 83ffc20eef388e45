/*
 * Holds one platform's title and content; copy returns a new item holding the same two strings.
 */
package cn.cylelia.app.common.bean;

/**
 * 单个分享平台的标题和内容
 */
public class ShareItem {
    public String title;
    public String content;

    public ShareItem copy() {
        ShareItem item = new ShareItem();
        item.title = title;
        item.content = content;
        return item;
    }
}
