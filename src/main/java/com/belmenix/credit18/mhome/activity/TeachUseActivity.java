/*
 * Plays a video whose address arrives in the "url" intent extra, above a fixed twelve-row menu of
 * tutorials and service links. Tapping a row opens another screen, shows a not-yet-open toast, or
 * opens ShowImgActivity with a tutorial image taken from mList. mList is filled asynchronously by
 * getImg after initView, so it is null until the response arrives and tutorial taps do nothing
 * until then. The video player is stopped in onPause and gets first chance at the back key.
 */
package com.belmenix.credit18.mhome.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mhome.adapter.TeachUseAdapter;
import com.belmenix.credit18.mhome.bean.HomeTabBean;
import com.belmenix.credit18.mhome.bean.TeachYouImgBean;
import com.belmenix.credit18.mme.activity.ZaiXianKeFuActivity;
import com.belmenix.credit18.utils.JZMediaIjkplayer;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;

public class TeachUseActivity extends BaseActivity {
    @BindView(R.id.teach_use_recy)
    RecyclerView mTeachUseRecy;
    private TeachUseAdapter mAdapter;
    @BindView(R.id.teach_jzvd)
    JzvdStd mTeachJzvd;
    /**
     * Tutorial image entries from the server; null until getImg succeeds, empty if the status is
     * not "9999".
     */
    private List<TeachYouImgBean.InfoBean.ListBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_user);
        ButterKnife.bind(this);
        initTitle("教你使用");
        // initView runs before getImg, so the menu is usable before the images arrive.
        initView();
        getImg();
    }
    @Override
    public void onBackPressed() {
        // If the player consumes the back press, for example to leave full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        // The media interface is set before setUp so the player is prepared with JZMediaIjkplayer.
        JzvdStd.setMediaInterface(new JZMediaIjkplayer());
        mTeachJzvd.setUp(url, "", JzvdStd.SCREEN_WINDOW_NORMAL);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTeachUseRecy.setLayoutManager(manager);
        mAdapter = new TeachUseAdapter(R.layout.item_teach_use, getList());
        mTeachUseRecy.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow getList: 8, 9 and 10 are the help center, online service and
                // marketing rows; every other row is a tutorial.
                switch (position) {
                    case 9:
                        //在线客服
                        jumpToPage(ZaiXianKeFuActivity.class);
                        break;
                    case 8:
                        //帮助中心
                        showToast("近期开放，敬请期待");
                        break;
                    case 10:
                       //营销中心
                        showToast("近期开放，敬请期待");
                        break;
                    default:
                        // getImgList reads mList indices 0 to 8, so fewer than nine entries would
                        // throw; the tap is ignored instead.
                        if (mList == null || mList.size() < 9) { //教程图片未取到
                            break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("img", getImgList().get(position));
                        bundle.putString("title", mAdapter.getData().get(position).getText());
                        jumpToPage(ShowImgActivity.class, bundle);
                        break;
                }
            }
        });
    }

    private void getImg() {
        XUtil.Get("http://app.service-host.example//index.php/Api/Index/operate", new ArrayMap<String, String>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求教你使用图片:", result);
                TeachYouImgBean bean = JSONObject.parseObject(result, TeachYouImgBean.class);
                // A null body or info leaves mList unchanged, so tutorial taps keep being ignored.
                if (bean == null || bean.getInfo() == null) return;
                if ("9999".equals(bean.getStatus())) {
                    mList = bean.getInfo().getList();
                } else {
                    mList = new ArrayList<>();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求教你使用图片:", "失败");
            }
        });

    }

    /**
     * Builds a list indexed like the menu rows: entries 0 to 7 are mList 0 to 7, entries 8 to 10
     * are placeholders for the non-tutorial rows, and entry 11 is mList 8. E.g. tapping row 11
     * sends mList.get(8).getImage(). Requires mList to hold at least nine entries.
     */
    public List<String> getImgList() {
        List<String> list = new ArrayList<>();
        list.add(mList.get(0).getImage());
        list.add(mList.get(1).getImage());
        list.add(mList.get(2).getImage());
        list.add(mList.get(3).getImage());
        list.add(mList.get(4).getImage());
        list.add(mList.get(5).getImage());
        list.add(mList.get(6).getImage());
        list.add(mList.get(7).getImage());
        list.add("1");
        list.add("2");
        list.add("3");
        list.add(mList.get(8).getImage());
        return list;
    }

    /**
     * The row order here fixes the positions used in the click switch and in getImgList, so
     * reordering means changing both.
     */
    public List<HomeTabBean> getList() {
        List<HomeTabBean> list = new ArrayList<>();
        list.add(new HomeTabBean("注册下载流程", R.mipmap.ic_zcxz));
        list.add(new HomeTabBean("实名认证流程", R.mipmap.ic_smrz));
        list.add(new HomeTabBean("添加储蓄卡流程", R.mipmap.ic_cxk));
        list.add(new HomeTabBean("添加信用卡流程", R.mipmap.ic_tjxyk));
        list.add(new HomeTabBean("我要分期流程", R.mipmap.ic_wyhk));
        list.add(new HomeTabBean("开通会员流程", R.mipmap.ic_kthy));
        list.add(new HomeTabBean("升级黑金流程", R.mipmap.ic_sjjl));
        list.add(new HomeTabBean("分享赚钱流程", R.mipmap.ic_fxzq));
        list.add(new HomeTabBean("帮助中心", R.mipmap.ic_bzzx));
        list.add(new HomeTabBean("在线客服", R.mipmap.ic_zxkf));
        list.add(new HomeTabBean("营销中心", R.mipmap.ic_yxzx));
        list.add(new HomeTabBean("注意事项", R.mipmap.ic_zysx));
        return list;
    }
}
