/*
 * Plain public fields: status numbers, message, raw data string and a token id.
 */
package cn.cylelia.app.common.bean;

/**
 * 旧接口（loopj）返回数据，error 为 0 表示成功
 */
public class Response {
    public int error;
    public int code;
    public String message;
    /** JSON 字符串，按接口再解析 */
    public String data;
    public String token_id;
}
