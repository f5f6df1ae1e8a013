/*
 * Robolectric tests for the android.dy.utils helpers. They cover the location wrapper's callback
 * sequence, its cache and a permission denial, and WeChat pay setup when WeChat is absent. They
 * also cover the money input filter's typing and paste rules, and the string masking and decimal
 * helpers. Results that arrive later are waited for with await or idle before the asserts run.
 */
package android.dy.utils;

import static com.belmenix.credit18.TestSupport.await;
import static com.belmenix.credit18.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.location.LocationManager;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DyUtilsTest {

    @Test
    public void j150_locationFixWithAddressThenDenial() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that locating proceeds without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        // android.dy.utils 在 Robolectric 里读的是模拟时钟
        fix.setTime(ShadowSystem.currentTimeMillis());
        Bundle place = new Bundle();
        place.putString("province", "广东省");
        place.putString("city", "广州市");
        place.putString("district", "天河区");
        place.putString("address", "广东省广州市天河区体育西路");
        // The extras bundle supplies the address parts that the listener is expected to return.
        fix.setExtras(place);
        // Feeds the fix to the shadow location manager so the helper receives it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String[]> calls = new ArrayList<>();
        BaiDuLocationListener listener = new BaiDuLocationListener() {
            @Override
            public void result(String province, String city, String area, String address, String time, double longitude, double latitude) {
                // Records each call as strings in parameter order, so index 5 is the longitude and
                // index 6 the latitude.
                calls.add(new String[]{province, city, area, address, time, String.valueOf(longitude), String.valueOf(latitude)});
            }
        };
        BaiDuLocation.instance().location(activity, listener);
        // Two calls are expected: a progress call first, then the address.
        await("fix", () -> calls.size() == 2);
        // In the first call, the province slot carries "1" and the city slot a waiting message.
        assertEquals("1", calls.get(0)[0]);
        assertEquals("获取位置...", calls.get(0)[1]);
        String[] r = calls.get(1);
        assertEquals("广东省", r[0]);
        assertEquals("广州市", r[1]);
        assertEquals("天河区", r[2]);
        assertEquals("广东省广州市天河区体育西路", r[3]);
        assertEquals(113.26, Double.parseDouble(r[5]), 1e-9);
        assertEquals(23.13, Double.parseDouble(r[6]), 1e-9);

        // 一小时内再次定位用缓存
        calls.clear();
        BaiDuLocation.instance().location(activity, listener);
        // Asserted without await, because the cached result arrives within the call itself.
        assertEquals(2, calls.size());
        assertEquals("广州市", calls.get(1)[1]);

        calls.clear();
        // Simulates a denial reply to request code 1.
        BaiDuLocation.instance().onRequestPermissionsResult(1,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        // Denial produces a single call with the same "1" marker and a message in the city slot.
        assertEquals(1, calls.size());
        assertEquals("1", calls.get(0)[0]);
        assertEquals("您禁止了定位权限,请打开定位权限！", calls.get(0)[1]);
    }

    @Test
    public void j151_wechatPayTakesServerOrderAndSendsNothingWithoutWechat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> order = new HashMap<>();
        order.put("appid", "wx-test-app");
        order.put("partnerid", "p1");
        order.put("prepayid", "pre1");
        order.put("package", "Sign=WXPay");
        order.put("noncestr", "n1");
        order.put("timestamp", "1546300800");
        order.put("sign", "s1");
        // A server order map carrying the fields a WeChat pay request needs.
        new PayWayWeChat(activity).fromNetPayInfo(order);
        idle();
        // APP_ID is taken from the order's appid.
        assertEquals("wx-test-app", PayWayWeChat.APP_ID);
        // With no WeChat in Robolectric, nothing is launched and no pay result is broadcast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    /**
     * Simulates typing at the end of current: runs the filter on the typed text and appends
     * whatever it returns.
     */
    private static String type(String current, String typed) {
        SpannableStringBuilder dest = new SpannableStringBuilder(current);
        CharSequence out = new EditCashierInputFilter().filter(typed, 0, typed.length(), dest, current.length(), current.length());
        return current + out;
    }

    @Test
    public void j152_moneyInputRule() {
        // Digits append and one point is allowed, with at most two decimals, but a point can't
        // come first. A leading 0 accepts only a point, and letters are dropped. The number must
        // stay within Integer.MAX_VALUE: 214748364 plus 7 gives 2147483647, but plus 8 is refused.
        assertEquals("12", type("1", "2"));
        assertEquals("12.", type("12", "."));
        assertEquals("12.3", type("12.", "3"));
        assertEquals("12.34", type("12.3", "4"));
        assertEquals("12.34", type("12.34", "5"));
        assertEquals("12.", type("12.", "."));
        assertEquals("", type("", "."));
        assertEquals("0", type("0", "5"));
        assertEquals("0.", type("0", "."));
        assertEquals("12", type("12", "a"));
        assertEquals("2147483647", type("214748364", "7"));
        assertEquals("214748364", type("214748364", "8"));
    }

    /** 把 current 的 [dstart, dend) 换成 typed（粘贴或选中后输入） */
    private static String replace(String current, int dstart, int dend, String typed) {
        SpannableStringBuilder dest = new SpannableStringBuilder(current);
        CharSequence out = new EditCashierInputFilter().filter(typed, 0, typed.length(), dest, dstart, dend);
        // A null filter result means the typed text is accepted unchanged, per the InputFilter
        // contract. Example: replace("1234", 1, 3, "5") keeps "1", inserts "5" and keeps "4",
        // giving "154".
        return current.substring(0, dstart) + (out == null ? typed : out) + current.substring(dend);
    }

    @Test
    public void j152_pastedPointsAreRefusedAndASelectionIsReplaced() {
        // Pasted text with a point is refused when the field already has one, or when the paste
        // holds several points. A single point pasted into an empty field is kept.
        assertEquals("12.3", replace("12.3", 4, 4, "1.5"));
        assertEquals("", replace("", 0, 0, "1.2.3"));
        assertEquals("1.5", replace("", 0, 0, "1.5"));
        assertEquals("154", replace("1234", 1, 3, "5"));
    }

    @Test
    public void j153_displayMasksAndSeparators() {
        // subString adds thousands separators and keeps any decimals.
        assertEquals("1,234,567", StringSubUtil.subString("1234567"));
        assertEquals("1,234.56", StringSubUtil.subString("1234.56"));
        // getBankEnding keeps the last three digits behind masks. It gives only a mask for null
        // and returns short input unchanged.
        assertEquals("\r ****\r ***890", StringSubUtil.getBankEnding("1234567890"));
        assertEquals("****", StringSubUtil.getBankEnding(null));
        assertEquals("123", StringSubUtil.getBankEnding("123"));
        assertEquals("**** \r\r**** \r\r**** \r\r7890", StringSubUtil.bankPass("1234567890"));
        // Phone masking keeps the first three and last four digits; ID masking keeps the first two
        // and last four.
        assertEquals("138****5678", StringSubUtil.changStrPass("13812345678"));
        assertEquals("44************1234", StringSubUtil.idEncode("440101199001011234"));
        // add returns exactly 0.3, where plain double addition of 0.1 and 0.2 does not; format
        // pads the result to two decimals.
        assertEquals("0.30", MathDoubleUtil.format(MathDoubleUtil.add(0.1, 0.2)));
        assertEquals(Double.valueOf(0.3), MathDoubleUtil.add(0.1, 0.2));
    }
}
