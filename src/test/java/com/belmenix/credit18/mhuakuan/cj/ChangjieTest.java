/*
 * Drives the card-detail, channel-registration, plan-creation and plan-preview screens under
 * Robolectric against an in-process store, asserting on both the screen and the rows the store
 * ends up holding. Each test first seeds store rows and the static MyApp.userData with the data
 * helpers, then opens a screen with start or an ActivityController. It then clicks through views,
 * popups and dialogs, pumping the main looper until an asynchronous result appears. A shared
 * static counter keeps phone and card numbers distinct across tests. Some tests call
 * LoaderRefundCj directly to check server-side plan rules without the screens.
 */
package com.belmenix.credit18.mhuakuan.cj;

import static com.belmenix.credit18.TestSupport.awaitPopup;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
import static com.belmenix.credit18.TestSupport.latestDialog;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.result;
import static com.belmenix.credit18.TestSupport.store;
import static com.belmenix.credit18.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.TestSupport;
import com.belmenix.credit18.api.LoaderRefundCj;
import com.belmenix.credit18.mhuakuan.activity.PlanAlreadyExecuteActivity;
import com.belmenix.credit18.mhuakuan.activity.UpdateXinYongKaActivity;
import com.belmenix.credit18.mhuakuan.bean.date.GridViewData;
import com.belmenix.credit18.mhuakuan.bean.date.VDate;
import com.belmenix.credit18.mhuakuan.cj.bean.CjPlanBean;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mme.activity.BuyShiYongQuanActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ChangjieTest {

    /**
     * Incremented only by login; card reuses the current value, so a user's card number and card
     * phone carry the same suffix as that user's phone.
     */
    private static int seq;

    @Before
    public void setUp() {
        // store() is fetched before each test and userData cleared, because userData is static and
        // a login from an earlier test would otherwise still be visible to the app.
        store();
        MyApp.userData = null;
    }

    @After
    public void tearDown() {
        // awaitQuiet runs before userData is cleared, so any work it lets finish still sees the
        // test's user.
        awaitQuiet();
        MyApp.userData = null;
    }

    // ---------- 数据 ----------

    /** 已实名的新用户并登录 */
    private static String login(boolean paid) {
        // With seq at 1 the phone suffix is "0001"; the store row is then marked verified and
        // given the purchase flag the gate checks, while userData mirrors the same identity with
        // is_paypass "0" so the app asks to set a trade password on first submit.
        String uid = newUser("1390009" + String.format("%04d", ++seq), "secret1");
        Map<String, String> u = store().user(uid);
        u.put("realname", "李四");
        u.put("idcard", "330101199002021234");
        u.put("verified", "1");
        u.put("is_pay", paid ? "1" : "0");
        UserDateBean.MoneyBean bean = new UserDateBean.MoneyBean();
        bean.setId(uid);
        bean.setPhone(u.get("phone"));
        bean.setRealname("李四");
        bean.setIdcard("330101199002021234");
        bean.setIs_paypass("0");
        MyApp.userData = bean;
        return uid;
    }

    /** 还款日为 12 天后的那一天，计划可排在明天到 12 天后之间 */
    private static String card(String uid) {
        // The repayment day is the day of month twelve days ahead, so it can fall in the next
        // month (from the 25th of a 30-day month it is the 7th); statement day 5 and total
        // 20000.00 are what the detail header later shows.
        return store().insert("cards", "user_id", uid, "bank_name", "招商银行", "bank_code", "CMB",
                "banklogo", "http://app.example/static/bank/cmb.png", "bank_num", "62258802000" + String.format("%05d", seq),
                "cvn2", "123", "date", "08/29", "statement_date", "5", "repayment_date", String.valueOf(daysLater(12).get(Calendar.DAY_OF_MONTH)),
                "total_amount", "20000.00", "phone", "1380009" + String.format("%04d", seq), "realname", "李四").get("id");
    }

    /** 已进件、卡已开通 */
    private static void opened(String uid, String cardId, String type) {
        // Merchant status 1 plus a channel row with is_realname and is_confirm both 1 are the two
        // conditions the new-plan gate checks before it opens plan creation.
        store().insert("cj_merchant", "user_id", uid, "status", "1");
        store().insert("card_channel", "card_id", cardId, "type", type, "is_realname", "1", "is_confirm", "1");
    }

    /**
     * Returns the first channel row for the card whose type matches, or null when none exists,
     * which the delete test relies on.
     */
    private static Map<String, String> channelRow(String cardId, String type) {
        for (Map<String, String> c : store().findAll("card_channel", "card_id", cardId)) {
            if (type.equals(c.get("type"))) {
                return c;
            }
        }
        return null;
    }

    private static String plan(String cardId, String type) {
        // All times are offsets from Store.now(); the single item's first_time lies ahead of now,
        // which is why the detail row reads as waiting for first consumption.
        long now = Store.now();
        // Amounts add up: the item's first_money 1009.20 is money 1000.00 plus first_fee 8.20 plus
        // repayment_fee 1.00, and the plan's fee_money 9.20 is 8.20 plus 1.00.
        String p = store().insert("plans", "user_id", store().find("cards", "id", cardId).get("user_id"), "card_id", cardId,
                "type", type, "status", "1", "start_time", String.valueOf(now), "end_time", String.valueOf(now + 86400 * 3),
                "money", "1000.00", "fee_money", "9.20", "is_freeze", "0").get("id");
        store().insert("plan_items", "plan_id", p, "status", "0", "pay_type", "1", "money", "1000.00",
                "first_time", String.valueOf(now + 3600), "first_money", "1009.20", "first_fee_money", "8.20",
                "repayment_time", String.valueOf(now + 4800), "repayment_money", "1000.00", "repayment_fee_money", "1.00");
        return p;
    }

    private static Calendar daysLater(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        return c;
    }

    private static String ymd(Calendar c) {
        // Month and day are not zero-padded, so month 3 day 2 gives "-3-2"; these strings go into
        // the start and end fields of the preview request.
        return new SimpleDateFormat("yyyy-M-d").format(c.getTime());
    }

    // ---------- 界面 ----------

    /** 处理主线程消息并推进时钟，直到条件成立 */
    private static void await(String what, TestSupport.Condition condition) {
        // The deadline is wall-clock time; the condition is checked before the first round, so an
        // already-true condition returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round advances the main looper's clock by 200 ms of simulated time, then sleeps
            // 20 ms of real time so work on other threads can post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Activity start(Class<? extends Activity> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras are read as key/value pairs; a trailing key without a value is ignored because k
        // + 1 must stay below the length.
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        // setup() drives the activity through create, start and resume, so whatever the screen
        // loads on resume has already been requested when this returns.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static Activity detail(String cardId) {
        // The header is filled asynchronously, so the caller only gets the activity once the bank
        // name from card() is on screen.
        Activity a = start(Cj1CardInfoActivity.class, "id", cardId, "type", "3");
        await("header", () -> text(a, R.id.tvBankName).equals("招商银行"));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // Returns the most recent popup the application has shown, or null before any; the
        // province test checks for null before isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 在弹出的滚轮里点一项，再点确定 */
    private static void pick(String item) {
        View content = popup().getContentView();
        // The item text doubles as the assertion message, so a missing wheel entry names itself in
        // the failure.
        assertTrue(item, clickText(content, item));
        content.findViewById(R.id.tvConfirm).performClick();
        idle();
    }

    private static boolean clickText(View v, String text) {
        // Depth-first in child order: the first TextView whose whole text matches is clicked and
        // the main looper idled before returning.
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

    private static boolean hasText(View v, String text) {
        // Same traversal as clickText but without clicking, used to wait until an asynchronously
        // filled list contains an entry.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 卡详情的“更多”菜单里点一项 */
    private static void menu(Activity a, int item) {
        // The right header icon opens the menu popup; the item is then looked up by id in that
        // popup's content.
        click(a, R.id.ivRight);
        popup().getContentView().findViewById(item).performClick();
        idle();
    }

    private static String next(Activity a) {
        // Consumes the next started intent, so a second call returns the one after it, or null
        // when none is left.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static List<View> rows(RecyclerView rv) {
        // A detached RecyclerView has no children until measured and laid out; the 40000-pixel
        // exact height makes room for every row to be bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    private static int size(RecyclerView rv) {
        // Counts the adapter's data list rather than its item count; -1 means no adapter is set
        // yet, so waiting for 0 does not pass before the list is attached.
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static Fragment planTab(Activity a) {
        // Waits for the first fragment to exist and to have created its view, since the tab's
        // RecyclerView lives in that view.
        await("plan tab", () -> !((FragmentActivity) a).getSupportFragmentManager().getFragments().isEmpty()
                && ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0).getView() != null);
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
    }

    /** 打开日历，点那一天，再点确定 */
    private static void pickDay(Activity a, int row, Calendar day) {
        click(a, row);
        // The calendar is the latest dialog right after the row click; the chosen day is clicked
        // there and the dialog's own confirm pressed.
        Dialog d = ShadowDialog.getLatestDialog();
        clickDay(d, day);
        d.findViewById(R.id.tvConfirm).performClick();
        idle();
    }

    /** 在日历里点那一天（day 为 null 时点一个月初前的空格）；返回点后选中的格数 */
    private static int clickDay(Dialog d, Calendar day) {
        // A null day matches the first grid cell whose VDate is null, one of the blank cells
        // before a month's first day.
        VDate want = day == null ? null : new VDate(day.getTime());
        boolean found = false;
        int checked = 0;
        for (int include : new int[]{R.id.pop_date_include1, R.id.pop_date_include2, R.id.pop_date_include3}) {
            GridView grid = d.findViewById(include).findViewById(R.id.include_date_gridview);
            // Once found is set, no further cells are scanned in this or later grids, so exactly
            // one cell is clicked.
            for (int i = 0; i < grid.getAdapter().getCount() && !found; i++) {
                VDate v = ((GridViewData) grid.getAdapter().getItem(i)).getvDate();
                if (want == null ? v == null : v != null && v.compare(want) == 0) {
                    // The item click passes no view; position and id are both the cell index.
                    grid.performItemClick(null, i, i);
                    found = true;
                }
            }
        }
        assertTrue(found);
        // The second pass counts cells with check type 1 across all three grids after the click,
        // showing how a click changes earlier picks.
        for (int include : new int[]{R.id.pop_date_include1, R.id.pop_date_include2, R.id.pop_date_include3}) {
            GridView grid = d.findViewById(include).findViewById(R.id.include_date_gridview);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                checked += ((GridViewData) grid.getAdapter().getItem(i)).getCheckType() == 1 ? 1 : 0;
            }
        }
        return checked;
    }

    private static Activity createPlan(String cardId) {
        // The huankuan extra carries the card's repayment day, matching the extra the detail
        // screen's gate passes when it opens this screen.
        return start(Cj2CreatePlanActivity.class, "id", cardId, "type", "3",
                "huankuan", String.valueOf(daysLater(12).get(Calendar.DAY_OF_MONTH)));
    }

    /** 金额、明天到后天共三天、分期类型 */
    private static void fillPlan(Activity a, String money, String payType) {
        // Money is typed first, then start tomorrow and end three days ahead via the calendar,
        // then the pay type from the popup wheel.
        type(a, R.id.etMoney, money);
        pickDay(a, R.id.ll_Start_Date, daysLater(1));
        pickDay(a, R.id.ll_End_Date, daysLater(3));
        click(a, R.id.ll_pay_type);
        pick(payType);
    }

    /** 通过 app 的 Loader 算一次计划（服务器存为草稿），返回预览界面要的 plan */
    private static CjPlanBean preview(String uid, String cardId, String repayType, String payNum) {
        // Mirrors the fields the create screen sends; payNum may be null because HashMap accepts
        // null values, and the rule test shows repay_type "2" needs it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cardid", cardId);
        map.put("userid", uid);
        map.put("money", "3000");
        map.put("start", ymd(daysLater(1)));
        map.put("end", ymd(daysLater(3)));
        map.put("repay_num", "1");
        map.put("repay_type", repayType);
        map.put("type", "3");
        map.put("pay_num", payNum);
        CjPlanBean bean = result(LoaderRefundCj.getInstance().cjPreviewMoney(map));
        // Status "9999" is treated as success; on failure the server's message becomes the
        // assertion message.
        assertEquals(bean.getMessage(), "9999", bean.getStatus());
        return bean;
    }

    private static Activity previewScreen(String cardId, CjPlanBean plan) {
        // Built directly with the plan as a serializable extra, skipping the create screen so the
        // password flows can be driven alone.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Cj3PreviewPlanActivity.class);
        i.putExtra("cardid", cardId);
        i.putExtra("type", "3");
        i.putExtra("plan", plan);
        return Robolectric.buildActivity(Cj3PreviewPlanActivity.class, i).setup().get();
    }

    /** 在最近的密码弹框里输入 6 位 */
    private static void enterPassword(String pass) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((TextView) d.findViewById(R.id.etPassword)).setText(pass);
        idle();
    }

    private static void dismiss(AlertDialog d) {
        // Pressing the positive button of a result dialog is what lets the screens that show one
        // finish.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ---------- 各项功能 ----------

    @Test
    public void j56_detailShowsHeaderAndPlanTab() {
        String uid = login(true);
        String cardId = card(uid);
        plan(cardId, "3");
        Activity a = detail(cardId);
        // Name, statement day, repayment day and total all come from the store rows seeded by
        // login and card.
        assertEquals("李四", text(a, R.id.tvName));
        assertEquals("5号", text(a, R.id.tvText1));
        assertEquals(daysLater(12).get(Calendar.DAY_OF_MONTH) + "号", text(a, R.id.tvText2));
        assertEquals("20000.00元", text(a, R.id.tvText3));
        assertEquals(store().find("cards", "id", cardId).get("phone"), text(a, R.id.user_phone_tv));
        final RecyclerView rv = planTab(a).getView().findViewById(R.id.recyclerView);
        await("plan rows", () -> size(rv) == 1);
        View row = rows(rv).get(0);
        assertEquals("待初次消费", text(row, R.id.tvTitle2));
        assertEquals("¥1000.00", text(row, R.id.tvTitle3));
        assertEquals("待消费", text(row, R.id.tvText1));
        // The item's second-step block stays invisible while its first consumption has not
        // happened.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.second_ll).getVisibility());

        // Without a type extra the detail screen refuses to load and finishes at once with an
        // error toast.
        Activity noType = start(Cj1CardInfoActivity.class, "id", cardId);
        assertTrue(noType.isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j56_executedRepaymentShowsItsNote() {
        String cardId = card(login(true));
        Map<String, String> it = store().findAll("plan_items", "plan_id", plan(cardId, "3")).get(0);
        // Moving both the consumption and repayment times into the past makes the item count as
        // executed, which is what brings up the success note.
        it.put("first_time", String.valueOf(Store.now() - 200));
        it.put("repayment_time", String.valueOf(Store.now() - 100));
        final RecyclerView rv = planTab(detail(cardId)).getView().findViewById(R.id.recyclerView);
        await("plan rows", () -> size(rv) == 1);
        assertEquals("成功", text(rows(rv).get(0), R.id.tvText18));
    }

    @Test
    public void menuWorksAfterAFailedFirstLoad() {
        String uid = login(true);
        String cardId = card(uid);
        plan(cardId, "3");
        Map<String, String> c = store().find("cards", "id", cardId);
        // Removing the card row makes the first load fail with a popup; it is restored afterwards
        // so the menu actions can succeed on the same screen.
        store().table("cards").remove(c);
        Activity a = start(Cj1CardInfoActivity.class, "id", cardId, "type", "3");
        assertEquals("信用卡不存在", awaitPopup(null));
        store().table("cards").add(c);
        // The last dialog shown so far is captured so the following awaitPopup can be given it,
        // keeping the earlier failure popup from being mistaken for the new result.
        AlertDialog before = latestDialog();
        menu(a, R.id.tvPopup3);
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        assertEquals("删除成功", awaitPopup(before));

        String p = plan(cardId, "3");
        // An item status of 10 marks the plan as failed, which is what the unfreeze action acts
        // on.
        store().findAll("plan_items", "plan_id", p).get(0).put("status", "10");
        before = latestDialog();
        menu(a, R.id.tvPopup4);
        assertEquals("解冻成功", awaitPopup(before));
    }

    @Test
    public void j57_newPlanGateFollowsUsageRightRegistrationAndCardOpening() {
        String uid = login(false);
        String cardId = card(uid);
        Activity a = detail(cardId);
        // Gate order: without the purchase flag the purchase screen opens; with it but no merchant
        // row, registration opens; with a merchant but an unopened card, the SMS panel shows; only
        // then plan creation.
        click(a, R.id.tvNew);
        await("purchase", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(BuyShiYongQuanActivity.class.getName(), next(a));

        store().user(uid).put("is_pay", "1");
        click(a, R.id.tvNew);
        await("register", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent reg = shadowOf(a).getNextStartedActivity();
        assertEquals(Cj1IncomingActivity.class.getName(), reg.getComponent().getClassName());
        assertEquals("3", reg.getStringExtra("type"));

        store().insert("cj_merchant", "user_id", uid, "status", "1");
        click(a, R.id.tvNew);
        await("sms panel", () -> a.findViewById(R.id.card_certify_rl).getVisibility() == View.VISIBLE);
        // Showing the panel also creates the card's channel row, with an order number starting
        // with CJ and is_realname already 1.
        assertTrue(channelRow(cardId, "3").get("cj_orderno").startsWith("CJ"));
        assertEquals("1", channelRow(cardId, "3").get("is_realname"));

        // Confirmation is set in the store directly so the next tap passes the gate without
        // entering a code.
        channelRow(cardId, "3").put("is_confirm", "1");
        click(a, R.id.tvCancel);
        await("panel closed", () -> a.findViewById(R.id.card_certify_rl).getVisibility() == View.GONE);
        click(a, R.id.tvNew);
        await("plan building", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent plan = shadowOf(a).getNextStartedActivity();
        assertEquals(Cj2CreatePlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(cardId, plan.getStringExtra("id"));
        assertEquals("3", plan.getStringExtra("type"));
        assertEquals(String.valueOf(daysLater(12).get(Calendar.DAY_OF_MONTH)), plan.getStringExtra("huankuan"));
    }

    @Test
    public void j58_smsCodeOpensCardAndGateContinues() {
        String uid = login(true);
        String cardId = card(uid);
        store().insert("cj_merchant", "user_id", uid, "status", "1");
        Activity a = detail(cardId);
        click(a, R.id.tvNew);
        await("sms panel", () -> a.findViewById(R.id.card_certify_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_certify_rl).getVisibility());
        // The countdown on the code button ends with the seconds unit once the code has been
        // requested.
        assertTrue(text(a, R.id.get_phonecode_tv).endsWith("秒"));
        click(a, R.id.tvOk);
        // An empty code is rejected locally with a toast, the panel stays open and the channel row
        // is left unconfirmed.
        assertEquals("请输入正确的短信验证码！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_certify_rl).getVisibility());
        assertEquals("0", channelRow(cardId, "3").get("is_confirm"));

        String phone = store().find("cards", "id", cardId).get("phone");
        // The code is read back from the store's last code for the card phone under the cj_open
        // purpose.
        type(a, R.id.etphone_code, store().lastCode(phone, "cj_open"));
        click(a, R.id.tvOk);
        await("plan building", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("开卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Cj2CreatePlanActivity.class.getName(), next(a));
        assertEquals("1", channelRow(cardId, "3").get("is_confirm"));
    }

    @Test
    public void j59_deleteCardUnbindsAndDeletes() {
        String uid = login(true);
        String cardId = card(uid);
        opened(uid, cardId, "3");
        Activity a = detail(cardId);
        menu(a, R.id.tvPopup2);
        assertEquals("确定要删除信用卡吗?", text(popup().getContentView(), R.id.tvTtiel));
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        // Deleting the card also removes its channel row; the count below checks that the success
        // dialog was shown exactly once.
        assertEquals("删除成功", awaitPopup(null));
        await("deleted", () -> store().find("cards", "id", cardId) == null);
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "删除成功".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count());
        assertNull(channelRow(cardId, "3"));
        dismiss(latestDialog());
        // Dismissing the success dialog finishes the detail screen, since its card no longer
        // exists.
        assertTrue(a.isFinishing());
    }

    @Test
    public void j60_deleteConsumptionPlanRefreshesTab() {
        String uid = login(true);
        String cardId = card(uid);
        String p = plan(cardId, "3");
        Activity a = detail(cardId);
        final RecyclerView rv = planTab(a).getView().findViewById(R.id.recyclerView);
        await("plan rows", () -> size(rv) == 1);
        menu(a, R.id.tvPopup3);
        assertEquals("确定要删除消费计划吗?", text(popup().getContentView(), R.id.tvTtiel));
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        assertEquals("删除成功", awaitPopup(null));
        assertNull(store().find("plans", "id", p));
        // After a delete the plan tab reloads and its data list shrinks to zero.
        await("tab emptied", () -> size(rv) == 0);
    }

    @Test
    public void j61_unfreezeFailedPlan() {
        String uid = login(true);
        String cardId = card(uid);
        String p = plan(cardId, "3");
        store().findAll("plan_items", "plan_id", p).get(0).put("status", "10");
        Activity a = detail(cardId);
        menu(a, R.id.tvPopup4);
        assertEquals("解冻成功", awaitPopup(null));
        // Unfreezing sets the plan's status to 3 and is_freeze to 0; a second attempt finds
        // nothing frozen and says so.
        assertEquals("3", store().find("plans", "id", p).get("status"));
        assertEquals("0", store().find("plans", "id", p).get("is_freeze"));

        AlertDialog before = latestDialog();
        menu(a, R.id.tvPopup4);
        assertEquals("该卡没有冻结的计划", awaitPopup(before));
    }

    @Test
    public void j62_menuOpensEditCardAndExecutedPlans() {
        String cardId = card(login(true));
        Activity a = detail(cardId);
        menu(a, R.id.tvPopup1);
        // Menu items 1 and 5 start their screens synchronously, so no wait is needed before
        // reading the started intents.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(UpdateXinYongKaActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cardId, edit.getStringExtra("id"));
        menu(a, R.id.tvPopup5);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(PlanAlreadyExecuteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(cardId, done.getStringExtra("id"));
        assertEquals("3", done.getStringExtra("type"));
    }

    @Test
    public void j63_registerOnChannel() {
        String uid = login(true);
        Activity a = start(Cj1IncomingActivity.class, "type", "3");
        assertEquals("李四", text(a, R.id.tvRealName));
        assertEquals("330101199002021234", text(a, R.id.tvIDCrad));
        click(a, R.id.tvConfirm);
        // Validation order: email is checked first, and the city picker refuses to open before a
        // province is chosen.
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etEmail, "lisi@example.com");
        click(a, R.id.llCity);
        assertEquals("请先选择省", ShadowToast.getTextOfLatestToast());
        click(a, R.id.llProvince);
        await("provinces", () -> popup() != null && popup().isShowing());
        pick("浙江省");
        click(a, R.id.llCity);
        // Choosing a province fills the city field with a default asynchronously; another city is
        // then picked from the wheel.
        await("cities", () -> text(a, R.id.tvCity).equals("杭州市"));
        pick("宁波市");
        type(a, R.id.etAddress, "宁波市海曙区中山路1号");
        type(a, R.id.etBanksNumber, "6217000010001234567");
        click(a, R.id.llBank);
        // The bank list arrives asynchronously, so the wait is for the popup to show and contain
        // the wanted entry.
        await("banks", () -> popup().isShowing() && hasText(popup().getContentView(), "中国建设银行"));
        pick("中国建设银行");
        String phone = store().user(uid).get("phone");
        type(a, R.id.etPhone, phone);
        click(a, R.id.tvConfirm);
        // Submitting before requesting a code is refused; the code then comes from the store under
        // the cj_join purpose.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tvGetCode);
        await("code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.etCode, store().lastCode(phone, "cj_join"));
        click(a, R.id.tvConfirm);
        assertEquals("提交成功", awaitPopup(null));
        Map<String, String> m = store().find("cj_merchant", "user_id", uid);
        assertEquals("浙江省", m.get("province"));
        assertEquals("宁波市", m.get("city"));
        // The bank code and bank number are filled in from the chosen bank name; only the name was
        // picked on screen.
        assertEquals("CCB", m.get("bank_code"));
        assertEquals("105100000017", m.get("bank_number"));
        dismiss(latestDialog());
        assertTrue(a.isFinishing());
    }

    @Test
    public void j64_feeEstimateFollowsAmountDatesAndCounts() {
        String uid = login(true);
        String cardId = card(uid);
        opened(uid, cardId, "3");
        Activity a = createPlan(cardId);
        fillPlan(a, "3000", "一扣一还");
        // The estimate stays hidden until a per-day count is picked.
        assertEquals(View.GONE, a.findViewById(R.id.plan_info).getVisibility());
        click(a, R.id.ll_time_pday);
        pick("1");
        await("estimate", () -> a.findViewById(R.id.plan_info).getVisibility() == View.VISIBLE);
        // With 3000 over three days and one repayment a day: 3 repayments at 1.00 each give 3.00,
        // added to 24.60 gives 27.60; the minimum card balance is 3000 / 3 = 1000.00 and the total
        // 1000.00 + 27.60 = 1027.60.
        assertEquals("3000.00元", text(a, R.id.repayment_money));
        assertEquals("24.60元", text(a, R.id.pay_fee_money));
        assertEquals("1.00元/笔", text(a, R.id.pay_fee_one));
        assertEquals("3.00元", text(a, R.id.repay_fee_money));
        assertEquals("10元/万元", text(a, R.id.repay_cost));
        assertEquals("27.60元", text(a, R.id.all_fee_money));
        assertEquals("1000.00元", text(a, R.id.card_min_money));
        assertEquals("1027.60元", text(a, R.id.card_total_money));

        click(a, R.id.ll_time_pday);
        pick("2");
        // Two a day doubles the repayments to 6, so 6.00 + 24.60 = 30.60, the minimum drops to
        // 3000 / 6 = 500.00 and the total is 530.60; each estimate is saved as a server-side
        // draft.
        await("new estimate", () -> text(a, R.id.card_min_money).equals("500.00元"));
        assertEquals("30.60元", text(a, R.id.all_fee_money));
        assertEquals("530.60元", text(a, R.id.card_total_money));
        Map<String, String> draft = store().find("cj_drafts", "card_id", cardId);
        assertEquals("2", draft.get("repay_num"));
        assertEquals("3000", draft.get("money"));
    }

    @Test
    public void j65_buildPlanOpensPreviewWithServerRows() {
        String uid = login(true);
        String cardId = card(uid);
        opened(uid, cardId, "3");
        Activity a = createPlan(cardId);
        click(a, R.id.tvLook);
        // The amount is checked first, then the per-day count; a multi-debit pay type also needs a
        // per-repayment count, stored as pay_num.
        assertEquals("请输入不超过两位小数点的有效分期金额！", ShadowToast.getTextOfLatestToast());
        fillPlan(a, "3000", "多扣一还");
        click(a, R.id.tvLook);
        assertEquals("请设置每日分期笔数！", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_time_pday);
        pick("1");
        click(a, R.id.ll_num_ptime);
        pick("3");
        click(a, R.id.tvLook);
        await("preview", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Cj3PreviewPlanActivity.class.getName(), i.getComponent().getClassName());
        // The preview screen is started for result with request code 1; a result of 1 makes the
        // create screen finish.
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertEquals(cardId, i.getStringExtra("cardid"));
        CjPlanBean plan = (CjPlanBean) i.getSerializableExtra("plan");
        assertEquals(3, plan.getInfo().getList().size());
        CjPlanBean.InfoBean.ListBean first = plan.getInfo().getList().get(0);
        // Three rows over three days make the first repayment 3000 / 3 = 1000.00.
        assertEquals("1000.00", first.getRepayment_money());
        assertNotNull(first.getThird_pay_money());
        assertEquals("3", store().find("cj_drafts", "card_id", cardId).get("pay_num"));

        shadowOf(a).receiveResult(i, 1, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void j66_submitWithTradePassword() {
        String uid = login(true);
        String cardId = card(uid);
        opened(uid, cardId, "3");
        // The store keeps only a hash, and userData is flipped so the app asks for the existing
        // password instead of setting one.
        store().user(uid).put("pay_pass_hash", Store.hash("246810"));
        MyApp.userData.setIs_paypass("1");
        CjPlanBean plan = preview(uid, cardId, "1", null);

        Activity wrong = previewScreen(cardId, plan);
        RecyclerView rv = wrong.findViewById(R.id.recyclerView);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("分期金额:\t¥1000.00", text(rows(rv).get(0), R.id.tvText1));
        click(wrong, R.id.tvConfirm);
        enterPassword("111111");
        // A wrong password leaves no plan behind; the draft survives, so the same plan can be
        // submitted from a fresh preview screen.
        assertEquals("交易密码错误", awaitPopup(null));
        assertTrue(store().findAll("plans", "card_id", cardId).isEmpty());

        AlertDialog before = latestDialog();
        Activity a = previewScreen(cardId, plan);
        click(a, R.id.tvConfirm);
        enterPassword("246810");
        assertEquals("提交成功", awaitPopup(before));
        // A successful submit sets result code 1 and turns the draft into a plan with status 1 and
        // three items, deleting the draft.
        assertEquals(1, shadowOf(a).getResultCode());
        Map<String, String> p = store().findAll("plans", "card_id", cardId).get(0);
        assertEquals("1", p.get("status"));
        assertEquals("3", p.get("type"));
        assertEquals("3000.00", p.get("money"));
        assertEquals(3, store().findAll("plan_items", "plan_id", p.get("id")).size());
        assertNull(store().find("cj_drafts", "card_id", cardId));
    }

    @Test
    public void j67_firstSubmissionSetsTradePasswordTwice() {
        String uid = login(true);
        String cardId = card(uid);
        opened(uid, cardId, "3");
        Activity a = previewScreen(cardId, preview(uid, cardId, "2", "2"));
        click(a, R.id.tvConfirm);
        enterPassword("135790");
        // With no password set, the first entry and its repeat must match; a mismatch only toasts
        // and stores nothing.
        enterPassword("135791");
        assertEquals("两次输入的密码不相同", ShadowToast.getTextOfLatestToast());
        assertNull(store().user(uid).get("pay_pass_hash"));

        click(a, R.id.tvConfirm);
        enterPassword("135790");
        enterPassword("135790");
        // After a matching pair the app marks userData as having a password and reopens the pay
        // dialog, where the same password is entered once more to submit.
        await("pay dialog", () -> "1".equals(MyApp.userData.getIs_paypass()) && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Store.hash("135790"), store().user(uid).get("pay_pass_hash"));
        enterPassword("135790");
        assertEquals("提交成功", awaitPopup(null));
        // The item's pay_type follows the repay_type "2" used for the preview.
        assertEquals("2", store().findAll("plan_items", "plan_id", store().findAll("plans", "card_id", cardId).get(0).get("id"))
                .get(0).get("pay_type"));
    }

    // ---------- 规则与错误路径 ----------

    @Test
    public void gateRefusesReviewAndRunningPlanAndWrongCode() {
        String uid = login(true);
        String cardId = card(uid);
        Map<String, String> m = store().insert("cj_merchant", "user_id", uid, "status", "0");
        Activity a = detail(cardId);
        click(a, R.id.tvNew);
        // Merchant status 0 means registration is still under review, so the gate stops with a
        // popup instead of the SMS panel.
        assertEquals("通道注册审核中，请耐心等待", awaitPopup(null));

        m.put("status", "1");
        AlertDialog before = latestDialog();
        click(a, R.id.tvNew);
        await("sms panel", () -> a.findViewById(R.id.card_certify_rl).getVisibility() == View.VISIBLE);
        type(a, R.id.etphone_code, "12345");
        click(a, R.id.tvOk);
        // A wrong code is refused by the server with a popup, and the channel row stays
        // unconfirmed.
        assertEquals("短信验证码错误", awaitPopup(before));
        assertEquals("0", channelRow(cardId, "3").get("is_confirm"));

        // A purchase flag of 2 means the purchase is under review; the gate refuses before the
        // merchant checks.
        store().user(uid).put("is_pay", "2");
        before = latestDialog();
        click(a, R.id.tvNew);
        assertEquals("您购买的使用权正在审核中，请耐心等待！", awaitPopup(before));

        store().user(uid).put("is_pay", "1");
        plan(cardId, "3");
        // A fresh detail screen is opened after inserting the plan; its gate refuses while that
        // plan has not finished.
        Activity b = detail(cardId);
        before = latestDialog();
        click(b, R.id.tvNew);
        assertEquals("您的信用卡还有计划未执行完，暂时不能新增！", awaitPopup(before));
    }

    @Test
    public void wrongOpenCardCodeLeavesTheScreenReloadingOnResume() {
        String uid = login(true);
        String cardId = card(uid);
        store().insert("cj_merchant", "user_id", uid, "status", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Cj1CardInfoActivity.class);
        i.putExtra("id", cardId);
        i.putExtra("type", "3");
        // The controller is kept so pause and resume can be driven after the failed code.
        ActivityController<Cj1CardInfoActivity> c = Robolectric.buildActivity(Cj1CardInfoActivity.class, i).setup();
        Activity a = c.get();
        await("header", () -> text(a, R.id.tvBankName).equals("招商银行"));
        click(a, R.id.tvNew);
        await("sms panel", () -> a.findViewById(R.id.card_certify_rl).getVisibility() == View.VISIBLE);
        type(a, R.id.etphone_code, "12345");
        click(a, R.id.tvOk);
        assertEquals("短信验证码错误", awaitPopup(null));
        store().find("cards", "id", cardId).put("total_amount", "30000.00");
        // Resuming reloads the header, shown by the raised total appearing without reopening the
        // screen.
        c.pause().resume();
        await("reloaded", () -> text(a, R.id.tvText3).equals("30000.00元"));
    }

    @Test
    public void planRulesRefuseEqualDatesBadRangeAndFrozenCard() {
        String uid = login(true);
        String cardId = card(uid);
        opened(uid, cardId, "3");
        Activity a = createPlan(cardId);
        pickDay(a, R.id.ll_Start_Date, daysLater(1));
        pickDay(a, R.id.ll_End_Date, daysLater(1));
        assertEquals("结束日期不能与开始日期相同！", ShadowToast.getTextOfLatestToast());
        // Equal start and end dates are refused and the end date is cleared, so viewing the plan
        // then asks for an end date.
        assertEquals("", text(a, R.id.tv_End_Date));
        type(a, R.id.etMoney, "3000");
        click(a, R.id.tvLook);
        assertEquals("请设置结束日期！", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_End_Date);
        // Confirming the calendar with no day picked toasts and changes nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals("至少选择一天", ShadowToast.getTextOfLatestToast());
        // 中间点了空格，之前选的日子仍会被取消
        click(a, R.id.ll_Start_Date);
        Dialog calendar = ShadowDialog.getLatestDialog();
        clickDay(calendar, daysLater(1));
        clickDay(calendar, null);
        assertEquals(1, clickDay(calendar, daysLater(2)));

        HashMap<String, Object> map = new HashMap<>();
        map.put("cardid", cardId);
        map.put("userid", uid);
        map.put("money", "3000");
        map.put("start", ymd(daysLater(1)));
        // An end date thirteen days ahead lies past the card's repayment day twelve days ahead, so
        // the server refuses the range.
        map.put("end", ymd(daysLater(13)));
        map.put("repay_num", "1");
        map.put("repay_type", "1");
        map.put("type", "3");
        assertEquals("计划日期应在今天到下一个还款日之间", result(LoaderRefundCj.getInstance().cjPreviewMoney(map)).getMessage());
        map.put("end", ymd(daysLater(3)));
        map.put("repay_type", "2");
        assertEquals("请设置每笔消费次数！", result(LoaderRefundCj.getInstance().cjPreviewMoney(map)).getMessage());

        String p = plan(cardId, "3");
        // An item status of 20 is enough for the preview to treat the card as frozen and refuse a
        // new plan.
        store().findAll("plan_items", "plan_id", p).get(0).put("status", "20");
        map.put("repay_type", "1");
        assertEquals("该卡计划已冻结，请先解冻", result(LoaderRefundCj.getInstance().cjPreviewMoney(map)).getMessage());
    }
}
