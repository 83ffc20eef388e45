package cn.cylelia.app.module.my.bean;

/**
 * 乐桃学习中心第一条数据分类列表
 */
public class LetaoStudyCenterCategoryVO {

    public String value; //展示名字
    /**
     * key defaults to 0 when unset, the same as an explicit key of 0.
     */
    public int key; //请求参数
    public int isClick = 0; //是否被点击，0：未被点击，1：被点击

}
