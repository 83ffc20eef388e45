/*
 * Keeps a most-recent-first list of search keywords, stored as a JSON string array under the key
 * letao_my_store_resource_search_history in SharePre. addSearchContent reads the list through
 * getSearchHistoryContentInfo, drops an equal earlier entry, makes room if the list is full,
 * inserts the new keyword at index 0 and writes the whole list back. removeContent overwrites the
 * key with an empty JSON array.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐淘搜索的工具类
 *
 */
public class LetaoStoreResourceSearchHistoryUtil {

	// 添加搜索关键字
	public static boolean addSearchContent(Context mContext, String content) {
		// Whitespace-only input is rejected, but accepted text is stored untrimmed, so " a" and
		// "a" become separate entries.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
			return false;
		}
		try {
			List<String> searchHistoryContentInfo = getSearchHistoryContentInfo(mContext);
			if (searchHistoryContentInfo == null) {
				searchHistoryContentInfo = new ArrayList<String>();
			}
			// 去重
			if (searchHistoryContentInfo.contains(content)) {
				searchHistoryContentInfo.remove(content);
			}
			// 防止栈内元素过多
			if (searchHistoryContentInfo.size() > 19) {
				// With 20 stored entries and a new keyword, index 19 (the oldest) is dropped
				// before the insert, so the list never grows past 20. A repeated keyword is
				// removed first and so just moves to the front.
				searchHistoryContentInfo.remove(19);
			}
			searchHistoryContentInfo.add(0, content);
            SharePre.getInstance(mContext).setValue("letao_my_store_resource_search_history", JSON.toJSONString(searchHistoryContentInfo));
            return true;
		} catch (JSONException e) {
		}
		// Reached when the stored text does not parse as a JSON array; nothing is written back in
		// that case.
		return false;
	}

	// 清空缓存
    public static void removeContent(Context mContext) {
		List<String> list = new ArrayList<String>();
        SharePre.getInstance(mContext).setValue("letao_my_store_resource_search_history", JSON.toJSONString(list));
	}

	// 获取搜索记录, 直接获取json数组
    public static List<String> getSearchHistoryContentInfo(Context mContext) {
        String json = SharePre.getInstance(mContext).getValue("letao_my_store_resource_search_history", "");
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseArray(json, String.class);
		}
		// Callers get null until the key has been written once, and must handle it.
		return null; // 返回null
	}
}
