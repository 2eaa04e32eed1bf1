/*
 * Holds the card_id and encrypt_code of one card entry; both are only read, through getters.
 */
package com.zenronor.whale.model;

/**
 * 微信卡包返回的一张发票 (one item of cardItemList)
 */
public class WechatInvoiceModel {

    private String card_id;
    private String encrypt_code;

    public String getCard_id() {
        return card_id;
    }

    public String getEncrypt_code() {
        return encrypt_code;
    }
}
