// Stand-in for the Alipay payment SDK: billing is not rebuilt, so every payment answers unpaid
// (result status 4000, "order payment failed"). Only a test may arm the next answer as paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String STATUS_PAID = "9000";
    private static final String STATUS_UNPAID = "4000";

    private static volatile boolean nextPaid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay or payV2 call answers paid (9000), later ones unpaid again. */
    public static void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    private static String takeStatus() {
        String status = nextPaid ? STATUS_PAID : STATUS_UNPAID;
        nextPaid = false;
        return status;
    }

    private static String memo(String status) {
        return STATUS_PAID.equals(status) ? "" : "支付服务不可用";
    }

    /**
     * orderInfo and showLoading are ignored and the answer comes at once; Alipay's pay blocks
     * while its cashier is shown.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String status = takeStatus();
        return "resultStatus={" + status + "};memo={" + memo(status) + "};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = takeStatus();
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("memo", memo(status));
        result.put("result", "");
        return result;
    }
}
