/*
 * Shared string keys for the native payment code: two Intent extra keys that carry a request from
 * the channel handler into PayForActivity, the WeChat app id, and the method channel name with the
 * method names sent in each direction.
 */
package com.zenronor.whale.base;

public class Constants {

    public final static String PAY_FOR_METHOD = "pay_for_method";

    public final static String PAY_ARGUMENTS = "pay_arguments";

    public static final class WeChat {
        public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    }

    public static final class PluginChannel {
        public static final String METHOD_CHANNEL = "whale.com/event";

        /**
         * Each request name pairs with a name ending in Result, which native code invokes back on
         * the same channel once an outcome is known.
         */
        public static final String WECHAT_PAY = "wechatPay";
        public static final String WECHAT_PAY_CALLBACK = "wechatPayResult";
        public static final String ALI_PAY = "aliPay";
        public static final String ALI_PAY_CALLBACK = "aliPayResult";
        public static final String IMPORTINVOICEFROMWECHAT = "importInvoiceFromWechat";
        public static final String IMPORTINVOICEFROMWECHAT_CALLBACK = "invoiceFromWechatResult";
        public static final String ANDRIODAPPSTORENAME = "andriodAppStoreName";
        public static final String ANDRIODAPPSTORENAME_CALLBACK ="andriodAppStoreNameResult";
        public static final String DEEP_LINK = "deepLink";
    }

}
