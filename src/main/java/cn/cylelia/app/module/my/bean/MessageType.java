/*
 * Per-type summary with the first message's time and text and an unread count that defaults to 0.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 消息类型对象
 */
public class MessageType {

    public long FirstAddTime;
    public String FirstContent;
    public int Id;
    public String TypeTitle;
    public int UnReadNum; // 未读数量
}
