// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): order event model
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/** An order event: order id, amount, currency, pay type, status and custom properties. */
public class SEOrderEventModel {
    public final String orderId;
    public final double payAmount;
    public final String currencyType;
    public final String payType;
    public final String status;
    public final JSONObject customProperties;

    public SEOrderEventModel(String orderId, double payAmount, String currencyType, String payType, String status,
            JSONObject customProperties) {
        this.orderId = orderId;
        this.payAmount = payAmount;
        this.currencyType = currencyType;
        this.payType = payType;
        this.status = status;
        this.customProperties = customProperties;
    }

    @Override
    public String toString() {
        return "SEOrderEventModel{orderId=" + orderId + ", payAmount=" + payAmount + ", currencyType=" + currencyType
                + ", payType=" + payType + ", status=" + status + ", customProperties=" + customProperties + "}";
    }
}
