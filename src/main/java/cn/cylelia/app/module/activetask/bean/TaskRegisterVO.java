/*
 * Describes a registration POST as public fields: the target URL, header values named with
 * underscores, the body, and the login and registration success codes. Only RegToUrl has a
 * default, an empty string.
 */
package cn.cylelia.app.module.activetask.bean;

public class TaskRegisterVO {

    public String PostUrl;
    public String Content_Type;
    public String Accept;
    public String Referer;
    public String X_Requested_With;
    public String User_Agent;
    public String RegToUrl = "";
    public String PostData;
    public String LoginMessage;
    public String RegSuccessCode;
    public String LoginSuccessCode;

}
