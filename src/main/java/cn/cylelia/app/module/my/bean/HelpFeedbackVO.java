/*
 * Groups HelpFeedbackQuestionVO entries under a type; TypeID here is a String, whereas each
 * question's TypeId is an int.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 帮助与反馈帮助项对象
 */
public class HelpFeedbackVO {

    public String TypeID;
    public String TypeName;
    public int IsEnable;
    public int IsNewManQuestion;
    public List<HelpFeedbackQuestionVO> list;

}
