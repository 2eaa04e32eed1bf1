/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent pass the Intent to
 * IWXAPI.handleIntent, which calls onReq or onResp on this activity. onResp turns an
 * invoice-choice response into a list of cardId and encryptCode maps, and a mini-program response
 * into a success or failure code. Each is sent to Dart over the shared method channel, and then
 * the activity closes.
 */
package com.zenronor.whale.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenronor.whale.MainActivity;
import com.zenronor.whale.base.Constants;
import com.zenronor.whale.model.WechatInvoiceModel;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A separate IWXAPI with the same app id is built here rather than using the one held by
        // WhaleApp.
        api = WXAPIFactory.createWXAPI(this, Constants.WeChat.WECHAT_APP_ID, false);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest Intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);

        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("TAG", "onReq: >>>>>>>>>>>>>>>" + baseReq.getType());
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_CHOOSE_CARD_FROM_EX_CARD_PACKAGE) { //获取发票
            ChooseCardFromWXCardPackage.Resp response = (ChooseCardFromWXCardPackage.Resp) resp;

            // A null cardItemList closes the activity with no callback, so Dart gets no reply in
            // that case.
            if (response.cardItemList == null) {
                finish();
            } else {
                Gson gson = new Gson();
                // cardItemList is JSON text: it is parsed into a raw List, then each item is
                // serialised again and parsed into WechatInvoiceModel to read card_id and
                // encrypt_code. A two-item array, for example, yields two maps, each with cardId
                // and encryptCode.
                List list = gson.fromJson(response.cardItemList, List.class);
                List<Map<String, String>> invoiceList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    Object cardItem = list.get(i);
                    WechatInvoiceModel wechatInvoiceModel = gson.fromJson(gson.toJson(cardItem), WechatInvoiceModel.class);

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("cardId", wechatInvoiceModel.getCard_id());
                    map.put("encryptCode", wechatInvoiceModel.getEncrypt_code());
                    invoiceList.add(map);
                }

                Map<String, Object> resultMap = new HashMap<String, Object>();
                // errCode from the SDK is sent unchanged as code alongside the list.
                resultMap.put("code", response.errCode);
                resultMap.put("data", invoiceList);

                MainActivity.Companion.getOnlinePayPlugins().invokeMethod(Constants.PluginChannel.IMPORTINVOICEFROMWECHAT_CALLBACK,
                        resultMap);

            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) { //小程序
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg;    //0000支付成功  其他支付失败
            Map<String, Object> resultMap = new HashMap<String, Object>();

            // An extMsg of exactly 0000 gives code 0; any other value, null included, gives code
            // 1, and the raw text is still sent as data.
            if ("0000".equals(extraData)) {
                resultMap.put("code", 0);
            } else {
                resultMap.put("code", 1);
            }
            resultMap.put("data", extraData);

            // The mini-program outcome is reported under the WeChat pay callback name.
            MainActivity.Companion.getOnlinePayPlugins().invokeMethod(Constants.PluginChannel.WECHAT_PAY_CALLBACK,
                    resultMap);
        }

        // Every response type ends here, including types not handled above.
        finish();
    }

}
