/*
 * Walks the app's real start-up path in Robolectric from StartActvity, printing each screen it
 * reaches with its visible text. With start.login set, a user is put in the TestSupport store and
 * its credentials are saved with a not-first-run flag, so StartActvity takes the auto-login route.
 * Without it, the path goes through the guide. Each loop step waits for the current screen to
 * start another, builds that activity from the intent and settles it. The walk stops when
 * MainActivity stays open or no screen follows within 20 seconds.
 */
package com.belmenix.credit18;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmenix.credit18.mstart.activity.StartActvity;
import com.belmenix.credit18.utils.SharedpreferncesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/**
 * 启动命令（README）：启动后台替身，在 Robolectric 里打开启动页 StartActvity，沿它真实的路径走
 * （启动页、引导页或自动登录、主界面），打印到达的每个界面和它上面看得见的文字。
 * -Dstart.login=手机号,密码：以老用户身份启动（替身里有这个用户，本机存着它的账号密码，不是第一次打开），
 * 走自动登录；不给则是第一次打开，走引导页。不在普通测试里运行（surefire 排除）。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Store store = TestSupport.store();
        // An empty value means a first-run start.
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            // A limit of 2 splits on the first comma only, so the password part may itself contain
            // commas.
            String[] pp = login.split(",", 2);
            // A user is created only when the store lacks this phone, so repeated runs reuse the
            // same one.
            if (store.userByPhone(pp[0]) == null) {
                TestSupport.newUser(pp[0], pp[1]);
            }
            // Marks the device as already opened once.
            SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "isFirst", false);
            SharedpreferncesUtil.setPersonal("loginPhone", pp[0]);
            SharedpreferncesUtil.setPersonal("loginPwd", pp[1]);
        }
        // Storage permission is granted before launch, so StartActvity finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity screen = Robolectric.buildActivity(StartActvity.class).setup().get();
        print(screen);
        while (true) {
            Intent next = nextScreen(screen);
            if (next == null) {
                break;
            }
            screen = launch(next);
            settle();
            // The guide is printed on its first page, jumped to its last page, printed again, and
            // then its start button is tapped. continue skips the print below, since that has
            // already been done.
            if (screen.getClass().getSimpleName().equals("GuideActivity")) {
                print(screen);
                ViewPager pager = screen.findViewById(R.id.viewPager);
                // getCount() - 1 is the index of the last page.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                settle();
                print(screen);
                screen.findViewById(R.id.tvStart).performClick();
                settle();
                continue;
            }
            print(screen);
        }
        // The final line names the screen reached and whether MyApp.userData holds a logged-in
        // user.
        System.out.println("reached: " + screen.getClass().getName()
                + (MyApp.userData == null ? " (not logged in)" : " (logged in as " + MyApp.userData.getPhone() + ")"));
    }

    /** 等这个界面打开下一个界面（它自己结束时），最多 20 秒；主界面停在那里 */
    private static Intent nextScreen(final Activity screen) {
        // A wall-clock deadline; each poll drains pending work, then sleeps 100 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            TestSupport.idle();
            // An activity this screen has started takes priority, checked before the MainActivity
            // stop rule.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // A MainActivity that isn't finishing ends the walk; null is also returned on timeout.
            if (!screen.isFinishing() && screen.getClass().getSimpleName().equals("MainActivity")) {
                return null;
            }
            sleep();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            // The class is resolved by name from the intent's explicit component.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Built with the intent, so the new screen sees its extras.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 让网络回应回来、界面的延时消息走完（首页内容 1 秒后显示） */
    private static void settle() {
        // Fifteen rounds of idle, a 100 ms real sleep and 100 ms of main-looper time: about 1.5 s
        // on each clock, which covers the home content's 1-second delay.
        for (int i = 0; i < 15; i++) {
            TestSupport.idle();
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen: " + screen.getClass().getName());
        for (String t : texts) {
            System.out.println("  " + t);
        }
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped together with its whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            // Example: current item 0 of 4 pages prints [page 1/4].
            out.add("[page " + (((ViewPager) v).getCurrentItem() + 1) + "/" + ((ViewPager) v).getAdapter().getCount() + "]");
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) {
                // Runs of whitespace collapse to one space, so each text prints on one line.
                out.add(t.replaceAll("\\s+", " "));
            }
        }
        // Depth-first recursion, so texts come out in view-tree order.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
