/*
 * Holds a goods list and share info kept as a raw fastjson JSONObject.
 */
package cn.cylelia.app.module.home.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class LetaoHomeZiyingNewUpVO {
    public List<LetaoHomeZiyingNewUpGoodsVO> list;
    public JSONObject shareInfo;
}
