/*
 * Drives the card-detail, plan-builder and plan-preview screens under Robolectric against a
 * backend whose data the tests seed and read through TestSupport's store() and route(), and
 * sometimes over plain HTTP. Each test puts users, cards, channel rows and plans straight into the
 * Store, opens an activity, clicks through views, popups and dialogs, and pumps the main looper
 * with await until the screen shows the backend's answer. It then checks the toast, dialog,
 * started intent or stored rows. setUp and tearDown reset the static state every test shares:
 * MyApp.userData and the cached location time.
 */
package com.belmenix.credit18.mhuakuan.pipe1;

import static com.belmenix.credit18.TestSupport.awaitPopup;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.latestDialog;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.pull;
import static com.belmenix.credit18.TestSupport.route;
import static com.belmenix.credit18.TestSupport.store;
import static com.belmenix.credit18.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.dy.utils.BaiDuLocation;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.TestSupport;
import com.belmenix.credit18.mhuakuan.activity.PlanAlreadyExecuteActivity;
import com.belmenix.credit18.mhuakuan.activity.UpdateXinYongKaActivity;
import com.belmenix.credit18.mhuakuan.bean.date.GridViewData;
import com.belmenix.credit18.mhuakuan.cj.bean.LuoDIPreviewBean;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.credit18.utils.SharedpreferncesUtil;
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
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Router;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class LuoDiTest {

    /**
     * Counter behind each new user's phone number; it is static and never reset, so numbers stay
     * unique across all tests in one run, e.g. the first login gives 1370010 + 0001.
     */
    private static int seq;

    @Before
    public void setUp() {
        store();
        // Clears the logged-in bean so a test only acts as a user after its own login call.
        MyApp.userData = null;
        // 定位结果一小时内会复用，每个测试都取自己给的位置
        BaiDuLocation.instance().time = null;
    }

    @After
    public void tearDown() {
        // Lets pending work settle before the user is cleared, so late answers from this test
        // cannot reach the next one.
        awaitQuiet();
        MyApp.userData = null;
    }

    // ---------- 准备数据 ----------

    /** 新用户并登录；paid 为使用权状态（pay_status） */
    private static String login(String paid) {
        // Each call registers a fresh phone number with the same password, so tests never share a
        // user.
        String uid = newUser("1370010" + String.format("%04d", ++seq), "secret1");
        Map<String, String> u = store().user(uid);
        u.put("realname", "张三");
        u.put("verified", "1");
        // The paid state is stored on the user row; gateBranchesForNewPlan shows "0" asks the user
        // to buy and "2" reports review in progress.
        u.put("is_pay", paid);
        // The app-side bean mirrors the stored user; is_paypass starts at "0" until withPayPass
        // sets a trade password.
        UserDateBean.MoneyBean bean = new UserDateBean.MoneyBean();
        bean.setId(uid);
        bean.setPhone(u.get("phone"));
        bean.setIs_paypass("0");
        MyApp.userData = bean;
        // The uid is also written to the personal preferences so that value matches
        // MyApp.userData.
        SharedpreferncesUtil.setPersonal("uid", uid);
        return uid;
    }

    /** 用户的信用卡（还款日为今天的日子，计划可排到下月的这一天）及其落地通道状态 */
    private static String card(String uid, String realname, String confirm) {
        // Today's day of month becomes the repayment day; j69 expects this same string as the
        // builder's "huankuan" extra.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // statement_date "5" and total_amount "20000.00" are what j68 reads back as "5号" and
        // "20000.00元"; the 30000 amount in planRulesOfTheStandIn exceeds this limit.
        String id = store().insert("cards", "user_id", uid, "bank_name", "招商银行", "bank_code", "CMB", "banklogo", "http://app.example/static/bank/cmb.png",
                "bank_num", "6225768812345678", "cvn2", "123", "date", "08/29", "statement_date", "5",
                "repayment_date", String.valueOf(day), "total_amount", "20000.00", "phone", "13900001111",
                "realname", "张三", "idcard", "440101199001011234").get("id");
        // wid is "W" plus the card id only when confirm is "1" and empty otherwise, so j70 can
        // check it becomes non-empty after authorisation.
        store().insert("card_channel", "card_id", id, "type", "1", "is_realname", realname, "is_confirm", confirm,
                "wid", "1".equals(confirm) ? "W" + id : "");
        return id;
    }

    private static Map<String, String> channel(String cardId) {
        // Returns null once the channel row is removed, which j71 relies on after deleting the
        // card.
        return store().find("card_channel", "card_id", cardId);
    }

    /** 落地计划一期（消费加还款），times 为相对现在的秒数；failed 时该期初次消费失败 */
    private static String plan(String cardId, String status, long consume, long repay, boolean failed) {
        Map<String, String> c = store().find("cards", "id", cardId);
        // Times are seconds from Store.now(); a negative offset lies in the past, e.g.
        // plan(cardId, "3", -7200, 3600, true) started two hours ago and repays in one hour.
        long now = Store.now();
        // A failed plan is stored with is_freeze "1", which the unfreeze test resets and
        // planRulesOfTheStandIn uses to block a new plan.
        String id = store().insert("plans", "user_id", c.get("user_id"), "card_id", cardId, "type", "1", "status", status,
                "start_time", String.valueOf(now + consume), "end_time", String.valueOf(now + repay),
                "money", "1000.00", "fee_money", "8.87", "is_freeze", failed ? "1" : "0").get("id");
        // One item: a failed one has status "10"; first_money 1008.87 is the 1000.00 amount plus
        // the 8.87 fee.
        store().insert("plan_items", "plan_id", id, "status", failed ? "10" : "0", "pay_type", "1", "money", "1000.00",
                "desc", "", "first_time", String.valueOf(now + consume), "first_money", "1008.87", "first_fee_money", "8.87",
                "repayment_time", String.valueOf(now + repay), "repayment_money", "1000.00", "repayment_fee_money", "0.00");
        return id;
    }

    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        // MONTH is zero-based, hence the +1; month and day are not zero-padded, and j75 expects
        // the builder's end date in exactly this form.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** 测试自己经 HTTP 访问替身（如同浏览器或别的界面） */
    private static String http(String url, String form) throws Exception {
        // Posts the form as UTF-8 and reads the whole reply; a non-2xx status makes getInputStream
        // throw, which fails the test.
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = con.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = con.getInputStream()) {
            byte[] b = new byte[4096];
            int n;
            // With a non-empty buffer read blocks rather than returning 0, so the loop ends only
            // at end of stream (-1).
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** 建落地计划草稿：明后两天，每天一笔一扣一还，广州，餐饮酒店 */
    private static void draft(String uid, String cardId) throws Exception {
        // Two days, one charge and one repayment per day, category tid 11; province and city are
        // URL-encoded because they are Chinese text.
        String r = http("http://app.example/index.php/Api/DyRepay/add_plan_new.html", "userid=" + uid + "&cardid=" + cardId
                + "&type=1&money=2000&start=" + day(1) + "&end=" + day(2) + "&repay_num=1&repay_type=1&pay_num="
                + "&province=" + URLEncoder.encode("广东省", "UTF-8") + "&city=" + URLEncoder.encode("广州市", "UTF-8") + "&tid=11");
        // The reply is the assertion message so a refusal shows the backend's text.
        assertTrue(r, r.contains("\"9999\""));
    }

    // ---------- 界面 ----------

    /** 处理主线程消息并推进时钟（列表有一秒的延时显示），直到条件成立 */
    private static void await(String what, TestSupport.Condition condition) {
        // Fails after 15 s of real time; the condition is checked first, so one already true
        // returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Advances the paused main looper by 200 ms so posted and delayed tasks run; five
            // rounds cover the list's one-second delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                // The real-time sleep lets background threads finish HTTP calls and post their
                // results before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Ld1CardInfoActivity detail(String cardId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Ld1CardInfoActivity.class);
        i.putExtra("id", cardId);
        // Opens the detail screen for the card via the "id" extra.
        final Ld1CardInfoActivity a = Robolectric.buildActivity(Ld1CardInfoActivity.class, i).setup().get();
        // The bank name is filled only when the card request answers, so this waits for the first
        // load.
        await("card", () -> text(a, R.id.tvBankName).length() > 0);
        return a;
    }

    private static String text(View parent, int id) {
        // Assumes the id names a TextView; a missing id throws rather than returning empty text.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static PopupWindow popup() {
        // Latest PopupWindow shown by the application; null before any popup, which j75's province
        // wait checks for.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 卡详情的“更多”菜单里点一项 */
    private static void menu(Activity a, int item) {
        // ivRight opens the menu popup; the item is clicked inside its content view.
        click(a, R.id.ivRight);
        popup().getContentView().findViewById(item).performClick();
        idle();
    }

    /** 在弹出的滚轮里点一项，再点确定 */
    private static void pick(String item) {
        View content = popup().getContentView();
        // Looks up the wheel entry by exact text; the assertion names the missing item.
        assertTrue(item, clickText(content, item));
        content.findViewById(R.id.tvConfirm).performClick();
        idle();
    }

    private static boolean clickText(View v, String text) {
        // Depth-first search that clicks the first TextView whose text matches exactly, so a
        // trailing space such as "餐饮酒店 " must be included; returns false when nothing matches.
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

    /** 在日历弹框里点某天（今天起 plus 天）并确定 */
    private static void pickDay(Activity a, int field, int plus) {
        click(a, field);
        // The calendar is the latest dialog; it holds three month grids that are searched in
        // order.
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        boolean found = false;
        // A day past the third month shown is never found and fails the assertion below.
        for (int include : new int[]{R.id.pop_date_include1, R.id.pop_date_include2, R.id.pop_date_include3}) {
            GridView grid = (GridView) d.findViewById(include).findViewById(R.id.include_date_gridview);
            // Once found, the inner loop stops at once for this and every later grid, so only the
            // first matching cell is clicked.
            for (int p = 0; p < grid.getAdapter().getCount() && !found; p++) {
                GridViewData g = (GridViewData) grid.getAdapter().getItem(p);
                // Cells with a null vDate are padding; GridViewData months are 1-based, hence the
                // +1 on Calendar.MONTH.
                if (g.getvDate() != null && g.getvDate().getYear() == c.get(Calendar.YEAR)
                        && g.getvDate().getMonth() == c.get(Calendar.MONTH) + 1 && g.getDay() == c.get(Calendar.DAY_OF_MONTH)) {
                    // No item view is needed; the position is enough for the grid's click
                    // listener.
                    grid.performItemClick(null, p, p);
                    found = true;
                }
            }
        }
        assertTrue(found);
        d.findViewById(R.id.tvConfirm).performClick();
        idle();
    }

    /** 等加载框收起（界面的请求都已返回） */
    private static void settle() {
        // Treats the latest dialog as the loading dialog; it throws if no dialog has been shown
        // yet.
        await("requests", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static Intent next(Activity a) {
        // Robolectric removes the returned intent, so each call yields the next started activity
        // or null; j74 relies on this order.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void locationFix() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants coarse location, then feeds a network location with the current shadow time so it
        // counts as fresh.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setTime(ShadowSystem.currentTimeMillis());
        Bundle place = new Bundle();
        place.putString("province", "广东省");
        place.putString("city", "广州市");
        place.putString("district", "天河区");
        // The extras carry the place names; j70 reads the longitude 113.26 back from the channel
        // row.
        place.putString("address", "广东省广州市天河区体育西路");
        fix.setExtras(place);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** 点“新增”，等定位与绑卡请求打开银行授权网页 */
    private static Intent openBankPage(Ld1CardInfoActivity a) {
        // On an unconfirmed card "新增" does location and card binding first, and the bank page
        // opens only after both answer.
        click(a, R.id.tvNew);
        final Intent[] page = new Intent[1];
        await("bank page", () -> (page[0] = next(a)) != null);
        assertEquals(Ld1HtmlActivity.class.getName(), page[0].getComponent().getClassName());
        return page[0];
    }

    /** 银行网页：像浏览器一样提交页面上的表单，把它转到的地址交给网页界面 */
    private static Activity agreeOnBankPage(Intent page) throws Exception {
        // Builds the web screen from the same intent the detail screen started, then reads the
        // HTML it loaded with a base URL.
        Activity h = Robolectric.buildActivity(Ld1HtmlActivity.class, page).setup().get();
        WebView web = (WebView) h.findViewById(R.id.webView);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // One regex takes the form action and the card_id value; "." stops at line breaks, so both
        // must sit on one line with action first.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"card_id\" value=\"([^\"]+)\"").matcher(html);
        assertTrue(html, form.find());
        String answer = http(form.group(1), "card_id=" + form.group(2));
        // The reply is searched for the "url=" target, which is handed to the WebViewClient as if
        // the browser followed it.
        Matcher go = Pattern.compile("url=([^\"]+)\"").matcher(answer);
        assertTrue(answer, go.find());
        // The client must intercept this address; in j70 that finishes the screen with result code
        // 1.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, go.group(1)));
        return h;
    }

    private static RecyclerView previewList(final Activity a) {
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
        // Waits until the list is shown and holds rows.
        await("preview", () -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() > 0);
        // A tall exact layout gives every row a view holder; without it
        // findViewHolderForAdapterPosition returns null. j77 calls this again to rebind changed
        // rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static Activity preview(String cardId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HuanKuanPlanLuoDiActivity.class);
        i.putExtra("id", cardId);
        i.putExtra("type", "1");
        // Starts the preview for a type "1" plan without waiting; previewList does the waiting.
        return Robolectric.buildActivity(HuanKuanPlanLuoDiActivity.class, i).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<LuoDIPreviewBean.ListBean> rows(RecyclerView rv) {
        // The adapter's own data list, so the beans edited by a row's category picker are visible
        // here.
        return ((BaseQuickAdapter<LuoDIPreviewBean.ListBean, ?>) rv.getAdapter()).getData();
    }

    /** 确定 → 交易密码 → 合计弹框的确定 */
    private static void submitWith(Activity a, String pass) {
        // Confirm opens the trade-password dialog; the totals popup is read only after the text is
        // set and the looper idles.
        click(a, R.id.tvConfirm);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.etPassword)).setText(pass);
        idle();
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        idle();
    }

    private static void withPayPass(String uid, String pass) {
        // Stores the hash on the user row and raises is_paypass both there and on the app bean,
        // because the screens check MyApp.userData.
        store().user(uid).put("pay_pass_hash", Store.hash(pass));
        store().user(uid).put("is_paypass", "1");
        MyApp.userData.setIs_paypass("1");
    }

    /** 某用户的卡详情，首次加载失败（卡暂时不属于他） */
    private static ActivityController<Ld1CardInfoActivity> failedDetail(String uid, String cardId) {
        Map<String, String> card = store().find("cards", "id", cardId);
        // Giving the card to user "0" makes the first load answer "信用卡不存在".
        card.put("user_id", "0");
        // Noting the latest dialog first lets awaitPopup wait for a newer one.
        AlertDialog before = latestDialog();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Ld1CardInfoActivity.class).putExtra("id", cardId);
        ActivityController<Ld1CardInfoActivity> c = Robolectric.buildActivity(Ld1CardInfoActivity.class, i).setup();
        assertEquals("信用卡不存在", TestSupport.awaitPopup(before));
        // The owner is restored only after the failure is seen, so later requests from the same
        // screen succeed.
        card.put("user_id", uid);
        return c;
    }

    // ---------- 各项功能 ----------

    @Test
    public void j68_cardDetailShowsHeaderAndPlanTab() {
        // Paid user, authorised card, one pending plan an hour away.
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        plan(cardId, "1", 3600, 7200, false);
        final Ld1CardInfoActivity a = detail(cardId);
        assertEquals("招商银行", text(a, R.id.tvBankName));
        assertEquals("5号", text(a, R.id.tvText1));
        assertEquals("20000.00元", text(a, R.id.tvText3));
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
        await("plan rows", () -> rv.getVisibility() == View.VISIBLE);
        // One plan row is shown, not a row per item.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void j69_newPlanOpensBuilderForAuthorisedCard() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        final Ld1CardInfoActivity a = detail(cardId);
        // Paid user, authorised channel, no running plan: "新增" goes straight to the builder.
        click(a, R.id.tvNew);
        final Intent[] started = new Intent[1];
        await("builder", () -> (started[0] = next(a)) != null);
        assertEquals(Ld2AddPlanActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(cardId, started[0].getStringExtra("id"));
        assertEquals("1", started[0].getStringExtra("type"));
        // huankuan carries the card's repayment day, set from today in card().
        assertEquals(store().find("cards", "id", cardId).get("repayment_date"), started[0].getStringExtra("huankuan"));
    }

    @Test
    public void j70_authoriseThroughLocationAndBankPage() throws Exception {
        String uid = login("1");
        String cardId = card(uid, "1", "0");
        locationFix();
        final Ld1CardInfoActivity a = detail(cardId);
        // Unconfirmed channel, so "新增" goes through location and the bank page.
        Intent page = openBankPage(a);
        // The location request wrote ld_status "1233" and the simulated longitude to the channel
        // before the page opened.
        assertEquals("1233", channel(cardId).get("ld_status"));
        assertEquals(113.26, Double.parseDouble(channel(cardId).get("longitude")), 1e-9);

        Activity h = agreeOnBankPage(page);
        assertTrue(h.isFinishing());
        assertEquals(1, shadowOf(h).getResultCode());
        // Hands the web screen's result back to the detail screen, which then asks the backend to
        // confirm authorisation.
        shadowOf(a).receiveResult(page, 1, null);
        await("authorised", () -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", channel(cardId).get("is_confirm"));
        assertFalse(channel(cardId).get("wid").isEmpty());

        // 卡信息刷新后，“新增”直接进入建计划
        settle();
        click(a, R.id.tvNew);
        final Intent[] started = new Intent[1];
        await("builder", () -> (started[0] = next(a)) != null);
        assertEquals(Ld2AddPlanActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void j71_deleteCard() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        Ld1CardInfoActivity a = detail(cardId);
        AlertDialog before = latestDialog();
        // tvPopup2 is the delete-card item; its confirm popup is checked before clicking tvOk.
        menu(a, R.id.tvPopup2);
        assertEquals("确定要删除信用卡吗?", text(popup().getContentView(), R.id.tvTtiel));
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        assertEquals("删除成功", awaitPopup(before));
        await("deleted", () -> store().find("cards", "id", cardId) == null);
        assertNull(channel(cardId));
        // 删除的结果回来后只有一个提示
        await("delete answered", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)).count());
        // The answer's positive button closes the detail screen.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void j72_deleteConsumptionPlan() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        String planId = plan(cardId, "1", 3600, 7200, false);
        Ld1CardInfoActivity a = detail(cardId);
        AlertDialog before = latestDialog();
        // tvPopup3 deletes the consumption plan; its items go with it.
        menu(a, R.id.tvPopup3);
        assertEquals("确定要删除消费计划吗?", text(popup().getContentView(), R.id.tvTtiel));
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        assertEquals("删除成功", awaitPopup(before));
        assertNull(store().find("plans", "id", planId));
        assertTrue(store().findAll("plan_items", "plan_id", planId).isEmpty());
    }

    @Test
    public void j73_unfreezeFailedPlan() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        // Status "3", started two hours ago and frozen after a failed first charge.
        String planId = plan(cardId, "3", -7200, 3600, true);
        Ld1CardInfoActivity a = detail(cardId);
        AlertDialog before = latestDialog();
        // tvPopup4 is unfreeze; the backend clears is_freeze.
        menu(a, R.id.tvPopup4);
        assertEquals("解冻成功", awaitPopup(before));
        assertEquals("0", store().find("plans", "id", planId).get("is_freeze"));
    }

    @Test
    public void j74_menuOpensEditAndExecutedPlans() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        Ld1CardInfoActivity a = detail(cardId);
        // tvPopup1 opens card editing; tvPopup5 opens executed plans, carrying the card id and
        // type "1".
        menu(a, R.id.tvPopup1);
        Intent edit = next(a);
        assertEquals(UpdateXinYongKaActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cardId, edit.getStringExtra("id"));
        menu(a, R.id.tvPopup5);
        // Because next() removed the first intent, this is the second one started.
        Intent done = next(a);
        assertEquals(PlanAlreadyExecuteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(cardId, done.getStringExtra("id"));
        assertEquals("1", done.getStringExtra("type"));
    }

    @Test
    public void j75_buildPlanWithFeesThenPreview() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Ld2AddPlanActivity.class);
        i.putExtra("id", cardId);
        i.putExtra("type", "1");
        i.putExtra("huankuan", store().find("cards", "id", cardId).get("repayment_date"));
        // Opens the builder with the same extras the detail screen passes.
        final Activity a = Robolectric.buildActivity(Ld2AddPlanActivity.class, i).setup().get();

        // 没有金额、没有日期都不提交
        click(a, R.id.tvConfirm);
        assertEquals("请输入不超过两位小数点的有效分期金额！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etMoney, "2000");
        click(a, R.id.tvConfirm);
        assertEquals("请设置开始日期！", ShadowToast.getTextOfLatestToast());

        // Start tomorrow, end the day after, giving two daily rows.
        pickDay(a, R.id.ll_Start_Date, 1);
        pickDay(a, R.id.ll_End_Date, 2);
        assertEquals(day(2), text(a, R.id.tv_End_Date));
        click(a, R.id.ll_xiaofee_type);
        pick("餐饮酒店");
        click(a, R.id.ll_now_province);
        // The province list loads asynchronously, so the click is retried until "广东省" exists;
        // confirm is then clicked directly instead of using pick.
        await("provinces", () -> popup() != null && popup().isShowing() && clickText(popup().getContentView(), "广东省"));
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        click(a, R.id.ll_now_city);
        pick("广州市");
        click(a, R.id.ll_pay_type);
        pick("一扣一还");
        click(a, R.id.ll_time_pday);
        // Picking the daily count completes the inputs and triggers the fee estimate.
        pick("1");
        await("fees", () -> a.findViewById(R.id.plan_info).getVisibility() == View.VISIBLE);
        assertEquals("2000.00元", text(a, R.id.repayment_money));
        // This 17.74 fee is what j76's total adds to the amount: 2000 + 17.74 = 2017.74.
        assertEquals("17.74元", text(a, R.id.all_fee_money));
        assertEquals("78元/万元", text(a, R.id.repay_cost));
        assertEquals("1026.61元", text(a, R.id.card_total_money));

        click(a, R.id.tvConfirm);
        final Intent[] started = new Intent[1];
        await("preview", () -> (started[0] = next(a)) != null);
        assertEquals(HuanKuanPlanLuoDiActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(cardId, started[0].getStringExtra("id"));
        // Confirm saved a draft with one row per day and the chosen category tid 11.
        Map<String, String> draft = store().find("ld_drafts", "card_id", cardId);
        assertEquals("广州市", draft.get("city"));
        assertEquals(2, store().findAll("ld_draft_rows", "draft_id", draft.get("id")).size());
        assertEquals("11", store().find("ld_draft_rows", "draft_id", draft.get("id")).get("tid"));
    }

    @Test
    public void j76_submitPlanWithPasswordCarriesRowCategories() throws Exception {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        // A trade password is needed for submitting.
        withPayPass(uid, "135790");
        draft(uid, cardId);
        Activity a = preview(cardId);
        RecyclerView rv = previewList(a);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Changes only the second row's category before submitting.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_huankuan_type).performClick();
        idle();
        pick("珠宝首饰");

        AlertDialog before = latestDialog();
        click(a, R.id.tvConfirm);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.etPassword)).setText("135790");
        idle();
        // Total is the 2000 amount plus 17.74 in fees.
        assertEquals("¥2017.74", text(popup().getContentView(), R.id.tvMoney1));
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        assertEquals("提交成功", awaitPopup(before));
        // Result code 1 tells the caller the plan was created.
        assertEquals(1, shadowOf(a).getResultCode());

        Map<String, String> plan = store().find("plans", "card_id", cardId);
        assertEquals("1", plan.get("status"));
        List<Map<String, String>> items = store().findAll("plan_items", "plan_id", plan.get("id"));
        assertEquals(2, items.size());
        // Items keep the row categories: the untouched row stays 11, the changed one is 17 with
        // its name, and the draft is removed.
        assertEquals("11", items.get(0).get("first_tid"));
        assertEquals("17", items.get(1).get("first_tid"));
        assertEquals("珠宝首饰", items.get(1).get("first_pay_name"));
        assertNull(store().find("ld_drafts", "card_id", cardId));
    }

    @Test
    public void j77_changeRowCategoryLocally() throws Exception {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        draft(uid, cardId);
        Activity a = preview(cardId);
        RecyclerView rv = previewList(a);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Rows show the category name followed by a space.
        assertEquals("餐饮酒店 ", text(row, R.id.item_huankuan_type));
        row.findViewById(R.id.item_huankuan_type).performClick();
        idle();
        pick("旅游美容");
        // The pick changes only that row's bean; the other row keeps tid 11.
        assertEquals("18", rows(rv).get(0).getTid());
        assertEquals("旅游美容", rows(rv).get(0).getPay_name());
        assertEquals("11", rows(rv).get(1).getTid());
        // Lays the list out again so the changed row is rebound before its text is read.
        previewList(a);
        assertEquals("旅游美容 ", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.item_huankuan_type));
    }

    // ---------- 规则与出错的分支 ----------

    @Test
    public void gateBranchesForNewPlan() {
        // 未买使用权：提示并去购买
        String uid = login("0");
        // Unpaid user: a prompt, then the buy screen starts.
        Ld1CardInfoActivity a = detail(card(uid, "1", "1"));
        AlertDialog before = latestDialog();
        click(a, R.id.tvNew);
        assertEquals("请先购买使用权！", awaitPopup(before));
        assertEquals(BuyShiYongQuanActivity.class.getName(), next(a).getComponent().getClassName());

        // 审核中
        store().user(uid).put("is_pay", "2");
        before = latestDialog();
        click(a, R.id.tvNew);
        assertEquals("您购买的使用权正在审核中，请耐心等待！", awaitPopup(before));

        // 有进行中的计划
        uid = login("1");
        String cardId = card(uid, "1", "1");
        plan(cardId, "1", 3600, 7200, false);
        a = detail(cardId);
        before = latestDialog();
        click(a, R.id.tvNew);
        // A pending plan blocks a new one.
        assertEquals("您的信用卡还有计划未执行完，暂时不能新增！", awaitPopup(before));

        // 持卡人未在通道登记：什么也不发生
        a = detail(card(uid, "0", "0"));
        before = latestDialog();
        click(a, R.id.tvNew);
        settle();
        assertTrue(latestDialog() == before);
        assertNull(next(a));

        // 没有卡 id 的界面直接退出
        Activity none = Robolectric.buildActivity(Ld1CardInfoActivity.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankPageResultRules() throws Exception {
        String uid = login("1");
        String cardId = card(uid, "1", "0");
        locationFix();
        final Ld1CardInfoActivity a = detail(cardId);

        // 网页未办完就回来提交：重试后给出后台的说明，卡仍未授权，返回键不再被挡
        Intent page = openBankPage(a);
        AlertDialog before = latestDialog();
        // Result 1 without agreeing on the page: the backend's explanation is shown and the card
        // stays unconfirmed.
        shadowOf(a).receiveResult(page, 1, null);
        assertEquals("银行授权未完成，请在银行页面完成授权", awaitPopup(before));
        assertEquals("0", channel(cardId).get("is_confirm"));
        // After that answer the back arrow closes the screen.
        a.findViewById(R.id.ivLeft).performClick();
        assertTrue(a.isFinishing());

        // 网页已同意但按返回离开：提示后再点“新增”，后台回 1233，直接确认授权
        final Ld1CardInfoActivity b = detail(cardId);
        page = openBankPage(b);
        // Agrees on the page but returns with result 0, as with the back key.
        agreeOnBankPage(page);
        shadowOf(b).receiveResult(page, 0, null);
        assertEquals("如您已完成通道授权，请点击新增重试！", ShadowToast.getTextOfLatestToast());
        // The retry finds the channel already agreed, confirms it and starts nothing.
        click(b, R.id.tvNew);
        await("authorised", () -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", channel(cardId).get("is_confirm"));
        assertNull(next(b));
    }

    @Test
    public void planRulesOfTheStandIn() throws Exception {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Ld2AddPlanActivity.class);
        i.putExtra("id", cardId);
        i.putExtra("type", "1");
        i.putExtra("huankuan", store().find("cards", "id", cardId).get("repayment_date"));
        Activity a = Robolectric.buildActivity(Ld2AddPlanActivity.class, i).setup().get();
        // 超过卡额度：预估时给出后台的说明，费用栏不显示
        type(a, R.id.etMoney, "30000");
        pickDay(a, R.id.ll_Start_Date, 1);
        pickDay(a, R.id.ll_End_Date, 2);
        click(a, R.id.ll_pay_type);
        pick("一扣一还");
        AlertDialog before = latestDialog();
        click(a, R.id.ll_time_pday);
        pick("1");
        assertEquals("分期金额不能超过信用卡额度", awaitPopup(before));
        assertEquals(View.GONE, a.findViewById(R.id.plan_info).getVisibility());

        // 单笔消费超过通道限额（五千）：每天一笔一万左右
        String r = http("http://app.example/index.php/Api/DyRepay/preview_money_new.html", "userid=" + uid + "&cardid=" + cardId
                + "&type=1&money=19800&start=" + day(1) + "&end=" + day(2) + "&repay_num=1&repay_type=1");
        assertTrue(r, r.contains("单笔消费超过通道限额"));

        // 交易密码错误：提示后关闭预览，草稿仍在，没有计划
        withPayPass(uid, "135790");
        draft(uid, cardId);
        Activity p = preview(cardId);
        previewList(p);
        before = latestDialog();
        // A wrong password keeps the draft and creates no plan.
        submitWith(p, "111111");
        assertEquals("交易密码错误", awaitPopup(before));
        assertNotNull(store().find("ld_drafts", "card_id", cardId));
        assertNull(store().find("plans", "card_id", cardId));

        // 有冻结的计划时不能再建计划
        plan(cardId, "3", -7200, 3600, true);
        r = http("http://app.example/index.php/Api/DyRepay/add_plan_new.html", "userid=" + uid + "&cardid=" + cardId
                + "&type=1&money=2000&start=" + day(1) + "&end=" + day(2) + "&repay_num=1&repay_type=1&province="
                + URLEncoder.encode("广东省", "UTF-8") + "&city=" + URLEncoder.encode("广州市", "UTF-8") + "&tid=11");
        assertTrue(r, r.contains("该卡的计划已冻结，请先解冻"));
    }

    @Test
    public void failedFirstLoadStillDeletesThePlanAndLaterBuildsTheTab() {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        plan(cardId, "1", 3600, 7200, false);
        // The first load failed, yet the plan can still be deleted from the menu.
        final ActivityController<Ld1CardInfoActivity> c = failedDetail(uid, cardId);
        AlertDialog before = latestDialog();
        menu(c.get(), R.id.tvPopup3);
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        assertEquals("删除成功", awaitPopup(before));
        // Pause then resume reloads, and this time the plan tab fragment is added.
        c.pause().resume();
        await("plan tab", () -> !c.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void leavingBeforeThePlanRowsArriveIsQuiet() throws Exception {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        plan(cardId, "1", 3600, 7200, false);
        // The array lets the lambda call the previous handler, which route() returns and which is
        // stored only after the lambda is made.
        final Router.Route[] rows = new Router.Route[1];
        // Delays each plan-row answer by 1.5 s, then answers as before.
        rows[0] = route("api/dyrepay/dyplanexe", q -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return rows[0].handle(q);
        });
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), Ld1CardInfoActivity.class).putExtra("id", cardId);
            final ActivityController<Ld1CardInfoActivity> c = Robolectric.buildActivity(Ld1CardInfoActivity.class, i).setup();
            await("plan tab", () -> !c.get().getSupportFragmentManager().getFragments().isEmpty());
            // The screen is destroyed while the delayed request is still open.
            c.pause().stop().destroy();
            final long end = System.currentTimeMillis() + 4000;
            // Waits 4 s so the delayed answer arrives after destruction; it must not show the
            // failure toast.
            await("answers", () -> System.currentTimeMillis() > end);
            assertNotEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Puts the previous handler back even if the test fails.
            route("api/dyrepay/dyplanexe", rows[0]);
        }
    }

    @Test
    public void previewRefreshThatFailsStopsAndConfirmWithoutTotalsIsRefused() throws Exception {
        String uid = login("1");
        String cardId = card(uid, "1", "1");
        draft(uid, cardId);
        Activity a = preview(cardId);
        previewList(a);
        // Taking the card away makes the pull-to-refresh reload fail.
        store().find("cards", "id", cardId).put("user_id", "0");
        final SwipeRefreshLayout s = pull(a);
        // A failed refresh must stop the spinner and leave pulling enabled.
        await("refresh stopped", () -> !s.isRefreshing() && s.isEnabled());
        store().find("cards", "id", cardId).put("user_id", uid);

        // An empty preview list means there are no totals to submit.
        Router.Route plan = route("api/dyrepay/preview_plan_new", q -> Router.ok("list", new ArrayList<>()));
        try {
            final Activity b = preview(cardId);
            await("confirm", () -> b.findViewById(R.id.tvConfirm).getVisibility() == View.VISIBLE);
            click(b, R.id.tvConfirm);
            // Confirm with no totals is refused with the network-failure toast.
            assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            route("api/dyrepay/preview_plan_new", plan);
        }
    }
}
