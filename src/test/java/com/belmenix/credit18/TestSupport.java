/*
 * Shared helpers for the Robolectric tests: they reach the in-process stub backend (its router and
 * data store), seed users, drive the main looper until asynchronous results land, and read what
 * the screens show. Tests act on views with type, click and pull, then block in await or
 * awaitPopup. Those methods idle the main looper over and over, so posted callbacks run while the
 * stub answers. result turns an Observable into a plain value the same way. awaitQuiet is meant
 * for teardown, so that late replies are handled before the next test starts.
 */
package com.belmenix.credit18;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Router;
import backend.StubServer;
import backend.Store;
import rx.Observable;
import rx.functions.Action1;

/**
 * 测试共用：启动后台替身，等待异步结果，读取界面
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Any exception from the stub is rethrown unchecked, so tests can call this inline without
     * declaring throws.
     */
    public static Store store() {
        try {
            return StubServer.store();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every call goes through StubServer.start(), and any failure there comes out as
     * IllegalStateException.
     */
    public static Router router() {
        try {
            return StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 把替身的一个地址换成给定的处理（模拟断网、慢或别样的回答），返回原来的 */
    public static Router.Route route(String path, Router.Route r) {
        // Read the current handler before replacing it, so the caller can restore it later with
        // another call.
        Router.Route was = router().route(path);
        router().on(r, path);
        return was;
    }

    /** 像下拉一样刷新：转圈，调刷新回调 */
    public static SwipeRefreshLayout pull(Activity a) {
        SwipeRefreshLayout s = a.findViewById(R.id.waveSwipeRefreshLayout);
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(s, "mListener")).onRefresh();
        return s;
    }

    /** 在后台替身里建一个用户，返回 id */
    public static String newUser(String phone, String pass) {
        // Every profile column gets an explicit default: zero flags, empty strings and 0.00
        // balances. The password is stored only as Store.hash(pass). The id key of the returned
        // row is the generated user id.
        return store().insert("users", "phone", phone, "pass_hash", Store.hash(pass), "nickname", "",
                "avatar", "", "sex", "0", "realname", "", "idcard", "", "is_pay", "0", "is_worker", "0",
                "is_vip", "0", "vip_time", "0", "is_broker", "0", "broker_time", "0", "is_paypass", "0",
                "account_money", "0.00", "freeze_money", "0.00", "bonus_money", "0.00", "parent_id", "").get("id");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等后台替身安静下来（最多 5 秒），让迟到的回应在本测试里处理完，不落到下一个测试 */
    public static void awaitQuiet() {
        // The cap is 5 seconds of wall-clock time. A stub that never goes quiet only ends the wait
        // and does not fail the teardown.
        long end = System.currentTimeMillis() + 5000;
        // Poll until StubServer.quiet(300) reports true or the deadline passes. Each pass idles
        // the looper, so replies that arrive in the meantime are delivered.
        while (!StubServer.quiet(300) && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle delivers anything posted by the final reply.
        idle();
    }

    /** 反复处理主线程消息，直到条件成立（最多 20 秒） */
    public static void await(String what, Condition condition) {
        // The deadline is in wall-clock time, because the stub answers in real time. For example,
        // a condition that first holds after 300 ms returns after about 15 passes of 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idle before checking, so a condition that already-posted messages satisfy returns
            // without any sleep.
            idle();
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

    public interface Condition {
        boolean ok();
    }

    /** 订阅并等待第一个结果 */
    public static <T> T result(Observable<T> observable) {
        // One slot holds either the first emitted value or the error, which is why its type is
        // Object. An Observable that emits null leaves the slot empty, so the wait times out.
        final AtomicReference<Object> box = new AtomicReference<>();
        observable.subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                box.set(t);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                box.set(e);
            }
        });
        await("observable", () -> box.get() != null);
        if (box.get() instanceof Throwable) {
            // An error from the Observable fails the test with the original Throwable as its
            // cause.
            throw new AssertionError((Throwable) box.get());
        }
        @SuppressWarnings("unchecked") T t = (T) box.get();
        return t;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Idle after the click, so work the click handler posted has run before the test reads the
        // screen.
        v.performClick();
        idle();
    }

    /** 等到出现一个新的提示弹窗（不算加载框），返回其文字 */
    public static String awaitPopup(final AlertDialog before) {
        // Comparing with the dialog captured before the action stops an older dialog that is still
        // showing from passing as the new one. Pass null when no earlier dialog matters.
        await("popup", () -> latestDialog() != null && latestDialog() != before && latestDialog().isShowing());
        return shadowOf(latestDialog()).getMessage().toString();
    }

    /** 最近弹出的提示弹窗，加载框除外 */
    public static AlertDialog latestDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog, so a loading spinner counts as the latest
        // dialog. In that case this returns null, even if an older popup is still on screen.
        return d instanceof ProgressDialog ? null : d;
    }

    public static Map<String, String> user(String id) {
        // CardsTest changes fields through this map and expects the stub's handlers to see those
        // changes.
        return store().user(id);
    }
}
