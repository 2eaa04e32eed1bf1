/*
 * Application class that stores itself and one WeChat API handle in static fields during onCreate,
 * so the payment code can reach them later; both getters return null until onCreate has run.
 */
package com.zenronor.whale.base;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.app.FlutterApplication;

public class WhaleApp extends FlutterApplication {

    private static WhaleApp sInstance;
    private static IWXAPI wxapi;

    public static WhaleApp getInstance() {
        return sInstance;
    }

    public static IWXAPI getWXAPI() {
        return wxapi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        ToastUtils.init(this);

        wxapi = WXAPIFactory.createWXAPI(this, Constants.WeChat.WECHAT_APP_ID, false);
        // Registering with the app id lets later sendReq calls on this shared handle go out under
        // that id.
        wxapi.registerApp(Constants.WeChat.WECHAT_APP_ID);

    }
}
