/*
 * UI tests for the home-section screens: the tutorial video and image list, the pioneer page, the
 * paged project list, the franchise area tree and the bank service halls. Each test seeds the stub
 * store, launches an activity with extras and waits for asynchronous loads. It then clicks rows
 * and checks the next started intent, the toasts or the visible text. Failure cases swap a stub
 * route for a wrapper that fails or returns null on chosen requests, and they always restore the
 * real route in finally. tearDown waits for the stub to go quiet, so late replies do not reach the
 * next test.
 */
package com.belmenix.credit18.mhome;

import static com.belmenix.credit18.TestSupport.await;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
import static com.belmenix.credit18.TestSupport.router;
import static com.belmenix.credit18.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenix.credit18.R;
import com.belmenix.credit18.common.WebViewActivity;
import com.belmenix.credit18.mhome.activity.BillInfoActivity;
import com.belmenix.credit18.mhome.activity.BillingInquiryActivity;
import com.belmenix.credit18.mhome.activity.JiaMengActivity;
import com.belmenix.credit18.mhome.activity.PioneerActivity;
import com.belmenix.credit18.mhome.activity.ShowImgActivity;
import com.belmenix.credit18.mhome.activity.SubjectActivity;
import com.belmenix.credit18.mhome.activity.TeachUseActivity;
import com.belmenix.credit18.mhome.bean.BillBean;
import com.belmenix.credit18.mhome.bean.SubjectBean;
import com.belmenix.credit18.mme.activity.ZaiXianKeFuActivity;
import com.belmenix.credit18.utils.JZMediaIjkplayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Router;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @After
    public void tearDown() {
        awaitQuiet();
    }

    private static <T extends Activity> T launch(Class<T> cls, String... extras) {
        Intent intent = new Intent();
        // Extras are given as key, value pairs. Because of the i + 1 bound, a trailing key with no
        // value is ignored.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the activity through create, start and resume to visible, so its first
        // loads have already been requested when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 让界面走一帧（布局、绑定列表行） */
    private static void frame() {
        // idleFor moves the paused looper's clock ahead by 20 ms. That runs delayed layout and
        // bind messages which a plain idle() would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a, int id) {
        // The cast works only for lists backed by BaseQuickAdapter and fails for any other
        // adapter.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /** 滚到第 pos 行并点它 */
    private static void clickRow(Activity a, int id, int pos) {
        RecyclerView rv = a.findViewById(id);
        // Scroll first and lay out one frame. findViewHolderForAdapterPosition returns null for a
        // row that is not bound, and the next line would then throw.
        rv.scrollToPosition(pos);
        frame();
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    private static Intent next(Activity a, Class<?> cls) {
        // getNextStartedActivity consumes the intent, so repeated calls check launches in order.
        // If the screen started nothing, next is null and the line after throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void j23_videoSetUpAndTutorialItemsOpenImagesOrService() {
        String video = "http://app.credit-demo.example/Public/video/teach.mp4";
        final TeachUseActivity a = launch(TeachUseActivity.class, "title", "使用教程", "url", video);
        JzvdStd player = a.findViewById(R.id.teach_jzvd);
        // The screen must have installed JZMediaIjkplayer as the shared media interface before the
        // data source is checked.
        assertTrue(JZMediaManager.instance().jzMediaInterface instanceof JZMediaIjkplayer);
        assertEquals(video, player.jzDataSource.getCurrentUrl());
        // getImgList can be null until the tutorial data arrives, so a NullPointerException counts
        // as not loaded yet.
        await("tutorial images", () -> {
            try {
                return a.getImgList().size() == 12;
            } catch (NullPointerException notYet) {
                return false;
            }
        });
        List<Map<String, String>> images = new ArrayList<>(store().table("teach_images"));
        // Sort by the numeric sort column to get the order in which the list shows the images.
        images.sort((x, y) -> Integer.parseInt(x.get("sort")) - Integer.parseInt(y.get("sort")));

        clickRow(a, R.id.teach_use_recy, 0);
        Intent first = next(a, ShowImgActivity.class);
        assertEquals(images.get(0).get("image"), first.getStringExtra("img"));
        assertEquals("注册下载流程", first.getStringExtra("title"));
        // Rows 8 to 10 are not images: two show a coming-soon toast and one opens the service
        // chat. The last row, 11, therefore shows the ninth image, at index 8.
        clickRow(a, R.id.teach_use_recy, 11);
        Intent last = next(a, ShowImgActivity.class);
        assertEquals(images.get(8).get("image"), last.getStringExtra("img"));
        assertEquals("注意事项", last.getStringExtra("title"));

        clickRow(a, R.id.teach_use_recy, 8);
        assertEquals("近期开放，敬请期待", ShadowToast.getTextOfLatestToast());
        // A coming-soon row must not start any activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        clickRow(a, R.id.teach_use_recy, 9);
        next(a, ZaiXianKeFuActivity.class);
        // Reset the toast, so the next assertion cannot pass on the earlier toast with the same
        // text.
        ShadowToast.reset();
        clickRow(a, R.id.teach_use_recy, 10);
        assertEquals("近期开放，敬请期待", ShadowToast.getTextOfLatestToast());

        // J24：打开的教程图片页
        Activity show = Robolectric.buildActivity(ShowImgActivity.class, first).setup().get();
        assertEquals("注册下载流程", title(show));
        assertNotNull(((ImageView) show.findViewById(R.id.show_img)).getDrawable());
    }

    @Test
    public void j25_pioneerBannerNoticesAndEntries() {
        // This notice has a time value far above the seeded ones, and the marquee is expected to
        // begin with its title.
        store().insert("articles", "category", "about_news", "title", "本周创业沙龙", "time", "2000000000");
        final Activity a = launch(PioneerActivity.class);
        final TextView marquee = a.findViewById(R.id.marqueeTextView);
        await("notices", () -> marquee.getText().toString().startsWith("本周创业沙龙"));
        assertTrue(marquee.getText().toString().contains("自主创业扶持计划开始报名"));

        Banner banner = a.findViewById(R.id.pioneer_banner);
        // The test relies on the Banner's first child being its ViewPager. The pager gets an
        // adapter only after the banner images have arrived.
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        await("banner", () -> pager.getAdapter() != null);
        // The page count must match the banners stored for position pioneer.
        assertEquals(store().findAll("banners", "position", "pioneer").size(), pager.getAdapter().getCount());
        frame();
        assertTrue(pager.getChildAt(0) instanceof ImageView);

        click(a, R.id.pioneer_zixun);
        assertEquals("开放中，敬请期待", ShadowToast.getTextOfLatestToast());
        click(a, R.id.pioneer_kefu);
        next(a, ZaiXianKeFuActivity.class);
        click(a, R.id.pioneer_xiangmu);
        next(a, SubjectActivity.class);
        ShadowToast.reset();
        click(a, R.id.pioneer_shangcheng);
        assertEquals("开放中，敬请期待", ShadowToast.getTextOfLatestToast());
        // The placeholder entries start nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void j26_projectsPageInOnScrollThenOpenInWebView() {
        store().insert("articles", "category", "subject", "title", "无人零售柜", "time", "2000000000",
                "pic", "http://app.service-host.example/Public/subject/new.png", "url", "http://app.service-host.example/subject/new.html");
        // The test needs more than one page of 6 but no more than two pages, so total, counted
        // after the insert, must be between 7 and 12.
        final int total = store().findAll("articles", "category", "subject").size();
        assertTrue(total > 6 && total <= 12);
        final Activity a = launch(SubjectActivity.class);
        final BaseQuickAdapter<?, ?> ad = adapter(a, R.id.subject_recycler);
        // The first page holds 6 rows. The article inserted above is expected first.
        await("page 1", () -> ad.getData().size() == 6);
        assertEquals("无人零售柜", ((SubjectBean.ArticleBean) ad.getData().get(0)).getTitle());

        RecyclerView rv = a.findViewById(R.id.subject_recycler);
        frame();
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("无人零售柜", ((TextView) row.findViewById(R.id.item_subject_title)).getText().toString());
        // Only the start of the formatted time is checked, because the rest depends on the time
        // zone.
        assertTrue(((TextView) row.findViewById(R.id.item_subject_time)).getText().toString().startsWith("2033-05-18"));
        // Scrolling to row 6, just past the first page, is what triggers load-more.
        rv.scrollToPosition(6);
        frame();
        await("page 2 appended", () -> ad.getData().size() == total);
        frame();
        // Scrolling past the last item brings up the end-of-list footer. The frame() inside the
        // wait keeps layout running while the footer binds.
        rv.scrollToPosition(total);
        frame();
        await("end of list", () -> {
            frame();
            return shown(a, "没有更多数据");
        });
        assertEquals(total, ad.getData().size());

        clickRow(a, R.id.subject_recycler, 0);
        Intent web = next(a, WebViewActivity.class);
        assertEquals("无人零售柜", web.getStringExtra("title"));
        assertEquals("http://app.service-host.example/subject/new.html", web.getStringExtra("url"));
    }

    /** 点显示着的、文字为 text 的控件（或它所在的列表行） */
    private static void tapText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so
        // matches that are not on screen are skipped with isShown.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                (v.isClickable() ? v : (View) v.getParent()).performClick();
                idle();
                return;
            }
        }
        // Fails with the missing text when no visible view matched.
        throw new AssertionError("no " + text);
    }

    @Test
    public void j26_failedPagesAreAskedForAgain() {
        final int total = store().findAll("articles", "category", "subject").size();
        // Keep the real handler, so the wrapper can pass requests on to it and the finally block
        // can put it back.
        final Router.Route real = router().route("api/about/subject");
        final List<String> pages = new CopyOnWriteArrayList<>();
        // The wrapper records the page parameter of every request in the order the requests
        // arrive.
        router().on(q -> {
            pages.add(q.p("page"));
            // 第一页先答失败，第一次加载更多不通
            return pages.size() == 1 ? Router.fail("服务繁忙") : pages.size() == 3 ? null : real.handle(q);
        }, "api/about/subject");
        try {
            final Activity a = launch(SubjectActivity.class);
            // The failed first page shows the full-screen error, whose retry control is tapped
            // next.
            await("failure", () -> shown(a, "加载失败"));
            tapText(a, "重新加载");
            final BaseQuickAdapter<?, ?> ad = adapter(a, R.id.subject_recycler);
            await("page 1", () -> ad.getData().size() == 6);
            RecyclerView rv = a.findViewById(R.id.subject_recycler);
            frame();
            rv.scrollToPosition(6);
            await("load more failed", () -> {
                frame();
                return shown(a, "加载失败，点击重试");
            });
            tapText(a, "加载失败，点击重试");
            await("page 2", () -> ad.getData().size() == total);
            // Trace of the requests. Request 1 (page 1) fails and request 2 (the page 1 retry)
            // succeeds. Request 3 (page 2) gets null and fails, and request 4 (the page 2 retry)
            // succeeds. That gives 1, 1, 2, 2.
            assertEquals(Arrays.asList("1", "1", "2", "2"), pages);
        } finally {
            router().on(real, "api/about/subject");
        }
    }

    private static boolean shown(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** 加盟列表当前显示的行：名称与颜色 */
    private static List<String> rows(Activity a) {
        // Lay out a frame first, so the rows reflect the latest expand or collapse.
        frame();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each row is taken to be a bare TextView, and its text colour is what marks its
            // state.
            TextView tv = (TextView) rv.getChildAt(i);
            int c = tv.getCurrentTextColor();
            // Colours map back to labels. "have" marks an area that has an agent, 1, 2 and 3 match
            // the province, city and county colours, and "?" is anything else.
            String colour = c == color(a, R.color.area_have) ? "have" : c == color(a, R.color.area_one) ? "1"
                    : c == color(a, R.color.area_two) ? "2" : c == color(a, R.color.area_three) ? "3" : "?";
            out.add(tv.getText() + ":" + colour);
        }
        return out;
    }

    private static int color(Activity a, int id) {
        return a.getResources().getColor(id);
    }

    /**
     * Only the attached children are scanned, so the target row must already be laid out on
     * screen.
     */
    private static void tapRow(Activity a, String name) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i)).getText().toString().equals(name)) {
                rv.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void j27_franchiseTreeOpensAndClosesColouredByAgents() {
        // Builds a province with two cities, the second of which has two counties. One city and
        // one county get an agent.
        store().insert("franchise_areas", "id", "90", "pid", "0", "name", "演示省");
        store().insert("franchise_areas", "id", "9001", "pid", "90", "name", "甲市");
        store().insert("franchise_areas", "id", "9002", "pid", "90", "name", "乙市");
        store().insert("franchise_areas", "id", "900201", "pid", "9002", "name", "乙一区");
        store().insert("franchise_areas", "id", "900202", "pid", "9002", "name", "乙二区");
        store().insert("area_agents", "area_id", "9001", "name", "甲市代理");
        store().insert("area_agents", "area_id", "900202", "name", "乙二区代理");
        final Activity a = launch(JiaMengActivity.class);
        // The seeded province has no agent, so it is expected in the level-1 colour.
        await("provinces", () -> rows(a).contains("演示省:1"));
        List<String> provinces = rows(a);
        assertTrue(provinces.contains("广东省:have"));
        final int n = provinces.size();

        tapRow(a, "演示省");
        // Opening the province inserts its two cities right below it, so the row count grows by 2.
        await("cities", () -> rows(a).size() == n + 2);
        List<String> open = rows(a);
        int p = open.indexOf("演示省:1");
        assertEquals("甲市:have", open.get(p + 1));
        assertEquals("乙市:2", open.get(p + 2));

        tapRow(a, "乙市");
        await("counties", () -> rows(a).size() == n + 4);
        open = rows(a);
        assertEquals("乙市:2", open.get(p + 2));
        assertEquals("乙一区:3", open.get(p + 3));
        assertEquals("乙二区:have", open.get(p + 4));
        // A county has no children, so tapping it must leave the list exactly as it was.
        tapRow(a, "乙一区");
        assertEquals(open, rows(a));

        // Closing the city removes its two counties. Closing the province then removes the cities,
        // which gives back the original province list.
        tapRow(a, "乙市");
        await("counties closed", () -> rows(a).size() == n + 2);
        tapRow(a, "演示省");
        await("cities closed", () -> rows(a).size() == n);
        assertEquals(provinces, rows(a));
    }

    @Test
    public void j28_bankDirectoryItemOpensServiceHall() {
        // sort 0 is expected to put this bank first in the list.
        Map<String, String> bank = store().insert("bank_halls", "sort", "0", "name", "演示银行", "phone", "95500",
                "logo", "http://app.billing-service.example/Public/bank/demo.png", "bill", "CXZD", "available_credit", "CXED", "point", "CXJF",
                "bill_such", "发送CXZD查询账单", "available_credit_such", "发送CXED查询额度", "point_such", "发送CXJF查询积分");
        final Activity a = launch(BillingInquiryActivity.class);
        final BaseQuickAdapter<?, ?> ad = adapter(a, R.id.bill_recycler);
        await("banks", () -> ad.getData().size() >= 6);
        assertEquals("演示银行", ((BillBean.ArticleBean) ad.getData().get(0)).getName());
        clickRow(a, R.id.bill_recycler, 0);
        Intent info = next(a, BillInfoActivity.class);
        // The row passes the stored id and the bank name as extras.
        assertEquals(bank.get("id"), info.getStringExtra("id"));
        assertEquals("演示银行", info.getStringExtra("title"));
    }

    @Test
    public void j28_failedNextPageIsAskedForAgain() {
        final int total = store().table("bank_halls").size();
        final Router.Route real = router().route("api/about/bill_list");
        final List<String> pages = new CopyOnWriteArrayList<>();
        router().on(q -> {
            pages.add(q.p("page"));
            // Only the second request, which is for page 2, gets null. The retry of page 2 then
            // reaches the real handler, so pages reads 1, 2, 2.
            return pages.size() == 2 ? null : real.handle(q);
        }, "api/about/bill_list");
        try {
            final Activity a = launch(BillingInquiryActivity.class);
            final BaseQuickAdapter<?, ?> ad = adapter(a, R.id.bill_recycler);
            await("page 1", () -> ad.getData().size() == 6);
            frame();
            ((RecyclerView) a.findViewById(R.id.bill_recycler)).scrollToPosition(6);
            await("load more failed", () -> {
                frame();
                return shown(a, "加载失败，点击重试");
            });
            tapText(a, "加载失败，点击重试");
            await("page 2", () -> ad.getData().size() == total);
            assertEquals(Arrays.asList("1", "2", "2"), pages);
        } finally {
            router().on(real, "api/about/bill_list");
        }
    }

    @Test
    public void j23_j29_tapsBeforeTheDataArrivesDoNothing() {
        // No bank has id 0, so the hall never gets data, and its dial and SMS buttons must start
        // nothing.
        Activity hall = launch(BillInfoActivity.class, "id", "0", "title", "无此银行");
        click(hall, R.id.bill_info_dial);
        click(hall, R.id.bill_info_billsms);
        assertNull(shadowOf(hall).getNextStartedActivity());

        final Router.Route real = router().route("api/index/operate");
        // Every tutorial request fails, so no image data arrives, and tapping the first row must
        // start nothing.
        router().on(q -> Router.fail("暂无教程"), "api/index/operate");
        try {
            TeachUseActivity a = launch(TeachUseActivity.class, "title", "使用教程", "url", "http://app.credit-demo.example/Public/video/teach.mp4");
            clickRow(a, R.id.teach_use_recy, 0);
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            router().on(real, "api/index/operate");
        }
    }

    @Test
    public void j29_serviceHallDialsAndTextsTheBank() {
        Map<String, String> bank = store().insert("bank_halls", "sort", "99", "name", "测试银行", "phone", "95511",
                "logo", "http://app.billing-service.example/Public/bank/test.png", "bill", "ZD01", "available_credit", "ED01", "point", "JF01",
                "bill_such", "发送ZD01查询账单", "available_credit_such", "发送ED01查询额度", "point_such", "发送JF01查询积分");
        final Activity a = launch(BillInfoActivity.class, "id", bank.get("id"), "title", "测试银行");
        // The title is the title extra followed by a fixed suffix.
        assertEquals("测试银行服务大厅", title(a));
        final TextView name = a.findViewById(R.id.bill_info_name);
        await("bank", () -> "测试银行".equals(name.getText().toString()));
        assertEquals("发送ED01查询额度", ((TextView) a.findViewById(R.id.bill_money_such)).getText().toString());

        click(a, R.id.bill_info_dial);
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI of the stored phone opens the dialer without placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95511", dial.getDataString());
        // Each SMS button sends its code to the bank's number through an smsto: URI with sms_body.
        // Buttons and expected bodies are paired by index.
        int[] buttons = {R.id.bill_info_billsms, R.id.bill_info_moneysms, R.id.bill_info_integralsms};
        String[] bodies = {"ZD01", "ED01", "JF01"};
        for (int i = 0; i < buttons.length; i++) {
            click(a, buttons[i]);
            Intent send = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, send.getAction());
            assertEquals("smsto:95511", send.getDataString());
            assertEquals(bodies[i], send.getStringExtra("sms_body"));
        }
    }
}
