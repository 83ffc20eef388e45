/*
 * Copies resultStatus and result out of the map given to the constructor into fields the getters
 * return; other keys are ignored, and a null map leaves both fields null.
 */
package cn.cylelia.app.common.pay.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay payV2 call, read from its map: resultStatus, result and memo.
 */
public class NewPayResult {
	private String resultStatus;
	private String result;

	public NewPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			// TextUtils.equals handles nulls, so a null key matches neither name.
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
