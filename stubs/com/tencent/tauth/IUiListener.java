// Stand-in for the QQ open SDK (com.tencent.tauth, not served): result listener
// No QQ app is on this device, so shares end in onError with "QQ not installed" and nothing is ever granted.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
