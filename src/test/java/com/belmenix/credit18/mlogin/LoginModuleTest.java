/*
 * Robolectric tests drive the login, password-reset and registration screens end to end against
 * the backend store reached through TestSupport. Each test builds a screen, types into its fields
 * and clicks. For input the screen refuses itself, it asserts the toast at once. For a server
 * answer, it waits with await or awaitPopup. Accounts are seeded with newUser. SMS codes are read
 * back from the store with lastCode, keyed by phone and purpose, so a later step can type the
 * right code or a deliberately wrong one.
 */
package com.belmenix.credit18.mlogin;

import static com.belmenix.credit18.TestSupport.await;
import static com.belmenix.credit18.TestSupport.awaitPopup;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.awaitQuiet;
import static com.belmenix.credit18.TestSupport.latestDialog;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.store;
import static com.belmenix.credit18.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.common.WebViewActivity;
import com.belmenix.credit18.mlogin.activity.ForgetPwdActivity;
import com.belmenix.credit18.mlogin.activity.LoginActivity;
import com.belmenix.credit18.mlogin.activity.RegisterActivity;
import com.belmenix.credit18.utils.SharedpreferncesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {

    @Before
    public void setUp() {
        store();
        // MyApp.userData is static, so a user left by an earlier test would break the assertNull
        // checks on it.
        MyApp.userData = null;
    }

    @After
    public void tearDown() {
        awaitQuiet();
    }

    /**
     * Builds an 11-digit number from a 7-digit prefix and n padded to four digits: phone(4) gives
     * 13800000004. Each test uses its own n, so seeded accounts do not share a phone.
     */
    private static String phone(int n) {
        return "1380000" + String.format("%04d", n);
    }

    /**
     * Returns as soon as the click is dispatched and does not wait for the server. Callers that
     * need the outcome follow it with await or awaitPopup, while locally refused input can be
     * checked straight from the toast.
     */
    private static Activity login(String phone, String pass) {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.etPhone, phone);
        type(a, R.id.etPwd, pass);
        click(a, R.id.tvLogin);
        return a;
    }

    @Test
    public void j8_loginFillsUserStoresCredentialsAndReturnsHome() {
        String id = newUser(phone(1), "secret1");
        final Activity a = login(phone(1), "secret1");
        // Success is detected by the login screen finishing; the toast, userData and stored
        // preferences are checked only after that.
        await("login", () -> a.isFinishing());
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(id, MyApp.userData.getId());
        assertEquals(phone(1), MyApp.userData.getPhone());
        // The logged-in id and phone are also persisted under the uid and loginPhone keys of the
        // personal preferences.
        assertEquals(id, SharedpreferncesUtil.getPersonal("uid"));
        assertEquals(phone(1), SharedpreferncesUtil.getPersonal("loginPhone"));
        assertEquals(22, shadowOf(a).getResultCode());
    }

    @Test
    public void j8_wrongPasswordShowsServerMessage() {
        newUser(phone(2), "secret2");
        Activity a = login(phone(2), "secret9");
        // A wrong password reaches the server, whose message comes back in a popup; userData stays
        // null and the screen stays open for another try.
        assertEquals("手机号或密码错误", awaitPopup(null));
        assertNull(MyApp.userData);
        assertFalse(a.isFinishing());
    }

    @Test
    public void j8_emptyOrShortFieldsAreRefusedByTheScreen() {
        // Each call builds a fresh LoginActivity and the toast is asserted with no wait, so these
        // checks run in the screen in this order: empty phone, then empty password, then a
        // five-character password below the six-character minimum.
        login("", "secret1");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login(phone(3), "");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        login(phone(3), "12345");
        assertEquals("登录密码最低6位", ShadowToast.getTextOfLatestToast());
        // No dialog at all means none of the three attempts produced a server popup.
        assertNull(latestDialog());
    }

    @Test
    public void j9_registerButtonShowsHowToRegister() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.tvRegister);
        // The register button on the login screen only shows the regmsg text from the store config
        // in a popup and starts no activity.
        assertEquals(store().config("regmsg"), awaitPopup(null));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void j10_resetPasswordWithSmsCodeThenLogInWithIt() {
        newUser(phone(4), "oldpass");
        final Activity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(a, R.id.etPhone, phone(4));
        click(a, R.id.tvGetCode);
        // Both conditions are needed: the code must be in the store and the success toast shown,
        // so the screen has handled the reply before the fields are typed.
        await("code", () -> store().lastCode(phone(4), "pw_back") != null && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code sure to differ from the one sent: if the stored code is 000000 it types
        // 111111, otherwise 000000.
        type(a, R.id.etCode, "000000".equals(store().lastCode(phone(4), "pw_back")) ? "111111" : "000000");
        type(a, R.id.etNewPwd, "newpass");
        type(a, R.id.etConPwd, "newpass");
        click(a, R.id.tvConfirm);
        // The passwords match here, so the wrong code alone produces this toast, asserted without
        // waiting.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        // Now the code is right but the confirmation differs, so the mismatch toast is expected
        // instead.
        type(a, R.id.etCode, store().lastCode(phone(4), "pw_back"));
        type(a, R.id.etConPwd, "other1");
        click(a, R.id.tvConfirm);
        assertEquals("两次输入的密码不相同", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etConPwd, "newpass");
        click(a, R.id.tvConfirm);
        assertEquals("修改成功", awaitPopup(null));
        // The screen finishes only after the success popup's positive button is pressed; idle lets
        // the queued work run before the check.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());

        // The reset is proved with real logins: the new password must log in and the old one must
        // be refused.
        final Activity ok = login(phone(4), "newpass");
        await("login with new password", () -> ok.isFinishing());
        // The dialog already showing from the reset is captured and passed to awaitPopup; the
        // earlier tests pass null because no dialog came before theirs.
        AlertDialog before = latestDialog();
        Activity old = login(phone(4), "oldpass");
        assertEquals("手机号或密码错误", awaitPopup(before));
        assertFalse(old.isFinishing());
    }

    @Test
    public void j11_registerThenLogInWithThatPhoneAndPassword() {
        final Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.etPhone, phone(5));
        type(a, R.id.etPwd, "regpass");
        type(a, R.id.etCode, "123456");
        // A typed code is refused until a code has been requested from this screen.
        click(a, R.id.tvRegister);
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());

        click(a, R.id.tvGetCode);
        // Registration codes are stored under the purpose register, apart from the pw_back purpose
        // used for resets.
        await("code", () -> store().lastCode(phone(5), "register") != null && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.etCode, store().lastCode(phone(5), "register"));
        click(a, R.id.tvRegister);
        assertEquals("注册成功", awaitPopup(null));
        // Result code 1 and the phone extra are already set while the success popup is open,
        // before it is dismissed.
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(phone(5), result.getStringExtra("phone"));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        // The store keeps Store.hash of the password rather than the password itself.
        assertEquals(Store.hash("regpass"), store().userByPhone(phone(5)).get("pass_hash"));

        // Logging in with the new phone and password proves the account the store created is
        // usable.
        final Activity l = login(phone(5), "regpass");
        await("login", () -> l.isFinishing());
        assertEquals(phone(5), MyApp.userData.getPhone());
    }

    @Test
    public void j11_noCodeStandsInForTheSms() {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.etPhone, phone(7));
        type(a, R.id.etPwd, "regpass");
        // A code typed without requesting one gets the same refusal toast as in the previous test,
        // whatever digits it holds.
        type(a, R.id.etCode, "131452100");
        click(a, R.id.tvRegister);
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j11_registeredPhoneIsRefusedACode() {
        newUser(phone(6), "secret6");
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.etPhone, phone(6));
        click(a, R.id.tvGetCode);
        // A phone that is already registered is refused by the server with a popup, while a
        // five-digit number is rejected by the screen with a format toast before any request.
        assertEquals("该手机号已注册", awaitPopup(null));
        type(a, R.id.etPhone, "12345");
        click(a, R.id.tvGetCode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j12_agreementOpensInWebView() {
        final Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(a, R.id.tvXieYi);
        // The test waits until an intent is queued; peek leaves it in place so
        // getNextStartedActivity can pop it on the next line.
        await("web view", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("注册协议", next.getStringExtra("title"));
        assertEquals(store().config("agreement_url"), next.getStringExtra("url"));
        // Building WebViewActivity from the captured intent checks that the title extra reaches
        // its title bar.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("注册协议", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
    }
}
