/*
 * Calls LoaderWithdrawalYbApi directly against the stub backend. Each Observable is turned into a
 * value with TestSupport.result, and the response status and the rows the stub stored are checked.
 * The tests expect status "9999" where a request is accepted and "0" where it is refused.
 */
package com.belmenix.credit18.api;

import static com.belmenix.credit18.TestSupport.newUser;
import static com.belmenix.credit18.TestSupport.result;
import static com.belmenix.credit18.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belmenix.credit18.api.bean.PostImageBean;
import com.belmenix.credit18.quickshoukuan.bean.YBPayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * Builds a complete merchant form for reg and edit_user_info. Callers remove keys to build
     * incomplete requests.
     */
    private static HashMap<String, String> merchant(String uid, String realname) {
        HashMap<String, String> m = new HashMap<>();
        m.put("userid", uid);
        m.put("realname", realname);
        m.put("idcard", "440101199001011234");
        m.put("bank_num", "6222020000001234");
        m.put("phone", "13900000001");
        return m;
    }

    @Test
    public void j155_merchantOnboardingCheckRegisterEditUpload() {
        String uid = newUser("13900000001", "secret1");
        LoaderWithdrawalYbApi api = LoaderWithdrawalYbApi.getInstance();
        // A user with no merchant record fails is_check.
        assertEquals("0", result(api.is_check(uid)).getStatus());

        HashMap<String, String> partial = merchant(uid, "张三");
        // Without idcard the registration is incomplete and is refused. An edit sent before any
        // registration exists is refused as well.
        partial.remove("idcard");
        assertEquals("0", result(api.reg(partial)).getStatus());
        assertEquals("0", result(api.edit_user_info(merchant(uid, "张三"))).getStatus());

        // Order matters here. The first full reg is accepted, and only then does is_check pass. A
        // second reg for the same user is refused.
        assertEquals("9999", result(api.reg(merchant(uid, "张三"))).getStatus());
        assertEquals("9999", result(api.is_check(uid)).getStatus());
        assertEquals("0", result(api.reg(merchant(uid, "张三"))).getStatus());
        // An edit after registration is accepted, and it is checked in the stored yb_merchants row
        // as well as in the response.
        assertEquals("9999", result(api.edit_user_info(merchant(uid, "李四"))).getStatus());
        assertEquals("李四", store().find("yb_merchants", "user_id", uid).get("realname"));

        // A multipart form with a single three-byte image part named file is enough for the upload
        // to be accepted and to return a URL.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "card.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .build();
        PostImageBean image = result(api.postImage(body));
        assertEquals("9999", image.getStatus());
        assertNotNull(image.getInfo().getUrl());
    }

    @Test
    public void j154_tradeCreatesUnpaidCollectionOrderForRegisteredMerchant() {
        String uid = newUser("13900000002", "secret2");
        LoaderWithdrawalYbApi api = LoaderWithdrawalYbApi.getInstance();
        HashMap<String, String> trade = new HashMap<>();
        trade.put("userid", uid);
        trade.put("money", "500");
        trade.put("type", "yb");
        // A trade from a user who is not yet a registered merchant is refused.
        assertEquals("0", result(api.trade(trade)).getStatus());

        result(api.reg(merchant(uid, "王五")));
        YBPayBean pay = result(api.trade(trade));
        assertEquals("9999", pay.getStatus());
        Map<String, String> order = store().find("orders", "user_id", uid);
        // The amount 500 is stored as 500.00 with status 0, which is an unpaid collection order.
        assertEquals("500.00", order.get("money"));
        assertEquals("0", order.get("status"));
    }
}
