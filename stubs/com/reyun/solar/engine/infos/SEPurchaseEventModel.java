// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): purchase event model
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/** A purchase event, with the fields in the order the app passes them. */
public class SEPurchaseEventModel {
    public final String orderId;
    public final double payAmount;
    public final String currencyType;
    public final String payType;
    public final String productId;
    public final String productName;
    public final int productNum;
    public final int goodsNum;
    public final String currencyAmountExt;
    public final JSONObject customProperties;

    public SEPurchaseEventModel(String orderId, double payAmount, String currencyType, String payType, String productId,
            String productName, int productNum, int goodsNum, String currencyAmountExt, JSONObject customProperties) {
        this.orderId = orderId;
        this.payAmount = payAmount;
        this.currencyType = currencyType;
        this.payType = payType;
        this.productId = productId;
        this.productName = productName;
        this.productNum = productNum;
        this.goodsNum = goodsNum;
        this.currencyAmountExt = currencyAmountExt;
        this.customProperties = customProperties;
    }

    @Override
    public String toString() {
        return "SEPurchaseEventModel{orderId=" + orderId + ", payAmount=" + payAmount + ", currencyType=" + currencyType
                + ", payType=" + payType + ", productId=" + productId + ", productName=" + productName
                + ", productNum=" + productNum + ", goodsNum=" + goodsNum + ", currencyAmountExt=" + currencyAmountExt
                + ", customProperties=" + customProperties + "}";
    }
}
