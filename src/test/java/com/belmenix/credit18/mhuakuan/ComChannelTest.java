/*
 * Robolectric tests drive the common channel screens (card detail, plan tab, add plan, plan
 * preview, consumption plan and the type 8 real-name form) against an in-memory backend store.
 * Each test seeds users, cards, card_channel rows, plans and drafts through store(). It then
 * starts an activity with string extras and pumps the main looper until a view, toast, popup or
 * started intent shows up. Finally it asserts on the screen and on the store rows the screens
 * changed. MyApp.userData is the signed-in user that login() sets and setUp/tearDown clear, and
 * the static seq counter keeps generated phone and card numbers distinct within one run.
 */
package com.belmenix.credit18.mhuakuan;

import static com.belmenix.credit18.TestSupport.awaitPopup;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
import static com.belmenix.credit18.TestSupport.pull;
import static com.belmenix.credit18.TestSupport.latestDialog;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.store;
import static com.belmenix.credit18.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.TestSupport;
import com.belmenix.credit18.mhuakuan.activity.AddXiaoFeiPlanActivity;
import com.belmenix.credit18.mhuakuan.activity.Com1CardInfoActivity;
import com.belmenix.credit18.mhuakuan.activity.Com1CardPlanFragment;
import com.belmenix.credit18.mhuakuan.activity.Com2AddPlanActivity;
import com.belmenix.credit18.mhuakuan.activity.Com3PreviewPlanActivity;
import com.belmenix.credit18.mhuakuan.activity.PlanAlreadyExecuteActivity;
import com.belmenix.credit18.mhuakuan.activity.UpdateXinYongKaActivity;
import com.belmenix.credit18.mhuakuan.pipe1.Ld1HtmlActivity;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.credit18.mme.activity.ShiMingRenZhengActivityMiShua;
import com.belmenix.credit18.utils.date.CalendarUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Store;

/**
 * 通用通道（银生宝 6、汇享 7、米刷 8）：卡片详情、新增的关口、授权、菜单、分期计划、消费计划；米刷实名（J127）
 */
@RunWith(RobolectricTestRunner.class)
public class ComChannelTest {

    /**
     * Shared by login() and card(); it is incremented before use and never reset, so every user
     * phone and card number in a run gets a new four-digit suffix, and %04d widens rather than
     * truncates past 9999.
     */
    private static int seq;

    @Before
    public void setUp() {
        // Called first for its effect; the returned store is not used here.
        store();
        // MyApp.userData is static, so a user logged in by an earlier test would otherwise still
        // be seen by the next one's screens.
        MyApp.userData = null;
    }

    @After
    public void tearDown() {
        // awaitQuiet runs before the user is cleared, so any work it waits for still sees this
        // test's user.
        awaitQuiet();
        MyApp.userData = null;
    }

    // ---------- 准备数据 ----------

    /** 有实名资料的新用户并登录；paid 为是否已有使用权 */
    private static String login(boolean paid) {
        // With seq becoming 3, the phone is "1370008" + "0003" = "13700080003"; the password is
        // the same for every user.
        String uid = newUser("1370008" + String.format("%04d", ++seq), "secret1");
        // The identity fields written below are what the real-name form and the type 8
        // registration read back; tests later change is_pay through store().user(uid) in the same
        // way between clicks and expect the screens to see the new value.
        Map<String, String> u = store().user(uid);
        u.put("realname", "张三");
        u.put("idcard", "440101199001011234");
        u.put("verified", "1");
        // is_pay "1" means paid and "0" unpaid; one test also sets "2", which the gate reports as
        // under review.
        u.put("is_pay", paid ? "1" : "0");
        // Only id and phone are set on the bean, so screens that read the signed-in user get just
        // those two fields from it.
        UserDateBean.MoneyBean bean = new UserDateBean.MoneyBean();
        bean.setId(uid);
        bean.setPhone(u.get("phone"));
        MyApp.userData = bean;
        return uid;
    }

    /** 用户的卡，账单日 5 号、还款日 22 号 */
    private static String card(String uid) {
        // The card number is "622588020000" plus a fresh four-digit seq (16 digits), and the card
        // phone reuses that same seq without incrementing, so both share a suffix; statement day
        // 5, repayment day 22 and limit 20000.00 are the values j37 and j39 assert. Returns only
        // the new row's id.
        return store().insert("cards", "user_id", uid, "bank_name", "招商银行", "bank_code", "CMB",
                "banklogo", "http://app.example/static/bank/cmb.png", "bank_num", "622588020000" + String.format("%04d", ++seq),
                "cvn2", "123", "date", "08/29", "statement_date", "5", "repayment_date", "22", "total_amount", "20000.00",
                "phone", "1390008" + String.format("%04d", seq), "realname", "张三", "idcard", "440101199001011234").get("id");
    }

    /** 卡在某通道的状态 */
    private static Map<String, String> channel(String cardId, String type, String realname, String confirm, String token) {
        // Returns the inserted row itself rather than its id, so tests can read is_confirm after a
        // server call or put batch_plan and is_confirm on it directly; flags are the strings "0"
        // and "1".
        return store().insert("card_channel", "card_id", cardId, "type", type, "is_realname", realname, "is_confirm", confirm,
                "token", token);
    }

    /** 进行中的计划，一期两次消费一次还款，各步相对现在的秒数 */
    private static String plan(String cardId, String type, long first, long repayment) {
        // The card row supplies the plan's user_id, so the card must already exist.
        Map<String, String> c = store().find("cards", "id", cardId);
        // Offsets are added to Store.now() in seconds: plan(card, "6", -300, -100) puts the first
        // spend at now-300, the second at now-290 and the repayment at now-100, all already
        // passed, while (3600, 7200) keeps every step in the future.
        long now = Store.now();
        // status "1" and is_freeze "0" make the plan the running, unfrozen one that the gate and
        // delete checks react to.
        String p = store().insert("plans", "user_id", c.get("user_id"), "card_id", cardId, "type", type, "status", "1",
                "start_time", String.valueOf(now + first), "end_time", String.valueOf(now + repayment),
                "money", "1000.00", "fee_money", "10.00", "is_freeze", "0").get("id");
        // A single item whose status is "0", with two spends of 505.00 (fee 4.00 each) ten seconds
        // apart and one repayment of 1000.00 (fee 1.00); the plan tab shows this item's money.
        store().insert("plan_items", "plan_id", p, "status", "0", "pay_type", "2", "money", "1000.00",
                "first_time", String.valueOf(now + first), "first_money", "505.00", "first_fee_money", "4.00",
                "second_time", String.valueOf(now + first + 10), "second_money", "505.00", "second_fee_money", "4.00",
                "repayment_time", String.valueOf(now + repayment), "repayment_money", "1000.00", "repayment_fee_money", "1.00");
        return p;
    }

    private static String today() {
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, hence the +1; nothing is zero-padded, so a single-digit
        // month or day stays one digit, matching the text the add-plan screen shows and the date
        // it stores in the draft.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    // ---------- 界面 ----------

    /** 处理主线程消息并推进时钟（界面有一秒的延时显示），直到条件成立 */
    private static void await(String what, TestSupport.Condition condition) {
        // A ten-second wall-clock deadline, independent of the looper clock that each round
        // advances.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round moves the paused main looper 200 ms ahead and runs what falls due, so a
            // one-second delayed display appears after about five rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.ok()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that first holds in
            // the last round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A short real sleep gives work on other threads time to post its results before
                // the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void awaitToast(String text) {
        // Only the latest toast is compared, so if an earlier step already left the same text
        // there, this returns at once.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity start(Class<? extends Activity> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come as key/value pairs; the k + 1 bound drops a trailing key with no value.
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** 打开卡片详情并等头部载入 */
    private static Activity detail(String cardId, String type) {
        Activity a = start(Com1CardInfoActivity.class, "id", cardId, "type", type);
        // The bank name is filled only when the card header has loaded, so an empty text means the
        // load is still pending.
        await("card header", () -> text(a, R.id.tvBankName).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        // Fails with a cast error if the view is not a TextView and with a null dereference if the
        // id is absent from the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // The latest popup shown anywhere in the application, or null if none has been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 点弹窗里的控件 */
    private static void tap(int id) {
        // Looks only in the latest popup, so it must be called right after the click that opened
        // the popup holding the id.
        popup().getContentView().findViewById(id).performClick();
        idle();
    }

    /** 右上角菜单里的一项，有确认弹窗时再点确定 */
    private static void menu(Activity a, int item, boolean confirm) {
        // The menu popup opened here becomes the latest popup, so tap finds the item in it; with
        // confirm, the item's own confirmation popup is then the latest one and tvOk is clicked
        // there.
        click(a, R.id.ivRight);
        tap(item);
        if (confirm) {
            tap(R.id.tvOk);
        }
    }

    private static Intent next(Activity a) {
        // peek leaves the intent queued for the wait; getNextStartedActivity removes it, so a
        // second call waits for the next screen started after this one.
        await("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static RecyclerView planList(Activity a) {
        // The plan tab is taken as the first fragment of the host, so this relies on it being the
        // only or first one added.
        await("plan tab", () -> !((FragmentActivity) a).getSupportFragmentManager().getFragments().isEmpty());
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
    }

    private static int count(RecyclerView rv) {
        // -1 tells "no adapter yet" apart from an empty list, so waits for a count of 1 cannot
        // pass early.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** 把列表排到足够高，让每一行都绑定，返回各行 */
    private static List<View> rows(RecyclerView rv) {
        // Child views exist only for rows that are laid out, so an exact 1080 by 20000 size gives
        // room to bind every row a test reads, in adapter order.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    // ---------- 各项功能 ----------

    @Test
    public void j37_cardHeaderShowsTheCardAndMissingTypeLeaves() {
        String uid = login(true);
        String cardId = card(uid);
        Activity a = detail(cardId, "7");
        assertEquals("招商银行", text(a, R.id.tvBankName));
        assertEquals("张三", text(a, R.id.tvName));
        String num = store().find("cards", "id", cardId).get("bank_num");
        // The 16-digit card number is shown masked down to its last three digits, e.g. a number
        // ending in 0012 is shown ending in "012".
        assertEquals("\r ****\r ****\r ****\r *" + num.substring(13), text(a, R.id.tvBanksNumber));
        assertEquals("5号", text(a, R.id.tvText1));
        assertEquals("22号", text(a, R.id.tvText2));
        assertEquals("20000.00元", text(a, R.id.tvText3));
        assertEquals(store().find("cards", "id", cardId).get("phone"), text(a, R.id.user_phone_tv));

        // Without a type extra the detail screen closes itself at once and shows a toast.
        Activity noType = start(Com1CardInfoActivity.class, "id", cardId);
        assertTrue(noType.isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j38_planTabListsTheChannelsPlanItems() {
        String uid = login(true);
        String cardId = card(uid);
        // Plans of types 8 and 7 on the same card; the type 8 tab listing exactly one row shows
        // the list is filtered by channel type.
        plan(cardId, "8", 3600, 7200);
        plan(cardId, "7", 3600, 7200);
        Activity a = detail(cardId, "8");
        RecyclerView rv = planList(a);
        await("rows", () -> count(rv) == 1);
        View row = rows(rv).get(0);
        assertEquals("¥1000.00", text(row, R.id.tvTitle3));
        // With both spends an hour ahead, the item is still waiting for its first spend.
        assertEquals("待初次消费", text(row, R.id.tvTitle2));

        // 银生宝以 token 查，状态是它自己的一套：已执行完为“已完成”
        String ysb = card(uid);
        channel(ysb, "6", "0", "1", "tok" + ysb);
        // Every step of this plan lies in the past, which is why the type 6 list reports it as
        // finished.
        plan(ysb, "6", -300, -100);
        RecyclerView rv6 = planList(detail(ysb, "6"));
        await("ysb rows", () -> count(rv6) == 1);
        assertEquals("已完成", text(rows(rv6).get(0), R.id.tvTitle2));
    }

    @Test
    public void j39_gateSendsUnpaidUserToPurchaseAndPaidConfirmedCardOn() {
        String uid = login(false);
        String cardId = card(uid);
        channel(cardId, "7", "1", "1", "");
        Activity a = detail(cardId, "7");
        AlertDialog before = latestDialog();
        click(a, R.id.tvNew);
        // An unpaid user is stopped with a popup and then sent to the purchase screen, checked
        // through the next started intent.
        assertEquals("请先购买使用权！", awaitPopup(before));
        assertEquals(BuyShiYongQuanActivity.class.getName(), next(a).getComponent().getClassName());

        // Changed in the store between clicks: the next gate check reads the new paid flag, not
        // the state from screen start.
        store().user(uid).put("is_pay", "1");
        click(a, R.id.tvNew);
        Intent i = next(a);
        assertEquals(Com2AddPlanActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(cardId, i.getStringExtra("id"));
        assertEquals("7", i.getStringExtra("type"));
        // huankuan carries the card's repayment_date "22" into the add-plan screen.
        assertEquals("22", i.getStringExtra("huankuan"));
    }

    @Test
    public void j40_huixiangSmsAuthorisationRefusesEmptyCodeThenConfirms() {
        String uid = login(true);
        String cardId = card(uid);
        Map<String, String> ch = channel(cardId, "7", "1", "0", "");
        Activity a = detail(cardId, "7");
        click(a, R.id.tvNew);
        await("sms panel", () -> a.findViewById(R.id.card_certify_rl).getVisibility() == View.VISIBLE);
        click(a, R.id.get_phonecode_tv);
        awaitToast("短信验证码已发送，请注意查收");
        // With no code typed, the client refuses with a toast and the channel row's is_confirm
        // stays "0".
        click(a, R.id.tvOk);
        assertEquals("请输入正确的短信验证码！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ch.get("is_confirm"));

        click(a, R.id.tvNew);
        await("sms panel again", () -> a.findViewById(R.id.card_certify_rl).getVisibility() == View.VISIBLE);
        // The code is the one the store last sent to the card's phone (not the user's) under
        // "auth7".
        type(a, R.id.etphone_code, store().lastCode(store().find("cards", "id", cardId).get("phone"), "auth7"));
        click(a, R.id.tvOk);
        awaitToast("授权成功");
        assertEquals("1", ch.get("is_confirm"));
        // A successful authorisation also hides the SMS panel.
        assertEquals(View.GONE, a.findViewById(R.id.card_certify_rl).getVisibility());
    }

    @Test
    public void j41_mishuaRegistersTheHolderFromStoredIdentity() {
        String uid = login(true);
        String cardId = card(uid);
        Activity a = detail(cardId, "8");
        // There is no card_channel row before this click; the gate registers the holder for type 8
        // from the user's stored identity.
        click(a, R.id.tvNew);
        // 登记后自动重新检查：已实名、未授权，出短信授权面板
        await("sms panel", () -> a.findViewById(R.id.card_certify_rl).getVisibility() == View.VISIBLE);
        // The row created by the registration is the first and only card_channel row for the card.
        Map<String, String> ch = store().findAll("card_channel", "card_id", cardId).get(0);
        assertEquals("8", ch.get("type"));
        assertEquals("1", ch.get("is_realname"));
        assertEquals("张三", ch.get("realname"));
    }

    @Test
    public void j42_ysbUnconfirmedCardOpensTheBankBindPage() {
        String uid = login(true);
        String cardId = card(uid);
        channel(cardId, "6", "0", "0", "");
        Activity a = detail(cardId, "6");
        click(a, R.id.tvNew);
        // A type 6 card whose channel is not confirmed is sent to a web bind page through
        // startActivityForResult with request code 10002.
        await("bind page", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10002, r.requestCode);
        assertEquals(Ld1HtmlActivity.class.getName(), r.intent.getComponent().getClassName());
        // The bind page URL carries the user id as its only parameter.
        assertEquals("http://app.card-api.example//index.php/Api/Ysb/h5Bind.html?userid=" + uid, r.intent.getStringExtra("HtmlInfo"));
        assertEquals("信用卡绑定", r.intent.getStringExtra("title"));
    }

    @Test
    public void j43_ysbFirstPlanAuthorisationPageThenGateOpensAfterIt() {
        String uid = login(true);
        String cardId = card(uid);
        // Confirmed but with no batch_plan on the row, so the first new-plan click shows the
        // first-time popup instead of the add-plan screen.
        Map<String, String> ch = channel(cardId, "6", "0", "1", "tk" + cardId);
        Activity a = detail(cardId, "6");
        click(a, R.id.tvNew);
        await("first-time popup", () -> popup() != null && popup().isShowing());
        tap(R.id.tvOk);
        Intent i = next(a);
        assertEquals(Ld1HtmlActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://app.card-api.example//index.php/Api/Ysb/h5AppPayOne.html?userid=" + uid
                + "&deductcardtoken=tk" + cardId + "&repaycardtoken=tk" + cardId, i.getStringExtra("HtmlInfo"));
        assertEquals("信用卡授权", i.getStringExtra("title"));

        // 首笔认证计划执行完以后，新增直接进入建计划，id 为 token
        String p = plan(cardId, "6", -300, -100);
        // Pointing batch_plan at a plan whose steps have all passed marks the first authorisation
        // plan as executed for the gate.
        ch.put("batch_plan", p);
        click(a, R.id.tvNew);
        i = next(a);
        assertEquals(Com2AddPlanActivity.class.getName(), i.getComponent().getClassName());
        // For type 6 the add-plan screen gets the channel token as its id instead of the card id.
        assertEquals("tk" + cardId, i.getStringExtra("id"));
    }

    @Test
    public void j44_deleteCardAfterConfirmation() {
        String uid = login(true);
        String cardId = card(uid);
        channel(cardId, "8", "1", "1", "");
        Activity a = detail(cardId, "8");
        AlertDialog before = latestDialog();
        menu(a, R.id.tvPopup2, true);
        assertEquals("删除成功", awaitPopup(before));
        // Deleting removes the card row and every card_channel row of the card.
        assertNull(store().find("cards", "id", cardId));
        assertTrue(store().findAll("card_channel", "card_id", cardId).isEmpty());
        // The detail screen finishes only after the success dialog's positive button is pressed.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void j44_ysbCardDeleteClosesTheScreenOrShowsTheRefusal() {
        String uid = login(true);
        String busy = card(uid);
        channel(busy, "6", "1", "1", "tk" + busy);
        // A future plan on the card makes the delete refuse it and leave the card row in place.
        plan(busy, "6", 3600, 7200);
        Activity a = detail(busy, "6");
        AlertDialog before = latestDialog();
        menu(a, R.id.tvPopup2, true);
        assertEquals("该卡有进行中的计划，不能删除", awaitPopup(before));
        assertNotNull(store().find("cards", "id", busy));

        // A second card with no plans goes through the same delete and is removed.
        String cardId = card(uid);
        channel(cardId, "6", "1", "1", "tk" + cardId);
        Activity b = detail(cardId, "6");
        before = latestDialog();
        menu(b, R.id.tvPopup2, true);
        assertEquals("删除成功", awaitPopup(before));
        assertNull(store().find("cards", "id", cardId));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(b.isFinishing());
    }

    @Test
    public void j45_deleteThePendingPlanAfterConfirmation() {
        String uid = login(true);
        String cardId = card(uid);
        String p = plan(cardId, "7", 3600, 7200);
        Activity a = detail(cardId, "7");
        RecyclerView rv = planList(a);
        // The menu is used only after the plan row has been listed.
        await("rows", () -> count(rv) == 1);
        AlertDialog before = latestDialog();
        menu(a, R.id.tvPopup3, true);
        assertEquals("删除成功", awaitPopup(before));
        assertNull(store().find("plans", "id", p));
    }

    @Test
    public void j46_unfreezeTheFailedPlan() {
        String uid = login(true);
        String cardId = card(uid);
        String p = plan(cardId, "7", -300, 3600);
        // Item status "10" with the first step already passed is the frozen case this test
        // unfreezes.
        store().findAll("plan_items", "plan_id", p).get(0).put("status", "10");
        Activity a = detail(cardId, "7");
        AlertDialog before = latestDialog();
        menu(a, R.id.tvPopup4, false);
        assertEquals("解冻成功", awaitPopup(before));
        assertEquals("0", store().find("plans", "id", p).get("is_freeze"));
        // Unfreezing leaves is_freeze "0" and sets the plan status to "3"; a second attempt then
        // finds no frozen plan and reports that.
        assertEquals("3", store().find("plans", "id", p).get("status"));

        AlertDialog second = latestDialog();
        menu(a, R.id.tvPopup4, false);
        assertEquals("该卡没有冻结的计划", awaitPopup(second));
    }

    @Test
    public void j47_menuOpensEditCardAndExecutedPlansWithTheToken() {
        String uid = login(true);
        String cardId = card(uid);
        channel(cardId, "6", "0", "1", "tok" + cardId);
        Activity a = detail(cardId, "6");
        menu(a, R.id.tvPopup1, false);
        Intent i = next(a);
        assertEquals(UpdateXinYongKaActivity.class.getName(), i.getComponent().getClassName());
        // Editing the card goes by card id, while executed plans go by the channel token plus the
        // type.
        assertEquals(cardId, i.getStringExtra("id"));
        menu(a, R.id.tvPopup5, false);
        i = next(a);
        assertEquals(PlanAlreadyExecuteActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("tok" + cardId, i.getStringExtra("id"));
        assertEquals("6", i.getStringExtra("type"));
    }

    @Test
    public void j48_chosenDaysCountAndAmountAreWhatTheStandInStores() {
        String uid = login(true);
        String cardId = card(uid);
        channel(cardId, "7", "1", "1", "");
        Activity a = start(Com2AddPlanActivity.class, "id", cardId, "type", "7", "huankuan", "22");
        click(a, R.id.tvConfirm);
        // Confirming with no date chosen is refused by a toast before any request is made.
        assertEquals("请选择还款日期", ShadowToast.getTextOfLatestToast());

        click(a, R.id.llDate);
        Dialog calendar = ShadowDialog.getLatestDialog();
        calendar.findViewById(R.id.tvConfirm).performClick();
        idle();
        // Confirming the calendar with nothing selected is refused too.
        assertEquals("至少选择一天", ShadowToast.getTextOfLatestToast());
        // 今天可选；上个月的日子在可选范围外，点了也不选中
        Calendar now = Calendar.getInstance();
        // Grid cells before day 1 are blanks: getFirstDayOfWeek minus one of them. A month whose
        // first day gives 4 has 3 blanks, so day 10 sits at position 3 + 10 - 1 = 12.
        int blanks = CalendarUtil.getFirstDayOfWeek(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1) - 1;
        GridView month = calendar.findViewById(R.id.pop_date_include1).findViewById(R.id.include_date_gridview);
        month.performItemClick(null, blanks + now.get(Calendar.DAY_OF_MONTH) - 1, 0);
        GridView last = calendar.findViewById(R.id.pop_date_include3).findViewById(R.id.include_date_gridview);
        // The last cell of the third month grid lies outside the selectable range, so clicking it
        // leaves today as the only chosen day.
        last.performItemClick(null, last.getAdapter().getCount() - 1, 0);
        calendar.findViewById(R.id.tvConfirm).performClick();
        idle();
        assertEquals(today(), text(a, R.id.tvDate));

        type(a, R.id.etMoney, "3000");
        click(a, R.id.ivJia);
        // The count starts at 1 and one plus click raises it to 2.
        assertEquals("2", text(a, R.id.tvNumber));
        click(a, R.id.tvConfirm);
        await("preview", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // The preview is opened for a result with request code 1, after the screen has saved a
        // draft in com_drafts with the money formatted to two decimals.
        assertEquals(1, r.requestCode);
        assertEquals(Com3PreviewPlanActivity.class.getName(), r.intent.getComponent().getClassName());
        Map<String, String> draft = store().findAll("com_drafts", "card_id", cardId).get(0);
        assertEquals("3000.00", draft.get("money"));
        assertEquals("2", draft.get("num"));
        assertEquals(today(), draft.get("date"));
        assertEquals("7", draft.get("type"));
    }

    @Test
    public void j49_previewShowsRowsAndTotalsAndSubmitStartsThePlan() {
        String uid = login(true);
        String cardId = card(uid);
        channel(cardId, "8", "1", "1", "");
        // The draft is inserted directly, so the preview can be tested without going through the
        // add-plan screen.
        store().insert("com_drafts", "user_id", uid, "card_id", cardId, "type", "8", "money", "3000.00", "num", "1",
                "date", today());
        Activity a = start(Com3PreviewPlanActivity.class, "id", cardId, "type", "8");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Waits for the confirm button as well, since it becomes visible only after the preview
        // rows have loaded.
        await("preview rows", () -> count(rv) == 1 && a.findViewById(R.id.tvConfirm).getVisibility() == View.VISIBLE);
        View row = rows(rv).get(0);
        assertEquals("计划总额:\t¥3000.00", text(row, R.id.tvText1));
        assertEquals("初次消费:\t¥1511.80", text(row, R.id.tvText3));
        assertEquals("手续费用:\t¥24.60", text(row, R.id.tvText5));

        click(a, R.id.tvConfirm);
        View totals = popup().getContentView();
        // The total to pay is plan money plus fees: 3000.00 + 24.60 = 3023.60.
        assertEquals("¥3023.60", text(totals, R.id.tvMoney1));
        assertEquals("¥3000.00", text(totals, R.id.tvMoney2));
        assertEquals("¥24.60", text(totals, R.id.tvMoney3));
        assertEquals("¥3000.00", text(totals, R.id.tvMoney4));
        AlertDialog before = latestDialog();
        tap(R.id.tvConfirm);
        assertEquals("提交成功", awaitPopup(before));
        // Submitting sets result code 1 on the preview, deletes the draft and creates a running
        // plan (status "1") of the draft's type.
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(store().findAll("com_drafts", "card_id", cardId).isEmpty());
        Map<String, String> plan = store().findAll("plans", "card_id", cardId).get(0);
        assertEquals("1", plan.get("status"));
        assertEquals("8", plan.get("type"));

        // A new detail screen for the same card then lists the submitted plan with its 3000.00
        // total.
        RecyclerView tab = planList(detail(cardId, "8"));
        await("running plan listed", () -> count(tab) == 1);
        assertEquals("¥3000.00", text(rows(tab).get(0), R.id.tvTitle3));
    }

    @Test
    public void j55_consumptionPlanPreviewAndConfirm() {
        String uid = login(true);
        String cardId = card(uid);
        Activity a = start(AddXiaoFeiPlanActivity.class, "id", cardId);
        click(a, R.id.tvLook);
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
        Calendar d = Calendar.getInstance();
        // Start today and end tomorrow; d is moved on by one day after the first pick.
        pickDate(a, R.id.llDate1, d);
        d.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(a, R.id.llDate2, d);
        click(a, R.id.llType2);
        type(a, R.id.etMoney, "400");
        click(a, R.id.tvLook);
        await("preview popup", () -> popup() != null && popup().isShowing());
        RecyclerView rv = popup().getContentView().findViewById(R.id.recyclerView);
        // Type 2 with 400 over these two days makes four rows, and the fourth row shows 400 / 4 =
        // 100.00.
        assertEquals(4, count(rv));
        assertEquals("¥100.00", text(rows(rv).get(3), R.id.tvText3));
        AlertDialog before = latestDialog();
        tap(R.id.tvConfirm);
        assertEquals("添加成功", awaitPopup(before));
        List<Map<String, String>> items = store().findAll("xiaofei_items", "card_id", cardId);
        assertEquals(4, items.size());
        // Confirming stores one xiaofei_items row per preview row, each keeping the chosen type
        // "2".
        assertEquals("2", items.get(0).get("type"));
    }

    private static void pickDate(Activity a, int row, Calendar c) {
        click(a, row);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The Calendar month is passed unchanged because both Calendar and the date picker count
        // months from 0.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button delivers the chosen date to the screen, and idle() lets the row
        // update.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void j127_mishuaRealNameWithTheCreditCard() {
        String uid = login(true);
        String cardId = card(uid);
        Map<String, String> c = store().find("cards", "id", cardId);
        Activity a = start(ShiMingRenZhengActivityMiShua.class, "bankNum", c.get("bank_num"), "bankPhone", c.get("phone"));
        // The form fills name and ID number from the user's stored identity and the bank phone
        // from the extra, once its load finishes.
        await("identity filled", () -> "张三".equals(text(a, R.id.etRealName)));
        assertEquals("440101199001011234", text(a, R.id.etIDCard));
        assertEquals(c.get("phone"), text(a, R.id.etBankPhone));
        // 不获取、不填验证码不能提交
        click(a, R.id.tvConfirm);
        // Submitting before a code was requested is refused without creating a card_channel row.
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(store().findAll("card_channel", "card_id", cardId).isEmpty());
        click(a, R.id.tvGetCode);
        awaitToast("发送成功");
        // This code goes to the user's phone under "ms", not to the card phone used by the SMS
        // panel on the detail screen.
        type(a, R.id.etCode, store().lastCode(store().user(uid).get("phone"), "ms"));
        AlertDialog before = latestDialog();
        click(a, R.id.tvConfirm);
        assertEquals("认证已提交", awaitPopup(before));
        Map<String, String> ch = store().findAll("card_channel", "card_id", cardId).get(0);
        assertEquals("8", ch.get("type"));
        // A submitted real name creates the type 8 channel row with is_realname "1".
        assertEquals("1", ch.get("is_realname"));
    }

    // ---------- 规则与错误路径 ----------

    @Test
    public void gateAndPlanRulesRefuseWhatTheyShould() {
        String uid = login(true);
        String cardId = card(uid);
        Map<String, String> ch = channel(cardId, "8", "1", "0", "");
        Activity a = detail(cardId, "8");
        // 米刷授权：错误的验证码不授权
        click(a, R.id.tvNew);
        await("sms panel", () -> a.findViewById(R.id.card_certify_rl).getVisibility() == View.VISIBLE);
        click(a, R.id.get_phonecode_tv);
        awaitToast("短信验证码已发送，请注意查收");
        // "1" differs from any code the store sent, so the server refuses it and is_confirm stays
        // "0".
        type(a, R.id.etphone_code, "1");
        AlertDialog before = latestDialog();
        click(a, R.id.tvOk);
        assertEquals("短信验证码不正确", awaitPopup(before));
        assertEquals("0", ch.get("is_confirm"));

        // 有进行中的计划：关口拦下，建计划也被拒
        ch.put("is_confirm", "1");
        // The running plan is of type 7 while the screen is type 8, so the running-plan check
        // applies to the card across channel types.
        plan(cardId, "7", 3600, 7200);
        Activity busy = detail(cardId, "8");
        before = latestDialog();
        click(busy, R.id.tvNew);
        assertEquals("您的信用卡还有计划未执行完，暂时不能新增！", awaitPopup(before));

        Activity add = start(Com2AddPlanActivity.class, "id", cardId, "type", "8", "huankuan", "22");
        click(add, R.id.llDate);
        Dialog calendar = ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        int blanks = CalendarUtil.getFirstDayOfWeek(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1) - 1;
        ((GridView) calendar.findViewById(R.id.pop_date_include1).findViewById(R.id.include_date_gridview))
                .performItemClick(null, blanks + now.get(Calendar.DAY_OF_MONTH) - 1, 0);
        calendar.findViewById(R.id.tvConfirm).performClick();
        type(add, R.id.etMoney, "500");
        before = latestDialog();
        click(add, R.id.tvLook);
        // Preview is refused while the plan runs, and no draft is written.
        assertEquals("该卡有进行中的计划", awaitPopup(before));
        assertTrue(store().findAll("com_drafts", "card_id", cardId).isEmpty());

        // 使用权审核中
        store().user(uid).put("is_pay", "2");
        before = latestDialog();
        // The busy screen is reused; the gate reads is_pay again, and "2" now reports the purchase
        // as under review.
        click(busy, R.id.tvNew);
        assertEquals("您购买的使用权正在审核中，请耐心等待！", awaitPopup(before));
    }

    @Test
    public void menuWorksAfterAFailedFirstLoad() {
        String uid = login(true);
        String cardId = card(uid);
        plan(cardId, "7", 3600, 7200);
        Map<String, String> c = store().find("cards", "id", cardId);
        // With the card row removed, the first header load fails and the screen shows a popup
        // instead of closing.
        store().table("cards").remove(c);
        Activity a = start(Com1CardInfoActivity.class, "id", cardId, "type", "7");
        assertEquals("信用卡不存在", awaitPopup(null));
        // The row is put back before the menu is used, so the plan delete that follows reaches the
        // restored data after the failed load.
        store().table("cards").add(c);
        AlertDialog before = latestDialog();
        menu(a, R.id.tvPopup3, true);
        assertEquals("删除成功", awaitPopup(before));

        // 银生宝卡详情没载入时，已执行计划、解冻、删除都不往下走
        Activity ysb = start(Com1CardInfoActivity.class, "id", "x" + cardId, "type", "6");
        menu(ysb, R.id.tvPopup5, false);
        menu(ysb, R.id.tvPopup4, false);
        menu(ysb, R.id.tvPopup2, true);
        // Neither executed plans, unfreeze nor delete started another screen.
        assertNull(shadowOf(ysb).getNextStartedActivity());

        // 没有通道类型的计划列表显示无数据
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Com1CardPlanFragment.newInstance(cardId, null)).commitNow();
        assertEquals(1, host.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void previewRefreshRefusedByTheServerStopsTheSpinner() throws Exception {
        String uid = login(true);
        String cardId = card(uid);
        channel(cardId, "8", "1", "1", "");
        store().insert("com_drafts", "user_id", uid, "card_id", cardId, "type", "8", "money", "3000.00", "num", "1",
                "date", today());
        Activity a = start(Com3PreviewPlanActivity.class, "id", cardId, "type", "8");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        await("preview rows", () -> count(rv) == 1);
        // Removing the draft makes the server refuse the next refresh of the preview.
        store().table("com_drafts").removeAll(store().findAll("com_drafts", "card_id", cardId));
        SwipeRefreshLayout w = pull(a);
        // Passes only once the refusal both ends the refresh animation and leaves pull-to-refresh
        // enabled.
        await("spinner stopped", () -> !w.isRefreshing() && w.isEnabled());
    }
}
