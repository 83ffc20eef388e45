package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 语音搜索结果
 */
public class SpeechResult {
    /**
     * bg and ed are Strings here but Number in SpeechWords; convert them before comparing.
     */
    public String bg; //（孤立词）句子起始点,单位（帧）
    public boolean ls; //是否是最后一块结果
    public String ed; //（孤立词）句子结束点,单位（帧）
    public Number sn;// 第几句识别结果
    public List<SpeechWords> ws; //词
}
