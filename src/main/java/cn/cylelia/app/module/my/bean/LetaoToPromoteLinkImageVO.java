package cn.cylelia.app.module.my.bean;

/**
 * 乐桃我要推广图片列表数据
 */
public class LetaoToPromoteLinkImageVO {

    public int mId; // 图片id
    public String imageUrl; // 图片地址
    /**
     * Starts at 0, so every new image begins unselected.
     */
    public int isCheck = 0; // 是否已被选中

}
