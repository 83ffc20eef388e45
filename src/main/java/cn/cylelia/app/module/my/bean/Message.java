/*
 * Serializable message entry; AddTime is a long, while IsRead and MsgType are Strings compared as
 * text.
 */
package cn.cylelia.app.module.my.bean;

import java.io.Serializable;

/**
 * 消息列表项实体类
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;
	public String Id;
	public String MsgType;
	public String Title;
	public long AddTime;
	public String IsRead;
	public String Content;

    public int MsgImageType; //消息封面 0:默认封面,1:站内消息,2:其他
}
