/*
 * Checks the bill screen. Ledger entries of several types are seeded for one user, and
 * MeZhangDanActivity is opened with that user set in MyApp.userData. The rendered rows are then
 * polled until their names and signed amounts match, newest first.
 */
package com.belmenix.credit18.mme;

import static com.belmenix.credit18.TestSupport.await;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/**
 * J138（我的账单）：余额变动，行的名称来自类型列表（Api/Order/type）
 */
@RunWith(RobolectricTestRunner.class)
public class MeZhangDanTest {

    /**
     * Runs awaitQuiet before clearing the static user so the next test starts logged out.
     */
    @After
    public void tearDown() {
        awaitQuiet();
        MyApp.userData = null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 把列表排开，返回各行的“名称 金额” */
    private static List<String> rows(RecyclerView rv) {
        // Measures and lays out at a fixed 720×2000 so the RecyclerView binds rows without a
        // window. Only rows that fit in 2000 px become children, and children without tvText1 are
        // skipped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.tvText1) != null) {
                out.add(text(rv.getChildAt(i), R.id.tvText1) + " " + text(rv.getChildAt(i), R.id.tvText3));
            }
        }
        return out;
    }

    @Test
    public void j138_billRowsOfEveryBalanceTypeShowNameAndSignedAmountNewestFirst() {
        String id = newUser("13700049001", "secret1");
        long now = Store.now();
        // Entry times are 10 apart so the order is fixed: the type 6 entry at now-10 is newest and
        // comes first, and the type 1 entry at now-40 comes last.
        store().insert("ledger", "user_id", id, "type", "1", "money", "20.00", "time", String.valueOf(now - 40));
        store().insert("ledger", "user_id", id, "type", "2", "money", "15.00", "time", String.valueOf(now - 30));
        store().insert("ledger", "user_id", id, "type", "5", "money", "8.00", "time", String.valueOf(now - 20));
        store().insert("ledger", "user_id", id, "type", "6", "money", "3.00", "time", String.valueOf(now - 10));
        // 快捷收款只在交易明细里
        store().insert("ledger", "user_id", id, "type", "7", "money", "99.00", "time", String.valueOf(now));
        // Only the id is set on a bare MoneyBean; it is all this test gives the activity to
        // identify the user.
        UserDateBean.MoneyBean m = new UserDateBean.MoneyBean();
        m.setId(id);
        MyApp.userData = m;
        Activity a = Robolectric.buildActivity(MeZhangDanActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
        // Only the type 1 entry carries a plus sign. The type 7 entry at now is absent, so the
        // list holds four rows rather than five.
        final List<String> expected = Arrays.asList("推广 -3.00", "扣除 -8.00", "申请提现 -15.00", "收益 +20.00");
        // The rows arrive asynchronously, so rows(rv) is rebuilt on each poll until the whole list
        // equals expected.
        await("bill rows", () -> expected.equals(rows(rv)));
        assertEquals("我的账单", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
    }
}
