/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, a share/sign-in service that no registry serves):
 * only the members the app calls. The result listener of a QQ request.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
