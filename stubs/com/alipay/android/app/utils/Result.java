// Stand-in for the Alipay SDK helper that reads a PayTask.pay answer of the form
// resultStatus={...};memo={...};result={...}.
package com.alipay.android.app.utils;

public class Result {

    public String resultStatus;

    public Result(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = unbrace(part.substring("resultStatus=".length()));
            }
        }
    }

    private static String unbrace(String value) {
        if (value.startsWith("{") && value.endsWith("}")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }
}
