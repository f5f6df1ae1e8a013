/*
 * Drives the ledger (transaction list, filter and detail) and the collection (channel list, card
 * choice, order records and detail) screens under Robolectric against a stub backend whose rows
 * are written straight into store(). Each test logs in a fresh user, seeds that user's rows,
 * builds an activity, waits with await until the asynchronous load lands, then pumps the main
 * looper with settle so delayed switches and layout finish. Rows are then read through the
 * RecyclerView helpers below. MyApp.userData is the shared login state: tests change it mid-run to
 * act as another user, and tearDown clears it.
 */
package com.belmenix.credit18.mzhangben;

import static com.belmenix.credit18.TestSupport.await;
import static com.belmenix.credit18.TestSupport.awaitPopup;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.latestDialog;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.result;
import static com.belmenix.credit18.TestSupport.store;
import static com.belmenix.credit18.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderWithdrawalYbApi;
import com.belmenix.credit18.common.SimpleListActivity;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiBeanContent;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiBeanTitle;
import com.belmenix.credit18.quickshoukuan.ShouKuanPipeActivity;
import com.belmenix.credit18.quickshoukuan.WithdrawalFragment;
import com.belmenix.credit18.quickshoukuan.activity.ShouKuanBankListActivity;
import com.belmenix.credit18.quickshoukuan.activity.ShouKuanDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.LedgerRoutes;
import backend.Router;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LedgerCollectionTest {

    @After
    public void tearDown() {
        // Waits for outstanding background work first; userData is cleared only after awaitQuiet
        // returns, so the next test starts logged out.
        awaitQuiet();
        MyApp.userData = null;
    }

    /** 新用户并登录 */
    private static String login(int n) {
        // The phone number is the prefix plus n zero-padded to four digits, e.g. n = 1 gives
        // "13700000001", so each distinct n makes a distinct account; tests never reuse an n.
        String id = newUser("1370000" + String.format("%04d", n), "secret1");
        // Replaces the whole login bean, so calling login again switches the current user; tests
        // that seed another user's rows call setId afterwards to switch back.
        MyApp.userData = new UserDateBean.MoneyBean();
        MyApp.userData.setId(id);
        return id;
    }

    /** 某月 15 日中午起第 i 分钟（秒） */
    private static String time(int month, int i) {
        // GregorianCalendar months are zero-based, hence month - 1; the value is local-time epoch
        // seconds, so time(2, 7) is 420 more than time(2, 0) and a larger i is always a newer row
        // in the same month.
        return String.valueOf(new GregorianCalendar(2019, month - 1, 15, 12, i).getTimeInMillis() / 1000);
    }

    private static Map<String, String> ledger(String uid, String type, String money, String time) {
        // Every row gets the same card number and description, which is why list rows show the
        // same four-digit tail and the detail test can assert the description text; the returned
        // map carries the generated "id".
        return store().insert("ledger", "user_id", uid, "type", type, "money", money, "time", time,
                "bank_num", "6217000000005678", "desc", "测试流水");
    }

    private static String card(String uid, String bank, String num) {
        // Returns only the generated id, which collection orders are checked against as "cardid".
        return store().insert("cards", "user_id", uid, "bank_name", bank, "bank_num", num, "statement_date", "5",
                "repayment_date", "22", "total_amount", "20000.00").get("id");
    }

    /** 让延时的界面切换（1 秒）与布局跑完 */
    private static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerView);
    }

    private static List<?> data(RecyclerView rv) {
        // Reads the adapter's backing list, which holds header and content beans side by side; it
        // assumes the adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** 滚到并取出某一行 */
    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the scroll
        // plus a short looper pump must come first or the call below throws.
        rv.scrollToPosition(position);
        settle(50);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> months(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : data(rv)) {
            // Header beans mark month groups; a month split across pages appears twice, which j144
            // relies on.
            if (o instanceof JiaoYiMingXiBeanTitle) {
                out.add(((JiaoYiMingXiBeanTitle) o).getMonth());
            }
        }
        return out;
    }

    private static List<String> types(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : data(rv)) {
            if (o instanceof JiaoYiMingXiBeanContent) {
                out.add(((JiaoYiMingXiBeanContent) o).getType());
            }
        }
        return out;
    }

    private static Activity ledgerScreen() {
        final Activity a = Robolectric.buildActivity(JiaoYiMingXiActivity.class).setup().get();
        // Needs at least one seeded ledger row, otherwise the wait never succeeds; the logged-out
        // case in refusalsAndOtherUsersData builds the activity directly for that reason.
        await("ledger", () -> !data(list(a)).isEmpty());
        settle(1100);
        return a;
    }

    private static Activity pipeScreen() {
        final Activity a = Robolectric.buildActivity(ShouKuanPipeActivity.class).setup().get();
        // The null check matters because the view may not exist yet on the first polls.
        await("channels", () -> list(a) != null && list(a).getAdapter().getItemCount() > 0);
        settle(50);
        return a;
    }

    private static String trade(String uid, String money, String cardId) {
        HashMap<String, String> m = new HashMap<>();
        m.put("userid", uid);
        m.put("money", money);
        m.put("type", "yb");
        m.put("cardid", cardId);
        // The trade call must succeed with status "9999" before the order is looked up; a
        // different status fails the test here.
        assertEquals("9999", result(LoaderWithdrawalYbApi.getInstance().trade(m)).getStatus());
        // Takes the last of the user's orders; each test that calls trade places a single order
        // per user, so this is the one just placed.
        return store().findAll("orders", "user_id", uid).get(store().findAll("orders", "user_id", uid).size() - 1).get("id");
    }

    private static void merchant(String uid) {
        store().insert("yb_merchants", "user_id", uid, "realname", "张三", "idcard", "440101199001011234",
                "bank_num", "6217000000005678", "phone", "13700000000");
    }

    @Test
    public void j144_ledgerGroupedByMonthAndSecondPageAppended() {
        String uid = login(1);
        for (int i = 0; i < 4; i++) {
            ledger(uid, "1", "10.00", time(1, i));
        }
        for (int i = 0; i < 8; i++) {
            ledger(uid, "2", (100 + i) + ".00", time(2, i));
        }
        // A row for another user in the same month, plus setId to switch back, checks that the
        // list shows only the current user's rows (10 + 2, never 13).
        ledger(login(2), "1", "1.00", time(2, 30));
        MyApp.userData.setId(uid);
        final Activity a = ledgerScreen();
        RecyclerView rv = list(a);
        // 第 1 页 10 笔：2 月 8 笔，1 月 2 笔
        assertEquals(Arrays.asList("2019年02月", "2019年01月"), months(rv));
        assertEquals(10, types(rv).size());
        // Position 0 is the February header, so position 1 is the newest February row, i = 7,
        // money 107.00, shown with a minus sign.
        await("labels", () -> !text(row(list(a), 1), R.id.tvType).isEmpty());
        View first = row(rv, 1);
        assertEquals("申请提现", text(first, R.id.tvType));
        assertEquals("-107.00", text(first, R.id.tvMoney));
        assertEquals("尾号5678", text(first, R.id.tvBankNum));
        // 滚到底部加载第 2 页：1 月其余 2 笔追加在后
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(50);
        // Reaching the last row triggers the next page; the remaining 2 January rows arrive under
        // a second January header because the pages are grouped separately.
        await("page 2", () -> types(list(a)).size() == 12);
        assertEquals(Arrays.asList("2019年02月", "2019年01月", "2019年01月"), months(rv));
    }

    @Test
    public void j145_eachTypeFilterNarrowsTheList() {
        String uid = login(3);
        // Types 4 and 6 are absent on purpose, so those filters must yield an empty list.
        String[] rows = {"1", "2", "2", "3", "5", "7"};
        for (int i = 0; i < rows.length; i++) {
            ledger(uid, rows[i], "20.00", time(3, i));
        }
        final Activity a = ledgerScreen();
        // 依次选 收益…快捷收款，最后选回 全部；相邻两次的结果都不同
        final String[] values = {"", "1", "2", "3", "4", "5", "6", "7"};
        for (int k = 1; k <= values.length; k++) {
            // k runs 1..8, so i visits 1..7 and ends on 0, returning to the unfiltered list; since
            // a missing type (empty) sits between present ones, every change alters the list.
            int i = k % values.length;
            // The popup is reopened on every pass because picking an item closes it, as asserted
            // at the end of the loop.
            click(a, R.id.checkBox);
            await("popup", () -> latestPopup() != null && latestPopup().isShowing());
            RecyclerView grid = (RecyclerView) latestPopup().getContentView().findViewById(R.id.recyclerView);
            settle(50);
            String name = text(row(grid, i), R.id.tvName);
            row(grid, i).performClick();
            idle();
            final List<String> want = new ArrayList<>();
            // Built from the newest row back, since a higher index was seeded later, matching the
            // list's newest-first order.
            for (int j = rows.length - 1; j >= 0; j--) {
                if (values[i].isEmpty() || values[i].equals(rows[j])) {
                    want.add(rows[j]);
                }
            }
            await("type " + values[i], () -> types(list(a)).equals(want));
            // The checkbox text must become the picked item's label, read from the grid before
            // clicking.
            assertEquals(name, ((TextView) a.findViewById(R.id.checkBox)).getText().toString());
            assertTrue(!latestPopup().isShowing());
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void j146_itemOpensTransactionDetail() {
        String uid = login(4);
        // Type "3" is expected to show the success label on the detail screen; the detail's order
        // number is the ledger row id itself.
        Map<String, String> row = ledger(uid, "3", "300.00", time(4, 0));
        Activity a = ledgerScreen();
        row(list(a), 1).performClick();
        // Pops the intent the click queued; the detail activity is then built from that same
        // intent so the "id" extra flows through.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JiaoYiMingXiInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row.get("id"), next.getStringExtra("id"));
        final Activity info = Robolectric.buildActivity(JiaoYiMingXiInfoActivity.class, next).setup().get();
        await("detail", () -> !text(info.getWindow().getDecorView(), R.id.tvType).isEmpty());
        View v = info.getWindow().getDecorView();
        assertEquals("提现成功", text(v, R.id.tvType));
        assertEquals("300.00", text(v, R.id.tvMoney));
        assertEquals("6217000000005678", text(v, R.id.tvBankNum));
        assertEquals("测试流水", text(v, R.id.tvDesc));
        assertEquals(row.get("id"), text(v, R.id.tvOrderNo));
    }

    @Test
    public void j147_receivedAmountFollowsAmountAndFeeEmptyRefused() {
        login(5);
        final Activity a = pipeScreen();
        RecyclerView rv = list(a);
        // Two channels are configured; row 0's rate label reads 0.60% plus 2 per transaction.
        assertEquals(2, rv.getAdapter().getItemCount());
        type(a, R.id.shoukuan_money_tv, "1000");
        settle(50);
        assertEquals("快捷通道", text(row(rv, 0), R.id.tvName));
        assertEquals("费率0.60%+2元/笔", text(row(rv, 0), R.id.tvRate));
        // Row 0 traced: 1000 × 0.006 = 6, plus 2 = 8, leaving 992.00; for 88.8, 0.5328 + 2 =
        // 2.5328, leaving 86.2672, shown rounded as 86.27.
        assertEquals("992.00", text(row(rv, 0), R.id.tvGetMoney));
        assertEquals("994.50", text(row(rv, 1), R.id.tvGetMoney));
        type(a, R.id.shoukuan_money_tv, "88.8");
        settle(50);
        assertEquals("86.27", text(row(rv, 0), R.id.tvGetMoney));
        assertEquals("87.40", text(row(rv, 1), R.id.tvGetMoney));

        // An empty amount must be refused by the pay button with a toast and no screen change.
        type(a, R.id.shoukuan_money_tv, "");
        row(rv, 0).findViewById(R.id.pay_now_tv).performClick();
        idle();
        assertEquals("请输正确的钱数，不能超过两位小数点！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void j147_recreatedScreenRefreshedWithoutChannelsOrLeftEarly() throws Exception {
        login(20);
        ActivityController<ShouKuanPipeActivity> c = Robolectric.buildActivity(ShouKuanPipeActivity.class).setup();
        await("channels", () -> list(c.get()).getAdapter().getItemCount() > 0);
        // recreate rebuilds the activity; restored fragments plus a fresh add would give two
        // WithdrawalFragment pages, so exactly one is asserted.
        c.recreate();
        int pages = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            pages += f instanceof WithdrawalFragment ? 1 : 0;
        }
        assertEquals(1, pages);

        // 刷新答“用户不存在”：旧的通道行不再显示
        await("channels again", () -> list(c.get()).getAdapter().getItemCount() > 0);
        settle(50);
        assertTrue(list(c.get()).getChildCount() > 0);
        // Id "0" belongs to no account; the refresh listener is reached through the
        // SwipeRefreshLayout's private mListener field because the test cannot swipe, and the
        // refused answer must empty both adapter and visible children.
        MyApp.userData.setId("0");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(c.get().findViewById(R.id.waveSwipeRefreshLayout), "mListener")).onRefresh();
        await("refused", () -> list(c.get()).getAdapter().getItemCount() == 0);
        settle(50);
        assertEquals(0, list(c.get()).getChildCount());

        // 通道还没回来就离开
        login(21);
        // The stub route for channels is wrapped so its answer is held until the latch opens,
        // capped at 20 seconds.
        final Router r = StubServer.start();
        final Router.Route real = r.route("api/pay/pay_select");
        final CountDownLatch leave = new CountDownLatch(1);
        final AtomicBoolean answered = new AtomicBoolean();
        r.on(q -> {
            try {
                leave.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The lambda cannot throw a checked exception, so interruption is wrapped.
                throw new IllegalStateException(e);
            }
            answered.set(true);
            return real.handle(q);
        }, "api/pay/pay_select");
        try {
            ActivityController<ShouKuanPipeActivity> early = Robolectric.buildActivity(ShouKuanPipeActivity.class).setup();
            // The activity is destroyed while its channel request is still held, then the answer
            // is released and delivered late.
            early.pause().stop().destroy();
            leave.countDown();
            await("answered", answered::get);
            // Alternates main-looper pumping with real sleeps so the late answer, arriving on
            // another thread, gets posted and run against the destroyed activity; the test passes
            // if nothing throws.
            for (int i = 0; i < 10; i++) {
                settle(30);
                Thread.sleep(30);
            }
        } finally {
            // Runs even on failure so the held server thread is released and the real route is
            // restored for later tests.
            leave.countDown();
            r.on(real, "api/pay/pay_select");
        }
    }

    @Test
    public void j148_chooseCardAndPlaceUnpaidCollectionOrder() {
        String uid = login(6);
        merchant(uid);
        card(uid, "招商银行", "6225880000001234");
        String cardId = card(uid, "建设银行", "6227000000004321");
        // Another user's card must not appear, so the card list counts exactly 2.
        card(login(7), "工商银行", "6222000000009999");
        MyApp.userData.setId(uid);
        final Activity a = pipeScreen();
        type(a, R.id.shoukuan_money_tv, "500");
        row(list(a), 0).findViewById(R.id.pay_now_tv).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShouKuanBankListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yb", next.getStringExtra("pipeType"));
        assertEquals("500", next.getStringExtra("money"));
        // After handing the amount to the card screen, the money field is cleared and the received
        // amount returns to 0.00.
        assertEquals("", text(a.getWindow().getDecorView(), R.id.shoukuan_money_tv));
        assertEquals("0.00", text(row(list(a), 0), R.id.tvGetMoney));

        final Activity b = Robolectric.buildActivity(ShouKuanBankListActivity.class, next).setup().get();
        await("cards", () -> list(b).getAdapter().getItemCount() == 2);
        settle(50);
        assertEquals("500", text(b.getWindow().getDecorView(), R.id.tvMoney));
        // Row 1 is the second card seeded, whose id is cardId; the number is masked down to its
        // last four digits.
        assertEquals("**** **** **** 4321", text(row(list(b), 1), R.id.tvBankNum));
        row(list(b), 1).performClick();
        assertEquals("下单成功", awaitPopup(null));
        Map<String, String> order = store().find("orders", "user_id", uid);
        assertEquals("collection", order.get("kind"));
        assertEquals("500.00", order.get("money"));
        assertEquals("yb", order.get("channel"));
        assertEquals(cardId, order.get("cardid"));
        // The order starts with status "0", shown as unpaid in j149, until collectionPaid sets
        // "1".
        assertEquals("0", order.get("status"));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the success dialog finishes the card screen.
        assertTrue(b.isFinishing());
    }

    @Test
    public void j149_collectionRecordsThenRecordDetail() {
        String uid = login(8);
        merchant(uid);
        String orderId = trade(uid, "500", card(uid, "招商银行", "6225880000001234"));
        Activity a = pipeScreen();
        click(a, R.id.tvRight);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleListActivity.class.getName(), next.getComponent().getClassName());
        final Activity records = Robolectric.buildActivity(SimpleListActivity.class, next).setup().get();
        // Null checks guard polls before the list and its adapter exist.
        await("records", () -> list(records) != null && list(records).getAdapter() != null && data(list(records)).size() == 1);
        settle(50);
        View r = row(list(records), 0);
        assertEquals("快捷通道", text(r, R.id.tvName));
        assertEquals("¥500.00", text(r, R.id.tvMoney));
        assertEquals("待支付", text(r, R.id.tvStatus));
        assertEquals("招商银行 **** **** **** 1234", text(r, R.id.tvBank));
        r.performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(ShouKuanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("id"));
        final Activity d = Robolectric.buildActivity(ShouKuanDetailActivity.class, detail).setup().get();
        await("detail", () -> !text(d.getWindow().getDecorView(), R.id.tvGetMoney).isEmpty());
        View v = d.getWindow().getDecorView();
        // The detail fee and received amount are checked for a 500 order as 5.00 and 495.00.
        assertEquals("5.00", text(v, R.id.tvFee));
        assertEquals("495.00", text(v, R.id.tvGetMoney));
        assertEquals("待支付", text(v, R.id.tvStatus));
    }

    @Test
    public void collectionStaysUnpaidUntilTheTestConfirmsItThenLandsInLedger() {
        String uid = login(9);
        merchant(uid);
        String orderId = trade(uid, "1000", card(uid, "招商银行", "6225880000001234"));
        // Placing the order alone writes no ledger row; only the confirmation below does.
        assertTrue(store().findAll("ledger", "user_id", uid).isEmpty());

        LedgerRoutes.collectionPaid(store(), orderId);
        assertEquals("1", store().find("orders", "id", orderId).get("status"));
        Activity a = ledgerScreen();
        View r = row(list(a), 1);
        await("label", () -> !text(row(list(a), 1), R.id.tvType).isEmpty());
        assertEquals("快捷收款", text(row(list(a), 1), R.id.tvType));
        // 1000 less the row 0 fee of 1000 × 0.006 + 2 = 8 gives 992.00, shown as an income with a
        // plus sign.
        assertEquals("+992.00", text(r, R.id.tvMoney));
        assertEquals("尾号1234", text(r, R.id.tvBankNum));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShouKuanDetailActivity.class).putExtra("id", orderId);
        final Activity d = Robolectric.buildActivity(ShouKuanDetailActivity.class, intent).setup().get();
        await("detail", () -> !text(d.getWindow().getDecorView(), R.id.tvStatus).isEmpty());
        assertEquals("收款成功", text(d.getWindow().getDecorView(), R.id.tvStatus));
    }

    @Test
    public void refusalsAndOtherUsersData() {
        String other = login(10);
        Map<String, String> theirs = ledger(other, "1", "5.00", time(5, 0));
        String uid = login(11);

        // 金额为 0：提示无效，到账金额不变
        Activity pipe = pipeScreen();
        type(pipe, R.id.shoukuan_money_tv, "0");
        // Typing 0 triggers the invalid-amount toast at once, and the received amount stays 0.00.
        assertEquals("请输入有效的提现金额！", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", text(row(list(pipe), 0), R.id.tvGetMoney));

        // 未开通易宝子商户：下单被拒，不产生订单
        card(uid, "招商银行", "6225880000001234");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShouKuanBankListActivity.class)
                .putExtra("pipeType", "yb").putExtra("money", "100");
        final Activity b = Robolectric.buildActivity(ShouKuanBankListActivity.class, in).setup().get();
        await("cards", () -> list(b).getAdapter().getItemCount() == 1);
        settle(50);
        row(list(b), 0).performClick();
        assertEquals("未开通", awaitPopup(null));
        assertTrue(store().findAll("orders", "user_id", uid).isEmpty());

        // 别人的交易：详情拒绝并关闭
        AlertDialog before = latestDialog();
        Intent info = new Intent(RuntimeEnvironment.getApplication(), JiaoYiMingXiInfoActivity.class).putExtra("id", theirs.get("id"));
        Activity i = Robolectric.buildActivity(JiaoYiMingXiInfoActivity.class, info).setup().get();
        // The row belongs to the first user, so the detail screen refuses it; confirming the
        // dialog finishes the screen.
        assertEquals("交易不存在", awaitPopup(before));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(i.isFinishing());

        // 未登录：交易明细不请求，显示暂无数据
        MyApp.userData = null;
        Activity empty = Robolectric.buildActivity(JiaoYiMingXiActivity.class).setup().get();
        // With no user the screen makes no request, so only the delayed switch is pumped, leaving
        // the empty-state view shown and the list hidden and empty.
        settle(1100);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ehv).getVisibility());
        assertEquals(View.GONE, list(empty).getVisibility());
        assertTrue(data(list(empty)).isEmpty());
    }
}
