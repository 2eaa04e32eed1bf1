package com.zenronor.whale.app_util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenronor.whale.base.WhaleApp;

public class AppUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Whether WeChat is installed, asked through the application's own context.
     */
    public static boolean isInstallWxApp() {
        return isAvilible(WhaleApp.getInstance());
    }

    /**
     * Whether WeChat is installed on the device.
     */
    public static boolean isAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
