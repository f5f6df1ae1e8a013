/*
 * Builds a paged list screen entirely from its argument bundle: newInstance stores the settings,
 * initView creates the adapter by reflection and wires the refresh, load-more and click listeners,
 * and request sends the page query. Each response goes to show, which checks the status, parses
 * the body into the configured bean class, pulls the rows out through listMethod and appends them
 * to listData, the same list the adapter was built with. page holds the last page that loaded, so
 * request and show together decide which page to ask for next. Taps go to jump, which copies
 * getter values from the tapped item into an Intent.
 */
package com.belmenix.credit18.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * 通用列表：按参数请求接口（分页参数 page，总页数 all_page），用 fastjson 解析成 beanPackage，
 * 取 listMethod 返回的列表交给 adapterPackage（构造参数：条目布局、数据、Context）显示；
 * 点击条目（或条目里登记了点击的子控件）打开 jumpToActivityPackage，参数按 itemClickParams
 * （参数名 -> 条目 bean 的 getter 名）从条目取值。
 */
public class SimpleListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    private ErrorHintView ehv;

    /**
     * Stays null when reflective construction fails; initView then returns early, so no listener
     * is set and no request is made.
     */
    private BaseQuickAdapter adapter;
    /**
     * Passed into the adapter's constructor, so show only has to clear or append here and then
     * notify the adapter.
     */
    private List<Object> listData = new ArrayList<>();
    /**
     * Last page that loaded successfully; request asks for page + 1 on load-more, and show changes
     * it only when a list was parsed.
     */
    private int page = 1;

    /**
     * @param title                  标题
     * @param url                    接口地址
     * @param pageKey                分页参数名，null 为 page
     * @param beanPackage            返回数据的 bean 类名
     * @param adapterPackage         适配器类名
     * @param jumpToActivityPackage  点击条目打开的界面，null 不跳转
     * @param jumpToActivityAction   打开界面时的 action，可为 null
     * @param requestType            "2" 为 POST，其余为 GET
     * @param listMethod             bean 里取列表的方法，null 为 getList
     * @param canRefresh             可否下拉刷新
     * @param canLoadMore            可否加载更多
     * @param dividerHeight          大于 0 时加分割线
     * @param itemLayout             条目布局
     * @param requestParams          请求参数
     * @param itemClickParams        点击条目时的参数
     * @param childClickParams       点击条目子控件时的参数
     */
    public static SimpleListFragment newInstance(String title, String url, String pageKey, String beanPackage,
                                                 String adapterPackage, String jumpToActivityPackage,
                                                 String jumpToActivityAction, String requestType, String listMethod,
                                                 boolean canRefresh, boolean canLoadMore, int dividerHeight, int itemLayout,
                                                 HashMap<String, String> requestParams,
                                                 HashMap<String, String> itemClickParams,
                                                 HashMap<String, String> childClickParams) {
        // Every setting goes into the arguments Bundle, so the framework hands the same values
        // back if the fragment is recreated; the three HashMaps are stored as Serializable and
        // read back behind instanceof checks.
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("url", url);
        b.putString("pageKey", pageKey);
        b.putString("beanPackage", beanPackage);
        b.putString("adapterPackage", adapterPackage);
        b.putString("jumpToActivityPackage", jumpToActivityPackage);
        b.putString("jumpToActivityAction", jumpToActivityAction);
        b.putString("requestType", requestType);
        b.putString("listMethod", listMethod);
        b.putBoolean("canRefresh", canRefresh);
        b.putBoolean("canLoadMore", canLoadMore);
        b.putInt("dividerHeight", dividerHeight);
        b.putInt("itemLayout", itemLayout);
        b.putSerializable("requestParams", requestParams);
        b.putSerializable("itemClickParams", itemClickParams);
        b.putSerializable("childClickParams", childClickParams);
        SimpleListFragment fragment = new SimpleListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        waveSwipeRefreshLayout = (WaveSwipeRefreshLayout) view.findViewById(R.id.waveSwipeRefreshLayout);
        ehv = (ErrorHintView) view.findViewById(R.id.ehv);
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        final Bundle args = getArguments();
        try {
            // The adapter class must have a public constructor taking (int layout, List data,
            // Context) in exactly that order, and it receives listData itself.
            adapter = (BaseQuickAdapter) Class.forName(args.getString("adapterPackage"))
                    .getConstructor(int.class, List.class, android.content.Context.class)
                    .newInstance(args.getInt("itemLayout"), listData, activity);
        } catch (Exception e) {
            // Any failure, including a null or unknown class name, shows the load-failure hint and
            // stops here, before the list is set up or requested.
            showLog("列表适配器:", e.toString());
            ehv.loadFailure(null);
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Only whether the value is above zero matters; the stock vertical divider decides its own
        // look.
        if (args.getInt("dividerHeight") > 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        }
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Without this listener the adapter never asks for more pages; the true default applies
        // only if the key is absent.
        if (args.getBoolean("canLoadMore", true)) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    request(false);
                }
            });
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // Row taps and child taps both go to jump and differ only in which parameter map
                // is read.
                jump(listData.get(position), "itemClickParams");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                jump(listData.get(position), "childClickParams");
            }
        });
        recyclerView.setAdapter(adapter);
        waveSwipeRefreshLayout.setEnabled(args.getBoolean("canRefresh", true));
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request(true);
            }
        });
        // The first load counts as a refresh, so it asks for page 1 and an error shows the
        // full-screen retry hint.
        ehv.loadingData();
        request(true);
    }

    /** 刷新时从第一页开始，否则取下一页 */
    private void request(final boolean isRefresh) {
        Bundle args = getArguments();
        Map<String, Object> params = new HashMap<>();
        Serializable requestParams = args.getSerializable("requestParams");
        if (requestParams instanceof Map) {
            params.putAll((Map<String, ?>) requestParams);
        }
        // Example: with page at 3, a load-more asks for 4 and a refresh asks for 1; page itself
        // changes only in show, so a failed load-more retries the same number.
        final int want = isRefresh ? 1 : page + 1;
        // Put after putAll, so this page value overrides any entry under the same key in
        // requestParams.
        params.put(TextUtils.isEmpty(args.getString("pageKey")) ? "page" : args.getString("pageKey"), want);
        MyCallBack<String> callBack = new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("列表返回:", result);
                // The response can arrive after the view is destroyed; in that case nothing on
                // screen is touched.
                if (getView() == null) {
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);
                show(result, isRefresh, want);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (getView() == null) {
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);
                // A failed refresh replaces the list with a retry hint that reloads from page 1; a
                // failed load-more only marks the adapter's load-more as failed and keeps what is
                // shown.
                if (isRefresh) {
                    ehv.netError(new ErrorHintView.OperateListener() {
                        @Override
                        public void operate() {
                            ehv.loadingData();
                            request(true);
                        }
                    });
                } else {
                    adapter.loadMoreFail();
                }
            }
        };
        // Any other value, null included, sends a GET.
        if ("2".equals(args.getString("requestType"))) {
            XUtil.Post(args.getString("url"), params, callBack);
        } else {
            XUtil.Get(args.getString("url"), params, callBack);
        }
    }

    private void show(String result, boolean isRefresh, int want) {
        Bundle args = getArguments();
        List<?> items = null;
        int allPage = 0;
        // The body is parsed up to three times: into SimpleBean for the status and message, into
        // the configured bean for the list, and as a plain JSON object for all_page.
        SimpleBean simple = JSONObject.parseObject(result, SimpleBean.class);
        // Only a status equal to this code is read as data; for anything else the server message
        // is toasted, and only on a refresh.
        if (simple != null && "9999".equals(simple.getStatus())) {
            try {
                Object bean = JSONObject.parseObject(result, Class.forName(args.getString("beanPackage")));
                items = (List<?>) listMethod(bean.getClass(), args.getString("listMethod")).invoke(bean);
                // A missing all_page reads as 0, so the page check below ends load-more after this
                // page.
                allPage = JSONObject.parseObject(result).getIntValue("all_page");
            } catch (Exception e) {
                // A parse failure leaves items null: a refresh still empties the list and shows
                // the no-data hint, while a load-more leaves page unchanged.
                showLog("列表解析:", e.toString());
            }
        } else if (simple != null && simple.getMessage() != null && isRefresh) {
            showToast(simple.getMessage());
        }
        // Cleared even when nothing was parsed, so a bad refresh response never leaves stale rows
        // behind.
        if (isRefresh) {
            listData.clear();
        }
        if (items != null) {
            listData.addAll(items);
            page = want;
        }
        adapter.notifyDataSetChanged();
        if (listData.isEmpty()) {
            ehv.noData(new ErrorHintView.OperateListener() {
                @Override
                public void operate() {
                    ehv.loadingData();
                    request(true);
                }
            });
        } else {
            ehv.hideLoading();
        }
        // Example: after page 2 of an all_page of 5 with rows returned, load-more stays on; on
        // page 5, or with an empty or unparsed list, the adapter is told there is no more, with
        // isRefresh passed through as is.
        if (items == null || items.isEmpty() || page >= allPage) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        }
    }

    /** listMethod 为空时用 getList，没有则用第一个返回 List 的 getter */
    private static Method listMethod(Class<?> beanClass, String name) throws NoSuchMethodException {
        if (!TextUtils.isEmpty(name)) {
            return beanClass.getMethod(name);
        }
        for (Method m : beanClass.getMethods()) {
            if (m.getName().equals("getList") && m.getParameterTypes().length == 0) {
                return m;
            }
        }
        for (Method m : beanClass.getMethods()) {
            if (m.getName().startsWith("get") && List.class.isAssignableFrom(m.getReturnType()) && m.getParameterTypes().length == 0) {
                return m;
            }
        }
        // show catches this and treats the response as having no list.
        throw new NoSuchMethodException("list getter");
    }

    /** 打开条目对应的界面，参数从条目的 getter 取值 */
    private void jump(Object item, String paramsKey) {
        Bundle args = getArguments();
        String target = args.getString("jumpToActivityPackage");
        if (TextUtils.isEmpty(target)) {
            return;
        }
        try {
            Intent intent = new Intent(activity, Class.forName(target));
            if (!TextUtils.isEmpty(args.getString("jumpToActivityAction"))) {
                intent.setAction(args.getString("jumpToActivityAction"));
            }
            Serializable clickParams = args.getSerializable(paramsKey);
            if (clickParams instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) clickParams).entrySet()) {
                    Object value = item.getClass().getMethod(String.valueOf(e.getValue())).invoke(item);
                    intent.putExtra(String.valueOf(e.getKey()), value == null ? null : String.valueOf(value));
                }
            }
            // Reached only after every getter succeeded; any exception, such as an unknown class
            // or a missing getter, is logged and nothing opens.
            startActivity(intent);
        } catch (Exception e) {
            showLog("列表跳转:", e.toString());
        }
    }
}
