/*
 * Callbacks for the three stages of an authorization web flow: page request with order ID,
 * success, and already authorized.
 */
package cn.cylelia.app.common.impl;

public interface TbAuthorizationCallbacks {

	/*授权页面开始加载url*/
	public void onTbAuthorizationRequest(String url, String orderid);
	/*授权状态正确获取code后*/
	public void onTbAuthorizationSuccessful();
	/*授权以后再次登录*/
	public void onTbAuthorizationAlready();
	
}
