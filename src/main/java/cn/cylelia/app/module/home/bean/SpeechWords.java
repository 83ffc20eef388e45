/*
 * Links a Number start point to its list of SpeechChineseWord entries.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class SpeechWords {
    public Number bg;//起始点
    public List<SpeechChineseWord> cw;//中文分词
}
