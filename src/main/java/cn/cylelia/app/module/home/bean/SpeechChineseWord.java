/*
 * sc is declared as a Number, so any numeric subtype fits.
 */
package cn.cylelia.app.module.home.bean;

public class SpeechChineseWord {
    public Number sc; //置信度
    public String w; //该词内容
}
