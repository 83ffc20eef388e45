/*
 * Plain public fields with the same names as Response; no parsing logic lives here.
 */
package cn.cylelia.app.common.bean;

/**
 * 新接口返回数据，code 为 0 表示成功
 */
public class ResponseNew {
    public int code;
    public int error;
    public String message;
    /** JSON 字符串，按接口再解析 */
    public String data;
    /** 非空时由调用方写回 SharePre 的 token_id */
    public String token_id;
}
