/*
 * Holds the store share page data: tips, store name, share URL, avatar, share text, ShareInfo and
 * the tmpArr list of StoreShareItem templates, the type that ShareStoreChoosePicAdapter displays.
 */
package cn.cylelia.app.letaostore.bean;

import cn.cylelia.app.module.home.bean.ShareInfo;

import java.util.List;

public class LetaoStoreShareVO {

    public String share_tips;

    public String store_name;
    /** 小店分享的H5 连接，是否要带 token */
    public String share_url;
    /** 用于微信小程序 的 连接，通过微信小程序打开这个页面*/
    public String IsShareToMiniPro;
    public String avatar;
    /**
     * 分享出现的文案，即微信和qq派发出来的
     */
    public String share_content;
    public ShareInfo ShareInfo;

    public List<StoreShareItem> tmpArr;

    public static class StoreShareItem {
        /**
         * ShareStoreChoosePicAdapter compares this with 1, and only 1 shows the default badge.
         */
        public int is_default;
        /**
         * 复制到剪贴板的文本内容
         */
        public String paste_content;
        /**
         * 选中分享图片，分享到微信和qq的时候，携带出来的文本，这个文本与名字，链接，电话
         */
        public String share_content;
        /**
         * 分享模板图片
         */
        public String image_url;
        /**
         * image_url is what the chooser list loads; big_image_url is kept separately.
         */
        public String big_image_url;
        /**
         * tmp_man:促销主图, tmp_normal:日常展示图 , tmp_yong:更换永久性物料或者签名
         * */
        public String tmpType;
        public String tmp_name;
        public String ItemUrl;
        /** 分享的链接,accordingType:1平台id,2商品id,3自定 */
        public String share_url;
    }
}
