/*
 * Provides observe, which every loader uses so that network work subscribes and unsubscribes on an
 * io thread and results are delivered on the Android main thread.
 */
package com.belmenix.credit18.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loader 基类：请求在 io 线程，结果回到主线程
 */
public class ObjectLoader {

    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
