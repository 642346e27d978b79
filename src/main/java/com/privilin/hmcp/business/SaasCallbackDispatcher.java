/*
 * dispatch accepts a SaaS request listener and NAT data but has an empty body, so calls to it do
 * nothing.
 */
package com.privilin.hmcp.business;

import com.privilin.hmcp.beans.GSMUsbNatData;

/**
 * SaaS 回调分发器
 * 当前实现不做任何处理
 */
public final class SaasCallbackDispatcher {
    
    public static void dispatch(HmcpRequestManager.OnHmcpSaasRequestListener saasManagerRequestListener, GSMUsbNatData natData) {
    }

}
