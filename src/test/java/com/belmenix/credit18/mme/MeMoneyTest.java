/*
 * Robolectric tests for the account screens behind earnings, debit-card binding, withdrawal,
 * invite posters and the friends list. Each test seeds the backend store through the TestSupport
 * helpers and sets MyApp.userData as the logged-in user. It then builds an activity, polls with
 * await until the asynchronous replies land, and checks views, toasts, dialogs, started intents
 * and the rows written back to the store. MyApp.userData is the state shared between the app and
 * the tests, so it is cleared before and after every test. The static serial keeps generated phone
 * numbers distinct across the whole run.
 */
package com.belmenix.credit18.mme;

import static com.belmenix.credit18.TestSupport.await;
import static com.belmenix.credit18.TestSupport.awaitPopup;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
import static com.belmenix.credit18.TestSupport.latestDialog;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.store;
import static com.belmenix.credit18.TestSupport.type;
import static com.belmenix.credit18.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.common.SimpleListActivity;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mme.activity.AddBankActivity;
import com.belmenix.credit18.mme.activity.BangDingBankActivity;
import com.belmenix.credit18.mme.activity.MeIncomeActivity;
import com.belmenix.credit18.mme.activity.MeInviteActivity;
import com.belmenix.credit18.mme.activity.MeInviteActivity2;
import com.belmenix.credit18.mme.activity.MeInviteListActivity;
import com.belmenix.credit18.mme.activity.MeShouYiActivity;
import com.belmenix.credit18.mme.activity.MoreDetailsActivity;
import com.belmenix.credit18.mme.activity.NewMemberActivity;
import com.belmenix.credit18.mme.activity.NewPersonActivity;
import com.belmenix.credit18.mme.activity.ShareInfoActivity;
import com.belmenix.credit18.mme.activity.TiXianActivity;
import com.belmenix.credit18.mme.activity.TotalIncomeActivity;
import com.belmenix.credit18.mme.adapter.MoreDetailsAdapter;
import com.belmenix.credit18.mme.bean.MoreDetailsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MeMoneyTest {

    /**
     * Shared by login, invitee and j140's third user and never reset, so every generated phone
     * number in the run is different even across tests.
     */
    private static int serial;

    @Before
    public void setUp() {
        // store() is reached before anything else in the test, and the logged-in user is dropped
        // so no test inherits another test's session.
        store();
        MyApp.userData = null;
    }

    @After
    public void tearDown() {
        // Waits for outstanding work to settle before clearing the user, so a late reply cannot
        // read userData after it has been reset.
        awaitQuiet();
        MyApp.userData = null;
    }

    /** 新用户（手机号不重复），并作为当前登录用户 */
    private static String login(String... kv) {
        // The serial is zero-padded to four digits, so the third call yields a phone ending in
        // 0003. The 1370004 prefix differs from the invitee prefix, so a logged-in user and an
        // invitee never share a phone.
        String id = newUser("1370004" + String.format("%04d", ++serial), "secret1");
        Map<String, String> u = user(id);
        // Applies key/value pairs to the stored user row. A trailing key without a value is
        // ignored because the loop needs i + 1 < length, so login("a", "1", "b") sets only a. The
        // tests rely on this map being the stored row, so the overrides reach the server.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            u.put(kv[i], kv[i + 1]);
        }
        // The bean is filled after the overrides so realname, idcard, is_broker and is_pay match
        // what the server holds. Fields not copied here, such as account_money, live only in the
        // store.
        UserDateBean.MoneyBean m = new UserDateBean.MoneyBean();
        m.setId(id);
        m.setPhone(u.get("phone"));
        m.setRealname(u.get("realname"));
        m.setIdcard(u.get("idcard"));
        m.setIs_broker(u.get("is_broker"));
        m.setIs_pay(u.get("is_pay"));
        MyApp.userData = m;
        return id;
    }

    /** 被 parent 邀请注册的用户 */
    private static Map<String, String> invitee(String parent, String realname, long addTime) {
        // The parent_id link is what makes this user count as an invitee of parent. add_time is in
        // epoch seconds and decides which month the invitee falls in.
        Map<String, String> f = user(newUser("1360004" + String.format("%04d", ++serial), "secret1"));
        f.put("parent_id", parent);
        f.put("realname", realname);
        f.put("add_time", String.valueOf(addTime));
        return f;
    }

    private static void income(String uid, String kind, String money, long time, String from, String describe) {
        // kind is stored as a string code. The tests show 1, 3 and 4 count toward the month's
        // income, 2 counts as trade volume, and 3 and 4 are the member and broker rewards.
        // from_user_id ties a reward to an invitee.
        store().insert("income_records", "user_id", uid, "kind", kind, "money", money, "time", String.valueOf(time),
                "describe", describe, "from_user_id", from);
    }

    private static void card(String uid) {
        store().insert("debit_card", "user_id", uid, "bank_name", "招商银行", "bank_num", "6214830000001234",
                "realname", "张三", "phone", "13712345678");
    }

    private static long lastMonth() {
        // Gives local midnight on the 10th of the previous month in epoch seconds. For example, on
        // the 25th of a month it steps to the 1st, back one month, then forward nine days.
        // Starting from the 1st means short months or a 31st never spill into the wrong month.
        return LocalDate.now().withDayOfMonth(1).minusMonths(1).plusDays(9).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** 让列表排版后取第 pos 行 */
    private static View row(RecyclerView rv, int pos) {
        // The list is measured and laid out at a fixed 720x6000 so enough rows exist to find by
        // position. findViewByPosition returns null for a position that was not laid out, which
        // the waits below rely on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 6000);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    /** 等到列表至少有 n 条数据，返回条数 */
    private static int rows(final RecyclerView rv, final int n) {
        // Also waits for the adapter to be attached, since it may be set only after the first
        // reply. The count it returns is read at that moment, so assertEquals(n, rows(rv, n)) also
        // catches extra rows that arrived together with the first n.
        await(n + " rows", () -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= n);
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static Intent next(final Activity a, Class<?> cls) {
        // peekNextStartedActivity leaves the intent queued so polling cannot consume it.
        // getNextStartedActivity then removes it, so a second next() on the same activity waits
        // for a new launch.
        await("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void awaitText(final Activity a, final int id, final String want) {
        await(want, () -> want.equals(text(a, id)));
    }

    /** 等图片加载完（Picasso 分批交付有延时，所以让时钟前进） */
    private static void awaitImage(Activity a, int id) {
        ImageView v = (ImageView) a.findViewById(id);
        // Each round advances the main looper by 100 ms and sleeps 20 ms for background work.
        // After 100 rounds, about 10 s of looper time, the assertion reports the resource name of
        // the image that never arrived.
        for (int i = 0; i < 100 && v.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        assertNotNull("image " + a.getResources().getResourceEntryName(id), v.getDrawable());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void awaitToast(final String want) {
        await(want, () -> want.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------- J110–J118 收益 ----------

    @Test
    public void j110_earningsOverviewComesFromTheStore() {
        // account_money and bonus_money feed the two header figures directly. is_broker 1 makes
        // the broker row visible.
        String id = login("account_money", "120.50", "bonus_money", "300.00", "is_broker", "1");
        long now = Store.now();
        // Only the status-1 withdrawal of 50.00 is expected as tvShouYi2. The status-0 withdrawal
        // of 9.00 must not be added to it.
        store().insert("withdrawals", "user_id", id, "money", "50.00", "status", "1", "time", String.valueOf(now), "deal_info", "");
        store().insert("withdrawals", "user_id", id, "money", "9.00", "status", "0", "time", String.valueOf(now), "deal_info", "");
        Map<String, String> vip = invitee(id, "李四", now);
        vip.put("is_vip", "1");
        vip.put("vip_time", String.valueOf(now));
        // The broker joined last month, so only the VIP invitee and the plain invitee added below
        // count as this month's new members (2人). The broker still counts for the broker reward
        // because broker_time is now.
        Map<String, String> broker = invitee(id, "", lastMonth());
        broker.put("is_broker", "1");
        broker.put("broker_time", String.valueOf(now));
        invitee(id, "", now);
        income(id, "1", "10.00", now, "", "收益");
        income(id, "3", "20.00", now, vip.get("id"), "会员奖励");
        income(id, "4", "30.00", now, broker.get("id"), "黑金奖励");
        income(id, "2", "1000.00", now, vip.get("id"), "交易");
        // A kind-3 reward from last month that must stay out of this month's figures.
        income(id, "3", "99.00", lastMonth(), vip.get("id"), "上月");

        Activity a = Robolectric.buildActivity(MeShouYiActivity.class).setup().get();
        awaitText(a, R.id.tvMoney, "120.50");
        assertEquals("300.00", text(a, R.id.tvShouYi1));
        assertEquals("50.00", text(a, R.id.tvShouYi2));
        // 60.00 is 10 + 20 + 30 from kinds 1, 3 and 4 this month. The 1000.00 of kind 2 shows only
        // as trade volume, and last month's 99.00 is excluded.
        awaitText(a, R.id.my_income_totlemoney, "60.00元");
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(a, R.id.my_income_title));
        assertEquals("1人/30.00元", text(a, R.id.my_income_brokemoney));
        assertEquals("1人/20.00元", text(a, R.id.my_income_vipmoney));
        assertEquals("2人", text(a, R.id.my_income_membermoney));
        assertEquals("1000.00元", text(a, R.id.my_income_tradmoney));
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_income_isbroker).getVisibility());

        // A fresh user without is_broker hides the broker row with INVISIBLE, not GONE, and the
        // monthly total falls to 0.00元.
        login();
        Activity b = Robolectric.buildActivity(MeShouYiActivity.class).setup().get();
        assertEquals(View.INVISIBLE, b.findViewById(R.id.my_income_isbroker).getVisibility());
        awaitText(b, R.id.my_income_totlemoney, "0.00元");
    }

    @Test
    public void j111_withdrawOpensTheBindScreenUntilACardIsBound() {
        String id = login();
        Activity a = Robolectric.buildActivity(MeShouYiActivity.class).setup().get();
        // With no card in the store, tapping withdraw shows a toast and opens the bind screen.
        click(a, R.id.tvTiXian);
        next(a, BangDingBankActivity.class);
        assertEquals("请绑定提现卡", ShadowToast.getTextOfLatestToast());

        // The card is added while the screen is still open and the next tap goes straight to
        // withdrawal, so the card check runs on every tap rather than once on load.
        card(id);
        click(a, R.id.tvTiXian);
        next(a, TiXianActivity.class);
    }

    @Test
    public void j112_earningsRowsOpenTheirDrillDowns() {
        login();
        Activity a = Robolectric.buildActivity(MeShouYiActivity.class).setup().get();
        int[] ids = {R.id.my_income_totle, R.id.my_income_trad, R.id.my_income_broke, R.id.my_income_vip};
        Class<?>[] to = {TotalIncomeActivity.class, TotalIncomeActivity.class, NewPersonActivity.class, NewPersonActivity.class};
        // Parallel to ids and to. Both total rows open TotalIncomeActivity and both reward rows
        // open NewPersonActivity, told apart only by the type extra.
        String[] types = {"1", "2", "4", "3"};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            assertEquals(types[i], next(a, to[i]).getStringExtra("type"));
        }
        click(a, R.id.my_income_member);
        next(a, NewMemberActivity.class);
        click(a, R.id.my_income_more);
        next(a, MoreDetailsActivity.class);
        // Only checks that MeIncomeActivity starts up without throwing.
        Robolectric.buildActivity(MeIncomeActivity.class).setup();
    }

    @Test
    public void j115_monthlyHistoryHasAMonthPerRowAndPassesItOn() {
        String id = login();
        // Moving the user's own add_time to last month makes the history span two months, giving
        // one row for each.
        user(id).put("add_time", String.valueOf(lastMonth()));
        invitee(id, "", lastMonth());
        income(id, "3", "15.00", lastMonth(), "", "会员奖励");
        Activity a = Robolectric.buildActivity(MoreDetailsActivity.class).setup().get();
        RecyclerView rv = list(a, R.id.more_details_recy);
        assertEquals(2, rows(rv, 2));
        LocalDate last = LocalDate.now().minusMonths(1);
        // Row 0 is the current month and row 1 the previous one, so the newest month is listed
        // first.
        View old = row(rv, 1);
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(old, R.id.item_more_title));
        assertEquals("15.00元", text(old, R.id.item_more_totlemoney));
        assertEquals("1人", text(old, R.id.item_more_membermoney));
        // The reward cell of a month row passes type 3 together with that row's year and month, so
        // the drill-down shows that month instead of the current one.
        old.findViewById(R.id.item_more_vip).performClick();
        Intent i = next(a, NewPersonActivity.class);
        assertEquals("3", i.getStringExtra("type"));
        assertEquals(String.valueOf(last.getMonthValue()), i.getStringExtra("month"));
        assertEquals(String.valueOf(last.getYear()), i.getStringExtra("year"));
    }

    @Test
    public void j116_newMembersOfTheChosenMonth() {
        String id = login();
        invitee(id, "王五", Store.now());
        // A realname of a single space is expected to count as unnamed and show 未实名用户. Both
        // invitees share the same time, and the later-added one is expected in row 0.
        invitee(id, " ", Store.now());
        invitee(id, "赵六", lastMonth());
        Activity a = Robolectric.buildActivity(NewMemberActivity.class).setup().get();
        RecyclerView rv = list(a, R.id.new_member_recy);
        assertEquals(2, rows(rv, 2));
        assertEquals("未实名用户", text(row(rv, 0), R.id.item_person_name));
        assertEquals("王五", text(row(rv, 1), R.id.item_person_name));

        LocalDate last = LocalDate.now().minusMonths(1);
        // Without year and month extras the screen shows the current month. With them only the
        // invitee from last month is listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMemberActivity.class)
                .putExtra("year", String.valueOf(last.getYear())).putExtra("month", String.valueOf(last.getMonthValue()));
        Activity b = Robolectric.buildActivity(NewMemberActivity.class, intent).setup().get();
        RecyclerView old = list(b, R.id.new_member_recy);
        assertEquals(1, rows(old, 1));
        // Only the masking marker is checked here because the generated phone differs per run.
        assertTrue(text(row(old, 0), R.id.item_person_phone).contains("****"));
    }

    @Test
    public void j117_commissionRecordsOfOneKind() {
        String id = login();
        Map<String, String> f = invitee(id, "李四", Store.now());
        // The kind-4 reward from the same friend must be filtered out when the screen is asked for
        // type 3.
        income(id, "3", "20.00", Store.now(), f.get("id"), "好友开通白金会员奖励");
        income(id, "4", "50.00", Store.now(), f.get("id"), "好友开通黑金奖励");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPersonActivity.class)
                .putExtra("title", "新增会员收益").putExtra("type", "3");
        Activity a = Robolectric.buildActivity(NewPersonActivity.class, intent).setup().get();
        RecyclerView rv = list(a, R.id.total_transa_recy);
        assertEquals(1, rows(rv, 1));
        View r = row(rv, 0);
        assertEquals("李四", text(r, R.id.item_person_name));
        assertEquals("20.00", text(r, R.id.item_person_money));
        // Masking keeps the first three and the last four digits of an 11-digit phone and replaces
        // positions 3 to 6 with four asterisks.
        assertEquals(f.get("phone").substring(0, 3) + "****" + f.get("phone").substring(7), text(r, R.id.item_person_phone));
        assertEquals("新增会员收益", text(a, R.id.tvTitle));
    }

    @Test
    public void j118_monthIncomeAndTeamTradeVolume() {
        String id = login();
        income(id, "1", "5.00", Store.now(), "", "分润");
        income(id, "4", "50.00", Store.now(), "", "好友开通黑金奖励");
        income(id, "2", "3000.00", Store.now(), "", "团队交易");
        Intent total = new Intent(RuntimeEnvironment.getApplication(), TotalIncomeActivity.class)
                .putExtra("title", "本月总收益").putExtra("type", "1");
        RecyclerView rv = list(Robolectric.buildActivity(TotalIncomeActivity.class, total).setup().get(), R.id.total_income_recy);
        // Type 1 lists the kind-1 and kind-4 income records but not the kind-2 trade. The
        // later-inserted kind-4 row is expected first.
        assertEquals(2, rows(rv, 2));
        assertEquals("好友开通黑金奖励", text(row(rv, 0), R.id.item_income_type));

        Intent trade = new Intent(RuntimeEnvironment.getApplication(), TotalIncomeActivity.class)
                .putExtra("title", "交易总额").putExtra("type", "2");
        RecyclerView tv = list(Robolectric.buildActivity(TotalIncomeActivity.class, trade).setup().get(), R.id.total_income_recy);
        assertEquals(1, rows(tv, 1));
        assertEquals("3000.00", text(row(tv, 0), R.id.item_income_money));
    }

    /** 底部“加载更多”行显示“加载失败，点击重试” */
    private static boolean failed(View footer) {
        ViewGroup g = (ViewGroup) footer;
        // The footer != null guard stops the loop before getChildCount is called on a missing row,
        // so an unlaid footer reads as not failed. A matching child must also be VISIBLE, because
        // the footer keeps its other state views as children.
        for (int i = 0; footer != null && i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c.getVisibility() == View.VISIBLE && "加载失败，点击重试".equals(((TextView) c).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** 共 21 行：第二页被拒、第三页断网，已显示的行都留着，点底部行重试拿到的仍是失败的那一页 */
    private static void pagesSurviveFailedLoadMore(Activity a, int listId) {
        final RecyclerView rv = list(a, listId);
        // The first page holds 10 rows, so from here on position 10 is the load-more footer.
        rows(rv, 10);
        String id = MyApp.userData.getId();
        // A user id of 0 makes the server answer without data, so the page-2 request fails while
        // page 1 stays on screen. The real id is restored before the retry.
        MyApp.userData.setId("0");
        await("page 2 refused", () -> failed(row(rv, 10)));
        MyApp.userData.setId(id);
        // Tapping the failed footer must fetch page 2 again rather than skip to page 3. The wait
        // checks for at least 20 rows, and each row() call in it lays the list out again.
        row(rv, 10).performClick();
        await("page 2", () -> row(rv, 0) != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= 20);
        // Routes plain HTTP through an unreachable local proxy so the page-3 request fails at the
        // network level instead of being refused by the server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            await("page 3 failed", () -> failed(row(rv, 20)));
        } finally {
            // Cleared in finally so a failed wait cannot leave the proxy set for later tests in
            // the same JVM.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // The list itself must stay visible after a network failure rather than being swapped for
        // an empty or error view.
        assertEquals(View.VISIBLE, rv.getVisibility());
        row(rv, 20).performClick();
        // Exactly 21 means the retried page 3 added its single row once, with no duplicate of an
        // earlier page.
        await("page 3", () -> row(rv, 0) != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 21);
    }

    @Test
    public void j116_j117_j118_failedLoadMoreKeepsRowsAndRetriesThatPage() {
        String id = login();
        // 21 is one full page plus one, giving two load-more steps. Each income record is one
        // second older than the last so the order is fixed.
        for (int i = 0; i < 21; i++) {
            invitee(id, "", Store.now());
            income(id, "3", "1.00", Store.now() - i, "", "会员奖励");
        }
        // The same seeded data drives three lists: invitees this month, type-3 rewards, and type-1
        // income, which includes kind 3.
        pagesSurviveFailedLoadMore(Robolectric.buildActivity(NewMemberActivity.class).setup().get(), R.id.new_member_recy);
        Intent person = new Intent(RuntimeEnvironment.getApplication(), NewPersonActivity.class)
                .putExtra("title", "新增会员收益").putExtra("type", "3");
        pagesSurviveFailedLoadMore(Robolectric.buildActivity(NewPersonActivity.class, person).setup().get(), R.id.total_transa_recy);
        Intent total = new Intent(RuntimeEnvironment.getApplication(), TotalIncomeActivity.class)
                .putExtra("title", "本月总收益").putExtra("type", "1");
        pagesSurviveFailedLoadMore(Robolectric.buildActivity(TotalIncomeActivity.class, total).setup().get(), R.id.total_income_recy);
    }

    @Test
    public void j115_blankAmountsDoNotKeepTheRecycledRowsValues() {
        // Uses the adapter directly with one reused holder, without the network or an activity, to
        // test binding in isolation.
        MoreDetailsAdapter adapter = new MoreDetailsAdapter(R.layout.item_more_details, null);
        BaseViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        MoreDetailsBean.InfoBean.ListBean full = new MoreDetailsBean.InfoBean.ListBean();
        full.setIncome_money("8.00");
        full.setMember_num("2");
        full.setTrade_money("500.00");
        adapter.setNewData(new ArrayList<>(Arrays.asList(full, new MoreDetailsBean.InfoBean.ListBean())));
        adapter.onBindViewHolder(h, 0);
        // Binding the empty bean into the holder that just showed the full bean must reset every
        // amount. Missing values show as 0 with their unit, not the earlier 8.00, 2 or 500.00.
        adapter.onBindViewHolder(h, 1);
        assertEquals("0元", text(h.itemView, R.id.item_more_totlemoney));
        assertEquals("0人", text(h.itemView, R.id.item_more_membermoney));
        assertEquals("0元", text(h.itemView, R.id.item_more_tradmoney));
    }

    // ---------- J100/J101 储蓄卡 ----------

    @Test
    public void j100_noCardShowsTheAddButtonWhichOpensAddBank() {
        login();
        final Activity a = Robolectric.buildActivity(BangDingBankActivity.class).setup().get();
        // On load with no card, the bind screen shows a toast, shows the add button and hides the
        // card details.
        awaitToast("请绑定储蓄卡");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivAddBank).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llContent).getVisibility());
        click(a, R.id.ivAddBank);
        next(a, AddBankActivity.class);
    }

    @Test
    public void j101_addedCardIsTheOneTheBindScreenShows() {
        // The real name on the form comes from the logged-in user, so realname is set here.
        String id = login("realname", "张三", "idcard", "440101199001011234");
        Activity a = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        assertEquals("张三", text(a, R.id.tvRealName));
        // The form checks the card number before the bank. Each empty submit shows only the first
        // missing field.
        click(a, R.id.tvConfirm);
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etBanksNumber, "6217000011112222");
        click(a, R.id.tvConfirm);
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());

        click(a, R.id.llBankName);
        await("banks", () -> latestDialog() != null && latestDialog().isShowing());
        // Item 1 of the bank list dialog is expected to be 中国建设银行. The choice is written into
        // tvBankName.
        shadowOf(latestDialog()).clickOnItem(1);
        assertEquals("中国建设银行", text(a, R.id.tvBankName));
        type(a, R.id.etBankPhone, "13712340001");
        click(a, R.id.tvGetCode);
        awaitToast("发送成功");
        // Reads the code the server stored for this phone under the bank purpose.
        String code = store().lastCode("13712340001", "bank");
        // Picks a wrong code that always differs from the real one. If the real code happens to be
        // 000000, 111111 is used instead.
        type(a, R.id.etCode, "000000".equals(code) ? "111111" : "000000");
        click(a, R.id.tvConfirm);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etCode, code);
        // The dialog showing now is passed so awaitPopup waits for a newer dialog instead of
        // returning the old one.
        AlertDialog before = latestDialog();
        click(a, R.id.tvConfirm);
        assertEquals("绑定成功", awaitPopup(before));
        // Confirming the success dialog closes the add screen. idle lets the finish happen.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());

        Activity b = Robolectric.buildActivity(BangDingBankActivity.class).setup().get();
        awaitText(b, R.id.tvBankNumber, "6217000011112222");
        assertEquals("中国建设银行", text(b, R.id.tvBankName));
        assertEquals(View.VISIBLE, b.findViewById(R.id.llContent).getVisibility());
        // The bind screen shows what the server holds, and the stored row carries the number
        // entered.
        assertEquals("6217000011112222", store().find("debit_card", "user_id", id).get("bank_num"));
    }

    @Test
    public void j101_codeOfAnotherPhoneIsRefusedByTheServer() {
        String id = login();
        Activity a = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        type(a, R.id.etBanksNumber, "6217000011113333");
        // The bank name is typed straight into the view to skip the picker dialog.
        type(a, R.id.tvBankName, "招商银行");
        type(a, R.id.etBankPhone, "13712340002");
        click(a, R.id.tvGetCode);
        awaitToast("发送成功");
        type(a, R.id.etCode, store().lastCode("13712340002", "bank"));
        // The code was sent to the first phone. Switching the phone before submitting must be
        // rejected by the server with a popup, not by a client-side toast, and no card may be
        // stored.
        type(a, R.id.etBankPhone, "13712340003");
        click(a, R.id.tvConfirm);
        assertEquals("请先获取验证码", awaitPopup(null));
        assertNull(store().find("debit_card", "user_id", id));
    }

    // ---------- J128/J129 提现 ----------

    @Test
    public void j128_withdrawFreezesTheAmountAndEarningsShowTheLowerBalance() {
        // is_pay 1 grants the usage right that the server checks before accepting a withdrawal.
        String id = login("account_money", "100.00", "is_pay", "1");
        card(id);
        Activity a = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        awaitText(a, R.id.tvcrash, "100.00");
        assertEquals("100.00", text(a, R.id.tvBalance));
        assertEquals("6214830000001234", text(a, R.id.tvBanksNumber));
        assertEquals(store().config("cash_msg"), text(a, R.id.tvHandlingfee));
        // 9.99 is below the 10 minimum and 100.01 exceeds the 100.00 shown. Both are rejected on
        // the client with a toast, before any request.
        type(a, R.id.etMoney, "9.99");
        click(a, R.id.tvConfirm);
        assertEquals("提现最低10元", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etMoney, "100.01");
        click(a, R.id.tvConfirm);
        assertEquals("提现金额大于可提金额", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etMoney, "30");
        click(a, R.id.tvConfirm);
        assertEquals("已提交提现申请", awaitPopup(null));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        // The accepted 30 moves out of account_money into freeze_money, leaving 70.00. A ledger
        // row of type 2 records the same amount.
        assertEquals("70.00", user(id).get("account_money"));
        assertEquals("30.00", user(id).get("freeze_money"));
        Map<String, String> ledger = store().find("ledger", "user_id", id);
        assertEquals("2", ledger.get("type"));
        assertEquals("30.00", ledger.get("money"));

        // Both the earnings screen and a new withdraw screen read the lowered balance from the
        // server, not from any cached value.
        Activity e = Robolectric.buildActivity(MeShouYiActivity.class).setup().get();
        awaitText(e, R.id.tvMoney, "70.00");
        Activity again = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        awaitText(again, R.id.tvcrash, "70.00");
    }

    @Test
    public void j128_serverRefusesWithoutUsageRightOrOverTheCurrentBalance() {
        String id = login("account_money", "100.00");
        card(id);
        Activity a = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        awaitText(a, R.id.tvcrash, "100.00");
        // 20 passes the client checks because the screen shows 100.00. The server then refuses
        // since is_pay is not set.
        type(a, R.id.etMoney, "20");
        click(a, R.id.tvConfirm);
        assertEquals("请先购买使用权限", awaitPopup(null));
        AlertDialog refused = latestDialog();
        // The server balance drops to 15.00 while the screen still shows 100.00, so only the
        // server can refuse the second try. Passing the first dialog makes awaitPopup wait for a
        // new one.
        user(id).put("is_pay", "1");
        user(id).put("account_money", "15.00");
        click(a, R.id.tvConfirm);
        assertEquals("提现金额大于可提金额", awaitPopup(refused));
        // Neither refusal may change the balance or leave a withdrawal row behind.
        assertEquals("15.00", user(id).get("account_money"));
        assertNull(store().find("withdrawals", "user_id", id));
    }

    @Test
    public void j128_oddRepliesAndAmountsNeitherHangNorCrash() {
        String id = login();
        MyApp.userData.setId("0");   // 账户回应里没有 info：加载框也要关掉
        Robolectric.buildActivity(TiXianActivity.class).setup();
        // The loading dialog must close even though the reply has no data.
        await("loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());

        MyApp.userData.setId(id);
        // Without account_money the bank-card reply lacks can_money. The screen must still load
        // and keep validating input.
        user(id).remove("account_money");   // 银行卡回应里没有 can_money
        card(id);
        Activity a = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        awaitText(a, R.id.tvBankName, "招商银行");
        // A lone dot is treated as no amount rather than as a number that fails to parse.
        type(a, R.id.etMoney, ".");
        click(a, R.id.tvConfirm);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etMoney, "20");
        click(a, R.id.tvConfirm);
        // With no available amount in the reply, 20 is still rejected as more than can be
        // withdrawn.
        assertEquals("提现金额大于可提金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j129_recordButtonOpensTheListOfWithdrawals() {
        String id = login("account_money", "80.00", "is_pay", "1");
        card(id);
        // An older failed withdrawal, with status 2 and a reason, that should be listed after the
        // new one.
        store().insert("withdrawals", "user_id", id, "money", "12.00", "status", "2", "deal_info", "卡号有误",
                "time", String.valueOf(Store.now() - 100));
        Activity t = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        awaitText(t, R.id.tvcrash, "80.00");
        type(t, R.id.etMoney, "25");
        click(t, R.id.tvConfirm);
        // The request must be accepted before the record screen is opened, so the new 25.00
        // withdrawal is in the list.
        awaitPopup(null);
        click(t, R.id.tvRight);
        Intent i = next(t, SimpleListActivity.class);
        Bundle b = i.getExtras();
        assertEquals("提现记录", b.getString("title"));
        // The record screen is the generic SimpleListActivity configured by class names, a row
        // layout and request parameters in the extras. These asserts pin down that configuration.
        assertEquals("com.belmenix.credit18.mme.bean.TiXianJiLuBean", b.getString("beanPackage"));
        assertEquals("com.belmenix.credit18.mme.adapter.TiXianJiLuAdapter", b.getString("adapterPackage"));
        assertEquals(R.layout.item_tixian_jilu, b.getInt("itemLayout"));
        assertEquals(id, ((Map<?, ?>) b.getSerializable("requestParams")).get("userid"));

        Activity l = Robolectric.buildActivity(SimpleListActivity.class, i).setup().get();
        RecyclerView rv = list(l, R.id.recyclerView);
        rows(rv, 2);
        // The new withdrawal comes first. Pending rows show 处理中 and hide the reason field, while
        // failed rows show 失败 and the server's deal_info.
        assertEquals("处理中", text(row(rv, 0), R.id.tvText2));
        assertEquals("¥25.00", text(row(rv, 0), R.id.tvText3));
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.tvText4).getVisibility());
        assertEquals("失败", text(row(rv, 1), R.id.tvText2));
        assertEquals("卡号有误", text(row(rv, 1), R.id.tvText4));
    }

    // ---------- J122–J125 邀请海报 ----------

    private static Activity poster(String title) {
        // The image URL carries the id of the first poster in the store. The title is also the
        // file name used when the poster is saved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareInfoActivity.class)
                .putExtra("img", "http://app.cardhub.example/Api/Spread/poster?id=" + store().table("posters").get(0).get("id")).putExtra("title", title);
        return Robolectric.buildActivity(ShareInfoActivity.class, intent).setup().get();
    }

    /** 分享弹窗里第 pos 个分享方式 */
    private static void choose(int pos) {
        // Waits until the share popup is showing, clicks the row at pos, and requires the popup to
        // close after the choice. The tests use 0 for a WeChat chat, 1 for WeChat Moments and 2
        // for QQ.
        await("share popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row((RecyclerView) p.getContentView().findViewById(R.id.recyclerView), pos).performClick();
        idle();
        assertTrue(!p.isShowing());
    }

    @Test
    public void j122_posterShowsMaskedPhoneAndQrCode() {
        String id = login();
        final Activity a = poster("p122");
        assertEquals(user(id).get("phone").substring(0, 3) + "****" + user(id).get("phone").substring(7), text(a, R.id.share_info_phone));
        // The QR code is loaded asynchronously, so it is waited for rather than checked at once.
        awaitImage(a, R.id.share_info_qrcode);
    }

    @Test
    public void j123_saveWritesThePosterFile() {
        login();
        Activity a = poster("p123");
        click(a, R.id.share_info_save);
        awaitToast("保存成功");
        // The saved file is named after the title extra inside the 18卡管家 folder on external
        // storage. A non-empty file shows the bitmap was written.
        File f = new File(Environment.getExternalStorageDirectory(), "18卡管家/p123.jpg");
        assertTrue(f.length() > 0);
    }

    @Test
    public void j124_linkSharedToWechatAndQQ() {
        String id = login();
        final Activity a = poster("p124");
        awaitImage(a, R.id.share_info_qrcode);
        click(a, R.id.share_info_link);
        choose(0);
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // The shared link ends with the inviter's id. WeChat scene 0 is the chat share, unlike the
        // scene 1 used for Moments.
        assertTrue(wx.getStringExtra("_wxwebpageobject_webpageUrl").endsWith("inviter=" + id));
        assertEquals(0, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        click(a, R.id.share_info_link);
        choose(2);
        Intent qq = shadowOf(a).getNextStartedActivity();
        assertEquals(Tencent.ACTION_SHARE, qq.getAction());
        assertTrue(qq.getStringExtra("targetUrl").endsWith("inviter=" + id));
        // The QQ result is fed back through onActivityResult. RESULT_OK gives a success toast, and
        // any other code, here 7, gives a failure toast.
        shadowOf(a).receiveResult(qq, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        click(a, R.id.share_info_link);
        choose(2);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 7, new Intent());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // With no logged-in user the link cannot be built. The screen shows an error toast and
        // starts nothing.
        MyApp.userData = null;
        Activity none = poster("p124b");
        click(none, R.id.share_info_link);
        choose(1);
        assertEquals("获取分享数据错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void j125_pictureSavedThenSharedToMomentsAndQQ() {
        login();
        Activity a = poster("p125");
        // Sharing the picture saves it first, so both share intents point at the same file the
        // save writes for this title.
        String path = new File(Environment.getExternalStorageDirectory(), "18卡管家/p125.jpg").getAbsolutePath();
        click(a, R.id.share_info_pic);
        choose(1);
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals(1, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(path, wx.getStringExtra("_wximageobject_imagePath"));

        click(a, R.id.share_info_pic);
        choose(2);
        Intent qq = shadowOf(a).getNextStartedActivity();
        assertEquals(path, qq.getStringExtra("imageLocalUrl"));
        assertEquals(5, qq.getIntExtra("req_type", 0));
    }

    // ---------- J139/J140 邀请、好友 ----------

    @Test
    public void j139_inviteScreensShowQrCodeLinkAndForWorkersPosters() {
        String id = login();
        final Activity a = Robolectric.buildActivity(MeInviteActivity.class).setup().get();
        // The invite link ends with the user's id, and the QR code image must also finish loading.
        awaitText(a, R.id.invite_url, "http://app.cardhub.example/Api/Spread/reg?inviter=" + id);
        awaitImage(a, R.id.invite_qrcode);

        final Activity w = Robolectric.buildActivity(MeInviteActivity2.class).setup().get();
        // The poster grid has one row per poster in the store.
        assertEquals(store().table("posters").size(), rows(list(w, R.id.invite_pic_recy), store().table("posters").size()));
        awaitText(w, R.id.invite_url, "http://app.cardhub.example/Api/Spread/reg?inviter=" + id);
    }

    @Test
    public void j140_friendsListShowsMyInvitees() {
        String id = login();
        invitee(id, "钱七", Store.now() - 10);
        Map<String, String> newest = invitee(id, "", Store.now());
        // An invitee of a different parent must not show up in this user's friends list.
        invitee(newUser("1350004" + String.format("%04d", ++serial), "secret1"), "别人的", Store.now());
        Activity a = Robolectric.buildActivity(MeInviteListActivity.class).setup().get();
        RecyclerView rv = list(a, R.id.recyclerView);
        assertEquals(2, rows(rv, 2));
        View first = row(rv, 0);
        // Newest invitee first, with its phone masked. An empty real name shows 未实名 in place of
        // the name.
        assertEquals(newest.get("phone").substring(0, 3) + "****" + newest.get("phone").substring(7), text(first, R.id.tvText1));
        assertEquals("未实名", text(first, R.id.tvText2));
        assertEquals("钱七", text(row(rv, 1), R.id.tvText2));
        assertNotNull(text(first, R.id.tvText3));
    }
}
