/*
 * Robolectric tests for the card detail, channel registration, plan builder, plan preview and plan
 * list screens of channel type 2. They run against a backend Store and Router that the test edits
 * directly. The data helpers insert users, cards, plans and plan items and set MyApp.userData. The
 * screen helpers start activities, pump the main looper until a condition holds, and click views,
 * popup windows and dialogs. Each test then checks both the text on screen and the stored rows.
 * Some tests call LoaderRefundTl directly to check server rules without any screen, and two tests
 * swap a Router route and restore the previous one in finally.
 */
package com.belmenix.credit18.mhuakuan.pipe2;

import static com.belmenix.credit18.TestSupport.awaitPopup;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
import static com.belmenix.credit18.TestSupport.latestDialog;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.pull;
import static com.belmenix.credit18.TestSupport.result;
import static com.belmenix.credit18.TestSupport.route;
import static com.belmenix.credit18.TestSupport.store;
import static com.belmenix.credit18.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.TestSupport;
import com.belmenix.credit18.api.LoaderRefundTl;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.mhuakuan.activity.UpdateXinYongKaActivity;
import com.belmenix.credit18.mhuakuan.bean.date.GridViewData;
import com.belmenix.credit18.mhuakuan.pipe2.bean.TlAddBean;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Router;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class TongLianTest {

    /**
     * Static, so it keeps counting across the tests in this class; each login gets a phone number
     * no earlier test used.
     */
    private static int seq;

    /**
     * Clearing MyApp.userData means a test only sees a user after it calls login itself.
     */
    @Before
    public void setUp() {
        store();
        MyApp.userData = null;
    }

    /**
     * awaitQuiet runs before userData is cleared, so work still pending from the test finishes
     * while the user is set. Clearing userData again keeps this test's user out of the next test.
     */
    @After
    public void tearDown() {
        awaitQuiet();
        MyApp.userData = null;
    }

    // ---------- 准备数据 ----------

    /** 新用户（已实名）并登录；paid 为使用权状态 is_pay */
    private static String login(String paid) {
        // The suffix is seq padded to four digits, so the first call gives 13700110001, an
        // 11-digit number. The number stays 11 digits for the first 9999 logins.
        String uid = newUser("1370011" + String.format("%04d", ++seq), "secret1");
        Map<String, String> u = store().user(uid);
        u.put("realname", "张三");
        u.put("idcard", "440101199001011234");
        u.put("verified", "1");
        // login("0"), login("2") and login("1") drive the three branches of the add gate in
        // addGateBranches.
        u.put("is_pay", paid);
        u.put("idcard_positive", "http://app.example/uploads/p.jpg");
        u.put("idcard_opposite", "http://app.example/uploads/o.jpg");
        // Only the id and phone go into the app-side bean; everything else the screens show comes
        // from the stored user row.
        UserDateBean.MoneyBean bean = new UserDateBean.MoneyBean();
        bean.setId(uid);
        bean.setPhone(u.get("phone"));
        MyApp.userData = bean;
        return uid;
    }

    /** 卡，还款日为三天后的几号；realname/confirm 为通联通道的登记与绑卡状态 */
    private static String card(String uid, String realname, String confirm) {
        // The repayment day depends on today, so tests compare against the stored repayment_date
        // instead of a fixed number. For example, three days after the 30th of a 31-day month
        // gives 2.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 3);
        // statement_date "5" is what the detail header shows as 5号. total_amount 20000.00 is the
        // limit that channelRulesOfTheServer exceeds with 20000.01.
        String id = store().insert("cards", "user_id", uid, "bank_name", "招商银行", "bank_code", "CMB",
                "banklogo", "http://app.example/static/bank/cmb.png", "bank_num", "6225880211112222", "cvn2", "123",
                "date", "08/29", "statement_date", "5", "repayment_date", String.valueOf(c.get(Calendar.DAY_OF_MONTH)),
                "total_amount", "20000.00", "phone", "13900001111", "realname", "张三", "idcard", "440101199001011234").get("id");
        // type "2" ties the channel row to the same channel as plans of type "2" and the "type"
        // extra the add screen gets.
        store().insert("card_channel", "card_id", id, "type", "2", "is_realname", realname, "is_confirm", confirm);
        return id;
    }

    private static String plan(String cardId) {
        Map<String, String> card = store().find("cards", "id", cardId);
        // The plan starts now and ends 86400 seconds (one day) later, with status "1" and not
        // frozen. Callers add items to it to set which stage it is in.
        return store().insert("plans", "user_id", card.get("user_id"), "card_id", cardId, "type", "2", "status", "1",
                "start_time", String.valueOf(Store.now()), "end_time", String.valueOf(Store.now() + 86400),
                "money", "2000.00", "fee_money", "20.00", "is_freeze", "0").get("id");
    }

    /** 一期：两次消费加一次分期，各步相对现在的秒数（已过的读时记为已执行） */
    private static Map<String, String> item(String planId, long first, long second, long repayment) {
        // now is read once, so all three step times of the item are offset from the same instant.
        // A negative offset puts that step in the past.
        long now = Store.now();
        return store().insert("plan_items", "plan_id", planId, "status", "0", "pay_type", "2", "money", "1000.00",
                "first_time", String.valueOf(now + first), "first_money", "505.00", "first_fee_money", "4.00",
                "second_time", String.valueOf(now + second), "second_money", "504.50", "second_fee_money", "3.50",
                "repayment_time", String.valueOf(now + repayment), "repayment_money", "1000.00",
                "repayment_fee_money", "0.00", "mccid", "5812", "text", "餐饮", "area", "440300");
    }

    // ---------- 界面 ----------

    /** 处理主线程消息并推进时钟（界面有一秒的延时显示），直到条件成立 */
    private static void await(String what, TestSupport.Condition condition) {
        // The 10-second deadline is real wall-clock time. Each pass advances the main looper's
        // clock by only 200 ms, so the screen's one-second delayed display needs at least five
        // passes.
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
                // The short real sleep lets work on other threads move on between polls. An
                // interrupt becomes an unchecked exception because Condition callers cannot throw
                // checked ones.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Extras are key/value pairs. The k + 1 < length bound drops a trailing key that has no value.
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private static Activity start(Class<? extends Activity> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static Activity detail(String cardId) {
        final Activity a = start(Tl1CardInfoActivity.class, "id", cardId);
        // The bank name only appears once the first detail request has answered, so this wait
        // marks the end of the first load.
        await("card detail", () -> "招商银行".equals(text(a, R.id.tvBankName)));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<View> rows(RecyclerView rv) {
        // The RecyclerView only creates child views when measured and laid out. A 40000-pixel-tall
        // exact size leaves room for every row of the short lists used here, so getChildAt reaches
        // all of them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    /** 列表的数据行数（不算加载更多的底栏） */
    private static int count(RecyclerView rv) {
        // -1 marks that no adapter is set yet, so a wait for 0 rows cannot pass before the list is
        // ready. The cast assumes every list here uses BaseQuickAdapter.
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static PopupWindow popup() {
        // This is the most recently shown PopupWindow for the whole application. It can be null
        // before any popup has been shown, which is why pick checks for null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 点卡详情右上角菜单里的一项 */
    private static void menu(Activity a, int item) {
        // ivRight opens the popup menu; the item is then found in that popup's content view.
        // idle() runs whatever the click posted.
        click(a, R.id.ivRight);
        popup().getContentView().findViewById(item).performClick();
        idle();
    }

    /** 删除确认弹窗点确定，返回提示 */
    private static String confirmDelete() {
        // The dialog is captured before the click so awaitPopup can tell the answer's dialog apart
        // from one shown earlier.
        AlertDialog before = latestDialog();
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        return awaitPopup(before);
    }

    /** 从第 from 个弹出的对话框起，等到一个提示弹窗（加载框除外），返回其文字 */
    private static String popupSince(final int from) {
        // A one-element array lets the lambda hand the dialog back, since a captured local must be
        // effectively final.
        final AlertDialog[] found = new AlertDialog[1];
        await("popup", () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Scanning from the index taken before the action skips dialogs from earlier steps.
            // ProgressDialog is a subclass of AlertDialog, so the loading box has to be excluded
            // explicitly.
            for (int i = from; i < shown.size(); i++) {
                if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                    found[0] = (AlertDialog) shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return shadowOf(found[0]).getMessage().toString();
    }

    /** 在弹出的滚轮里点一项，再点确定 */
    private static void pick(String item) {
        // The picker appears as a popup window, possibly after a delay, so the wait checks both
        // that one exists and that it is showing.
        await("picker", () -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        clickText(content, item);
        content.findViewById(R.id.tvConfirm).performClick();
        idle();
    }

    private static boolean clickText(View v, String text) {
        // Depth-first search: the first TextView whose exact text matches is clicked. Returning
        // true stops the search in every parent loop, so at most one view is clicked.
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
        // getNextStartedActivity removes the intent it returns, so a second call yields the
        // following start or null. Waits use peekNextStartedActivity so the intent stays queued
        // for this call.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static RecyclerView planTab(Activity a) {
        // The plan fragment is added asynchronously after the detail loads. The first fragment
        // must be Tl1CardPlanFragment, and its list is the one returned.
        await("plan tab", () -> !((FragmentActivity) a).getSupportFragmentManager().getFragments().isEmpty());
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
        assertTrue(f instanceof Tl1CardPlanFragment);
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** 日历里选明天，返回 y-M-d */
    private static String pickTomorrow(Activity a) {
        click(a, R.id.llDate);
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar t = Calendar.getInstance();
        // The month is saved before adding a day. A change of month means tomorrow is on the next
        // page of the calendar: ivNext is clicked and the second grid is used. For example, on the
        // last day of a month, the 1st is taken from pop_date_include2.
        int month = t.get(Calendar.MONTH);
        t.add(Calendar.DAY_OF_MONTH, 1);
        int include = R.id.pop_date_include1;
        if (t.get(Calendar.MONTH) != month) {
            d.findViewById(R.id.ivNext).performClick();
            include = R.id.pop_date_include2;
        }
        GridView grid = d.findViewById(include).findViewById(R.id.include_date_gridview);
        // Every cell whose day number equals tomorrow's is clicked. The match is by GridViewData
        // day, not by position.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((GridViewData) grid.getAdapter().getItem(i)).getDay() == t.get(Calendar.DAY_OF_MONTH)) {
                grid.performItemClick(null, i, i);
            }
        }
        d.findViewById(R.id.tvConfirm).performClick();
        idle();
        // Calendar months start at 0, hence + 1. Neither month nor day is zero-padded, which
        // matches what tvDate shows.
        return t.get(Calendar.YEAR) + "-" + (t.get(Calendar.MONTH) + 1) + "-" + t.get(Calendar.DAY_OF_MONTH);
    }

    /** 经 app 的 LoaderRefundTl 生成草稿：明天，每天 num 笔 */
    private static TlAddBean draft(String uid, String cardId, String money, String num) {
        Calendar t = Calendar.getInstance();
        t.add(Calendar.DAY_OF_MONTH, 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", uid);
        map.put("cardid", cardId);
        map.put("money", money);
        map.put("num", num);
        // Same unpadded format and same tomorrow as pickTomorrow, so a draft made here matches one
        // built through the screen.
        map.put("date", t.get(Calendar.YEAR) + "-" + (t.get(Calendar.MONTH) + 1) + "-" + t.get(Calendar.DAY_OF_MONTH));
        map.put("area", "440300");
        map.put("mccid", "5812");
        // Goes through the app's loader, not the UI, so it can be used both to prepare data and to
        // test server replies; result() gives the parsed bean.
        return result(LoaderRefundTl.getInstance().add(map));
    }

    /** 卡详情，首次加载失败（卡暂时不属于该用户） */
    private static ActivityController<Tl1CardInfoActivity> failedDetail(String uid, String cardId) {
        Map<String, String> card = store().find("cards", "id", cardId);
        // With user_id "0" the card does not belong to the logged-in user, so the first detail
        // load fails with 信用卡不存在. The owner is restored after that popup, so every later request
        // succeeds.
        card.put("user_id", "0");
        AlertDialog before = latestDialog();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Tl1CardInfoActivity.class).putExtra("id", cardId);
        // The controller is returned rather than the activity so a caller can drive the lifecycle
        // again, as pause().resume() does later.
        ActivityController<Tl1CardInfoActivity> c = Robolectric.buildActivity(Tl1CardInfoActivity.class, i).setup();
        assertEquals("信用卡不存在", awaitPopup(before));
        card.put("user_id", uid);
        return c;
    }

    // ---------- 各项功能 ----------

    @Test
    public void j78_cardDetailShowsHeaderAndPlanRowsThatExpand() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        String p = plan(cardId);
        // Only the first step of this item is in the past, so the expected state is waiting for
        // the second consumption and the repayment is still pending.
        Map<String, String> first = item(p, -100, 3600, 7200);
        item(p, 86400, 90000, 93600);
        Activity a = detail(cardId);
        assertEquals("信用卡详情", text(a, R.id.tvTitle));
        assertEquals("张三", text(a, R.id.tvName));
        assertEquals("13900001111", text(a, R.id.user_phone_tv));
        assertEquals("5号", text(a, R.id.tvText1));
        // repayment_date depends on today (see card), so the expected text is built from the
        // stored value.
        assertEquals(store().find("cards", "id", cardId).get("repayment_date") + "号", text(a, R.id.tvText2));
        assertEquals("20000.00元", text(a, R.id.tvText3));

        // The row is read before and after the click on llTitle. third_ll starts hidden, and
        // clicking the title shows llContent, which is the expand step.
        final RecyclerView rv = planTab(a);
        await("plan rows", () -> count(rv) == 2);
        View row = rows(rv).get(0);
        assertEquals("待二次消费", text(row, R.id.tvTitle2));
        assertEquals("¥1000.00", text(row, R.id.tvTitle3));
        assertEquals(first.get("first_order_no"), text(row, R.id.tvText1));
        assertEquals("待二次消费", text(row, R.id.tvText7));
        assertEquals("¥1000.00", text(row, R.id.tvText15));
        assertEquals("待分期", text(row, R.id.tvText13));
        // The check is only "not VISIBLE", so either GONE or INVISIBLE passes.
        assertTrue(row.findViewById(R.id.third_ll).getVisibility() != View.VISIBLE);
        row.findViewById(R.id.llTitle).performClick();
        idle();
        assertEquals(View.VISIBLE, rows(rv).get(0).findViewById(R.id.llContent).getVisibility());
    }

    @Test
    public void j79_addGateOpensPlanBuilderForBoundCard() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        Activity a = detail(cardId);
        click(a, R.id.tvNew);
        // The builder opens after an async check, so the test waits with peek and then takes the
        // intent. huankuan must carry the card's repayment day through to the builder.
        await("plan builder", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Tl2AddPlanActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(cardId, i.getStringExtra("id"));
        assertEquals("2", i.getStringExtra("type"));
        assertEquals(store().find("cards", "id", cardId).get("repayment_date"), i.getStringExtra("huankuan"));
    }

    @Test
    public void j80_bindCardWithSmsCodeThenContinueToPlanBuilder() {
        String uid = login("1");
        // is_confirm "0" means registered but not bound, which opens the SMS panel instead of the
        // builder.
        String cardId = card(uid, "1", "0");
        Activity a = detail(cardId);
        click(a, R.id.tvNew);
        await("sms panel", () -> a.findViewById(R.id.card_certify_rl).getVisibility() == View.VISIBLE);
        click(a, R.id.tvOk);
        // Submitting with an empty code is refused on the client with a toast, before any request.
        assertEquals("请输入正确的短信验证码！", ShadowToast.getTextOfLatestToast());

        AlertDialog before = latestDialog();
        String sent = store().lastCode("13900001111", "tl_bind");
        // The code typed is chosen to differ from the last one sent, so the server is certain to
        // reject it whatever code was generated.
        type(a, R.id.etphone_code, "000000".equals(sent) ? "111111" : "000000");
        click(a, R.id.tvOk);
        assertEquals("短信验证码错误", awaitPopup(before));
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_certify_rl).getVisibility());
        // A rejected code keeps the panel open and leaves the channel unbound.
        assertEquals("0", store().find("card_channel", "card_id", cardId).get("is_confirm"));

        // 面板仍开着：重新获取验证码再输入
        click(a, R.id.get_phonecode_tv);
        // Resending issues a new code, so lastCode is read only after the resend toast appears.
        await("resent", () -> "短信验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.etphone_code, store().lastCode("13900001111", "tl_bind"));
        click(a, R.id.tvOk);
        await("plan builder", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Tl2AddPlanActivity.class.getName(), next(a));
        // Binding sets is_confirm to "1" and goes straight on to the plan builder without another
        // tap on tvNew.
        assertEquals("1", store().find("card_channel", "card_id", cardId).get("is_confirm"));
    }

    @Test
    public void j81_deleteCardClosesTheScreen() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        Activity a = detail(cardId);
        menu(a, R.id.tvPopup2);
        assertEquals("确定要删除信用卡吗?", text(popup().getContentView(), R.id.tvTtiel));
        assertEquals("删除成功", confirmDelete());
        // The card and its channel rows are both deleted on the server side.
        await("card deleted", () -> store().find("cards", "id", cardId) == null);
        assertTrue(store().findAll("card_channel", "card_id", cardId).isEmpty());
        // 删除的结果回来后只有一个提示
        await("delete answered", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // The count covers every dialog shown in this test. A second alert, for example from a
        // reload after delete, would make it 2.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)).count());
        // The activity only finishes once the success alert's positive button is pressed.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void j82_deleteConsumptionPlanThatHasNotStarted() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        // Every step is in the future, so the plan has not started and may be deleted.
        item(plan(cardId), 3600, 7200, 10800);
        Activity a = detail(cardId);
        menu(a, R.id.tvPopup3);
        assertEquals("确定要删除消费计划吗?", text(popup().getContentView(), R.id.tvTtiel));
        assertEquals("删除成功", confirmDelete());
        assertTrue(store().findAll("plans", "card_id", cardId).isEmpty());
    }

    @Test
    public void j83_unfreezeFrozenPlan() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        String p = plan(cardId);
        // Status "20" on an item whose two consumptions are past is the frozen case that unfreeze
        // acts on.
        item(p, -200, -100, 3600).put("status", "20");
        Activity a = detail(cardId);
        // Waiting for the plan tab makes the first load's loading dialog count toward shown, so
        // popupSince only looks at dialogs raised by the unfreeze.
        planTab(a);
        int shown = ShadowDialog.getShownDialogs().size();
        menu(a, R.id.tvPopup4);
        // 解冻后界面又去加载详情（加载框在提示之后弹出），按弹出顺序找提示
        assertEquals("解冻成功", popupSince(shown));
        // After unfreezing, the plan stays not frozen and its status moves from 1 to 3.
        assertEquals("0", store().find("plans", "id", p).get("is_freeze"));
        assertEquals("3", store().find("plans", "id", p).get("status"));
    }

    @Test
    public void j84_menuOpensCardEditingAndPlanList() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        Activity a = detail(cardId);
        menu(a, R.id.tvPopup1);
        // Menu item 1 opens the card editor and item 5 opens the plan list. Each intent is
        // consumed in turn with getNextStartedActivity.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(UpdateXinYongKaActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cardId, edit.getStringExtra("id"));
        menu(a, R.id.tvPopup5);
        Intent plans = shadowOf(a).getNextStartedActivity();
        assertEquals(Tl4PlanDoneActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(cardId, plans.getStringExtra("cardId"));
    }

    @Test
    public void j85_registerOnTongLianMarksTheCardRegistered() {
        String uid = login("1");
        // is_realname "0" means the card is not registered on the channel. The register screen
        // fills the holder from the user row set up by login.
        String cardId = card(uid, "0", "0");
        Activity a = start(Tl1RegisterActivity.class);
        await("holder", () -> "张三".equals(text(a, R.id.tvRealName)));
        assertEquals("440101199001011234", text(a, R.id.tvIDCrad));
        click(a, R.id.tvConfirm);
        // The address is checked first, so an empty form only reports the address.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etAddress, "深圳市南山区科技园1号");
        click(a, R.id.idebankcard_ib);
        // The bank number comes from a camera result. The test answers the capture intent with a
        // 64×40 bitmap under "data", and the screen fills etBanksNumber with the store's
        // ocr_card_num.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent photo = new Intent();
        photo.putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, photo);
        await("scanned", () -> store().config("ocr_card_num").equals(text(a, R.id.etBanksNumber)));
        type(a, R.id.etBankAccount, "招商银行深圳分行");
        click(a, R.id.llProvince);
        pick("广东省");
        click(a, R.id.llCity);
        pick("深圳市");
        type(a, R.id.etPhone, "13900004444");
        click(a, R.id.tvGetCode);
        await("code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the store by the phone typed in etPhone, not the card's phone, and
        // under the "card" kind.
        type(a, R.id.etCode, store().lastCode("13900004444", "card"));
        click(a, R.id.tvConfirm);
        assertEquals("注册成功", awaitPopup(null));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());

        Map<String, String> cus = store().find("tl_customers", "user_id", uid);
        // Picking 广东省 and 深圳市 must store the codes 440000 and 440300. Registering also sets
        // is_realname to "1" on this card's channel row.
        assertEquals("440000", cus.get("province"));
        assertEquals("440300", cus.get("city"));
        assertEquals(store().config("ocr_card_num"), cus.get("bank_num"));
        assertEquals("1", store().find("card_channel", "card_id", cardId).get("is_realname"));
    }

    @Test
    public void j86_buildPlanStoresTheDraftAndOpensPreview() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        // The extras are the same ones the detail screen passes when opening the builder (see
        // j79).
        Activity a = start(Tl2AddPlanActivity.class, "id", cardId, "type", "2",
                "huankuan", store().find("cards", "id", cardId).get("repayment_date"));
        click(a, R.id.tvConfirm);
        // Confirming without a date is refused before anything else is checked.
        assertEquals("请选择还款日期", ShadowToast.getTextOfLatestToast());
        String day = pickTomorrow(a);
        assertEquals(day, text(a, R.id.tvDate));
        type(a, R.id.etMoney, "3000");
        click(a, R.id.ivJia);
        // One tap on ivJia must show 2. The two stored draft items of 1500.00 each are the 3000
        // split over two.
        assertEquals("2", text(a, R.id.tvNumber));
        click(a, R.id.ll_xiaofee_type);
        pick("超市");
        click(a, R.id.llProvince);
        pick("浙江省");
        click(a, R.id.llCity);
        pick("杭州市");
        assertEquals("杭州市", text(a, R.id.tvCity));
        click(a, R.id.tvConfirm);
        await("preview", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Tl3PreviewPlanActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(cardId, preview.getStringExtra("id"));

        Map<String, String> d = store().find("tl_drafts", "card_id", cardId);
        assertEquals("3000.00", d.get("money"));
        // 杭州市 and 超市 must be stored as 330100 and 5411.
        assertEquals("330100", d.get("area"));
        assertEquals("5411", d.get("mccid"));
        List<Map<String, String>> items = store().findAll("tl_draft_items", "draft_id", d.get("id"));
        assertEquals(2, items.size());
        assertEquals("1500.00", items.get(0).get("repayment_money"));
        // 1500 × 0.75% + 2 × 1 = 13.25，分两次消费
        assertEquals("13.25", items.get(0).get("fee_money"));
        // The two consumptions add up to 1513.25, the repayment plus the fee. The half cent left
        // by splitting it in two goes to the first one: 756.63 + 756.62.
        assertEquals("756.63", items.get(0).get("first_money"));
        assertEquals("756.62", items.get(0).get("second_money"));
    }

    @Test
    public void j87_previewShowsDraftAndSubmitMakesTheRunningPlan() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        // 9999 is the status a successful draft returns. 2000 with num 2 gives two rows of 1000
        // each.
        TlAddBean sum = draft(uid, cardId, "2000", "2");
        assertEquals("9999", sum.getStatus());
        final Activity a = start(Tl3PreviewPlanActivity.class, "id", cardId);
        final RecyclerView rv = a.findViewById(R.id.recyclerView);
        await("preview rows", () -> count(rv) == 2 && a.findViewById(R.id.tvConfirm).getVisibility() == View.VISIBLE);
        assertEquals("计划总额:\t¥1000.00", text(rows(rv).get(0), R.id.tvText1));
        // 9.50 follows the same fee rule as j86: 1000 × 0.75% + 2 × 1.
        assertEquals("手续费用:\t¥9.50", text(rows(rv).get(0), R.id.tvText5));
        click(a, R.id.tvConfirm);
        View totals = popup().getContentView();
        // tvMoney1 is the sum of tvMoney2 and tvMoney3: 2000.00 + 19.00, where 19.00 is two rows
        // at 9.50. tvMoney4 equals the amount of one row.
        assertEquals("¥2019.00", text(totals, R.id.tvMoney1));
        assertEquals("¥2000.00", text(totals, R.id.tvMoney2));
        assertEquals("¥19.00", text(totals, R.id.tvMoney3));
        assertEquals("¥1000.00", text(totals, R.id.tvMoney4));
        totals.findViewById(R.id.tvConfirm).performClick();
        assertEquals("提交成功", awaitPopup(null));
        // Submitting sets result code 1 and deletes the draft. A running plan of type 2 and status
        // 1 is created from it.
        assertEquals(1, shadowOf(a).getResultCode());
        assertNull(store().find("tl_drafts", "card_id", cardId));

        Map<String, String> p = store().find("plans", "card_id", cardId);
        assertEquals("2", p.get("type"));
        assertEquals("1", p.get("status"));
        List<Map<String, String>> items = store().findAll("plan_items", "plan_id", p.get("id"));
        final Activity list = start(Tl4PlanDoneActivity.class, "cardId", cardId);
        final RecyclerView running = list.findViewById(R.id.already_recy);
        await("running", () -> count(running) == 2);
        View row = rows(running).get(0);
        assertEquals("待初次消费", text(row, R.id.tvTitle2));
        // The running row must show the first consumption amount stored on the submitted plan's
        // first item.
        assertEquals("¥" + items.get(0).get("first_money"), text(row, R.id.tvText3));
    }

    @Test
    public void j88_planListSwitchesBetweenRunningAndDone() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        String done = plan(cardId);
        // Every step of this plan is in the past, so it is the only one listed as done. The other
        // two plans have not started and are listed as running.
        item(done, -300, -200, -100);
        item(plan(cardId), 3600, 7200, 10800);
        item(plan(cardId), 7200, 10800, 14400);
        final Activity a = start(Tl4PlanDoneActivity.class, "cardId", cardId);
        assertEquals("执行中", text(a, R.id.tvRight));
        final RecyclerView rv = a.findViewById(R.id.already_recy);
        await("running", () -> count(rv) == 2);
        assertEquals("待初次消费", text(rows(rv).get(0), R.id.tvTitle2));

        click(a, R.id.tvRight);
        // The filter popup switches to done; the title text changes and the list reloads to one
        // row.
        popup().getContentView().findViewById(R.id.rbt_state2).performClick();
        idle();
        assertEquals("已完成", text(a, R.id.tvRight));
        await("done", () -> count(rv) == 1);
        View row = rows(rv).get(0);
        assertEquals("已完成", text(row, R.id.tvTitle2));
        assertEquals("成功", text(row, R.id.tvText18));
    }

    // ---------- 规则与错误分支 ----------

    @Test
    public void addGateBranches() {
        String uid = login("0");
        String cardId = card(uid, "1", "1");
        Activity a = detail(cardId);
        AlertDialog before = latestDialog();
        click(a, R.id.tvNew);
        // With is_pay "0" the gate shows the buy prompt and opens BuyShiYongQuanActivity.
        assertEquals("请先购买使用权！", awaitPopup(before));
        assertEquals(BuyShiYongQuanActivity.class.getName(), next(a));

        // The gate reads is_pay from the store on each tap, so changing the row without a reload
        // is enough to get the review message.
        store().user(uid).put("is_pay", "2");
        before = latestDialog();
        click(a, R.id.tvNew);
        assertEquals("您购买的使用权正在审核中，请耐心等待！", awaitPopup(before));

        store().user(uid).put("is_pay", "1");
        item(plan(cardId), 3600, 7200, 10800);
        // A new detail screen is started after the plan exists. The refusal for an unfinished plan
        // is then checked on that screen.
        Activity b = detail(cardId);
        before = latestDialog();
        click(b, R.id.tvNew);
        assertEquals("您的信用卡还有计划未执行完，暂时不能新增！", awaitPopup(before));

        // A second, unregistered card on the same user goes to the register screen instead of any
        // popup.
        Activity c = detail(card(uid, "0", "0"));
        click(c, R.id.tvNew);
        await("register", () -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(Tl1RegisterActivity.class.getName(), next(c));
    }

    @Test
    public void channelRulesOfTheServer() {
        String uid = login("1");
        String cardId = card(uid, "0", "0");
        LoaderRefundTl tl = LoaderRefundTl.getInstance();
        // With the card neither registered nor bound, binding, resending the bind SMS and drafting
        // are each refused with their own message.
        assertEquals("请先完成通道注册", result(tl.bindcard(uid, cardId)).getMessage());
        assertEquals("请先发起绑卡", result(tl.reSendBindSms(uid, cardId)).getMessage());
        assertEquals("请先绑卡", draft(uid, cardId, "2000", "1").getMessage());

        HashMap<String, String> reg = new HashMap<>();
        reg.put("userid", uid);
        reg.put("province", "440000");
        reg.put("city", "330100");
        reg.put("address", "地址");
        reg.put("bank_num", "6222600260001234567");
        reg.put("bank_account", "招商银行");
        reg.put("phone", "13900005555");
        reg.put("code", "123456");
        // 330100 does not belong to province 440000, so the city is rejected before the code is
        // even checked. After the city is fixed, the code is checked next.
        assertEquals("请选择城市", result(tl.addCus(reg)).getMessage());
        reg.put("city", "440100");
        assertEquals("验证码不正确", result(tl.addCus(reg)).getMessage());

        store().find("card_channel", "card_id", cardId).put("is_confirm", "1");
        // 20000.01 is one cent over the card's 20000.00 limit. 20000 passes that check but, at one
        // payment per day, exceeds the 10000 cap on a single consumption.
        assertEquals("还款金额不能超过信用卡额度", draft(uid, cardId, "20000.01", "1").getMessage());
        assertEquals("单笔消费不能超过10000元，请增加还款天数或每日笔数", draft(uid, cardId, "20000", "1").getMessage());
        HashMap<String, String> late = new HashMap<>();
        late.put("userid", uid);
        late.put("cardid", cardId);
        late.put("money", "1000");
        late.put("num", "1");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 2);
        // Day 1 two months ahead lies past the card's repayment day, which the date check rejects.
        late.put("date", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-1");
        late.put("area", "440300");
        late.put("mccid", "5812");
        assertEquals("还款日期应在今天到还款日之间", result(tl.add(late)).getMessage());

        // The order matters. Submitting with no draft fails, a good draft then succeeds, and its
        // submit creates a running plan. That plan blocks the next draft and leaves no draft to
        // preview.
        ResponseStatusBean none = result(tl.doSubmit(uid, cardId));
        assertEquals("请先生成计划", none.getMessage());
        assertEquals("该卡没有需要解冻的计划", result(tl.unfreeze(uid, cardId)).getMessage());
        assertEquals("9999", draft(uid, cardId, "1000", "1").getStatus());
        assertEquals("9999", result(tl.doSubmit(uid, cardId)).getStatus());
        assertEquals("您的信用卡还有计划未执行完，暂时不能新增！", draft(uid, cardId, "1000", "1").getMessage());
        assertEquals("请先生成计划", result(tl.preview(uid, cardId)).getMessage());
    }

    @Test
    public void backingOutOfPreviewDropsTheDraft() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        Activity a = start(Tl2AddPlanActivity.class, "id", cardId, "type", "2",
                "huankuan", store().find("cards", "id", cardId).get("repayment_date"));
        pickTomorrow(a);
        type(a, R.id.etMoney, "1000");
        click(a, R.id.ll_xiaofee_type);
        pick("餐饮");
        click(a, R.id.tvLook);
        // tvLook follows the same checks as tvConfirm, so a missing province stops it with a
        // toast.
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        click(a, R.id.llProvince);
        pick("四川省");
        click(a, R.id.llCity);
        pick("成都市");
        click(a, R.id.tvLook);
        await("preview", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(store().find("tl_drafts", "card_id", cardId) != null);
        // Returning RESULT_CANCELED from the preview makes the builder ask the server to drop the
        // draft.
        shadowOf(a).receiveResult(preview, Activity.RESULT_CANCELED, null);
        await("draft dropped", () -> store().find("tl_drafts", "card_id", cardId) == null);
    }

    @Test
    public void deletingACardWithARunningPlanIsRefused() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        // The first step is already past, so the plan has started. Both deleting the card and
        // deleting the plan are refused, and the card stays.
        item(plan(cardId), -100, 3600, 7200);
        Activity a = detail(cardId);
        menu(a, R.id.tvPopup2);
        assertEquals("该卡有进行中的计划，不能解绑", confirmDelete());
        menu(a, R.id.tvPopup3);
        assertEquals("计划已开始执行，不能删除", confirmDelete());
        assertTrue(store().find("cards", "id", cardId) != null);
    }

    @Test
    public void failedFirstLoadStillDeletesAndUnfreezesAndLaterBuildsThePlanTab() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        item(plan(cardId), 3600, 7200, 10800);
        item(plan(cardId), -200, -100, 3600).put("status", "20");
        // Both menu actions still work after a failed first load, because they only need the card
        // id from the intent.
        Activity a = failedDetail(uid, cardId).get();
        menu(a, R.id.tvPopup3);
        assertEquals("删除成功", confirmDelete());
        int shown = ShadowDialog.getShownDialogs().size();
        menu(a, R.id.tvPopup4);
        assertEquals("解冻成功", popupSince(shown));

        ActivityController<Tl1CardInfoActivity> c = failedDetail(uid, cardId);
        // Pausing and resuming the second failed screen reloads it now that the owner is restored,
        // and that reload builds the plan tab.
        c.pause().resume();
        planTab(c.get());
    }

    @Test
    public void failedPlanRequestClosesTheDialogAndRetryLoadsAgain() throws Exception {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        item(plan(cardId), 3600, 7200, 10800);
        // route returns the route it replaces. Answering plan requests with null makes them fail
        // until the finally block puts the saved route back, even if an await throws.
        Router.Route plan = route("api/tlrepayment/plan", q -> null);
        final Activity list;
        final ViewGroup ehv;
        try {
            planTab(detail(cardId));
            // The failed plan request must still close the loading dialog on the detail screen.
            await("dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
            list = start(Tl4PlanDoneActivity.class, "cardId", cardId);
            ehv = list.findViewById(R.id.error_view);
            // Child 1 of error_view holds the failure text and child 2 is the retry view. Retry
            // runs after the route is restored, so it loads the single stored plan.
            await("failure", () -> "加载失败".equals(((TextView) ehv.getChildAt(1)).getText().toString()));
        } finally {
            route("api/tlrepayment/plan", plan);
        }
        ehv.getChildAt(2).performClick();
        await("rows", () -> count((RecyclerView) list.findViewById(R.id.already_recy)) == 1);
    }

    @Test
    public void previewRefreshThatFailsStopsAndConfirmWithoutTotalsIsRefused() throws Exception {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        draft(uid, cardId, "2000", "2");
        final Activity a = start(Tl3PreviewPlanActivity.class, "id", cardId);
        await("preview rows", () -> a.findViewById(R.id.tvConfirm).getVisibility() == View.VISIBLE);
        // Clearing the preview on the server makes the pull-to-refresh fail. The refresh must then
        // stop and the layout must be usable again.
        result(LoaderRefundTl.getInstance().clear_preview(uid, cardId));
        final SwipeRefreshLayout s = pull(a);
        await("refresh stopped", () -> !s.isRefreshing() && s.isEnabled());

        // An empty list makes the preview show a confirm button with no totals behind it, and
        // tapping it gives the network-failure toast instead of the totals popup.
        Router.Route preview = route("api/tlrepayment/preview", q -> Router.ok("list", new ArrayList<>()));
        try {
            final Activity b = start(Tl3PreviewPlanActivity.class, "id", cardId);
            await("confirm", () -> b.findViewById(R.id.tvConfirm).getVisibility() == View.VISIBLE);
            click(b, R.id.tvConfirm);
            assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            route("api/tlrepayment/preview", preview);
        }
    }
}
