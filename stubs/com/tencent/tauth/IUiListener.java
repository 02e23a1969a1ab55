// Stands in for the QQ open SDK's com.tencent.tauth.IUiListener: the sign-in callback (3.x form).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
