/*
 * Single-method callback that passes its result inside an Intent.
 */
package com.belmenix.credit18.interfaces;

import android.content.Intent;

/**
 * 通用回调，数据放在 Intent 里
 */
public interface TJCallBack {
    void callBack(Intent intent);
}
