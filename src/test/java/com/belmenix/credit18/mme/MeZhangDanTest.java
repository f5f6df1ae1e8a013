package com.belmenix.credit18.mme;

import static com.belmenix.credit18.TestSupport.await;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.store;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mme.activity.MeZhangDanActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/**
 * J138（我的账单）：MeZhangDanAdapter 接入构建（需账本 issue 的 JiaoYiMingXiTypeBean）后并入 MeMoneyTest
 */
@RunWith(RobolectricTestRunner.class)
public class MeZhangDanTest {

    @After
    public void tearDown() {
        idle();
        MyApp.userData = null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void j138_billListsBalanceChangesNewestFirst() {
        String id = newUser("13700049001", "secret1");
        store().insert("ledger", "user_id", id, "type", "1", "money", "20.00", "time", String.valueOf(Store.now() - 60));
        store().insert("ledger", "user_id", id, "type", "2", "money", "15.00", "time", String.valueOf(Store.now()));
        UserDateBean.MoneyBean m = new UserDateBean.MoneyBean();
        m.setId(id);
        MyApp.userData = m;
        Activity a = Robolectric.buildActivity(MeZhangDanActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
        await("bill", () -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        View first = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("申请提现", text(first, R.id.tvText1));
        assertEquals("-15.00", text(first, R.id.tvText3));
        assertEquals("+20.00", text(rv.getLayoutManager().findViewByPosition(1), R.id.tvText3));
        assertEquals("我的账单", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
    }
}
