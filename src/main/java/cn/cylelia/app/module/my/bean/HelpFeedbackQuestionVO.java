/*
 * Question entry whose Id is a String while TypeId is an int; HelpFeedbackVO groups these in its
 * list.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 帮助与反馈帮助子项对象
 */
public class HelpFeedbackQuestionVO {

    public String Id;
    public String QuestionName;
    public String Answer;
    public int IsEnable;
    public int TypeId;

}
