/*
 * Short-lived activity that turns one method-channel request into a payment or invoice call.
 * onCreate reads the method name and argument map from the launching Intent and picks a path:
 * Alipay through PayTask on a worker thread, WeChat pay or invoice choosing through the shared
 * WhaleApp API, or, when delegateType is 1, handing fullParams to MainActivity's shanPay. Only the
 * Alipay path sends a result over the channel from here. The paths call finish once their request
 * has been handed off.
 */
package com.zenronor.whale.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.zenronor.whale.MainActivity;
import com.zenronor.whale.app_util.AppUtils;
import com.zenronor.whale.base.Constants;
import com.zenronor.whale.base.WhaleApp;
import com.zenronor.whale.model.AliPayResultModel;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class PayForActivity extends Activity {


    private String payMethod;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are set by OnlinePayPlugins.onMethodCall; the arguments are the Dart call's
        // arguments, cast here to HashMap.
        payMethod = getIntent().getStringExtra(Constants.PAY_FOR_METHOD);
        HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getSerializableExtra(Constants.PAY_ARGUMENTS);
        if (payMethod.equals(Constants.PluginChannel.ALI_PAY)) {
            // For Alipay with delegateType 1 the parameters sit in a map nested under orderStr,
            // and only that inner map reaches toShanDePay; if orderStr is not a HashMap nothing is
            // started.
            if ((Integer) map.get("delegateType") == 1) {
                Log.d("TAG", "map delegateType >>>>>>>>>" + map.toString());
                Object mapObj = map.get("orderStr");
                if(mapObj instanceof HashMap) {
                    HashMap<String, Object> mapObject = (HashMap<String, Object>) mapObj;
                    Log.d("TAG", "map mapObj >>>>>>>>>" + mapObject.toString());
                    toShanDePay(mapObject);
                }
            } else {
                // Otherwise orderStr is read directly as the order string passed to PayTask.
                toAliPay((HashMap) map);
            }


        } else if (payMethod.equals(Constants.PluginChannel.WECHAT_PAY)) {
            try {
                // Unlike the Alipay branch, the WeChat delegate parameters sit in the top-level
                // map.
                if ((Integer) map.get("delegateType") == 1) {
                    toShanDePay(map);
                } else {
                    toWxPay(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (payMethod.equals(Constants.PluginChannel.IMPORTINVOICEFROMWECHAT)) {
            try {
                getWechatInvoice(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 支付宝支付
     */
    private void toAliPay(HashMap<String, String> map) {
        // orderInfo ends up equal to orderStr for any non-null value, the empty string included.
        final String orderStr = map.get("orderStr");
        String orderStrEmpty = "";
        if (orderStr.length() > 0) {
            orderStrEmpty = orderStr;
        }
        final String orderInfo = orderStrEmpty;

        // payV2 blocks until the Alipay flow returns, so it runs on a new thread; the true
        // argument asks the SDK to show its loading view.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayForActivity.this);
            final Map<String, String> result = alipay.payV2(orderInfo, true);


            // The result is posted back to the UI thread because Flutter method channels are
            // invoked on the main thread, and finish runs only after the code has been sent.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AliPayResultModel resultModel = new AliPayResultModel(result);
                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        // Only resultStatus is forwarded, under the key code; result and memo are
                        // not sent to Dart.
                        resultMap.put("code", resultModel.getResultStatus());

                        MainActivity.Companion.getOnlinePayPlugins().invokeMethod(Constants.PluginChannel.ALI_PAY_CALLBACK,
                                resultMap);

                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    /**
     * 微信支付
     */
    private void toWxPay(HashMap map) {
        // When WeChat is unavailable this finishes without any callback to Dart.
        if (WhaleApp.getWXAPI() == null || !AppUtils.isInstallWxApp()) {
            finish();
            return;
        }

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                // The app id comes from Constants, not from the Dart arguments.
                request.appId = Constants.WeChat.WECHAT_APP_ID;
                // Concatenating with "" turns each value into text, so a missing key becomes the
                // string null rather than a null field.
                request.partnerId = "" + map.get("partnerId");
                request.prepayId = "" + map.get("prepayId");
                request.packageValue = "" + map.get("package");
                request.nonceStr = "" + map.get("nonceStr");
                request.timeStamp = "" + map.get("timeStamp");
                request.sign = "" + map.get("sign");

                WhaleApp.getWXAPI().sendReq(request);
            }
        };
        // sendReq runs on a worker thread while finish is called straight away; no result is sent
        // to Dart from this method.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        finish();

    }

    /**
     * 获取微信电子发票
     */
    private void getWechatInvoice(HashMap map) {
        if (WhaleApp.getWXAPI() == null || !AppUtils.isInstallWxApp()) {
            finish();
            return;
        }

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // cardType, SHA1 signType and multi-select are fixed here; only appId, signature,
                // timestamp and nonceStr come from Dart, and the chosen invoices come back through
                // WXEntryActivity.onResp.
                ChooseCardFromWXCardPackage.Req request = new ChooseCardFromWXCardPackage.Req();
                request.appId = "" + map.get("appId");
                request.cardSign = "" + map.get("signature");
                request.timeStamp = "" + map.get("timestamp");
                request.nonceStr = "" + map.get("nonceStr");
                request.cardType = "INVOICE";
                request.signType = "SHA1";
                request.canMultiSelect = "1";

                WhaleApp.getWXAPI().sendReq(request);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
        finish();
    }


    /**
     * 善的星Pay，用于微信、支付宝
     */
    private void toShanDePay(HashMap<String, Object> map) {
        try {
            // fullParams is passed on as its toString text, and the activity closes only if
            // shanPay returns without throwing.
            String jsonStr = map.get("fullParams").toString();
            Log.d("TAG", "jsonStr >>>>>>>>>" + jsonStr);
            MainActivity.Companion.instance().shanPay(jsonStr);
            finish();
        } catch (Exception e) {
            e.getStackTrace();
        }

    }


}
