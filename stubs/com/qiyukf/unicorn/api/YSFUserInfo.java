// Stand-in for the QiYu (Unicorn) customer-service chat SDK: the visitor's id and details.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;

    public String data;
}
