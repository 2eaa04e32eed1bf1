// Stand-in for SandPay's cashier library (served by no registry): the order that the cashier hands back for
// a WeChat mini-program payment, with the values the app reads.
package com.pay.hmpaytypelibrary;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    public String wxAppId;
    public String ghOriId;
    public String pathUrl;
    public String tokenId;
    public String miniProgramType;
}
