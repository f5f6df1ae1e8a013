/*
 * Drives the app shell end to end under Robolectric: start-up (splash, guide, auto-login), the
 * main tabs, the home page, the upgrade, invite and Me tabs, and the channel-choice screen. Tests
 * seed users and rows through store() and user(), sign in by filling the static MyApp.userData and
 * the "uid" preference, and build activities against the backend reached through TestSupport.
 * Responses arrive asynchronously, so checks poll with await, and started activities are read back
 * from the shadow activity. Tests that change the seed config or a Router route restore it in a
 * finally block.
 */
package com.belmenix.credit18.mstart;

import static com.belmenix.credit18.TestSupport.await;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.result;
import static com.belmenix.credit18.TestSupport.router;
import static com.belmenix.credit18.TestSupport.store;
import static com.belmenix.credit18.TestSupport.type;
import static com.belmenix.credit18.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.cj.Cj1CardInfoActivity;
import com.belmenix.credit18.mhuakuan.pipe2.Tl1CardInfoActivity;
import com.belmenix.credit18.mhuakuan.pipe1.Ld1CardInfoActivity;
import com.belmenix.credit18.mhuakuan.Refund2PipeActivity;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.common.SimpleListActivity;
import com.belmenix.credit18.common.WebViewActivity;
import com.belmenix.credit18.mhome.HomeFragment;
import com.belmenix.credit18.mhome.activity.JiaMengActivity;
import com.belmenix.credit18.mhome.activity.PioneerActivity;
import com.belmenix.credit18.mhome.activity.TeachUseActivity;
import com.belmenix.credit18.mhuakuan.Refund1Activity;
import com.belmenix.credit18.mhuakuan.Refund1Fragment;
import com.belmenix.credit18.mlogin.activity.LoginActivity;
import com.belmenix.credit18.mme.InviteNewFragment;
import com.belmenix.credit18.mme.MeFragment;
import com.belmenix.credit18.mme.activity.BangDingBankActivity;
import com.belmenix.credit18.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.credit18.mme.activity.MeInviteActivity;
import com.belmenix.credit18.mme.activity.MeInviteActivity2;
import com.belmenix.credit18.mme.activity.MeInviteListActivity;
import com.belmenix.credit18.mme.activity.MeShouYiActivity;
import com.belmenix.credit18.mme.activity.MeZhangDanActivity;
import com.belmenix.credit18.mme.activity.ModifyPasswordActivity;
import com.belmenix.credit18.mme.activity.OpenMemberActivity;
import com.belmenix.credit18.mme.activity.PayActivity1;
import com.belmenix.credit18.mme.activity.PayActivity2;
import com.belmenix.credit18.mme.activity.SettingsActivity;
import com.belmenix.credit18.mme.activity.ShareInfoActivity;
import com.belmenix.credit18.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.credit18.mme.activity.TiXianActivity;
import com.belmenix.credit18.mme.activity.UserInfoActivity;
import com.belmenix.credit18.mstart.activity.GuideActivity;
import com.belmenix.credit18.mstart.activity.MainActivity;
import com.belmenix.credit18.mstart.activity.StartActvity;
import com.belmenix.credit18.mzhangben.JiaoYiMingXiActivity;
import com.belmenix.credit18.quickshoukuan.ShouKuanPipeActivity;
import com.belmenix.credit18.upgrade.UpgradeFragment;
import com.belmenix.credit18.utils.SharedpreferncesUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.Router;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Calls store() before anything else, then clears the static user so every test starts logged
     * out whatever the previous test did.
     */
    @Before
    public void setUp() {
        store();
        MyApp.userData = null;
    }

    @After
    public void tearDown() {
        // Waits with awaitQuiet before the next test so leftover work from this one is drained
        // first.
        awaitQuiet();
    }

    /**
     * Builds "1391300" plus n zero-padded to four digits: phone(89) gives "13913000089" and
     * phone(189) gives "13913000189". Each test passes its own n so its user stays distinct.
     */
    private static String phone(int n) {
        return "1391300" + String.format("%04d", n);
    }

    /** 像登录那样：用户资料进 MyApp.userData，uid 存起来 */
    private static String signIn(int n) {
        // Performs the steps of a login without the login screen. The profile is fetched through
        // LoaderPersonal and unwrapped by result(), its money bean becomes MyApp.userData, and the
        // id is set on that bean. Only "uid" is stored, not loginPhone or loginPwd, so
        // StartActvity has nothing to auto-login with.
        String id = newUser(phone(n), "secret" + n);
        MyApp.userData = result(LoaderPersonal.getInstance().info(id)).getMoney();
        MyApp.userData.setId(id);
        SharedpreferncesUtil.setPersonal("uid", id);
        return id;
    }

    private static void frame(long ms) {
        // Moves the main looper clock forward by ms, running any posts delayed up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MainActivity main() {
        // Grants storage permission before the activity is built, so startup proceeds on the
        // granted path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 正在显示的标签页 */
    private static Fragment shown(MainActivity a) {
        // Returns the first fragment that is not hidden. This relies on tabs being shown and
        // hidden rather than replaced; it gives null if every fragment is hidden.
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static Intent next(final Activity a, Class<?> cls) {
        // Waits until a start is queued, then pops it with getNextStartedActivity. Because the
        // start is consumed, consecutive calls check consecutive starts in order.
        await(cls.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(Fragment f, int id) {
        // Idles after the click so work the click posts to the main looper has run before the
        // caller asserts.
        f.getView().findViewById(id).performClick();
        idle();
    }

    private static View row(RecyclerView rv, int pos) {
        // Scrolls first so the holder for pos is bound and advances 20 ms for layout. If the row
        // is still unbound, findViewHolderForAdapterPosition returns null and this throws.
        rv.scrollToPosition(pos);
        frame(20);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static PopupWindow popup() {
        // Confirmation prompts here are PopupWindows, so the latest popup registered with the
        // application is the one under test.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static void notFirstRun() {
        // Setting "isFirst" to false makes StartActvity skip the guide; j1_firstRun checks that
        // the splash writes the same flag itself.
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "isFirst", false);
    }

    // ---------- 启动 ----------

    @Test
    public void j1_firstRunOpensTheGuideOnceAfterTheSplash() {
        // Fresh preferences count as a first run: the splash must open the guide, finish, and
        // leave "isFirst" false so the guide shows only once.
        StartActvity s = Robolectric.buildActivity(StartActvity.class).setup().get();
        next(s, GuideActivity.class);
        await("splash finishes", s::isFinishing);
        assertFalse((Boolean) SharedpreferncesUtil.getData(s, "isFirst", true));
    }

    @Test
    public void j1_autoLoginWithWhatTheLoginScreenSaved() {
        String id = newUser(phone(1), "secret1");
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, phone(1));
        type(login, R.id.etPwd, "secret1");
        click(login, R.id.tvLogin);
        await("login", login::isFinishing);
        MyApp.userData = null;
        notFirstRun();

        StartActvity s = Robolectric.buildActivity(StartActvity.class).setup().get();
        next(s, MainActivity.class);
        assertTrue(s.isFinishing());
        assertEquals(id, MyApp.userData.getId());
        assertEquals(phone(1), MyApp.userData.getPhone());
    }

    @Test
    public void j1_noStoredPasswordOrAWrongOneOpensTheMainScreenLoggedOut() {
        newUser(phone(2), "secret2");
        notFirstRun();
        SharedpreferncesUtil.setPersonal("loginPhone", phone(2));
        StartActvity s = Robolectric.buildActivity(StartActvity.class).setup().get();
        next(s, MainActivity.class);
        assertNull(MyApp.userData);

        SharedpreferncesUtil.setPersonal("loginPwd", "wrong22");
        s = Robolectric.buildActivity(StartActvity.class).setup().get();
        next(s, MainActivity.class);
        assertTrue(s.isFinishing());
        assertNull(MyApp.userData);
    }

    @Test
    public void j2_guidePagesEndWithTheButtonToTheMainScreen() {
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = g.findViewById(R.id.viewPager);
        assertEquals(View.GONE, g.findViewById(R.id.tvStart).getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        assertEquals(View.VISIBLE, g.findViewById(R.id.tvStart).getVisibility());
        click(g, R.id.tvStart);
        next(g, MainActivity.class);
        assertTrue(g.isFinishing());
    }

    // ---------- 主界面 ----------

    @Test
    public void j3_tabsAskForLoginThenSwitchAndRouteResultsAndCallbacks() throws Exception {
        // Logged out, each of tabs 2 to 5 starts LoginActivity for result with request code 1 and
        // leaves Home shown. The last login intent is kept so results can be delivered back to it
        // later.
        MainActivity a = main();
        assertTrue(shown(a) instanceof HomeFragment);
        Intent login = null;
        for (int tab : new int[]{R.id.tvModule2, R.id.tvModule3, R.id.tvModule4, R.id.tvModule5}) {
            click(a, tab);
            ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(1, started.requestCode);
            assertTrue(shown(a) instanceof HomeFragment);
            login = started.intent;
        }

        signIn(3);
        click(a, R.id.tvModule2);
        assertTrue(shown(a) instanceof Refund1Fragment);
        // The selected tab text takes main_blue1 and the others revert to text_9.
        assertEquals(color(R.color.main_blue1), ((TextView) a.findViewById(R.id.tvModule2)).getCurrentTextColor());
        assertEquals(color(R.color.text_9), ((TextView) a.findViewById(R.id.tvModule1)).getCurrentTextColor());
        click(a, R.id.tvModule5);
        assertTrue(shown(a) instanceof MeFragment);

        // A result code of 22 sends the screen back to Home. Code 1 with a URL-encoded "text"
        // extra shows that text decoded as a toast.
        shadowOf(a).receiveResult(login, 22, null);
        assertTrue(shown(a) instanceof HomeFragment);
        shadowOf(a).receiveResult(login, 1, new Intent().putExtra("text", URLEncoder.encode("请先登录", "UTF-8")));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // callBack extras select tabs: "back"="huankuan" goes to Refund1Fragment and
        // "back"="login" to MeFragment. "popShow3"="1" makes the next back press stay on Me, and
        // "0" lets it return Home.
        a.callBack(new Intent().putExtra("back", "huankuan"));
        assertTrue(shown(a) instanceof Refund1Fragment);
        a.callBack(new Intent().putExtra("back", "login"));
        assertTrue(shown(a) instanceof MeFragment);
        a.callBack(new Intent().putExtra("popShow3", "1"));
        a.onBackPressed();
        assertTrue(shown(a) instanceof MeFragment);
        a.callBack(new Intent().putExtra("popShow3", "0"));
        a.onBackPressed();
        assertTrue(shown(a) instanceof HomeFragment);
    }

    @Test
    public void j3_recreatedMainScreenReusesTheRestoredTabs() {
        signIn(8);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), R.id.tvModule5);
        MainActivity a = c.recreate().get();
        assertTrue(shown(a) instanceof HomeFragment);
        click(a, R.id.tvModule5);
        assertTrue(shown(a) instanceof MeFragment);
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void j3_inviteTabListsPostersThatOpenTheShareScreen() {
        signIn(4);
        MainActivity a = main();
        click(a, R.id.tvModule4);
        Fragment f = shown(a);
        assertTrue(f instanceof InviteNewFragment);
        final RecyclerView rv = f.getView().findViewById(R.id.invite_pic_recy);
        final int posters = store().table("posters").size();
        await("posters", () -> rv.getAdapter().getItemCount() == posters);
        row(rv, 1).performClick();
        idle();
        Intent share = next(a, ShareInfoActivity.class);
        assertEquals(store().table("posters").get(1).get("title"), share.getStringExtra("title"));
        assertTrue(share.getStringExtra("img").contains("Api/Spread/poster?id=" + store().table("posters").get(1).get("id")));
    }

    @Test
    public void j4_upgradeTabListsLevelsAndPaysForTheChosenOne() {
        String id = signIn(5);
        MainActivity a = main();
        click(a, R.id.tvModule3);
        Fragment f = shown(a);
        assertTrue(f instanceof UpgradeFragment);
        final RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        await("levels", () -> rv.getAdapter().getItemCount() == 3);

        View base = row(rv, 0);
        assertEquals(View.INVISIBLE, base.findViewById(R.id.item_upgrade_up).getVisibility());
        assertEquals("普通会员", text(base, R.id.item_upgrade_yellow));
        View vip = row(rv, 1);
        assertEquals("白金会员", text(vip, R.id.item_upgrade_name));
        assertEquals(store().config("vip_money") + "元", text(vip, R.id.item_upgrade_upMoney));
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.item_upgrade_yellow).getVisibility());
        vip.findViewById(R.id.item_upgrade_up).performClick();
        idle();
        Intent pay = next(a, PayActivity1.class);
        assertEquals("1", pay.getStringExtra("type"));
        assertEquals(store().config("vip_money"), pay.getStringExtra("money"));
        // Building PayActivity1 from the captured intent checks that the extras alone give the pay
        // screen its title and the ¥ price.
        Activity payScreen = Robolectric.buildActivity(PayActivity1.class, pay).setup().get();
        assertEquals("白金会员", text(payScreen.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("¥" + store().config("vip_money"), text(payScreen.getWindow().getDecorView(), R.id.tvMoney));
        row(rv, 2).findViewById(R.id.item_upgrade_up).performClick();
        idle();
        assertEquals("2", next(a, PayActivity1.class).getStringExtra("type"));

        // After is_vip is set on the stored user, leaving and re-entering the tab reloads the
        // levels. The VIP row then shows the owned label and hides its button.
        user(id).put("is_vip", "1");
        click(a, R.id.tvModule1);
        click(a, R.id.tvModule3);
        await("owned", () -> "已开通白金会员".equals(text(row(rv, 1), R.id.item_upgrade_yellow))
                && row(rv, 1).findViewById(R.id.item_upgrade_yellow).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById(R.id.item_upgrade_up).getVisibility());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void j4_recycledLevelRowShowsTheButtonAndPriceAgain() {
        signIn(40);
        MainActivity a = main();
        click(a, R.id.tvModule3);
        final RecyclerView rv = shown(a).getView().findViewById(R.id.recyclerView);
        await("levels", () -> rv.getAdapter().getItemCount() == 3);
        RecyclerView.Adapter ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(0));
        ad.bindViewHolder(h, 0); // 普通会员：无按钮、无价格
        ad.bindViewHolder(h, 1); // 同一行换成白金会员
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.item_upgrade_up).getVisibility());
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.item_upgrade_upMoney).getVisibility());
    }

    @Test
    public void j5_newerVersionOnStartIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Raising the seed "version_code" to "2" makes startup offer an update. The old value is
        // restored in finally even if the dialog never appears.
        JsonObject config = store().seed.getAsJsonObject("config");
        String was = config.get("version_code").getAsString();
        config.addProperty("version_code", "2");
        final MainActivity a;
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
            a = main();
            await("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate) != null);
        } finally {
            config.addProperty("version_code", was);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 " + config.get("version_name").getAsString(),
                ((TextView) dialog.findViewById(R.id.tvVersionTitle)).getText().toString());
        dialog.findViewById(R.id.tvUpdate).performClick();
        idle();
        // Without install permission, the update button only shows a toast and starts
        // ACTION_MANAGE_UNKNOWN_APP_SOURCES for result.
        assertEquals("安装应用需要打开未知来源权限，请开启权限", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());

        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.tvUpdate).performClick();
        final Intent[] install = new Intent[1];
        // Other activities may be started first, so queued starts are drained until one with
        // ACTION_VIEW appears; the others are dropped.
        await("installer", () -> {
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && install[0] == null; i = shadowOf(a).getNextStartedActivity()) {
                install[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertFalse(dialog.isShowing());
        // The downloaded file under filesDir/credit18 must hold exactly the "version_apk" content
        // that the store serves.
        File apk = new File(a.getFilesDir(), "credit18/credit18.apk");
        assertEquals(store().config("version_apk"), new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        // Passing -1, which is PackageManager.PERMISSION_DENIED, for request code 1000 must
        // produce the storage-denied toast.
        a.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您禁止了存储器访问权限"));
    }

    @Test
    public void j5_failedDownloadClosesTheUpdateDialog() {
        // Pointing "version_url" at missing.apk makes the download fail. The dialog must then
        // close and a network-failure toast appear, and both config values are restored in
        // finally.
        JsonObject config = store().seed.getAsJsonObject("config");
        String was = config.get("version_code").getAsString(), url = config.get("version_url").getAsString();
        config.addProperty("version_code", "2");
        config.addProperty("version_url", url.replace("credit18.apk", "missing.apk"));
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            main();
            await("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate) != null);
            final Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tvUpdate).performClick();
            await("dialog closed", () -> !dialog.isShowing());
        } finally {
            config.addProperty("version_code", was);
            config.addProperty("version_url", url);
        }
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j6_logOutAfterConfirmationClearsTheUserAndShowsHome() {
        signIn(6);
        SharedpreferncesUtil.setPersonal("loginPhone", phone(6));
        SharedpreferncesUtil.setPersonal("loginPwd", "secret6");
        MainActivity a = main();
        click(a, R.id.tvModule5);
        Fragment me = shown(a);
        tap(me, R.id.llConfirm);
        assertEquals("确认要退出登录吗?", text(popup().getContentView(), R.id.tvTtiel));
        popup().getContentView().findViewById(R.id.tvCancel).performClick();
        assertFalse(popup().isShowing());
        assertTrue(MyApp.userData != null);

        tap(me, R.id.llConfirm);
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        idle();
        assertNull(MyApp.userData);
        assertEquals("", SharedpreferncesUtil.getPersonal("uid"));
        assertEquals("", SharedpreferncesUtil.getPersonal("loginPhone"));
        assertEquals("", SharedpreferncesUtil.getPersonal("loginPwd"));
        assertTrue(shown(a) instanceof HomeFragment);
    }

    @Test
    public void j7_backOnHomeAsksBeforeExitingElsewhereGoesHome() {
        signIn(7);
        MainActivity a = main();
        click(a, R.id.tvModule5);
        a.onBackPressed();
        assertTrue(shown(a) instanceof HomeFragment);
        assertNull(popup());

        a.onBackPressed();
        assertEquals("确定要退出程序吗?", text(popup().getContentView(), R.id.tvTtiel));
        popup().getContentView().findViewById(R.id.tvCancel).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        assertTrue(a.isFinishing());
    }

    // ---------- 首页 ----------

    private static HomeFragment home(MainActivity a) {
        // The banner's first child is its ViewPager, and a non-null adapter marks the home content
        // as loaded. The clock is then advanced 1.1 s so posts delayed after loading have run.
        HomeFragment h = (HomeFragment) shown(a);
        final ViewPager top = (ViewPager) ((android.view.ViewGroup) h.getView().findViewById(R.id.banner)).getChildAt(0);
        await("home content", () -> top.getAdapter() != null);
        frame(1100);
        return h;
    }

    @Test
    public void j13_homeShowsBannersNoticesAndTheUnreadDot() {
        String id = signIn(13);
        store().insert("messages", "user_id", id, "title", "计划已完成", "read", "0");
        MainActivity a = main();
        final View v = home(a).getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.waveSwipeRefreshLayout).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ehv).getVisibility());
        assertEquals(store().findAll("banners", "position", "home").size(),
                ((ViewPager) ((android.view.ViewGroup) v.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        final ViewPager bottom = (ViewPager) ((android.view.ViewGroup) v.findViewById(R.id.banner_bottom)).getChildAt(0);
        await("bottom banner", () -> bottom.getAdapter() != null
                && bottom.getAdapter().getCount() == store().findAll("banners", "position", "home_bottom").size());
        // News is sorted by "time" descending to get the expected marquee order: the newest title
        // leads and the second follows.
        List<Map<String, String>> news = new ArrayList<>(store().findAll("articles", "category", "news"));
        news.sort((x, y) -> Long.compare(Long.parseLong(y.get("time")), Long.parseLong(x.get("time"))));
        await("notices", () -> text(v, R.id.marqueeTextView).startsWith(news.get(0).get("title")));
        assertTrue(text(v, R.id.marqueeTextView).contains(news.get(1).get("title")));
        await("unread dot", () -> v.findViewById(R.id.viewMessage).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ivMessage).getVisibility());

        // With no user, a fresh main screen hides both the message icon and its dot.
        MyApp.userData = null;
        View out = home(main()).getView();
        assertEquals(View.GONE, out.findViewById(R.id.ivMessage).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.viewMessage).getVisibility());
    }

    @Test
    public void j14_calculatorShowsFeeAndTurnoverAndRefusesOutOfRangeInput() {
        signIn(14);
        MainActivity a = main();
        HomeFragment h = home(a);
        View v = h.getView();
        ((TextView) v.findViewById(R.id.home_repay_money)).setText("10000");
        ((TextView) v.findViewById(R.id.home_rapay_day)).setText("10");
        assertEquals(View.INVISIBLE, v.findViewById(R.id.home_rapay_two).getVisibility());
        tap(h, R.id.home_num_three);
        assertEquals(View.VISIBLE, v.findViewById(R.id.home_rapay_three).getVisibility());
        tap(h, R.id.home_num_two);
        assertEquals(View.VISIBLE, v.findViewById(R.id.home_rapay_two).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.home_rapay_three).getVisibility());
        tap(h, R.id.home_rapay_two);
        tap(h, R.id.calculation_click);
        // 20 期每期 500.00：手续费 500×0.75% + 2 笔×1.00 + 1.00 = 6.75
        await("result", () -> "135.00".equals(text(v, R.id.home_rapay_freemoney)));
        // The turnover assertion matches 2 × 10000 + 135.00 = 20135.00.
        assertEquals("20135.00", text(v, R.id.home_rapay_turnover));

        ((TextView) v.findViewById(R.id.home_repay_money)).setText("499");
        tap(h, R.id.calculation_click);
        assertEquals("额度应在500元-20万元之间", ShadowToast.getTextOfLatestToast());
        ((TextView) v.findViewById(R.id.home_repay_money)).setText("600");
        ((TextView) v.findViewById(R.id.home_rapay_day)).setText("21");
        tap(h, R.id.calculation_click);
        assertEquals("分期周期应在3天-20天", ShadowToast.getTextOfLatestToast());
        ((TextView) v.findViewById(R.id.home_rapay_day)).setText("");
        tap(h, R.id.calculation_click);
        assertEquals("请调整天数", ShadowToast.getTextOfLatestToast());
        ((TextView) v.findViewById(R.id.home_repay_money)).setText("");
        tap(h, R.id.calculation_click);
        assertEquals("请调整金额", ShadowToast.getTextOfLatestToast());
        assertEquals("135.00", text(v, R.id.home_rapay_freemoney));
    }

    @Test
    public void j13_leavingRightAfterAPullToRefreshDoesNotCrash() {
        // Wraps the news route with a counter so the test can tell when each notice request is
        // made. The original handler is put back in finally so later tests see the normal route.
        final Router r = router();
        final Router.Route news = r.route("api/index/news");
        final AtomicInteger asked = new AtomicInteger();
        r.on(q -> {
            asked.incrementAndGet();
            return news.handle(q);
        }, "api/index/news");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            View layout = home(c.get()).getView().findViewById(R.id.waveSwipeRefreshLayout);
            await("notices", () -> asked.get() == 1);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
            // 刷新的 banner 回来后（接着请求公告），一秒内离开
            await("banner answered", () -> asked.get() == 2);
            c.pause().stop().destroy();
            frame(1100);
        } finally {
            r.on(news, "api/index/news");
        }
    }

    @Test
    public void j14_decimalAmountIsCalculatedAfterLogin() {
        // Logged out, Calculate starts the login screen for result. After signIn, the same view
        // computes for 1000.50 over 10 days.
        MainActivity a = main();
        HomeFragment h = home(a);
        View v = h.getView();
        ((TextView) v.findViewById(R.id.home_repay_money)).setText("1000.50");
        ((TextView) v.findViewById(R.id.home_rapay_day)).setText("10");
        tap(h, R.id.calculation_click);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        signIn(41);
        tap(h, R.id.calculation_click);
        // 10 期每期 100.05：手续费 100.05×0.75% + 1.00 + 1.00 = 2.75
        await("result", () -> "27.50".equals(text(v, R.id.home_rapay_freemoney)));
        // The turnover assertion matches 2 × 1000.50 + 27.50 = 2028.50.
        assertEquals("2028.50", text(v, R.id.home_rapay_turnover));
    }

    @Test
    public void j15_messageIconsOpenTheUsersMessagesOrTheLoginFirst() {
        // Logged out, the home message icon asks for login. Once signed in, both the home and the
        // Me icons open SimpleListActivity with the user's id in requestParams under "userid",
        // each with its own base URL.
        MainActivity a = main();
        tap(home(a), R.id.ivMessage);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

        String id = signIn(15);
        tap(home(a), R.id.ivMessage);
        Intent list = next(a, SimpleListActivity.class);
        assertEquals("http://app.credit-demo.example//index.php/Api/Message/index.html", list.getStringExtra("url"));
        assertEquals(id, ((Map<?, ?>) list.getSerializableExtra("requestParams")).get("userid"));
        click(a, R.id.tvModule5);
        tap(shown(a), R.id.ivMessage);
        list = next(a, SimpleListActivity.class);
        assertEquals("http://app.lending-portal.example//index.php/Api/Message/index.html", list.getStringExtra("url"));
        assertEquals(id, ((Map<?, ?>) list.getSerializableExtra("requestParams")).get("userid"));
    }

    @Test
    public void j16_noticeBarAndMeEntryOpenTheAnnouncementList() {
        MainActivity a = main();
        tap(home(a), R.id.llNotify);
        Intent list = next(a, SimpleListActivity.class);
        assertEquals("公告通知", list.getStringExtra("title"));
        assertEquals("http://app.credit-demo.example//index.php/Api/News/index.html", list.getStringExtra("url"));
        signIn(16);
        click(a, R.id.tvModule5);
        tap(shown(a), R.id.tvNotifyList);
        assertEquals("http://app.lending-portal.example//index.php/Api/News/index.html",
                next(a, SimpleListActivity.class).getStringExtra("url"));
    }

    @Test
    public void j17_gridOpensItsScreensAndPages() {
        MainActivity a = main();
        RecyclerView grid = home(a).getView().findViewById(R.id.recyclerView);
        String[][] web = {{"1", "信用卡进度查询", "https://pay.feifanzhichuang.com/wxportal/creditCard/creditBanksQuery"},
                {"2", "信用卡申请", "https://pay.feifanzhichuang.com/wxportal/creditCard/bankCards.do?org_id=033700000000"},
                {"6", "安全保障", "https://mproperty.sinosig.com/mobile/daoshua/titleNew.html?"}};
        for (String[] w : web) {
            row(grid, Integer.parseInt(w[0])).performClick();
            idle();
            Intent page = next(a, WebViewActivity.class);
            assertEquals(w[1], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("url").startsWith(w[2]));
        }
        row(grid, 3).performClick();
        next(a, ShouKuanPipeActivity.class);
        row(grid, 5).performClick();
        next(a, PioneerActivity.class);
        row(grid, 7).performClick();
        next(a, Refund1Activity.class);
        row(grid, 4).performClick();
        idle();
        assertEquals("正在建设中", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ivSaoMa);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void j18_tutorialTileOpensTheVideoTheServerNames() {
        // Tile 0 passes the "teach_video" config value as the URL and "使用教程" as the title.
        MainActivity a = main();
        row((RecyclerView) home(a).getView().findViewById(R.id.recyclerView), 0).performClick();
        Intent teach = next(a, TeachUseActivity.class);
        assertEquals("使用教程", teach.getStringExtra("title"));
        assertEquals(store().config("teach_video"), teach.getStringExtra("url"));
    }

    // ---------- 我的 ----------

    private static Fragment me(MainActivity a) {
        // Opens the Me tab and waits until tvPhone is filled in, which shows the profile response
        // has been applied.
        click(a, R.id.tvModule5);
        final Fragment f = shown(a);
        await("me", () -> text(f.getView(), R.id.tvPhone).startsWith("手机号:"));
        return f;
    }

    /**
     * Sets "verified" to "1" and, when photos is true, both ID card image URLs; j91 shows the
     * bank-card entry needs the photos as well.
     */
    private static void verified(String id, boolean photos) {
        user(id).put("verified", "1");
        if (photos) {
            user(id).put("idcard_positive", "http://app.credit-app.example/uploads/p.png");
            user(id).put("idcard_opposite", "http://app.credit-app.example/uploads/o.png");
        }
    }

    @Test
    public void j89_meSummaryComesFromTheStore() {
        String id = signIn(89);
        Map<String, String> u = user(id);
        u.put("nickname", "小王");
        u.put("is_pay", "1");
        u.put("is_vip", "1");
        u.put("bonus_money", "12.50");
        u.put("freeze_money", "30.00");
        u.put("account_money", "356.40");
        newUser(phone(189), "secret9");
        store().userByPhone(phone(189)).put("parent_id", id);
        store().insert("debit_card", "user_id", id, "bank_num", "6222020000000000089");
        store().insert("messages", "user_id", id, "title", "提现成功", "read", "0");
        verified(id, false);

        MainActivity a = main();
        final View v = me(a).getView();
        await("summary", () -> "已认证".equals(text(v, R.id.tvRealNameState)) && "已绑定".equals(text(v, R.id.tvBindBankState)));
        assertEquals("小王", text(v, R.id.tvName));
        assertEquals("手机号:139****0089", text(v, R.id.tvPhone));
        assertEquals("已购买", text(v, R.id.tvBuyUseState));
        assertEquals("1人", text(v, R.id.tvFriendNum));
        assertEquals("已开通白金会员", text(v, R.id.me_isvip));
        // is_broker was never set, so the broker label reads as not upgraded.
        assertEquals("未升级黑金会员", text(v, R.id.tvBroker));
        assertEquals("12.50", text(v, R.id.me_myincome));
        assertEquals("¥30.00", text(v, R.id.tvDongJie));
        assertEquals("¥356.40", text(v, R.id.tvBalance));
        assertEquals(View.VISIBLE, v.findViewById(R.id.viewMessage).getVisibility());
    }

    @Test
    public void j89_viewRebuiltWhileLoadingThenLogOutStillAsks() throws Exception {
        signIn(289);
        MainActivity a = main();
        a.findViewById(R.id.tvModule5).performClick();
        FragmentManager fm = a.getSupportFragmentManager();
        fm.executePendingTransactions();
        // The newest fragment is Me, just added. Detaching it at once leaves its requests
        // outstanding with no view to update.
        Fragment me = fm.getFragments().get(fm.getFragments().size() - 1);
        // 请求还在路上时拆掉视图：回应到了不能再碰视图；视图重建后“退出登录”仍要弹确认
        fm.beginTransaction().detach(me).commitNow();
        final AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught exceptions on this thread are captured instead of thrown. The loop then idles
        // about 2 s (100 × 20 ms) so pending responses land on the detached fragment; the old
        // handler is restored in finally.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            for (int i = 0; i < 100; i++) {
                idle();
                Thread.sleep(20);
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertNull(crash.get());
        // Once reattached with a new view, the logout entry must still open its confirmation
        // prompt.
        fm.beginTransaction().attach(me).commitNow();
        tap(me, R.id.llConfirm);
        assertEquals("确认要退出登录吗?", text(popup().getContentView(), R.id.tvTtiel));
    }

    @Test
    public void j90_realNameEntrySendsToVerificationUntilVerified() {
        String id = signIn(90);
        MainActivity a = main();
        final Fragment f = me(a);
        await("state", () -> "未认证".equals(text(f.getView(), R.id.tvRealNameState)));
        tap(f, R.id.tvRealName);
        next(a, ShenFenRenZhengActivity.class);
        assertEquals("请完成认证", ShadowToast.getTextOfLatestToast());

        verified(id, true);
        a = main();
        final Fragment again = me(a);
        await("verified", () -> "已认证".equals(text(again.getView(), R.id.tvRealNameState)));
        tap(again, R.id.tvRealName);
        assertEquals("已实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void j91_bindCardEntryNeedsVerificationAndPhotos() {
        String id = signIn(91);
        user(id).put("verified", "1");
        MainActivity a = main();
        final Fragment f = me(a);
        await("verified", () -> "已认证".equals(text(f.getView(), R.id.tvRealNameState)));
        tap(f, R.id.tvBindBank);
        next(a, ShenFenRenZhengActivity.class);
        verified(id, true);
        tap(f, R.id.tvBindBank);
        next(a, BangDingBankActivity.class);
    }

    @Test
    public void j92_withdrawEntryFollowsUsageRightAndBoundCard() {
        String id = signIn(92);
        verified(id, true);
        MainActivity a = main();
        final Fragment f = me(a);
        await("verified", () -> "已认证".equals(text(f.getView(), R.id.tvRealNameState)));
        tap(f, R.id.llTiXian);
        next(a, BuyShiYongQuanActivity.class);
        user(id).put("is_pay", "2");
        tap(f, R.id.llTiXian);
        await("review", () -> "您的购买申请正在审核中，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
        user(id).put("is_pay", "1");
        tap(f, R.id.llTiXian);
        next(a, BangDingBankActivity.class);

        store().insert("debit_card", "user_id", id, "bank_num", "6222020000000000092");
        a = main();
        final Fragment again = me(a);
        await("bound", () -> "已绑定".equals(text(again.getView(), R.id.tvBindBankState))
                && "已认证".equals(text(again.getView(), R.id.tvRealNameState)));
        tap(again, R.id.llTiXian);
        next(a, TiXianActivity.class);
    }

    @Test
    public void j93_buyUsageRightEntryOpensPurchaseOrSaysItsState() {
        // The entry opens the purchase screen only while is_pay is unset; "1" and "2" each show
        // their toast. The final null check proves neither case started an activity.
        String id = signIn(93);
        MainActivity a = main();
        Fragment f = me(a);
        tap(f, R.id.tvBuyUse);
        next(a, BuyShiYongQuanActivity.class);
        user(id).put("is_pay", "1");
        tap(f, R.id.tvBuyUse);
        await("bought", () -> "您已购买使用权，无需重复购买！".equals(ShadowToast.getTextOfLatestToast()));
        user(id).put("is_pay", "2");
        tap(f, R.id.tvBuyUse);
        await("review", () -> "您的购买申请正在审核中，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void j94_vipRowShowsTheMembershipOrBuysItAfterVerification() {
        String id = signIn(94);
        MainActivity a = main();
        Fragment f = me(a);
        tap(f, R.id.ll1);
        next(a, ShenFenRenZhengActivity.class);
        verified(id, true);
        tap(f, R.id.ll1);
        next(a, PayActivity1.class);

        user(id).put("is_vip", "1");
        user(id).put("vip_time", "1893456000");
        a = main();
        final Fragment again = me(a);
        await("vip", () -> "已开通白金会员".equals(text(again.getView(), R.id.me_isvip)));
        tap(again, R.id.ll1);
        Intent open = next(a, OpenMemberActivity.class);
        assertEquals("1", open.getStringExtra("type"));
        assertEquals("1893456000", open.getStringExtra("time"));
    }

    @Test
    public void j95_blackGoldRowShowsTheMembershipOrBuysItAfterVerification() {
        String id = signIn(95);
        MainActivity a = main();
        Fragment f = me(a);
        tap(f, R.id.tvUserUp);
        next(a, ShenFenRenZhengActivity.class);
        verified(id, true);
        tap(f, R.id.tvUserUp);
        next(a, PayActivity2.class);

        user(id).put("is_broker", "1");
        user(id).put("broker_time", "1893456000");
        a = main();
        final Fragment again = me(a);
        await("broker", () -> "已升级黑金会员".equals(text(again.getView(), R.id.tvBroker)));
        tap(again, R.id.tvUserUp);
        Intent open = next(a, OpenMemberActivity.class);
        assertEquals("2", open.getStringExtra("type"));
        assertEquals("1893456000", open.getStringExtra("time"));
    }

    @Test
    public void j96_meMenuOpensItsScreens() {
        String id = signIn(96);
        MainActivity a = main();
        Fragment f = me(a);
        Object[][] menu = {{R.id.meCIV, UserInfoActivity.class}, {R.id.tvUserInfo, UserInfoActivity.class},
                {R.id.tvJoinTeam, JiaMengActivity.class}, {R.id.tvUpdatePwd, ModifyPasswordActivity.class},
                {R.id.tvSetting, SettingsActivity.class}, {R.id.tvMineBill, MeZhangDanActivity.class},
                {R.id.tvMineTrade, JiaoYiMingXiActivity.class}, {R.id.tvMeInvite, MeInviteActivity.class},
                {R.id.tvFriend, MeInviteListActivity.class}, {R.id.ll2, MeShouYiActivity.class}};
        for (Object[] m : menu) {
            tap(f, (Integer) m[0]);
            next(a, (Class<?>) m[1]);
        }
        tap(f, R.id.tvWarning);
        assertEquals("http://app.lending-portal.example//index.php/Api/Notice/thing.html",
                next(a, SimpleListActivity.class).getStringExtra("url"));

        user(id).put("is_worker", "1");
        a = main();
        final Fragment again = me(a);
        idle();
        tap(again, R.id.tvMeInvite);
        next(a, MeInviteActivity2.class);
    }

    // ---------- 通道选择 ----------

    @Test
    public void j33_channelChoiceListsShownChannelsAndOpensEachCardScreen() {
        // The card's id is the only extra given to the channel screen. Four channels are listed
        // because the backend also holds ones with show "0" that are left out.
        String uid = signIn(33);
        final String card = store().insert("cards", "user_id", uid, "bank_name", "招商银行", "bank_num", "6225880000003333",
                "statement_date", "5", "repayment_date", "22", "total_amount", "20000.00", "phone", phone(33)).get("id");
        Object[][] routes = {{"1", Ld1CardInfoActivity.class}, {"2", Tl1CardInfoActivity.class}, {"3", Cj1CardInfoActivity.class}};
        for (Object[] route : routes) {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), Refund2PipeActivity.class).putExtra("id", card);
            final Activity a = Robolectric.buildActivity(Refund2PipeActivity.class, start).setup().get();
            final RecyclerView list = a.findViewById(R.id.recycler_pipe);
            // 后台的通道里 show 为 "0" 的不显示
            await("channels", () -> list.getAdapter().getItemCount() == 4);
            // Channel type n sits at position n - 1, so the clicked row must pass that card id and
            // type n and close the choice screen. Opened without an "id" extra, the screen
            // finishes at once.
            int pos = Integer.parseInt((String) route[0]) - 1;
            row(list, pos).findViewById(R.id.item_pipe_lay).performClick();
            idle();
            Intent open = next(a, (Class<?>) route[1]);
            assertEquals(card, open.getStringExtra("id"));
            assertEquals(route[0], open.getStringExtra("type"));
            assertTrue(a.isFinishing());
        }
        Activity none = Robolectric.buildActivity(Refund2PipeActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }
}
