/*
 * Wraps the key-value map returned by an Alipay payment into three strings: resultStatus, result
 * and memo. The map constructor copies only those three keys and ignores any others, so a null map
 * or a missing key leaves the matching field null. resultStatus holds one of the status codes
 * listed as constants below, such as 9000 for a paid order.
 */
package com.zenronor.whale.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝返回数据格式
 */
public class AliPayResultModel {

    public static final String ALI_CODE_OK = "9000";                //订单支付成功
    public static final String ALI_CODE_HANDLE = "8000";            //正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
    public static final String ALI_CODE_FAIL = "4000";              //订单支付失败
    public static final String ALI_CODE_RETRY = "5000";             //重复请求
    public static final String ALI_CODE_BREAK = "6001";             //用户中途取消
    public static final String ALI_CODE_NET_ERROR = "6002";         //网络连接出错
    public static final String ALI_CODE_NULL = "6004";              //6004	支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态


    public AliPayResultModel(String result) {

    }

    public AliPayResultModel(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // TextUtils.equals also accepts a null key, so a null key in the map is skipped rather
        // than throwing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // A null field prints as {null}, for example
        // resultStatus={9000};memo={null};result={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    private String resultStatus;
    private String result;
    private String memo;

}
