/*
 * Holds a title, content text, image and an int flag, plus a nested button with an action code and
 * text.
 */
package cn.cylelia.app.module.life.bean;

public class LifeHomeShowShopVO{
	public int IsShowButton; // 是否显示推荐商家
	public String AttentionTtile; 
	public String AttentionContent;
	public String AttentionImg;
	public PushShopButton Button;
	
	public class PushShopButton{
		public String buttoncode; //动作code
		public String buttontxt;  // 文案
	}
}
