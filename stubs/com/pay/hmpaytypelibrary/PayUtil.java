// Stand-in for SandPay's cashier library (com.pay.hmpaytypelibrary, a payment service that no registry serves;
// it is not rebuilt). HmCashierPay opens the cashier as an activity started for result with request code 100,
// the params text in its intent. No cashier is here, so nothing is paid and nothing answers.
package com.pay.hmpaytypelibrary;

import android.app.Activity;
import android.content.Intent;

public final class PayUtil {

    public static final String ACTION_CASHIER = "com.pay.hmpaytypelibrary.CASHIER";
    public static final String EXTRA_PARAMS = "params";

    public static void HmCashierPay(Activity activity, String params) {
        Intent intent = new Intent(ACTION_CASHIER);
        intent.putExtra(EXTRA_PARAMS, params);
        activity.startActivityForResult(intent, 100);
    }
}
