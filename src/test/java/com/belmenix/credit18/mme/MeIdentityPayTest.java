/*
 * Runs the identity-verification, membership and payment screens end to end under Robolectric
 * against an in-process backend store. Each test checks two things: what the screen shows (toasts,
 * popup dialogs, view visibility and text) and what ends up in the store's users, orders, cards
 * and codes tables. Tests log in a fresh user by creating the account and copying its info into
 * the global MyApp.userData. They then build an activity, type and click, and poll for
 * asynchronous replies with await and awaitPopup. No client-side payment flow marks an order paid;
 * each paying test shows the order stays unpaid until IdentityPayRoutes.confirmPaid is called.
 */
package com.belmenix.credit18.mme;

import static com.belmenix.credit18.TestSupport.await;
import static com.belmenix.credit18.TestSupport.awaitPopup;
import static com.belmenix.credit18.TestSupport.click;
import static com.belmenix.credit18.TestSupport.idle;
import static com.belmenix.credit18.TestSupport.latestDialog;
import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.result;
import static com.belmenix.credit18.TestSupport.store;
import static com.belmenix.credit18.TestSupport.type;
import static com.belmenix.credit18.TestSupport.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.dy.utils.PayWayWeChat;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.mme.activity.BuyJiHuoMaActivity;
import com.belmenix.credit18.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.credit18.mme.activity.ChongZhiActivity;
import com.belmenix.credit18.mme.activity.OpenMemberActivity;
import com.belmenix.credit18.mme.activity.PayActivity1;
import com.belmenix.credit18.mme.activity.PayActivity2;
import com.belmenix.credit18.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.credit18.mme.activity.ShiMingPingTaiActivity;
import com.belmenix.credit18.mme.activity.ShiMingRenZhengActivity;
import com.belmenix.credit18.mme.bean.ShenFenRenZhengBean;
import com.belmenix.credit18.mme.bean.ShiYongQuanXianBean;
import com.belmenix.credit18.wxapi.WXPayEntryActivity;
import com.blankj.utilcode.util.TimeUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.IdentityPayRoutes;
import backend.Store;
import okhttp3.OkHttpClient;

/**
 * Every test uses its own phone numbers, so the users, codes and orders of one test never share a
 * lookup key with another.
 */
@RunWith(RobolectricTestRunner.class)
public class MeIdentityPayTest {

    /**
     * An ID number in the format the forms accept; j126 uses a shorter one to show the server
     * rejecting a malformed number.
     */
    private static final String IDCARD = "44010119900101123X";

    @Before
    public void setUp() {
        // store() is called for its effect before each test, ahead of clearing the logged-in user.
        store();
        // No test starts with a previous test's user in the global bean; j107 relies on this null
        // to exercise the logged-out path.
        MyApp.userData = null;
    }

    /**
     * Prefixes n, zero-padded to four digits, so phone(1) gives "13700050001" and phone(59) gives
     * "13700050059". phone(59) is never registered, which is how j106 gets a referrer that does
     * not exist.
     */
    private static String phone(int n) {
        return "1370005" + String.format("%04d", n);
    }

    /** 建用户并像登录后那样放进 MyApp.userData */
    private static String login(String phone) {
        // The account is created directly in the store; the returned id keys every later lookup.
        String id = newUser(phone, "secret1");
        // The server's own info reply is used, so the global bean holds exactly what the server
        // reports for this user.
        UserDateBean bean = result(LoaderPersonal.getInstance().info(id));
        MyApp.userData = bean.getMoney();
        // The id is set on the bean explicitly, so screens reading MyApp.userData act for this
        // user.
        MyApp.userData.setId(id);
        return id;
    }

    /** 该用户最近的一笔订单 */
    private static Map<String, String> lastOrder(String uid) {
        // Taking the last element as the newest assumes findAll returns rows in insertion order.
        // An empty list yields null, which j106 asserts before any order exists and j121 polls
        // until it changes.
        List<Map<String, String>> all = store().findAll("orders", "user_id", uid);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String text(Activity a, int id) {
        // Works for input fields too, since an EditText is a TextView; j108 reads the code field
        // this way.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts, so both INVISIBLE and GONE read as hidden.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void awaitToast(final String text) {
        // Polls until the newest toast has exactly this text. Used where the toast follows a
        // network reply; toasts raised by local validation are checked directly instead.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void closePopup() {
        // Presses OK on the newest dialog, normally the one awaitPopup just returned; in j102 and
        // j103 this is what finishes the activity.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** 在最近弹出的选择框里点一项 */
    private static void choose(String item) {
        // Reads the newest popup window, whose wheelView's first child holds one TextView per
        // option.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.wheelView)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches on exact option text and clicks the first hit; if no row matches, the
            // AssertionError below names the missing option.
            if (item.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + item);
    }

    /** 微信客户端带着支付结果打开回调界面 */
    private static Activity wechatReturns(int errCode) {
        // The response is serialised into a Bundle so it travels as intent extras, the way a pay
        // result reaches the entry activity.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The extra keys follow the SDK's message format. The checksum extra is built from the
        // same content, SDK version and package values that are also put in the intent, so the
        // four must stay in step.
        String content = "weixin://sendresp?appid=" + PayWayWeChat.APP_ID;
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        // setup() runs the activity through create, start and resume, so it handles the intent.
        // idle() then flushes any posted work before the caller checks toasts or isFinishing.
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        idle();
        return entry;
    }

    /**
     * Checks the ID-photo form's rules in order (front photo, back photo, matching trade
     * passwords), then that a full submission verifies the user and stores the photo.
     */
    @Test
    public void j102_idPhotosAndTradePasswordVerifyTheUser() throws Exception {
        String uid = login(phone(1));
        Activity a = Robolectric.buildActivity(ShenFenRenZhengActivity.class).setup().get();
        click(a, R.id.tvConfirm);
        // Validation toasts here come before any request, so they are read without waiting.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());

        // The front bytes are kept so they can be compared with what the server later serves for
        // that photo.
        byte[] front = {1, 2, 3, 4};
        pick(a, R.id.iv_click1, front);
        click(a, R.id.tvConfirm);
        assertEquals("请上传身份证反面照片", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.iv_click2, new byte[]{5, 6, 7});

        type(a, R.id.shenfeng_renzhen_pass, "123456");
        type(a, R.id.shenfeng_renzhen_repass, "123465");
        click(a, R.id.tvConfirm);
        assertEquals("两次输入的交易密码不一致", ShadowToast.getTextOfLatestToast());
        // A password mismatch is caught locally and opens no dialog.
        assertNull(latestDialog());

        type(a, R.id.shenfeng_renzhen_repass, "123456");
        click(a, R.id.tvConfirm);
        // With null, awaitPopup waits for any dialog. Later tests pass the previous dialog so a
        // repeated message is not matched off the older one.
        assertEquals("提交成功", awaitPopup(null));
        assertEquals("1", user(uid).get("is_paypass"));
        // The store keeps the trade password only as Store.hash of it, not as typed.
        assertEquals(Store.hash("123456"), user(uid).get("pay_pass_hash"));
        // The client's global bean is updated as well, not just the server row.
        assertEquals("1", MyApp.userData.getIs_paypass());
        // The same verify status that j126 sees only after a successful submission.
        assertEquals("9999", result(LoaderPersonal.getInstance().verify(uid)).getStatus());
        ShenFenRenZhengBean.ImageBean image = result(LoaderPersonal.getInstance().member_image(uid)).getImage();
        // Downloads the stored front-photo URL over HTTP, proving the uploaded bytes were saved
        // and served unchanged.
        byte[] served = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(image.getIdcard_positive()).build())
                .execute().body().bytes();
        assertArrayEquals(front, served);
        closePopup();
        assertTrue(a.isFinishing());
    }

    /**
     * Simulates choosing a photo. Clicking the button must start an ACTION_PICK request; a temp
     * file holding the bytes is then returned as the picked result.
     */
    private static void pick(Activity a, int button, byte[] photo) throws Exception {
        click(a, button);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), photo);
        // The pending request's own intent is passed back, so the result is delivered against the
        // request the activity made.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /**
     * Registers a card for real-name on a payment channel and checks the stored channel row.
     */
    @Test
    public void j103_huixiangRealNameRegistersTheCardHolder() {
        String uid = login(phone(2));
        // The card row must exist first, because the channel row is looked up by this card's id.
        Map<String, String> card = store().insert("cards", "user_id", uid, "bank_num", "6225880000001111",
                "bank_name", "招商银行", "phone", phone(20));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiMingRenZhengActivity.class)
                .putExtra("bankNum", "6225880000001111").putExtra("bankPhone", phone(20)).putExtra("bankName", "招商银行");
        Activity a = Robolectric.buildActivity(ShiMingRenZhengActivity.class, intent).setup().get();
        // The screen shows the logged-in phone, phone(2), not the card's phone(20) passed as
        // bankPhone.
        assertEquals(phone(2), text(a, R.id.tvPhone));
        assertEquals("招商银行", text(a, R.id.tvBankName));
        type(a, R.id.etRealName, "赵六");
        type(a, R.id.etIDCard, IDCARD);
        type(a, R.id.etIDCardAddress, "广东省深圳市南山区");
        click(a, R.id.tvConfirm);
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        click(a, R.id.llCity);
        // City selection is refused until a province is set.
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());

        click(a, R.id.llSheng);
        // Tapping the province row loads the list and selects its first entry, so the label
        // changes without choose().
        await("provinces", () -> "广东省".equals(text(a, R.id.tvSheng)));
        click(a, R.id.llCity);
        // The city list likewise defaults to its first city, and choose() then picks a different
        // one.
        await("cities", () -> "广州市".equals(text(a, R.id.tvCity)));
        choose("深圳市");
        assertEquals("深圳市", text(a, R.id.tvCity));

        click(a, R.id.tvConfirm);
        // Confirm is refused until a code has been requested.
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tvGetCode);
        awaitToast("发送成功");
        String code = store().lastCode(phone(2), "hx");
        // Types a code certain to differ from the real one: a real "000000" gets "111111", and
        // anything else, say "482913", gets "000000".
        type(a, R.id.etCode, "000000".equals(code) ? "111111" : "000000");
        click(a, R.id.tvConfirm);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etCode, code);
        click(a, R.id.tvConfirm);
        assertEquals("认证已提交", awaitPopup(null));
        // Success is checked on the card_channel row tied to the card: its type, its realname flag
        // and the city picked from the wheel.
        Map<String, String> channel = store().find("card_channel", "card_id", card.get("id"));
        assertEquals("7", channel.get("type"));
        assertEquals("1", channel.get("is_realname"));
        assertEquals("深圳市", channel.get("city"));
        closePopup();
        assertTrue(a.isFinishing());
    }

    /**
     * Activation codes are single-use: a valid code marks the user paid and opens ID verification,
     * and a second user can no longer redeem it.
     */
    @Test
    public void j104_activationCodeGrantsUsageRightOnceThenOpensVerification() {
        String uid = login(phone(3));
        // An unused code is one whose used_by is empty.
        store().insert("activation_codes", "code", "T5-ACT-0104", "used_by", "");
        Activity a = Robolectric.buildActivity(BuyJiHuoMaActivity.class).setup().get();
        click(a, R.id.tvConfirm);
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etCode, "T5-ACT-9999");
        click(a, R.id.tvConfirm);
        // An unknown code is rejected by the server through a popup, not a local toast.
        assertEquals("激活码无效或已使用", awaitPopup(null));

        type(a, R.id.etCode, "T5-ACT-0104");
        click(a, R.id.tvConfirm);
        // Success finishes the screen, so the test waits on isFinishing before reading the toast
        // and started activity.
        await("activated", a::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ShenFenRenZhengActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", user(uid).get("is_pay"));

        // 同一激活码不能再用
        login(phone(30));
        // The login above replaced the global user, so this screen acts for the second user.
        Activity b = Robolectric.buildActivity(BuyJiHuoMaActivity.class).setup().get();
        type(b, R.id.etCode, "T5-ACT-0104");
        click(b, R.id.tvConfirm);
        assertEquals("激活码无效或已使用", awaitPopup(null));
    }

    /**
     * Checks the first stage of the usage-right purchase screen: price and notice from config, the
     * form shown and the QR stage hidden.
     */
    @Test
    public void j105_purchaseScreenShowsPriceNoticeAndReferrerField() {
        String uid = login(phone(4));
        Activity a = Robolectric.buildActivity(BuyShiYongQuanActivity.class).setup().get();
        // Polls until the price from the usage_money config value has arrived.
        await("price", () -> store().config("usage_money").equals(text(a, R.id.tvMoney)));
        assertEquals(store().config("usage_msg"), text(a, R.id.tvMessage));
        assertTrue(shown(a, R.id.llbuy_first) && shown(a, R.id.lltuijian) && shown(a, R.id.tvConfirm));
        assertFalse(shown(a, R.id.llbuy_second));

        // 已有推荐人：不再要推荐人手机号
        user(login(phone(40))).put("parent_id", uid);
        // The user logged in just above had parent_id set to the first user, so this screen must
        // hide the referrer row.
        Activity b = Robolectric.buildActivity(BuyShiYongQuanActivity.class).setup().get();
        await("price", () -> !text(b, R.id.tvMoney).isEmpty());
        assertFalse(shown(b, R.id.lltuijian));
        assertTrue(shown(b, R.id.llbuy_first));
    }

    /** 系统图库（设备服务）：记下存入的图片 */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        /**
         * Holds the path of the last image handed to the gallery; only j106 installs this shadow
         * and reads it.
         */
        static String inserted;

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            inserted = imagePath;
            return "content://media/external/images/media/1";
        }
    }

    /**
     * Walks the WeChat QR purchase through a rejected referrer, order creation, the saved QR
     * image, resuming within and after the window, and server-side payment.
     */
    @Test
    @Config(shadows = ShadowGallery.class)
    public void j106_wechatQrOrderIsGeneratedSavedResumedAndStaysUnpaid() throws Exception {
        // The referrer is created before login so the global user ends up being uid.
        String ref = newUser(phone(50), "secret1");
        final String uid = login(phone(5));
        final Activity a = Robolectric.buildActivity(BuyShiYongQuanActivity.class).setup().get();
        await("price", () -> !text(a, R.id.tvMoney).isEmpty());
        click(a, R.id.tvConfirm);
        assertEquals("请输入推荐人手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ettuijian, phone(59));
        // 支付方式默认微信扫码（只有这一种），不打开选择框也带上
        assertEquals("微信扫码", text(a, R.id.tvPaytype));
        // phone(59) was never registered, so the server rejects it.
        click(a, R.id.tvConfirm);
        assertEquals("推荐人不存在", awaitPopup(null));

        click(a, R.id.tvPaytype);
        assertEquals("微信扫码", text(a, R.id.tvPaytype));
        // The same message comes back again, so the older dialog is passed to awaitPopup to make
        // it wait for a new one.
        AlertDialog before = latestDialog();
        click(a, R.id.tvConfirm);
        assertEquals("推荐人不存在", awaitPopup(before));
        // A rejected referrer leaves no order behind.
        assertNull(lastOrder(uid));

        type(a, R.id.ettuijian, phone(50));
        click(a, R.id.tvConfirm);
        await("qr code", () -> shown(a, R.id.llbuy_second));
        Map<String, String> order = lastOrder(uid);
        assertEquals("usage_right", order.get("kind"));
        assertEquals("0", order.get("status"));
        // Creating the order also binds the referrer as the buyer's parent.
        assertEquals(ref, user(uid).get("parent_id"));
        // Decoding the displayed QR bitmap must give exactly the order's pay_url.
        assertEquals(order.get("pay_url"), decode(((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivQRcode)).getDrawable()).getBitmap()));
        // The saved image path is kept in the "YuMingCard" preferences under the user id plus
        // "XYKcodeImg".
        String saved = a.getSharedPreferences("YuMingCard", 0).getString(uid + "XYKcodeImg", "");
        assertTrue(saved, saved.endsWith("payUrlCode.jpg") && new File(saved).length() > 0);
        assertEquals(new File(saved).getAbsolutePath(), ShadowGallery.inserted);
        assertFalse(shown(a, R.id.llbuy_first) || shown(a, R.id.tvConfirm));

        // 十分钟内再进来：接着显示保存的二维码
        Activity again = Robolectric.buildActivity(BuyShiYongQuanActivity.class).setup().get();
        await("resumed", () -> shown(again, R.id.llbuy_second));
        assertTrue(text(again, R.id.tvPayInfo).contains("微信"));
        // 超过十分钟：回到表单，已有推荐人
        order.put("add_time", String.valueOf(Store.now() - 601));
        Activity late = Robolectric.buildActivity(BuyShiYongQuanActivity.class).setup().get();
        // 等到使用权限信息回来（有推荐人时隐藏推荐人一栏）
        await("form", () -> shown(late, R.id.llbuy_first) && !shown(late, R.id.lltuijian));
        assertFalse(shown(late, R.id.llbuy_second));

        // The server still reports the order unpaid before confirmPaid.
        ShiYongQuanXianBean.InfoBean info = result(LoaderPersonal.getInstance().payInfo(uid)).getInfo();
        assertEquals("0", info.getPay_status());
        assertTrue(IdentityPayRoutes.confirmPaid(store(), order.get("id")));
        assertEquals("1", result(LoaderPersonal.getInstance().payInfo(uid)).getInfo().getPay_status());
        click(late, R.id.tvPaytype);
        click(late, R.id.tvConfirm);
        // Once paid, the server refuses a second purchase.
        assertEquals("您已购买使用权，无需重复购买", awaitPopup(null));
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into a luminance source, binarises it and reads
     * it as a QR code; ZXing throws if no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /**
     * Opens the purchase screen, waits for the price, then fills every quick-pay field except
     * phone and code, which callers type.
     */
    private static Activity quickPayForm(String referrer) {
        Activity a = Robolectric.buildActivity(BuyShiYongQuanActivity.class).setup().get();
        await("price", () -> !text(a, R.id.tvMoney).isEmpty());
        type(a, R.id.etRealName, "钱七");
        type(a, R.id.etIDCard, IDCARD);
        type(a, R.id.etBankCard, "6217000000002222");
        type(a, R.id.ettuijian, referrer);
        return a;
    }

    /**
     * Checks the quick-pay code request: nothing is sent when logged out, fields are validated,
     * then a countdown starts and an order is opened.
     */
    @Test
    public void j107_quickPaySmsCodeChecksFieldsAndCountsDown() {
        // 未登录时填好表单点获取验证码：不崩溃，也不发码
        Activity out = Robolectric.buildActivity(BuyShiYongQuanActivity.class).setup().get();
        type(out, R.id.etRealName, "钱七");
        type(out, R.id.etIDCard, IDCARD);
        type(out, R.id.etBankCard, "6217000000002222");
        type(out, R.id.etPhone, phone(61));
        click(out, R.id.tvGetCode);
        // The logged-out request issued no code for this phone.
        assertFalse(store().codeIssued(phone(61), "quickpay"));

        String uid = login(phone(6));
        Activity a = Robolectric.buildActivity(BuyShiYongQuanActivity.class).setup().get();
        click(a, R.id.tvGetCode);
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        // An empty referrer does not block the code request.
        a = quickPayForm("");
        type(a, R.id.etPhone, "12345");
        click(a, R.id.tvGetCode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etPhone, phone(60));
        click(a, R.id.tvGetCode);
        awaitToast("发送成功");
        // Right after a successful send the button shows "59s" and stops taking clicks.
        assertEquals("59s", text(a, R.id.tvGetCode));
        assertFalse(a.findViewById(R.id.tvGetCode).isClickable());
        // Requesting the code already creates an order for the quick-pay channel, carrying the
        // typed card number.
        Map<String, String> order = lastOrder(uid);
        assertEquals("quickpay", order.get("channel"));
        assertEquals("6217000000002222", order.get("bank_num"));
        assertTrue(store().codeIssued(phone(60), "quickpay"));
    }

    /**
     * A quick-pay confirmation with the right code still leaves the order unpaid; only confirmPaid
     * pays it.
     */
    @Test
    public void j108_quickPayConfirmEndsUnpaidUntilTheTestMarksItPaid() throws Exception {
        String ref = newUser(phone(70), "secret1");
        String uid = login(phone(7));
        Activity a = quickPayForm(phone(70));
        type(a, R.id.etPhone, phone(71));
        // buyPayBak is private, so it is reached through reflection with its access check turned
        // off.
        java.lang.reflect.Method buyPayBak = BuyShiYongQuanActivity.class.getDeclaredMethod("buyPayBak");
        buyPayBak.setAccessible(true);

        click(a, R.id.tvGetCode);
        awaitToast("发送成功");
        String code = store().lastCode(phone(71), "quickpay");
        type(a, R.id.etCode, "000000".equals(code) ? "111111" : "000000");
        buyPayBak.invoke(a);
        assertEquals("验证码不正确", awaitPopup(null));
        // A wrong code clears the code field.
        assertEquals("", text(a, R.id.etCode));

        AlertDialog before = latestDialog();
        // Clears toasts so awaitToast waits for this new send rather than matching the earlier
        // one.
        ShadowToast.reset();
        click(a, R.id.tvGetCode);
        awaitToast("发送成功");
        type(a, R.id.etCode, store().lastCode(phone(71), "quickpay"));
        buyPayBak.invoke(a);
        // Even with the right code, the server reports the order still pending.
        assertEquals("支付未完成，订单待支付", awaitPopup(before));
        Map<String, String> order = lastOrder(uid);
        assertEquals("0", order.get("status"));
        // The user's is_pay flag stays unset, but the referrer has already been bound.
        assertEquals("0", user(uid).get("is_pay"));
        assertEquals(ref, user(uid).get("parent_id"));

        assertTrue(IdentityPayRoutes.confirmPaid(store(), order.get("id")));
        assertEquals("1", result(LoaderPersonal.getInstance().payInfo(uid)).getInfo().getPay_status());
    }

    /**
     * Uses no login: the screen renders from its intent alone, with type "2" giving the black-gold
     * texts.
     */
    @Test
    public void j119_activeMembershipShowsLevelAndDate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMemberActivity.class)
                .putExtra("type", "2").putExtra("time", "1546300800");
        Activity a = Robolectric.buildActivity(OpenMemberActivity.class, intent).setup().get();
        assertEquals("升级黑金会员", text(a, R.id.tvTitle));
        assertEquals("您已成功升级黑金会员", text(a, R.id.open_member_type));
        // The time extra is in seconds, and the screen multiplies it by 1000 before formatting.
        assertEquals("升级时间:" + TimeUtils.millis2String(1546300800000L), text(a, R.id.open_member_time));
        assertEquals("黑金会员一经开通则不支持退款", text(a, R.id.open_info));
    }

    /**
     * The platinum VIP screen creates Alipay and WeChat orders, yet neither makes the user VIP
     * until one order is confirmed.
     */
    @Test
    public void j120_platinumVipByAlipayOrWeChatStaysUnpaidUntilConfirmed() {
        String uid = login(phone(8));
        Activity a = Robolectric.buildActivity(PayActivity1.class).setup().get();
        assertEquals("开通白金会员", text(a, R.id.tvTitle));
        assertEquals("¥" + store().config("vip_money"), text(a, R.id.tvMoney));

        // The Alipay attempt ends in a failure toast but keeps the screen open, and the order is
        // still recorded.
        click(a, R.id.llAliPay);
        click(a, R.id.tvConfirm);
        awaitToast("支付失败");
        assertFalse(a.isFinishing());
        Map<String, String> ali = lastOrder(uid);
        assertEquals("vip", ali.get("kind"));
        assertEquals("alipay", ali.get("channel"));

        click(a, R.id.llWeiChat);
        click(a, R.id.tvConfirm);
        // The WeChat order is created asynchronously, so the test polls for a row with channel
        // wxpay.
        await("wechat order", () -> "wxpay".equals(lastOrder(uid).get("channel")));
        // Reset so the next assertion sees only the toast raised by the pay callback.
        ShadowToast.reset();
        // -2 is the SDK's user-cancel result code.
        Activity entry = wechatReturns(-2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertEquals("0", result(LoaderPersonal.getInstance().info(uid)).getMoney().getIs_vip());

        // Confirming the earlier Alipay order is enough to make the user VIP.
        assertTrue(IdentityPayRoutes.confirmPaid(store(), ali.get("id")));
        UserDateBean.MoneyBean me = result(LoaderPersonal.getInstance().info(uid)).getMoney();
        assertEquals("1", me.getIs_vip());
        // The server's vip_time is passed as-is to the membership screen, with type "1" for
        // platinum.
        Intent member = new Intent(RuntimeEnvironment.getApplication(), OpenMemberActivity.class)
                .putExtra("type", "1").putExtra("time", me.getVip_time());
        Activity shown = Robolectric.buildActivity(OpenMemberActivity.class, member).setup().get();
        assertEquals("您已成功升级白金会员", text(shown, R.id.open_member_type));
    }

    /**
     * A success report from WeChat alone does not upgrade the user; only confirmPaid does.
     */
    @Test
    public void j121_blackGoldUpgradeWeChatReportAloneDoesNotPay() {
        String uid = login(phone(9));
        Activity a = Robolectric.buildActivity(PayActivity2.class).setup().get();
        assertEquals("升级黑金会员", text(a, R.id.tvTitle));
        assertEquals("¥" + store().config("broker_money"), text(a, R.id.tvMoney));

        // WeChat is the default, so confirming without choosing a method creates the WeChat order.
        click(a, R.id.tvConfirm);
        await("wechat order", () -> lastOrder(uid) != null);
        Map<String, String> wx = lastOrder(uid);
        assertEquals("broker", wx.get("kind"));
        // Result code 0 makes the callback toast success, yet is_broker stays unset.
        wechatReturns(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", user(uid).get("is_broker"));

        click(a, R.id.llAliPay);
        click(a, R.id.tvConfirm);
        awaitToast("支付失败");
        assertTrue(IdentityPayRoutes.confirmPaid(store(), wx.get("id")));
        assertEquals("1", result(LoaderPersonal.getInstance().info(uid)).getMoney().getIs_broker());
        click(a, R.id.tvConfirm);
        // Once upgraded, the server refuses another upgrade.
        assertEquals("您已开通黑金会员", awaitPopup(null));
    }

    /**
     * Platform real-name: prefilled card data, validation of phone, code and ID number, then the
     * user's name and ID are stored.
     */
    @Test
    public void j126_platformRealNameMarksTheUserVerified() {
        String uid = login(phone(10));
        Map<String, String> u = user(uid);
        // Photos and card number are placed on the user so the screen has data to prefill.
        u.put("idcard_positive", "http://api.example/uploads/f.jpg");
        u.put("idcard_opposite", "http://api.example/uploads/b.jpg");
        u.put("bank_num", "6217000000003333");
        Activity a = Robolectric.buildActivity(ShiMingPingTaiActivity.class).setup().get();
        // Polls until the prefilled card number has arrived from the server.
        await("prefill", () -> "6217000000003333".equals(text(a, R.id.etBanksNumber)));
        click(a, R.id.tvConfirm);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etBankPhone, "123");
        click(a, R.id.tvGetCode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etBankPhone, phone(10));
        // The code request only checks the phone format.
        click(a, R.id.tvGetCode);
        awaitToast("发送成功");
        assertTrue(store().codeIssued(phone(10), "plat"));

        type(a, R.id.etRealName, "王五");
        type(a, R.id.etIDCard, "4401011990");
        click(a, R.id.tvConfirm);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = store().lastCode(phone(10), "plat");
        type(a, R.id.etCode, "000000".equals(code) ? "111111" : "000000");
        click(a, R.id.tvConfirm);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etCode, code);
        click(a, R.id.tvConfirm);
        // The short ID number passes local checks but the server rejects it; the verify status
        // stays "0".
        assertEquals("身份证号格式不正确", awaitPopup(null));
        assertEquals("0", result(LoaderPersonal.getInstance().verify(uid)).getStatus());

        AlertDialog before = latestDialog();
        type(a, R.id.etIDCard, IDCARD);
        click(a, R.id.tvConfirm);
        assertEquals("认证已提交", awaitPopup(before));
        assertEquals("王五", user(uid).get("realname"));
        assertEquals(IDCARD, user(uid).get("idcard"));
        assertEquals("9999", result(LoaderPersonal.getInstance().verify(uid)).getStatus());
    }

    /**
     * A top-up records an unpaid order, and the balance is credited only when it is confirmed, and
     * only once.
     */
    @Test
    public void j142_topUpStaysUnpaidUntilConfirmedOnce() {
        String uid = login(phone(11));
        Activity a = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
        assertEquals("充值", text(a, R.id.tvTitle));
        click(a, R.id.tvConfirm);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etMoney, "100");
        click(a, R.id.llAliPay);
        click(a, R.id.tvConfirm);
        awaitToast("支付失败");
        assertFalse(a.isFinishing());
        Map<String, String> order = lastOrder(uid);
        assertEquals("recharge", order.get("kind"));
        // The amount is stored with two decimals, so "100" becomes "100.00".
        assertEquals("100.00", order.get("money"));
        assertEquals("0.00", user(uid).get("account_money"));

        assertTrue(IdentityPayRoutes.confirmPaid(store(), order.get("id")));
        // A second confirmPaid on the same order returns false, so the balance is credited once,
        // not 200.00.
        assertFalse(IdentityPayRoutes.confirmPaid(store(), order.get("id")));
        assertEquals("100.00", user(uid).get("account_money"));
    }
}
