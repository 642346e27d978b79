/*
 * Reports payment outcomes to the SolarEngine analytics SDK. Both methods convert the amount from
 * hundredths to whole CNY by dividing by 100 (e.g. 1999 becomes 19.99), log the built event model,
 * then send it.
 */
package com.privilin.cloudpc.android.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 太阳引擎 trackPurchase / trackOrder 的两个薄封装。
 */
public final class SolarEngineTracker {
  
  /**
   * Cleared to empty each time trackOrder2 tracks a failure.
   */
  public static String lastFailReason = "";
  
  /**
   * 订单结果（success / fail）。
   *
   * <p>outOrderNo 为空时记为 fail，并附带 productId 与 statusReason。
   */
  public static void trackOrder2(
      long amount,
      String outOrderNo,
      String remark,
      String productId,
      String statusReason
  ) {
    // A missing order number alone marks the order as failed. In that case the reason object is
    // filled; on success it stays an empty JSON object.
    String statusOrder;
    JSONObject reason = new JSONObject();
    if (TextUtils.isEmpty(outOrderNo)) {
      statusOrder = "fail";
      lastFailReason = "";
      try {
        reason.put("productId", productId);
        reason.put("statusReason", statusReason);
      } catch (JSONException e) {
        // put throws JSONException only for a null key or a non-finite number, neither of which
        // arises with these literal keys and string values; the checked exception is rethrown as
        // unchecked.
        throw new RuntimeException(e);
      }
    } else {
      statusOrder = "success";
    }
    
    SEOrderEventModel orderEventModel =
        new SEOrderEventModel(outOrderNo, (double) amount / 100.0, "CNY", remark, statusOrder, reason);
    LogUtils.d("seOrderEventModel " + orderEventModel.toString());
    SolarEngineManager.getInstance().trackOrder(orderEventModel);
  }
  
  /**
   * 付费事件（trackPurchase）。
   *
   * <p>outOrderNo 为空时跳过。
   */
  public static void trackPurchase2(
      long amount,
      String outOrderNo,
      String remark,
      String channelId,
      int goodsNum,
      String currencyAmountExt
  ) {
    String safeOutOrderNo = outOrderNo;
    if (TextUtils.isEmpty(safeOutOrderNo)) {
      // Without an order number no purchase event is sent at all, unlike trackOrder2, which still
      // reports a failure.
      return;
    }
    // The literal 1 and both nulls go straight to the model constructor, alongside the caller's
    // channel, quantity and extra amount fields.
    SEPurchaseEventModel purchaseEvent =
        new SEPurchaseEventModel(
            safeOutOrderNo,
            (double) amount / 100.0,
            "CNY",
            remark,
            channelId,
            null,
            1,
            goodsNum,
            currencyAmountExt,
            null);
    
    LogUtils.d("SEPurchaseEventModel " + purchaseEvent.toString());
    SolarEngineManager.getInstance().trackPurchase(purchaseEvent);
  }
}
