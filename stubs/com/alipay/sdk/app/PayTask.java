// Stand-in for the Alipay SDK's PayTask (a payment service that no registry serves; it is not rebuilt).
// No payment is made: payV2 answers unpaid, as a user who cancels, with resultStatus "6001".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "canceled");
        result.put("result", "");
        return result;
    }
}
