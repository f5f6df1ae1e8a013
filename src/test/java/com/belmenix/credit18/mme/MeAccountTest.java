/*
 * Robolectric tests drive the account screens reached from the home and me tabs. These are the
 * message, announcement and notice lists and details, login and trade password changes, profile,
 * avatar upload, version check, customer service and settings. A signed-in user is placed straight
 * into MyApp.userData by signIn, and rows are seeded or edited directly in the backend store,
 * whose row maps the tests read back after a screen acts. Every list is a SimpleListActivity
 * configured by the same Bundle extras its real callers pass. Helpers lay out the RecyclerView to
 * reach row views and pop started intents from the application. Tests that change the shared seed
 * config restore it in a finally block.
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
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.common.SimpleListActivity;
import com.belmenix.credit18.mlogin.activity.LoginActivity;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mme.activity.ForgetTransationActivity;
import com.belmenix.credit18.mme.activity.MessageInfoActvitiy1;
import com.belmenix.credit18.mme.activity.MessageInfoActvitiy2;
import com.belmenix.credit18.mme.activity.MessageInfoActvitiy3;
import com.belmenix.credit18.mme.activity.ModifyPasswordActivity;
import com.belmenix.credit18.mme.activity.ModifyTransactionActivity;
import com.belmenix.credit18.mme.activity.SettingsActivity;
import com.belmenix.credit18.mme.activity.UpdateNiChengActivity;
import com.belmenix.credit18.mme.activity.UpdatePwdActivity;
import com.belmenix.credit18.mme.activity.UserInfoActivity;
import com.belmenix.credit18.mme.activity.VersionInfoActivity;
import com.belmenix.credit18.mme.activity.ZaiXianKeFuActivity;
import com.belmenix.credit18.utils.DateUtils;
import com.belmenix.credit18.utils.SharedpreferncesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MeAccountTest {

    /** 一张 5x3 的 PNG（相册、相机给出的图片） */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAUAAAADCAIAAADUVFKvAAAAEElEQVR4nGPQz3+CjBgI8AEUgxafaRC5wAAAAABJRU5ErkJggg==");

    @Before
    public void setUp() throws Exception {
        store();
        // userData is static, so a user from an earlier test would otherwise carry into the next
        // one.
        MyApp.userData = null;
        // FileProvider 把各根目录缓存在静态表里，而每个测试的 sd 卡目录不同
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache is read with get(null) as a static field; setAccessible lets reflection reach
        // a field FileProvider declares for itself.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        awaitQuiet();
    }

    /**
     * phone(12) gives 13700030012. The prefix differs from the one in the login tests.
     */
    private static String phone(int n) {
        return "1370003" + String.format("%04d", n);
    }

    /** 新用户并登录（J8 之后 MyApp.userData 的样子） */
    private static String signIn(int n) {
        // Leaves the state a login would, without going through LoginActivity. The account exists
        // in the store with password secret1, and userData holds only its id and phone.
        String id = newUser(phone(n), "secret1");
        UserDateBean.MoneyBean u = new UserDateBean.MoneyBean();
        u.setId(id);
        u.setPhone(phone(n));
        MyApp.userData = u;
        return id;
    }

    /**
     * Seeds one message row: content is the title plus a fixed suffix, time is epoch seconds as a
     * string and read is 0 or 1. Tests later read read from this returned map and expect a
     * screen's change to show up in it.
     */
    private static Map<String, String> message(String uid, String title, long time, String read) {
        return store().insert("messages", "user_id", uid, "title", title, "content", title + "的内容",
                "time", String.valueOf(time), "read", read);
    }

    private static <T extends Activity> T start(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras come as key/value pairs and the loop stops at the last full pair. start(c, "id",
        // "7") adds one extra, and an odd trailing key is ignored.
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---------- 各调用方给 SimpleListActivity 的参数（照抄 HomeFragment、MeFragment） ----------

    private static Bundle listBundle(String title, int itemLayout, String url, String bean, String adapter, String jump) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("itemLayout", itemLayout);
        bundle.putString("url", url);
        bundle.putString("beanPackage", bean);
        bundle.putString("adapterPackage", adapter);
        bundle.putString("jumpToActivityPackage", jump);
        // itemClickParams pairs the extra name id with the getter name getId. The click tests
        // expect the started intent's id extra to equal the clicked row's id.
        Map<String, String> itemClickParams = new HashMap<>();
        itemClickParams.put("id", "getId");
        bundle.putSerializable("itemClickParams", (Serializable) itemClickParams);
        return bundle;
    }

    /** HomeFragment ivMessage（host 换成 lending-portal 即 MeFragment ivMessage） */
    private static Bundle messages(String host) {
        // The double slash after the host is kept as the callers build it. requestParams reads
        // MyApp.userData, so signIn must run before this is called, or it fails on null.
        Bundle bundle = listBundle("消息", R.layout.item_me_message, "http://" + host + "//index.php/Api/Message/index.html",
                "com.belmenix.credit18.mme.bean.MessageBeanF1", "com.belmenix.credit18.mme.adapter.MessageAdapterF1",
                "com.belmenix.credit18.mme.activity.MessageInfoActvitiy1");
        bundle.putString("listMethod", "getList");
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("userid", MyApp.userData.getId());
        bundle.putSerializable("requestParams", (Serializable) requestParams);
        return bundle;
    }

    /** HomeFragment llNotify / MeFragment tvNotifyList（公告通知）、MeFragment tvWarning（注意事项） */
    private static Bundle articles(String title, String url) {
        // Unlike messages, no listMethod or requestParams are put in the bundle.
        return listBundle(title, R.layout.item_notify, url, "com.belmenix.credit18.mme.bean.MessageBeanF2",
                "com.belmenix.credit18.mme.adapter.MessageAdapterF2", "com.belmenix.credit18.mme.activity.MessageInfoActvitiy2");
    }

    private static Activity list(Bundle bundle) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleListActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(SimpleListActivity.class, i).setup().get();
    }

    private static RecyclerView awaitRows(Activity a, final int n) {
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
        // Waits for exactly n rows, so a call with 12 after one with 10 keeps waiting until the
        // later rows have been appended.
        await(n + " rows", () -> rv.getAdapter() != null && ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData().size() == n);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // A view holder exists only for a laid-out row, so the list is measured and laid out at
        // 480 by 4000 pixels before the lookup. The tall height lets rows as far as position 11 be
        // found; a row not laid out would give a null holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** 列表状态提示的文字 */
    private static String hint(Activity a) {
        ViewGroup ehv = (ViewGroup) a.findViewById(R.id.ehv);
        // The text is taken from the state view's second child; when that view is hidden an empty
        // string is returned.
        return ehv.getVisibility() == View.VISIBLE ? ((TextView) ehv.getChildAt(1)).getText().toString() : "";
    }

    private static Intent nextStarted() {
        // Reads the application's queue of started activities, so intents started from list rows
        // and detail screens are both seen. Each call removes the intent it returns, which lets
        // one test check several clicks in turn.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String articleId(String title) {
        // Articles come from the store's seed data and are looked up by title rather than by a
        // fixed id.
        return store().find("articles", "title", title).get("id");
    }

    // ---------- 消息、公告、注意事项 ----------

    @Test
    public void j15_homeMessageListShowsOwnMessagesNewestFirstAndOpensDetail() {
        String uid = signIn(1);
        // Two messages of this user with different times and read flags, plus one of another user.
        // Only the first two may appear, the later time first.
        message(uid, "提现成功", 1546650000L, "1");
        Map<String, String> fresh = message(uid, "计划已完成", 1546736400L, "0");
        message(newUser(phone(2), "secret2"), "别人的消息", 1546800000L, "0");

        Activity a = list(messages("app.credit-demo.example"));
        RecyclerView rv = awaitRows(a, 2);
        assertEquals("消息", text(a, R.id.tvTitle));
        assertEquals("计划已完成", rowText(rv, 0, R.id.tvTitle));
        assertEquals("计划已完成的内容", rowText(rv, 0, R.id.tvInfo));
        assertEquals(DateUtils.getCompleteTime(1546736400L), rowText(rv, 0, R.id.tvTime));
        // The marker view is shown only for unread rows: the fresh row has read 0 and the older
        // one read 1.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.view).getVisibility());
        assertNotEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.view).getVisibility());

        row(rv, 0).performClick();
        Intent next = nextStarted();
        assertEquals(MessageInfoActvitiy1.class.getName(), next.getComponent().getClassName());
        // The detail receives the clicked row's id through itemClickParams.
        assertEquals(fresh.get("id"), next.getStringExtra("id"));
    }

    @Test
    public void j143_messageDetailShowsItAndMarksItRead() {
        String uid = signIn(3);
        Map<String, String> m = message(uid, "还款失败", 1546650000L, "0");
        // The detail is opened directly with the id extra, as a list click would open it.
        final Activity a = start(MessageInfoActvitiy1.class, "id", m.get("id"));
        await("detail", () -> "还款失败".equals(text(a, R.id.tvTitleTitle)));
        assertEquals("消息详情", text(a, R.id.tvTitle));
        assertEquals(DateUtils.getCompleteTime(1546650000L), text(a, R.id.tvTime));
        // The content is put into the WebView as loaded data, not as a URL.
        assertEquals("还款失败的内容", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadData().data);
        // Opening the detail alone flips read to 1 in the stored row.
        assertEquals("1", m.get("read"));

        // The same list under the other host, as MeFragment builds it, now shows this message
        // without the unread marker.
        Activity me = list(messages("app.lending-portal.example"));
        assertNotEquals(View.VISIBLE, row(awaitRows(me, 1), 0).findViewById(R.id.view).getVisibility());
    }

    @Test
    public void j16_announcementListShowsNewsOnlyAndOpensNewsDetail() {
        // Two news articles are listed, ordered with the guide first and the upgrade notice
        // second.
        Activity a = list(articles("公告通知", "http://app.credit-demo.example//index.php/Api/News/index.html"));
        RecyclerView rv = awaitRows(a, 2);
        assertEquals("公告通知", text(a, R.id.tvTitle));
        assertEquals("还款计划使用指南", rowText(rv, 0, R.id.tvTitle));
        assertEquals("系统升级公告", rowText(rv, 1, R.id.tvTitle));
        // Times are shown through DateUtils.getCompleteTime of the stored seconds value.
        assertEquals(DateUtils.getCompleteTime(1546650000L), rowText(rv, 1, R.id.tvTime));

        row(rv, 1).performClick();
        Intent next = nextStarted();
        assertEquals(MessageInfoActvitiy2.class.getName(), next.getComponent().getClassName());
        assertEquals(articleId("系统升级公告"), next.getStringExtra("id"));
    }

    @Test
    public void j97_noticeListFromMeOpensThroughNewsDetail() {
        // Notices use the same MessageBeanF2 setup, so a click opens MessageInfoActvitiy2, which
        // must be able to show a notice too.
        Activity a = list(articles("注意事项", "http://app.lending-portal.example//index.php/Api/Notice/thing.html"));
        RecyclerView rv = awaitRows(a, 2);
        assertEquals("交易密码请勿告知他人", rowText(rv, 0, R.id.tvTitle));
        assertEquals("制定计划前请确认卡内余额", rowText(rv, 1, R.id.tvTitle));

        row(rv, 0).performClick();
        Intent next = nextStarted();
        assertEquals(MessageInfoActvitiy2.class.getName(), next.getComponent().getClassName());
        final Activity detail = Robolectric.buildActivity(MessageInfoActvitiy2.class, next).setup().get();
        await("detail", () -> "交易密码请勿告知他人".equals(text(detail, R.id.tvTitleTitle)));
    }

    @Test
    public void j98_announcementDetailRendersHtmlOrLoadsUrl() {
        final Activity html = start(MessageInfoActvitiy2.class, "id", articleId("系统升级公告"));
        await("html", () -> "系统升级公告".equals(text(html, R.id.tvTitleTitle)));
        assertEquals(DateUtils.getCompleteTime(1546650000L), text(html, R.id.tvTime));
        String data = shadowOf((WebView) html.findViewById(R.id.webView)).getLastLoadData().data;
        // An HTML article is wrapped in a full html document with a head; only the start and the
        // body at the end are checked.
        assertTrue(data, data.startsWith("<html><head>") && data.endsWith("<body><p>本平台将于凌晨2点至4点进行系统升级，期间暂停还款计划的执行。</p></body></html>"));
        // Result code 1 is set once the article loads, and file access is off in the WebView
        // settings.
        assertEquals(1, shadowOf(html).getResultCode());
        assertFalse(((WebView) html.findViewById(R.id.webView)).getSettings().getAllowFileAccess());

        final Activity url = start(MessageInfoActvitiy2.class, "id", articleId("还款计划使用指南"));
        // An article whose content is a link is loaded by URL rather than as data.
        await("url", () -> shadowOf((WebView) url.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        assertEquals("http://app.creditapp.example/news/guide.html", shadowOf((WebView) url.findViewById(R.id.webView)).getLastLoadedUrl());

        // Without an id the screen shows a data error toast and finishes right away, with no wait
        // needed.
        Activity none = start(MessageInfoActvitiy2.class);
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void j99_noticeDetailShowsNoticeAndRefusesNews() {
        // MessageInfoActvitiy3 loads the notice content as given, with no html wrapper around it.
        final Activity a = start(MessageInfoActvitiy3.class, "id", articleId("制定计划前请确认卡内余额"));
        await("notice", () -> "制定计划前请确认卡内余额".equals(text(a, R.id.tvTitleTitle)));
        assertEquals("<p>每笔还款前请保证卡内有足够的周转金额。</p>",
                shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadData().data);

        // A news id is refused by the server with a not-found popup.
        start(MessageInfoActvitiy3.class, "id", articleId("系统升级公告"));
        assertEquals("须知不存在", awaitPopup(null));
    }

    @Test
    public void messageListPagesShowsEmptyStateAndKeepsOthersOut() {
        String uid = signIn(4);
        // Times run from 1546650001 to 1546650012, so message 12 is newest and the first page of
        // ten runs from 12 down to 3.
        for (int i = 1; i <= 12; i++) {
            message(uid, "消息" + i, 1546650000L + i, "0");
        }
        Activity a = list(messages("app.credit-demo.example"));
        RecyclerView rv = awaitRows(a, 10);
        assertEquals("消息12", rowText(rv, 0, R.id.tvTitle));
        // Laying out the list up to row 9, the last of the first page, is the only action before
        // the list grows to 12 rows, with message 1 last.
        row(rv, 9);
        rv = awaitRows(a, 12);
        assertEquals("消息1", rowText(rv, 11, R.id.tvTitle));

        // A second user with no messages gets the empty-state hint.
        signIn(5);
        final Activity empty = list(messages("app.credit-demo.example"));
        await("empty", () -> "暂无数据".equals(hint(empty)));

        // User 4's message, opened while user 5 is signed in, is refused with a popup. It stays
        // unread, and the title stays empty.
        Map<String, String> mine = message(uid, "我的消息", 1546650000L, "0");
        Activity other = start(MessageInfoActvitiy1.class, "id", mine.get("id"));
        assertEquals("消息不存在", awaitPopup(null));
        assertEquals("0", mine.get("read"));
        assertEquals("", text(other, R.id.tvTitleTitle));
    }

    // ---------- 密码 ----------

    @Test
    public void j113_passwordMenuOpensItsThreeScreens() {
        // Each menu row starts its own screen, and nextStarted pops one intent per click.
        Activity a = start(ModifyPasswordActivity.class);
        assertEquals("修改密码", text(a, R.id.tvTitle));
        click(a, R.id.llUpdateLogin);
        assertEquals(UpdatePwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(a, R.id.llUpdateTransaction);
        assertEquals(ModifyTransactionActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(a, R.id.llRetrieve);
        assertEquals(ForgetTransationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Fills old, new and confirmation in that order, then clicks. Tests that check missing input
     * type an empty string.
     */
    private static void fillPasswords(Activity a, String old, String pwd, String con) {
        type(a, R.id.etOldPwd, old);
        type(a, R.id.etNewPwd, pwd);
        type(a, R.id.etConPwd, con);
        click(a, R.id.tvConfirm);
    }

    @Test
    public void j131_changeLoginPasswordThenLogInWithIt() {
        signIn(10);
        final Activity a = start(UpdatePwdActivity.class);
        // Screen checks come first and are asserted without waiting: a five-character password
        // breaks the 6 to 20 length rule, then differing confirmations are refused. A wrong old
        // password has to reach the server and is awaited as a popup.
        fillPasswords(a, "secret1", "12345", "12345");
        assertEquals("密码长度为6-20", ShadowToast.getTextOfLatestToast());
        fillPasswords(a, "secret1", "newpass1", "newpass2");
        assertEquals("两次输入的密码不相同", ShadowToast.getTextOfLatestToast());
        fillPasswords(a, "wrongpw", "newpass1", "newpass1");
        assertEquals("原密码不正确", awaitPopup(null));

        fillPasswords(a, "secret1", "newpass1", "newpass1");
        await("changed", () -> a.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new login password is also kept under loginPwd through SharedpreferncesUtil.
        assertEquals("newpass1", SharedpreferncesUtil.getData(a, "loginPwd", ""));

        // Clearing userData and logging in through the real screen proves the store accepted the
        // new password.
        MyApp.userData = null;
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, phone(10));
        type(login, R.id.etPwd, "newpass1");
        click(login, R.id.tvLogin);
        await("login", () -> login.isFinishing());
        assertEquals(phone(10), MyApp.userData.getPhone());
    }

    @Test
    public void j114_changeTradePassword() {
        String uid = signIn(11);
        Map<String, String> u = user(uid);
        // The stored row is edited in place to give the account trade password 123456 before the
        // screen opens.
        u.put("pay_pass_hash", Store.hash("123456"));
        u.put("is_paypass", "1");
        final Activity a = start(ModifyTransactionActivity.class);
        assertEquals("修改交易密码", text(a, R.id.tvTitle));
        // Order of the screen's own checks: empty old password, then a five-character new one. A
        // wrong old trade password needs the server.
        fillPasswords(a, "", "654321", "654321");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        fillPasswords(a, "123456", "65432", "65432");
        assertEquals("密码长度为6-20", ShadowToast.getTextOfLatestToast());
        fillPasswords(a, "111111", "654321", "654321");
        assertEquals("原交易密码不正确", awaitPopup(null));

        fillPasswords(a, "123456", "654321", "654321");
        await("changed", () -> a.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change replaces the stored hash with the hash of 654321.
        assertEquals(Store.hash("654321"), u.get("pay_pass_hash"));
    }

    @Test
    public void j109_resetTradePasswordWithSmsCode() {
        String uid = newUser(phone(12), "secret1");
        final Activity a = start(ForgetTransationActivity.class);
        assertEquals("找回交易密码", text(a, R.id.tvTitle));
        // A four-digit phone fails the format check before any request is made.
        type(a, R.id.etPhone, "1234");
        click(a, R.id.tvGetCode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etPhone, phone(12));
        click(a, R.id.tvGetCode);
        // Only the toast is awaited; the code is read from the store once it shows.
        await("code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = store().lastCode(phone(12), "pw_back");
        // Chooses a code that cannot match the one sent, as in the login reset test.
        type(a, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.etNewPwd, "246810");
        type(a, R.id.etConPwd, "246810");
        click(a, R.id.tvConfirm);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etCode, code);
        // With the right code, a five-character new password is refused next, then mismatched
        // confirmations.
        type(a, R.id.etNewPwd, "24681");
        click(a, R.id.tvConfirm);
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etNewPwd, "246810");
        type(a, R.id.etConPwd, "246811");
        click(a, R.id.tvConfirm);
        assertEquals("两次输入的密码不相同", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etConPwd, "246810");
        click(a, R.id.tvConfirm);
        assertEquals("修改成功", awaitPopup(null));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        // The reset sets the hash and marks is_paypass 1 for an account that had no trade password
        // before.
        assertEquals(Store.hash("246810"), user(uid).get("pay_pass_hash"));
        assertEquals("1", user(uid).get("is_paypass"));
    }

    @Test
    public void tradePasswordRulesOfTheServer() {
        String uid = signIn(13);
        Activity change = start(ModifyTransactionActivity.class);
        // This user never got a trade password, so the server refuses the change whatever values
        // are typed.
        fillPasswords(change, "123456", "654321", "654321");
        assertEquals("尚未设置交易密码", awaitPopup(null));

        AlertDialog before = latestDialog();
        Activity reset = start(ForgetTransationActivity.class);
        // phone(15) has no account in this test, so the code request is refused by the server;
        // before is the popup left by the change attempt.
        type(reset, R.id.etPhone, phone(15));
        click(reset, R.id.tvGetCode);
        assertEquals("该手机号未注册", awaitPopup(before));
        // Neither refusal set a trade password.
        assertNull(user(uid).get("pay_pass_hash"));
    }

    // ---------- 个人信息 ----------

    @Test
    public void j132_personalInfoShowsTheStoredProfile() {
        String uid = signIn(20);
        Map<String, String> u = user(uid);
        // Profile fields are set on the stored row; sex 2 is expected to show the female label.
        u.put("realname", "王五");
        u.put("idcard", "440101199001011234");
        u.put("nickname", "小五");
        u.put("sex", "2");
        final Activity a = start(UserInfoActivity.class);
        // Waiting on the sex label means the profile reply has been applied, so the other labels
        // are asserted without waiting.
        await("profile", () -> "女".equals(text(a, R.id.tvText6)));
        assertEquals("个人信息", text(a, R.id.tvTitle));
        assertEquals("王五", text(a, R.id.tvText2));
        assertEquals("440101199001011234", text(a, R.id.tvText3));
        assertEquals(phone(20), text(a, R.id.tvText4));
        assertEquals("小五", text(a, R.id.tvText5));
    }

    @Test
    public void j130_newNicknameIsStoredAndShownAgain() {
        String uid = signIn(21);
        Activity info = start(UserInfoActivity.class);
        // rlTab5 opens the nickname screen, and the popped intent is reused to build it.
        click(info, R.id.rlTab5);
        Intent next = nextStarted();
        assertEquals(UpdateNiChengActivity.class.getName(), next.getComponent().getClassName());

        Activity a = Robolectric.buildActivity(UpdateNiChengActivity.class, next).setup().get();
        // An empty nickname is refused by the screen before any request.
        click(a, R.id.tvConfirm);
        assertEquals("请输入新昵称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etNiCheng, "阿财");
        click(a, R.id.tvConfirm);
        assertEquals("修改成功", awaitPopup(null));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        // The nickname is saved on the stored row and is shown again by a new UserInfoActivity.
        assertEquals("阿财", user(uid).get("nickname"));

        final Activity again = start(UserInfoActivity.class);
        await("nickname", () -> "阿财".equals(text(again, R.id.tvText5)));
    }

    @Test
    public void j134_changeGenderFromThePopup() {
        String uid = signIn(22);
        final Activity a = start(UserInfoActivity.class);
        // A new user with no sex set shows the undisclosed label.
        await("profile", () -> "保密".equals(text(a, R.id.tvText6)));
        click(a, R.id.rlTab6);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("男", ((TextView) popup.findViewById(R.id.tvText3)).getText().toString());
        // tvText3 in the popup is the male option; choosing it stores sex 1 and updates the label
        // with a toast.
        popup.findViewById(R.id.tvText3).performClick();
        await("gender", () -> "男".equals(text(a, R.id.tvText6)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", user(uid).get("sex"));
    }

    /** 弹出选图弹窗并点其中一项 */
    private static void pick(Activity a, int option) {
        // rlTab1 opens a dialog of avatar options; after an option is clicked and the queue has
        // run, that dialog must be closed.
        click(a, R.id.rlTab1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(option).performClick();
        idle();
        assertFalse(sheet.isShowing());
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole body in 4096-byte chunks until read returns -1; a body shorter than one
        // chunk takes a single read.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void j133_avatarFromAlbumAndFromCameraIsUploadedAndShown() throws Exception {
        String uid = signIn(23);
        final Activity a = start(UserInfoActivity.class);
        // idle lets the profile load finish before the avatar options are used.
        idle();
        ShadowActivity sa = shadowOf(a);

        pick(a, R.id.tvLook);
        // With no avatar yet, choosing to view it shows a toast instead of opening anything.
        assertEquals("未设置头像", ShadowToast.getTextOfLatestToast());

        // 相册：已有读存储权限，直接打开相册
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pick(a, R.id.tvAlbum);
        // With read permission already granted, the album is opened for a result with ACTION_PICK
        // and no permission request.
        ShadowActivity.IntentForResult album = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver must be able to open the picked URI, so the PNG bytes are
        // registered for it before the result is delivered.
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PNG));
        sa.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload is done once the stored avatar field is non-empty; it holds a URL whose bytes
        // must equal the PNG.
        await("album upload", () -> !user(uid).get("avatar").isEmpty());
        assertArrayEquals(PNG, fetch(user(uid).get("avatar")));
        await("shown", () -> {
            android.graphics.drawable.Drawable d = ((ImageView) a.findViewById(R.id.meCIV)).getDrawable();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso 每 200ms 分批投递
            // Width 5 is the test image's width, so the ImageView holds the decoded upload rather
            // than some other drawable.
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 5;
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // 相机：先申请相机与存储权限，通过后拍照，照片写进给相机的地址
        pick(a, R.id.tvCamera);
        // The camera option first asks for the camera and write-storage permissions, in that
        // order.
        ShadowActivity.PermissionsRequest request = sa.getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // Popping this intent leaves the camera intent as the next one in the queue.
        sa.getNextStartedActivityForResult(); // 系统的权限对话框
        // Two 0 results mean PERMISSION_GRANTED for both, after which the screen starts the
        // camera.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // 相机应用把照片写进 EXTRA_OUTPUT 指向的文件（FileProvider 的 credit18 即 sd 卡 credit18 目录）
        assertEquals("credit18", output.getPathSegments().get(0));
        // The photo is written where the camera would put it: the last path segment of the output
        // URI under credit18 on external storage.
        Files.write(new File(Environment.getExternalStorageDirectory(), "credit18/" + output.getLastPathSegment()).toPath(), PNG);
        String before = user(uid).get("avatar");
        // The camera result carries no data, so the screen has to read the file behind
        // EXTRA_OUTPUT.
        sa.receiveResult(camera.intent, Activity.RESULT_OK, null);
        // before is taken first, so the wait ends only when a new avatar URL replaces the one from
        // the album upload.
        await("camera upload", () -> !user(uid).get("avatar").equals(before));
        assertArrayEquals(PNG, fetch(user(uid).get("avatar")));
    }

    // ---------- 版本、客服、设置 ----------

    @Test
    public void j135_checkForUpdateSaysLatestOrDownloadsAndInstalls() throws Exception {
        final Activity a = start(VersionInfoActivity.class);
        assertEquals("当前版本:\t1.0", text(a, R.id.tvVersion));
        click(a, R.id.tvCheckVersion);
        // Request code 2 answered with -1, PERMISSION_DENIED, refuses storage, and the screen
        // answers with a toast.
        a.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您禁止了存储器访问权限"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.tvCheckVersion);
        // With permission granted and the seed version, the check finds nothing newer.
        assertEquals("已是最新版本", awaitPopup(null));

        com.google.gson.JsonObject config = store().seed.getAsJsonObject("config");
        String was = config.get("version_code").getAsString();
        // Raising version_code in the shared seed config makes the server offer an update; the
        // finally block puts the old value back for later tests.
        config.addProperty("version_code", "2");
        // Empties the queue of intents started earlier, so the installer intent is the next one
        // popped.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // 丢掉前面请求权限的 intent
        }
        try {
            // Allowing package installs lets the screen go straight on to the installer.
            shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
            click(a, R.id.tvCheckVersion);
            await("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog title joins a fixed prefix with version_name from the config.
            assertEquals("发现新版本 " + config.get("version_name").getAsString(),
                    ((TextView) dialog.findViewById(R.id.tvVersionTitle)).getText().toString());
            dialog.findViewById(R.id.tvUpdate).performClick();
            await("installer", () -> shadowOf(a).peekNextStartedActivity() != null);
        } finally {
            config.addProperty("version_code", was);
        }
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is saved under credit18/credit18.apk in the app's files directory, and its
        // content must match version_apk from the config.
        File apk = new File(a.getFilesDir(), "credit18/credit18.apk");
        assertEquals(store().config("version_apk"), new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void j135_failedDownloadClosesTheDialogAndSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        com.google.gson.JsonObject config = store().seed.getAsJsonObject("config");
        String code = config.get("version_code").getAsString();
        String url = config.get("version_url").getAsString();
        config.addProperty("version_code", "2");
        config.addProperty("version_url", "http://127.0.0.1:1/credit18.apk"); // 连不上：下载失败
        try {
            final Activity a = start(VersionInfoActivity.class);
            click(a, R.id.tvCheckVersion);
            await("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate) != null);
            final Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tvUpdate).performClick();
            // A failed download closes the update dialog and then shows the network failure toast.
            await("dialog closed", () -> !dialog.isShowing());
            assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            config.addProperty("version_code", code);
            config.addProperty("version_url", url);
        }
    }

    @Test
    public void j136_serviceContactsShownAndHotlineDialled() {
        final Activity a = start(ZaiXianKeFuActivity.class);
        // All four contact fields come from the store config; the telephone text is awaited as the
        // sign that the reply arrived.
        await("contacts", () -> store().config("service_telephone").equals(text(a, R.id.tvPhone)));
        assertEquals(store().config("service_qq"), text(a, R.id.tvQQ));
        assertEquals(store().config("service_wechat"), text(a, R.id.tvWeiChat));
        assertEquals(store().config("service_website"), text(a, R.id.tvweb));
        click(a, R.id.rlPhone);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone row opens the dialer with a tel URI of the service number, while the QQ row
        // starts nothing.
        assertEquals("tel:" + store().config("service_telephone"), dial.getDataString());
        click(a, R.id.rlQQ);
        assertNull(nextStarted());
    }

    @Test
    public void j137_settingsOpensVersionInfo() {
        Activity a = start(SettingsActivity.class);
        assertEquals("设置", text(a, R.id.tvTitle));
        // The version row of the settings screen starts VersionInfoActivity.
        click(a, R.id.rlVersion);
        assertEquals(VersionInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
