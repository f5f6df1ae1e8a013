/*
 * An xUtils request callback whose four methods do nothing, so a subclass overrides only the
 * events it needs.
 */
package com.belmenix.credit18.view;

import org.xutils.common.Callback;

/**
 * xUtils 请求回调，按需重写
 */
public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    @Override
    public void onSuccess(ResultType result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
