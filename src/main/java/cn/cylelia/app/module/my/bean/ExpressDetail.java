/*
 * Three public fields with defaults null, false and null, and no behavior.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 物流详情实体类
 */
public class ExpressDetail {

    public String addtime;
    public boolean iswarn;
    public String yundaCode;

}
