/*
 * Wraps a list of Message entries, null until assigned.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 消息列表对象
 */
public class MessageSVO {

    public List<Message> msgList;
}
