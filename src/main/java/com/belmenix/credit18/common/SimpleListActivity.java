/*
 * Hosts a SimpleListFragment under a title bar, building it from the Intent extras. url is
 * required, and the two map extras are converted to string maps before being passed on.
 */
package com.belmenix.credit18.common;

import android.os.Bundle;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用列表界面：标题栏加 SimpleListFragment。参数：title、itemLayout、url、beanPackage、
 * adapterPackage、listMethod、jumpToActivityPackage、itemClickParams、requestParams
 */
public class SimpleListActivity extends BaseSwipeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        Bundle b = getIntent().getExtras();
        if (b == null || b.getString("url") == null) {
            errorOut();
            return;
        }
        initTitle(b.getString("title"));
        // On recreation the FragmentManager restores the existing fragment, so it is added only on
        // a fresh start to avoid a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, SimpleListFragment.newInstance(
                    b.getString("title"), b.getString("url"), null, b.getString("beanPackage"),
                    b.getString("adapterPackage"), b.getString("jumpToActivityPackage"), null, null,
                    b.getString("listMethod"), true, true, 0, b.getInt("itemLayout"),
                    toStrings(b.getSerializable("requestParams")), toStrings(b.getSerializable("itemClickParams")),
                    null)).commit();
        }
    }

    private static HashMap<String, String> toStrings(Object map) {
        HashMap<String, String> out = new HashMap<>();
        // A null or non-map extra gives an empty map. Otherwise keys and values are turned into
        // text, so {page=1} becomes {"page"="1"}, and a null value becomes the text "null".
        if (map instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map).entrySet()) {
                out.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return out;
    }
}
