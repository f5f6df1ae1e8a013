/*
 * UI tests for the credit-card section: the card list, adding and editing a card, plan detail
 * screens per channel, the executed plan list, the deposit payment and several list adapters. Data
 * is written straight into the stub store tables (users, cards, plans, plan_items), and
 * MyApp.userData is set to stand in for the logged-in user. Activities are then built and driven.
 * The local await moves the main looper clock 200 ms per pass, because some screens show results
 * after a delay. rows() lays a RecyclerView out in a very tall box so that every row binds. setUp
 * and tearDown clear the login around each test.
 */
package com.belmenix.credit18.mhuakuan;

import static com.belmenix.credit18.TestSupport.awaitPopup;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
import static com.belmenix.credit18.TestSupport.latestDialog;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.store;
import static com.belmenix.credit18.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.TestSupport;
import com.belmenix.credit18.mhuakuan.activity.ModifyCardInfoActivity;
import com.belmenix.credit18.mhuakuan.activity.PayBaoZhengActivity;
import com.belmenix.credit18.mhuakuan.activity.PlanAlreadyDoneActivity;
import com.belmenix.credit18.mhuakuan.activity.PlanAlreadyExecuteActivity;
import com.belmenix.credit18.mhuakuan.activity.UpdateXinYongKaActivity;
import com.belmenix.credit18.mhuakuan.adapter.AddHuanKuanPlanAdapter;
import com.belmenix.credit18.mhuakuan.adapter.AddXiaoFeiPlanAdapter3;
import com.belmenix.credit18.mhuakuan.adapter.AddXiaoFeiPlanAdapter4;
import com.belmenix.credit18.mhuakuan.adapter.HuanKuanLuoDiAdapter;
import com.belmenix.credit18.mhuakuan.adapter.InviteAdapter;
import com.belmenix.credit18.mhuakuan.bean.AddHuanKuanBean;
import com.belmenix.credit18.mhuakuan.bean.AddXiaoTypeBean3;
import com.belmenix.credit18.mhuakuan.bean.AddXiaoTypeBean4;
import com.belmenix.credit18.mhuakuan.bean.AlreadyExectuceBean;
import com.belmenix.credit18.mhuakuan.cj.bean.LuoDIPreviewBean;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mme.bean.MeInviteBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Store;


@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Counter that gives each login a unique phone number. It is static, so it keeps rising across
     * the tests of one run.
     */
    private static int seq;

    @Before
    public void setUp() {
        // Calling store() first means any failure to reach the stub shows up in setUp and not
        // inside a test.
        store();
        // userData is static application state. Clearing it stops one test's login from reaching
        // the next test.
        MyApp.userData = null;
    }

    @After
    public void tearDown() {
        awaitQuiet();
        MyApp.userData = null;
    }

    // ---------- 准备数据（通道建计划时写的就是这些表） ----------

    /** 新用户并登录；verified 为实名状态，photos 为是否上传了身份证照片 */
    private static String login(boolean verified, boolean photos) {
        // seq is padded to four digits, so seq 7 gives the suffix 0007 and each call makes a
        // different eleven-digit phone.
        String uid = newUser("1370007" + String.format("%04d", ++seq), "secret1");
        // Fields are changed on the stored user map itself. verified and the two photo fields are
        // what the add-card gate and the server checks read.
        Map<String, String> u = store().user(uid);
        u.put("realname", "张三");
        u.put("idcard", "440101199001011234");
        u.put("verified", verified ? "1" : "0");
        u.put("idcard_positive", photos ? "http://app.example/uploads/p.jpg" : "");
        u.put("idcard_opposite", photos ? "http://app.example/uploads/o.jpg" : "");
        // Only id and phone are set on the bean. Putting it in MyApp.userData is how these tests
        // log in.
        UserDateBean.MoneyBean bean = new UserDateBean.MoneyBean();
        bean.setId(uid);
        bean.setPhone(u.get("phone"));
        MyApp.userData = bean;
        return uid;
    }

    /**
     * Inserts a card owned by uid, with the statement and repayment days of the month stored as
     * strings. Returns the new row's id.
     */
    private static String card(String uid, String bankNum, int statement, int repayment) {
        return store().insert("cards", "user_id", uid, "bank_name", "招商银行", "bank_code", "CMB",
                "banklogo", "http://app.example/static/bank/cmb.png", "bank_num", bankNum, "cvn2", "123", "date", "08/29",
                "statement_date", String.valueOf(statement), "repayment_date", String.valueOf(repayment),
                "total_amount", "20000.00", "phone", "13900001111", "realname", "张三", "idcard", "440101199001011234").get("id");
    }

    private static String plan(String cardId, String type, String money) {
        Map<String, String> card = store().find("cards", "id", cardId);
        // The plan runs from one day ago to ten days ahead, in seconds counted from Store.now().
        long now = Store.now();
        return store().insert("plans", "user_id", card.get("user_id"), "card_id", cardId, "type", type, "status", "1",
                "start_time", String.valueOf(now - 86400), "end_time", String.valueOf(now + 86400 * 10),
                "money", money, "fee_money", "40.00", "is_freeze", "0").get("id");
    }

    /** 一期：两次消费加一次分期；各步相对现在的秒数，已过的会被记为已执行 */
    private static Map<String, String> item(String planId, String money, long first, long second, long repayment) {
        long now = Store.now();
        // Negative offsets put a step in the past. The fixed first and second amounts and fees
        // (505.00 and 3.90, 504.00 and 3.80) are the inputs to the failure summary that j35
        // checks.
        return store().insert("plan_items", "plan_id", planId, "status", "0", "pay_type", "2", "money", money,
                "first_time", String.valueOf(now + first), "first_money", "505.00", "first_fee_money", "3.90",
                "second_time", String.valueOf(now + second), "second_money", "504.00", "second_fee_money", "3.80",
                "repayment_time", String.valueOf(now + repayment), "repayment_money", money, "repayment_fee_money", "1.00");
    }

    // ---------- 界面 ----------

    /** 处理主线程消息并推进时钟（界面有一秒的延时显示），直到条件成立 */
    private static void await(String what, TestSupport.Condition condition) {
        // The limit is 10 seconds of real time. Each pass moves the looper clock 200 ms, so a
        // one-second display delay has passed after 5 passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.ok()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** 把列表排到足够高，让每一行（和底部加载更多）都绑定，返回各行 */
    private static List<View> rows(RecyclerView rv) {
        // A box 1080 wide and 40000 tall holds every row, so the adapter binds all of them. That
        // includes the load-more footer, whose binding can trigger the next page.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView rv) {
        // -1 marks a list that has no adapter yet, which is different from an adapter with no
        // items.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static PopupWindow popup() {
        // The latest PopupWindow shown anywhere in the application, as the Robolectric application
        // shadow tracks it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 在弹出的滚轮里点一项，再点确定 */
    private static void pick(String item) {
        View content = popup().getContentView();
        // If no item matches, nothing is selected, but confirm is still clicked.
        clickText(content, item);
        content.findViewById(R.id.tvConfirm).performClick();
        idle();
    }

    /**
     * Depth-first search for the first TextView whose full text equals text. It clicks that view,
     * idles and returns true, or returns false when nothing matches.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            idle();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that no navigation happened.
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Builds the detail screen the way the executed plan list opens it. The title is always 全部,
     * and a null argument stores a null extra.
     */
    private static Activity detail(String cardId, String planId, String type, String status) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PlanAlreadyDoneActivity.class);
        i.putExtra("carid", cardId);
        i.putExtra("planId", planId);
        i.putExtra("type", type);
        i.putExtra("status", status);
        i.putExtra("title", "全部");
        return Robolectric.buildActivity(PlanAlreadyDoneActivity.class, i).setup().get();
    }

    private static Fragment page(Activity a) {
        // Fragments are attached asynchronously, so wait until the manager holds one, then take
        // the first.
        await("detail fragment", () -> !((FragmentActivity) a).getSupportFragmentManager().getFragments().isEmpty());
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
    }

    private static Activity withId(Class<? extends Activity> cls, String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // A null id leaves the extra out entirely, which is what the missing-id case needs.
        if (id != null) {
            i.putExtra("id", id);
        }
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    // ---------- 各项功能 ----------

    @Test
    public void j30_cardListShowsMyCardsWithDaysAndPlanProgress() {
        // With no one logged in, the screen puts no fragment into its container.
        Activity out = Robolectric.buildActivity(Refund1Activity.class).setup().get();
        idle();
        assertEquals(0, ((ViewGroup) out.findViewById(R.id.frameLayout)).getChildCount());

        // A card owned by another user is created first. It must not appear in the second user's
        // list.
        card(login(true, true), "6225880200003000", 5, 22);
        String uid = login(true, true);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // On day 5, for example, card a has statement day 5 and repayment day 6, and the second
        // card has statement day 6 and repayment day 5. Both therefore show 0 days, one with 出账
        // and one with 到期. The % 28 keeps day 28 and later from going past the month (28 gives 1).
        String a = card(uid, "6225880200001678", today, today % 28 + 1);
        card(uid, "6225880200002999", today % 28 + 1, today);
        // Only card a has a plan, with one past period and one future period, so only its row
        // shows a progress bar.
        String p = plan(a, "1", "2000.00");
        item(p, "1000.00", -300, -200, -100);
        item(p, "1000.00", 100, 200, 300);

        Activity act = Robolectric.buildActivity(Refund1Activity.class).setup().get();
        assertEquals(View.VISIBLE, act.findViewById(R.id.ivLeft).getVisibility());
        final RecyclerView rv = act.findViewById(R.id.recyclerView);
        await("card rows", () -> count(rv) >= 2);
        List<View> rows = rows(rv);
        assertEquals("招商银行", text(rows.get(0), R.id.tvBankName));
        // The masked number ends in the last three digits of the stored number.
        assertEquals("**** **** **** *678", text(rows.get(0), R.id.tvBanksNumber));
        assertEquals("0", text(rows.get(0), R.id.item_day));
        assertEquals("出账", text(rows.get(0), R.id.item_date_type));
        assertEquals(today + "号", text(rows.get(0), R.id.tvText1));
        assertEquals("20000.00", text(rows.get(0), R.id.tvText3));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.myprogress).getVisibility());
        assertEquals("到期", text(rows.get(1), R.id.item_date_type));
        assertEquals("0", text(rows.get(1), R.id.item_day));
        assertEquals(View.INVISIBLE, rows.get(1).findViewById(R.id.myprogress).getVisibility());
        // Exactly two rows means the other user's card is not listed.
        assertEquals(2, rows.size());

        click(act, R.id.ivLeft);
        assertTrue(act.isFinishing());
    }

    @Test
    public void j30_recreatedCardScreenKeepsOneList() {
        card(login(true, true), "6225880200003001", 5, 22);
        // recreate() rebuilds the activity, as after a configuration change. Exactly one fragment
        // and one child fragment must remain, with no duplicates.
        FragmentActivity act = Robolectric.buildActivity(Refund1Activity.class).setup().recreate().get();
        idle();
        assertEquals(1, act.getSupportFragmentManager().getFragments().size());
        assertEquals(1, act.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void j31_addGateSendsUnverifiedUserToVerification() {
        String uid = login(false, false);
        Activity act = Robolectric.buildActivity(Refund1Activity.class).setup().get();
        click(act, R.id.tvAdd);
        // peekNextStartedActivity does not consume the intent, so next() can still read it.
        await("gate", () -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals("请完成认证", ShadowToast.getTextOfLatestToast());
        assertEquals("com.belmenix.credit18.mme.activity.ShenFenRenZhengActivity", next(act));

        // Adding the ID photos is still not enough. The user is sent to verification again, but
        // this time without the toast.
        store().user(uid).put("idcard_positive", "http://app.example/uploads/p.jpg");
        store().user(uid).put("idcard_opposite", "http://app.example/uploads/o.jpg");
        ShadowToast.reset();
        click(act, R.id.tvAdd);
        await("gate", () -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals("com.belmenix.credit18.mme.activity.ShenFenRenZhengActivity", next(act));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Once verified is set, the gate opens the add-card screen.
        store().user(uid).put("verified", "1");
        click(act, R.id.tvAdd);
        await("gate", () -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(Refund1CardAddActivity.class.getName(), next(act));
    }

    @Test
    public void j32_addCardIsListedAndEmptyFieldIsRefused() {
        String uid = login(true, true);
        Activity a = Robolectric.buildActivity(Refund1CardAddActivity.class).setup().get();
        await("holder", () -> "张三".equals(((TextView) a.findViewById(R.id.tvRealName)).getText().toString()));
        assertEquals("440101199001011234", ((TextView) a.findViewById(R.id.tvIDCrad)).getText().toString());
        // With an empty form, the first check to fail is the card number.
        click(a, R.id.tvConfirm);
        assertEquals("请输入信用卡号", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etBanksNumber, "6222600260001234567");
        type(a, R.id.etCVN2, "321");
        click(a, R.id.llTime);
        pick("03月");
        // The picked month is followed by the last two digits of the current year.
        String yy = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2);
        assertEquals("03/" + yy, ((TextView) a.findViewById(R.id.tvTime)).getText().toString());
        click(a, R.id.llBankName);
        // The bank list comes from the stub, so wait for its popup before picking.
        await("banks", () -> popup() != null && popup().isShowing());
        pick("交通银行");
        click(a, R.id.llZhangDanRi);
        pick("5号");
        click(a, R.id.llHuanKuanRi);
        pick("22号");
        type(a, R.id.etTotalAmount, "30000");
        type(a, R.id.etPhone, "13900002222");
        click(a, R.id.tvConfirm);
        // The form is complete, but no code was requested, so it is refused.
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tvGetCode);
        await("code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Uses the last code the stub issued for this phone for the purpose card.
        type(a, R.id.etCode, store().lastCode("13900002222", "card"));
        click(a, R.id.tvConfirm);
        // null is passed because no earlier dialog needs to be told apart here.
        assertEquals("添加成功", awaitPopup(null));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());

        Map<String, String> c = store().find("cards", "bank_num", "6222600260001234567");
        assertEquals(uid, c.get("user_id"));
        // The stub is expected to store COMM as the bank_code for the picked bank.
        assertEquals("COMM", c.get("bank_code"));
        Activity list = Robolectric.buildActivity(Refund1Activity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recyclerView);
        await("listed", () -> count(rv) == 1);
        View row = rows(rv).get(0);
        assertEquals("交通银行", text(row, R.id.tvBankName));
        assertEquals("5号", text(row, R.id.tvText1));
        assertEquals("22号", text(row, R.id.tvText2));
        assertEquals("30000.00", text(row, R.id.tvText3));
    }

    @Test
    public void j34_luoDiPlanDetailRowsShowExecutedStepsAndExpand() {
        String uid = login(true, true);
        String cardId = card(uid, "6225880200004444", 5, 22);
        String p = plan(cardId, "1", "2000.00");
        // Only the first purchase of the first period is in the past, 100 s ago, so that row
        // should read as waiting for the second purchase.
        Map<String, String> first = item(p, "1000.00", -100, 3600, 7200);
        item(p, "1000.00", 86400, 90000, 93600);
        Activity a = detail(cardId, p, "1", "进行中");
        Fragment f = page(a);
        assertTrue(f instanceof XinYongKaLuoDiPlanFragmentOk);
        final RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        await("items", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);
        View row = rows(rv).get(0);
        assertEquals("待二次消费", text(row, R.id.tvTitle2));
        assertEquals("¥1000.00", text(row, R.id.tvTitle3));
        // The order number shown must match the first_order_no carried by the stored item.
        assertEquals(first.get("first_order_no"), text(row, R.id.tvText1));
        assertEquals("待二次消费", text(row, R.id.tvText7));
        assertEquals("待分期", text(row, R.id.tvText13));
        // Details start INVISIBLE, and clicking the title row shows them.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.llContent).getVisibility());
        row.findViewById(R.id.llTitle).performClick();
        idle();
        // Read the row again through rows(), because the click can rebind it.
        assertEquals(View.VISIBLE, rows(rv).get(0).findViewById(R.id.llContent).getVisibility());
    }

    @Test
    public void j34_reachingTheEndOfAFullPageLoadsTheNext() {
        String uid = login(true, true);
        String cardId = card(uid, "6225880200004445", 5, 22);
        String p = plan(cardId, "1", "11000.00");
        // Eleven items are more than the first page holds. rows() inside the wait lays out the
        // whole list, so the footer binds and the next page loads.
        for (int i = 0; i < 11; i++) {
            item(p, "1000.00", 86400 + i, 90000, 93600);
        }
        final RecyclerView rv = page(detail(cardId, p, "1", "进行中")).getView().findViewById(R.id.recyclerView);
        await("next page", () -> {
            rows(rv);
            return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 11;
        });
    }

    @Test
    public void j35_failedCjPlanShowsFailureSummary() {
        String uid = login(true, true);
        String cardId = card(uid, "6225880200005555", 5, 22);
        String p = plan(cardId, "3", "1000.00");
        // Both purchases are in the past, status is forced to 20 and the second step has a failure
        // message, so the item reads as failed at the second purchase.
        Map<String, String> it = item(p, "1000.00", -200, -100, 3600);
        it.put("first_order_no", "CJ1");
        it.put("status", "20");
        it.put("second_deal_info", "余额不足");
        it.put("repayment_deal_info", "处理中");
        Activity a = detail(cardId, p, "3", "已失败");
        Fragment f = page(a);
        assertTrue(f instanceof XinYongKaLuoCJPlanFragmentOk);
        final View v = f.getView();
        await("summary", () -> v.findViewById(R.id.fragment_fail_info).getVisibility() == View.VISIBLE);
        // Only the first purchase went through, so the amount is 505.00 and the fee is 3.90. The
        // refund is 505.00 - 3.90 = 501.10, and the second purchase's 3.80 fee appears negated.
        assertEquals("505.00", text(v, R.id.fragment_fail_money));
        assertEquals("-0.00", text(v, R.id.fragment_fail_cardMoney));
        assertEquals("1", text(v, R.id.fragment_fail_number));
        assertEquals("-1", text(v, R.id.fragment_fail_numberMoney));
        assertEquals("3.90", text(v, R.id.fragment_fail_fee));
        assertEquals("-3.80", text(v, R.id.fragment_fail_feeMoney));
        assertEquals("1000.00", text(v, R.id.fragment_fail_orderMoney));
        assertEquals("501.10", text(v, R.id.fragment_fail_refund));
        assertEquals("二次消费失败", text(rows((RecyclerView) v.findViewById(R.id.recyclerView)).get(0), R.id.tvTitle2));
        assertEquals("处理中", text(rows((RecyclerView) v.findViewById(R.id.recyclerView)).get(0), R.id.tvText18));
        // After the failed view has loaded, the store must hold the plan as status 3 with
        // is_freeze 1.
        assertEquals("3", store().find("plans", "id", p).get("status"));
        assertEquals("1", store().find("plans", "id", p).get("is_freeze"));

        // Opening the same plan with a running status hides the failure summary and still lists
        // its one item.
        Activity running = detail(cardId, p, "3", "进行中");
        final View v2 = page(running).getView();
        await("list", () -> count((RecyclerView) v2.findViewById(R.id.recyclerView)) == 1);
        assertEquals(View.GONE, v2.findViewById(R.id.fragment_fail_info).getVisibility());
    }

    @Test
    public void j36_otherChannelDetailListsLatestPlanOfThatChannel() {
        String uid = login(true, true);
        String cardId = card(uid, "6225880200006666", 5, 22);
        // An older plan on the same card and channel. Only the newer plan's two items are expected
        // in the list.
        String old = plan(cardId, "2", "500.00");
        item(old, "500.00", -300, -200, -100);
        String p = plan(cardId, "2", "3000.00");
        item(p, "1000.00", -300, -200, -100);
        item(p, "2000.00", 100, 200, 300);
        Activity a = detail(cardId, p, "2", "进行中");
        Fragment f = page(a);
        assertTrue(f instanceof XinYongKaInfoPlanFragmentOk);
        final RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        await("items", () -> count(rv) == 2);
        List<View> rows = rows(rv);
        // The first item lies entirely in the past and reads as done. The second lies entirely
        // ahead and waits for its first purchase.
        assertEquals("已完成", text(rows.get(0), R.id.tvTitle2));
        assertEquals("¥2000.00", text(rows.get(1), R.id.tvTitle3));
        assertEquals("待初次消费", text(rows.get(1), R.id.tvTitle2));
    }

    @Test
    public void j50_pickStatementAndRepaymentDaysLocally() {
        Activity a = Robolectric.buildActivity(ModifyCardInfoActivity.class).setup().get();
        // The day pickers work without the server, and the bill day starts at 1.
        click(a, R.id.llBillDay);
        assertEquals("1", ((TextView) a.findViewById(R.id.tvBillDay)).getText().toString());
        pick("15号");
        // Confirming a pick closes the popup.
        assertFalse(popup().isShowing());
        click(a, R.id.llRepay);
        pick("31号");
        // The fields hold the bare number, without the 号 suffix the picker shows.
        assertEquals("15", ((TextView) a.findViewById(R.id.tvBillDay)).getText().toString());
        assertEquals("31", ((TextView) a.findViewById(R.id.tvRepayDay)).getText().toString());
    }

    @Test
    public void j51_depositIsPaidFromBalanceOrRefusedWhenTooSmall() {
        String uid = login(true, true);
        store().user(uid).put("account_money", "800.00");
        String cardId = card(uid, "6225880200007777", 5, 22);
        // A channel 6 plan of 5000.00 with a 40.00 fee. The expected deposit of 500.00 is one
        // tenth of the plan money.
        item(plan(cardId, "6", "5000.00"), "5000.00", 3600, 7200, 10800);
        Activity a = withId(PayBaoZhengActivity.class, cardId);
        await("bond", () -> "¥800.00".equals(((TextView) a.findViewById(R.id.tvBalance)).getText().toString()));
        assertEquals("¥5000.00", ((TextView) a.findViewById(R.id.tvMoney1)).getText().toString());
        assertEquals("¥40.00", ((TextView) a.findViewById(R.id.tvMoney2)).getText().toString());
        assertEquals("¥500.00", ((TextView) a.findViewById(R.id.tvMoney3)).getText().toString());
        // Top-up opens the recharge screen. The test then pays from the same screen.
        click(a, R.id.tvChongZhi);
        assertEquals("com.belmenix.credit18.mme.activity.ChongZhiActivity", next(a));
        click(a, R.id.tvConfirm);
        assertEquals("支付成功", awaitPopup(null));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        // 800.00 - 500.00 leaves 300.00, and a ledger row of type 5 is written for the user.
        assertEquals("300.00", store().user(uid).get("account_money"));
        assertEquals("5", store().find("ledger", "user_id", uid).get("type"));

        Activity again = withId(PayBaoZhengActivity.class, cardId);
        await("balance", () -> "¥300.00".equals(((TextView) again.findViewById(R.id.tvBalance)).getText().toString()));

        String poor = login(true, true);
        store().user(poor).put("account_money", "100.00");
        String poorCard = card(poor, "6225880200008888", 5, 22);
        item(plan(poorCard, "6", "5000.00"), "5000.00", 3600, 7200, 10800);
        Activity b = withId(PayBaoZhengActivity.class, poorCard);
        await("bond", () -> "¥100.00".equals(((TextView) b.findViewById(R.id.tvBalance)).getText().toString()));
        // Remember the current dialog, so awaitPopup waits for a new one.
        AlertDialog before = latestDialog();
        click(b, R.id.tvConfirm);
        assertEquals("余额不足，请先充值", awaitPopup(before));
        // A refusal leaves the balance untouched.
        assertEquals("100.00", store().user(poor).get("account_money"));

        // Without an id, the screen finishes at once and shows a toast.
        Activity noId = withId(PayBaoZhengActivity.class, null);
        assertTrue(noId.isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j52_executedPlanListFiltersByStatusAndAppendsSecondPage() {
        String uid = login(true, true);
        String cardId = card(uid, "6225880200009999", 5, 22);
        // Twelve channel 1 plans. Plans 0 to 2 lie fully in the past (done). Plan 3 has a past
        // first step marked status 20 (failed). Plans 4 to 11 lie ahead (running). That gives 3
        // done, 1 failed and 8 running.
        for (int i = 0; i < 12; i++) {
            String p = plan(cardId, "1", "1000.00");
            if (i < 3) {
                item(p, "1000.00", -300, -200, -100);
            } else {
                Map<String, String> it = item(p, "1000.00", i == 3 ? -300 : 100, 200, 300);
                if (i == 3) {
                    it.put("first_order_no", "F1");
                    it.put("status", "20");
                }
            }
        }
        // A channel 3 plan on the same card must not appear in the channel 1 list.
        String cj = plan(cardId, "3", "1000.00");
        item(cj, "1000.00", 100, 200, 300);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PlanAlreadyExecuteActivity.class);
        in.putExtra("id", cardId);
        in.putExtra("type", "1");
        final Activity a = Robolectric.buildActivity(PlanAlreadyExecuteActivity.class, in).setup().get();
        final RecyclerView rv = a.findViewById(R.id.already_recy);
        // The first page holds at least 10 plans, and the footer loads the rest, up to 12.
        await("first page", () -> count(rv) >= 10);
        View row = rows(rv).get(0);
        // The row shows the bank name followed by the last four digits of the card number.
        assertEquals("招商银行(9999)", text(row, R.id.item_cardinfo_number));
        assertEquals("¥ 1000.00", text(row, R.id.item_cardInfo_total));
        await("second page", () -> {
            rows(rv);
            return plans(rv).size() == 12;
        });
        rows(rv);
        // Let the automatic next-page request finish, so its reply cannot land after a filter is
        // chosen.
        settle();

        // The counts follow the seeded plans. 全部 expects 10, which is one reloaded page, not all
        // 12.
        String[][] filters = {{"进行中", "8"}, {"已完成", "3"}, {"已失败", "1"}, {"全部", "10"}};
        for (final String[] f : filters) {
            click(a, R.id.tvRight);
            View pop = popup().getContentView();
            clickText(pop, f[0]);
            assertEquals(f[0], ((TextView) a.findViewById(R.id.tvRight)).getText().toString());
            // For a single status, the wait also requires the first row to carry that status, so a
            // stale list cannot pass on its count alone.
            await(f[0], () -> plans(rv).size() == Integer.parseInt(f[1])
                    && ("全部".equals(f[0]) || f[0].equals(plans(rv).get(0).getStatus())));
        }

        rows(rv).get(0).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlanAlreadyDoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cardId, next.getStringExtra("carid"));
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("全部", next.getStringExtra("title"));
        // The planId extra comes from the first row of the list as it now stands.
        assertEquals(plans(rv).get(0).getId(), next.getStringExtra("planId"));
    }

    /** 已执行计划列表适配器里的数据 */
    @SuppressWarnings("unchecked")
    private static List<AlreadyExectuceBean.ListBean> plans(RecyclerView rv) {
        return ((BaseQuickAdapter<AlreadyExectuceBean.ListBean, ?>) rv.getAdapter()).getData();
    }

    /** 让进行中的请求（如自动加载的下一页）都处理完 */
    private static void settle() {
        // Ten passes of 100 ms looper time plus 30 ms of real sleep. That is about one second of
        // looper time for in-flight stub replies to arrive and be handled.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void j53_detailScreenNeedsItsExtrasAndPicksFragmentByChannel() {
        // A missing status finishes the screen with a toast, and a missing card id also finishes
        // it.
        Activity bad = detail("1", "2", "1", null);
        assertTrue(bad.isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(detail(null, "2", "1", "进行中").isFinishing());

        login(true, true);
        // Other channel codes share fragments: 21 gets the same fragment as 1, 4 the same as 3,
        // and 7 the same as 2 in the tests above.
        assertTrue(page(detail("9", "2", "21", "进行中")) instanceof XinYongKaLuoDiPlanFragmentOk);
        assertTrue(page(detail("9", "2", "4", "进行中")) instanceof XinYongKaLuoCJPlanFragmentOk);
        assertTrue(page(detail("9", "2", "7", "进行中")) instanceof XinYongKaInfoPlanFragmentOk);
    }

    @Test
    public void j54_editedDaysAreSavedAndLoadedBack() {
        String uid = login(true, true);
        String cardId = card(uid, "6225880200001010", 5, 22);
        Activity a = withId(UpdateXinYongKaActivity.class, cardId);
        // The form fills from the stored card and shows the full number.
        await("card", () -> "6225880200001010".equals(((TextView) a.findViewById(R.id.tvBanksNumber)).getText().toString()));
        assertEquals("123", ((TextView) a.findViewById(R.id.etCVN2)).getText().toString());
        assertEquals("08/29", ((TextView) a.findViewById(R.id.etTime)).getText().toString());
        assertEquals("5", ((TextView) a.findViewById(R.id.tvZhangDanRi)).getText().toString());
        click(a, R.id.llZhangDanRi);
        pick("10号");
        click(a, R.id.llHuanKuanRi);
        pick("28号");
        click(a, R.id.tvConfirm);
        assertEquals("修改成功", awaitPopup(null));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());

        Activity b = withId(UpdateXinYongKaActivity.class, cardId);
        // A fresh screen must load the saved days, which shows they reached the store.
        await("reload", () -> "10".equals(((TextView) b.findViewById(R.id.tvZhangDanRi)).getText().toString()));
        assertEquals("28", ((TextView) b.findViewById(R.id.tvHuanKuanRi)).getText().toString());

        // Another user logs in, and the first user's card id must not load for them.
        login(true, true);
        AlertDialog before = latestDialog();
        Activity other = withId(UpdateXinYongKaActivity.class, cardId);
        assertEquals("信用卡不存在", awaitPopup(before));
        assertEquals("", ((TextView) other.findViewById(R.id.tvBanksNumber)).getText().toString());
    }

    /** 行视图绑第一项并勾上，再复用来绑第二项：勾选取自第二项，第一项仍记为勾选 */
    private static void recycleCheckBox(BaseQuickAdapter<?, BaseViewHolder> adapter) {
        // A minimal row: a FrameLayout holding only a CheckBox with the id the adapters look up.
        CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());
        box.setId(R.id.checkBox);
        FrameLayout row = new FrameLayout(RuntimeEnvironment.getApplication());
        row.addView(box);
        BaseViewHolder h = new BaseViewHolder(row);
        // Bind item 0 and check it, then bind item 1, which must show its own unchecked state.
        // Binding item 0 again must show the check that was saved for it.
        adapter.onBindViewHolder(h, 0);
        box.setChecked(true);
        adapter.onBindViewHolder(h, 1);
        assertFalse(box.isChecked());
        adapter.onBindViewHolder(h, 0);
        assertTrue(box.isChecked());
    }

    @Test
    public void recycledRowsShowTheirOwnItem() {
        recycleCheckBox(new AddHuanKuanPlanAdapter(0, Arrays.asList(new AddHuanKuanBean(), new AddHuanKuanBean())));
        recycleCheckBox(new AddXiaoFeiPlanAdapter3(0, Arrays.asList(new AddXiaoTypeBean3(), new AddXiaoTypeBean3())));
        recycleCheckBox(new AddXiaoFeiPlanAdapter4(0, Arrays.asList(new AddXiaoTypeBean4(), new AddXiaoTypeBean4())));
        // 邀请列表有几条就是几行
        assertEquals(1, new InviteAdapter(0, Arrays.asList(new MeInviteBean.ListBean()), null).getItemCount());
        // 落地预览：还款行（没有消费时间）用过的行视图给消费行时，分期与消费时间重新显示
        LuoDIPreviewBean.ListBean repay = new LuoDIPreviewBean.ListBean();
        repay.setRepay_item_type("2");
        LuoDIPreviewBean.ListBean pay = new LuoDIPreviewBean.ListBean();
        pay.setPay_time("2026-12-20 10:00");
        View row = View.inflate(RuntimeEnvironment.getApplication(), R.layout.item_huankuan_plan_luodi, null);
        HuanKuanLuoDiAdapter luoDi = new HuanKuanLuoDiAdapter(0, Arrays.asList(repay, pay), null);
        BaseViewHolder h = new BaseViewHolder(row);
        // Bind the repay row first, so views it hid are reused when the consume row binds.
        luoDi.onBindViewHolder(h, 0);
        luoDi.onBindViewHolder(h, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_huankuan_total).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_consume_time).getVisibility());
    }

    @Test
    public void j156_scanButtonFillsTheRecognisedCardNumber() {
        login(true, true);
        Activity a = Robolectric.buildActivity(Refund1CardAddActivity.class).setup().get();
        click(a, R.id.idebankcard_ib);
        // The scan button asks for a photo with ACTION_IMAGE_CAPTURE, for a result.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent photo = new Intent();
        // A blank bitmap in the data extra is enough. The number filled in must equal the stub's
        // ocr_card_num config value.
        photo.putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, photo);
        await("number", () -> store().config("ocr_card_num").equals(((TextView) a.findViewById(R.id.etBanksNumber)).getText().toString()));
    }

    @Test
    public void addCardRulesOfTheServer() {
        // The user has photos but is not verified. Opening the add screen directly bypasses the
        // client gate, so the server's own rule is what gets tested.
        String uid = login(false, true);
        Activity a = Robolectric.buildActivity(Refund1CardAddActivity.class).setup().get();
        type(a, R.id.etBanksNumber, "6222600260007654321");
        type(a, R.id.etCVN2, "321");
        // Fields that pickers normally set are typed straight in.
        type(a, R.id.tvTime, "03/30");
        type(a, R.id.tvBankName, "招商银行");
        type(a, R.id.tvZhangDanRi, "5");
        type(a, R.id.tvHuanKuanRi, "22");
        type(a, R.id.etTotalAmount, "10000");
        type(a, R.id.etPhone, "13900003333");
        click(a, R.id.tvGetCode);
        await("code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.etCode, store().lastCode("13900003333", "card"));
        click(a, R.id.tvConfirm);
        assertEquals("请先完成实名认证", awaitPopup(null));

        store().user(uid).put("verified", "1");
        AlertDialog before = latestDialog();
        click(a, R.id.tvConfirm);
        assertEquals("添加成功", awaitPopup(before));
        before = latestDialog();
        click(a, R.id.tvConfirm);
        // Submitting the same card again is refused, and the store still holds only one card for
        // the user.
        assertEquals("该卡已添加", awaitPopup(before));
        assertEquals(1, store().findAll("cards", "user_id", uid).size());
    }
}
