/*
 * 替身（stand-in）后台：身份认证（身份证照片与交易密码、平台实名、米刷与汇享持卡人实名）、
 * 使用权购买（扫码下单、快捷支付短信与确认）、会员开通（微信、支付宝下单）与账户充值。
 * 下单只记一笔待支付订单（orders，status "0"），从不自行确认；只有测试在同一 JVM 里调用
 * confirmPaid 才把订单标为已付并生效（HTTP 无法触及）。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class IdentityPayRoutes {

    private static final String PHONE = "1\\d{10}";
    private static final String IDCARD = "\\d{17}[\\dXx]";
    private static final SecureRandom RANDOM = new SecureRandom();

    private IdentityPayRoutes() {
    }

    static void register(Router r, final Store s) {
        // ---------- 身份认证 ----------

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!q.files.containsKey("idcard_positive")) {
                    return fail("请上传身份证正面照片");
                }
                if (!q.files.containsKey("idcard_opposite")) {
                    return fail("请上传身份证反面照片");
                }
                String pass = q.p("plan_password");
                if (!pass.isEmpty()) {
                    if (!pass.matches("\\d{6}")) {
                        return fail("交易密码为6位数字");
                    }
                    if (!pass.equals(q.p("replan_password"))) {
                        return fail("两次输入的交易密码不一致");
                    }
                    u.put("pay_pass_hash", Store.hash(pass));
                    u.put("is_paypass", "1");
                }
                for (String side : new String[]{"idcard_positive", "idcard_opposite"}) {
                    u.put(side, s.saveUpload("api.example", side + ".jpg", q.files.get(side)));
                }
                u.put("verified", "1");
                return ok("message", "提交成功");
            }
        }, "api/realname/upload_image");

        Router.Route plainSms = new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (!q.p("phone").matches(PHONE)) {
                    return fail("手机号格式不正确");
                }
                String purpose = q.path.endsWith("plat_sms") ? "plat" : q.path.endsWith("hx_sms") ? "hx" : "ms";
                return ok("message", "发送成功", "info", obj("code", s.issueCode(q.p("phone"), purpose), "phone", q.p("phone")));
            }
        };
        r.on(plainSms, "api/realname/plat_sms", "api/realname/sms", "api/creditcard/hx_sms");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                String bad = identity(q);
                if (bad != null) {
                    return fail(bad);
                }
                if (!s.codeIssued(q.p("phone"), "plat") || !q.p("code").equals(s.lastCode(q.p("phone"), "plat"))) {
                    return fail("验证码错误");
                }
                u.put("realname", q.p("realname"));
                u.put("idcard", q.p("idcard").toUpperCase(Locale.ROOT));
                u.put("verified", "1");
                return ok("message", "认证已提交");
            }
        }, "api/realname/plat_realname");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                return ok("info", obj("realname", emptyToNull(u.get("realname")), "idcard", emptyToNull(u.get("idcard"))));
            }
        }, "api/dyrepay/member");

        // 米刷持卡人实名（通道 8）
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                String bad = identity(q);
                if (bad == null && (!q.has("bank_num") || !q.has("phone"))) {
                    bad = "请填写信用卡号与预留手机号";
                }
                if (bad != null) {
                    return fail(bad);
                }
                // 实名页带来的验证码（发到用户本人手机）须与发出的一致；卡详情页的自动入网不带验证码
                if (q.has("code") && (!s.codeIssued(u.get("phone"), "ms") || !q.p("code").equals(s.lastCode(u.get("phone"), "ms")))) {
                    return fail("验证码错误");
                }
                Map<String, String> card = card(s, u, q.p("bank_num"));
                if (card == null) {
                    return fail("未找到该信用卡");
                }
                holder(ChannelRoutes.channel(s, card, "8"), q);
                return ok("message", "认证已提交");
            }
        }, "api/realname/nms_submit");

        // 汇享持卡人实名（通道 7）：省市、开户银行选项与登记
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> a : s.findAll("hx_areas", "pid", q.p("pid"))) {
                    list.add(obj("id", a.get("code"), "name", a.get("name")));
                }
                return list.isEmpty() ? fail("暂无可选地区") : ok("info", list);
            }
        }, "api/creditcard/hx_area");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> b : s.table("hx_banks")) {
                    list.add(obj("id", b.get("code"), "name", b.get("name")));
                }
                return ok("info", list);
            }
        }, "api/creditcard/hx_bank");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                String bad = identity(q);
                for (String f : new String[]{"address", "bank_num", "bank_name", "province", "city"}) {
                    if (bad == null && !q.has(f)) {
                        bad = "请填写完整资料";
                    }
                }
                if (bad == null && !q.p("phone").matches(PHONE)) {
                    bad = "预留手机号格式不正确";
                }
                if (bad != null) {
                    return fail(bad);
                }
                if (!s.codeIssued(u.get("phone"), "hx")) {
                    return fail("请先获取验证码");
                }
                Map<String, String> card = card(s, u, q.p("bank_num"));
                if (card == null) {
                    return fail("未找到该信用卡");
                }
                Map<String, String> ch = ChannelRoutes.channel(s, card, "7");
                holder(ch, q);
                for (String f : new String[]{"address", "bank_name", "province", "city"}) {
                    ch.put(f, q.p(f));
                }
                return ok("message", "认证已提交");
            }
        }, "api/creditcard/hx_register");

        // ---------- 使用权 ----------

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if ("1".equals(u.get("is_pay"))) {
                    return fail("您已购买使用权，无需重复购买");
                }
                if (!"0402".equals(q.p("type"))) {
                    return fail("请选择支付方式");
                }
                String bad = referrer(s, u, q.p("phone"));
                if (bad != null) {
                    return fail(bad);
                }
                // The pr value is a random seven-character token made here, whereas in WeChat
                // Pay's native payment the code URL comes back from WeChat's unified order call;
                // so this QR link names no order WeChat knows and scanning it cannot lead to
                // payment.
                String url = "weixin://wxpay/bizpayurl?pr=" + token(7);
                s.insert("orders", "user_id", u.get("id"), "kind", "usage_right", "money", s.config("usage_money"),
                        "channel", "sdpay-wechat", "pay_url", url, "status", "0", "referrer_phone", q.p("phone"));
                return ok("qrCode", url);
            }
        }, "api/realname/sdpay");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if ("1".equals(u.get("is_pay"))) {
                    return fail("您已购买使用权，无需重复购买");
                }
                String bad = identity(q);
                if (bad == null && !q.has("bank_num")) {
                    bad = "请输入银行卡号";
                }
                if (bad == null && !q.p("phone").matches(PHONE)) {
                    bad = "手机号格式不正确";
                }
                if (bad != null) {
                    return fail(bad);
                }
                Map<String, String> order = s.insert("orders", "user_id", u.get("id"), "kind", "usage_right",
                        "money", s.config("usage_money"), "channel", "quickpay", "pay_url", "", "status", "0",
                        "realname", q.p("realname"), "idcard", q.p("idcard"), "bank_num", q.p("bank_num"), "phone", q.p("phone"));
                order.put("pay_order_id", "P" + order.get("add_time") + order.get("id"));
                s.issueCode(q.p("phone"), "quickpay");
                return ok("message", "发送成功", "info", obj("payOrderId", order.get("pay_order_id"), "orderId", order.get("id")));
            }
        }, "api/realname/pay_sms");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                Map<String, String> order = s.find("orders", "id", q.p("orderId"));
                if (order == null || !u.get("id").equals(order.get("user_id")) || !"quickpay".equals(order.get("channel"))
                        || !q.p("payOrderId").equals(order.get("pay_order_id")) || !"0".equals(order.get("status"))) {
                    return fail("订单不存在或已关闭");
                }
                if (!s.codeIssued(order.get("phone"), "quickpay") || !q.p("code").equals(s.lastCode(order.get("phone"), "quickpay"))) {
                    return fail("验证码不正确");
                }
                String bad = referrer(s, u, q.p("phone"));
                if (bad != null) {
                    return fail(bad);
                }
                // 银行的扣款结果不会到来：订单保持待支付
                return fail("支付未完成，订单待支付");
            }
        }, "api/realname/dopay");

        // ---------- 会员与充值 ----------

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return member(s, q, "wxpay");
            }
        }, "api/broker/wxpay");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return member(s, q, "alipay");
            }
        }, "api/broker/alipay");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                double money;
                try {
                    money = Double.parseDouble(q.p("money"));
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    return fail("请输入充值金额");
                }
                String channel = "wx".equals(q.p("paytype")) ? "wxpay" : "ali".equals(q.p("paytype")) ? "alipay" : null;
                if (channel == null) {
                    return fail("请选择支付方式");
                }
                Map<String, String> order = s.insert("orders", "user_id", u.get("id"), "kind", "recharge",
                        "money", String.format(Locale.ROOT, "%.2f", money), "channel", channel, "pay_url", "", "status", "0");
                return payload(s, order, s.config("recharge_title"));
            }
        }, "api/account/recharge");
    }

    /**
     * 测试专用（HTTP 无法调用）：把待支付订单标为已付并让它生效。
     * 使用权 -> is_pay=1；白金 -> is_vip=1 与 vip_time；黑金 -> is_broker=1 与 broker_time；充值 -> account_money 增加。
     *
     * @return 订单存在且原为待支付时为 true
     */
    public static boolean confirmPaid(Store s, String orderId) {
        synchronized (s) {
            Map<String, String> order = s.find("orders", "id", orderId);
            if (order == null || !"0".equals(order.get("status"))) {
                return false;
            }
            Map<String, String> u = s.user(order.get("user_id"));
            String now = String.valueOf(Store.now());
            order.put("status", "1");
            order.put("pay_time", now);
            switch (order.get("kind")) {
                case "usage_right":
                    u.put("is_pay", "1");
                    break;
                case "vip":
                    u.put("is_vip", "1");
                    u.put("vip_time", now);
                    break;
                case "broker":
                    u.put("is_broker", "1");
                    u.put("broker_time", now);
                    break;
                case "recharge":
                    double balance = Double.parseDouble(u.get("account_money")) + Double.parseDouble(order.get("money"));
                    u.put("account_money", String.format(Locale.ROOT, "%.2f", balance));
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /** 会员下单：type 1 白金，2 黑金 */
    private static Object member(Store s, Req q, String channel) {
        Map<String, String> u = s.user(q.p("userid"));
        if (u == null) {
            return fail("用户不存在");
        }
        String kind = "1".equals(q.p("type")) ? "vip" : "2".equals(q.p("type")) ? "broker" : null;
        if (kind == null) {
            return fail("会员类型不正确");
        }
        String title = s.config(kind + "_title");
        if ("1".equals(u.get("is_" + kind))) {
            return fail("您已开通" + title);
        }
        Map<String, String> order = s.insert("orders", "user_id", u.get("id"), "kind", kind,
                "money", s.config(kind + "_money"), "channel", channel, "pay_url", "", "status", "0");
        return payload(s, order, title);
    }

    /** 调起支付的参数：微信为 info 对象，支付宝为订单串 */
    private static Object payload(Store s, Map<String, String> order, String title) {
        if ("wxpay".equals(order.get("channel"))) {
            // The prepay id is built here from the order's add_time and id, whereas WeChat Pay's
            // APP flow obtains prepay_id from its unified order API; a client that hands this id
            // to the WeChat SDK gets no real payment.
            String prepay = "wx" + order.get("add_time") + order.get("id");
            order.put("prepay_id", prepay);
            String nonce = token(16);
            String sign = md5("appid=" + s.config("wechat_appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + s.config("wechat_mch_id") + "&prepayid=" + prepay + "&timestamp=" + order.get("add_time")
                    + "&key=" + s.config("wechat_api_key"));
            return ok("info", obj("appid", s.config("wechat_appid"), "partnerid", s.config("wechat_mch_id"),
                    "prepayid", prepay, "noncestr", nonce, "timestamp", order.get("add_time"), "sign", sign));
        }
        String biz = "{\"out_trade_no\":\"" + order.get("id") + "\",\"total_amount\":\"" + order.get("money")
                + "\",\"subject\":\"" + title + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String content = "app_id=" + s.config("alipay_app_id") + "&biz_content=" + enc(biz)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + order.get("add_time") + "&version=1.0";
        // The sign is only a Base64 SHA-256 digest of the content string, whereas Alipay's RSA2
        // sign_type means an RSA signature over SHA-256 made with the merchant's private key;
        // Alipay would reject this order string, so the client never reaches a paid state.
        return ok("info", content + "&sign=" + enc(Base64.getEncoder().encodeToString(sha256(content))));
    }

    /** 姓名与身份证号 */
    private static String identity(Req q) {
        if (!q.has("realname")) {
            return "请输入真实姓名";
        }
        if (!q.p("idcard").matches(IDCARD)) {
            return "身份证号格式不正确";
        }
        return null;
    }

    /** 没有推荐人时登记推荐人（须是已注册的其他用户） */
    private static String referrer(Store s, Map<String, String> u, String phone) {
        if (!PersonalRoutes.isEmpty(u.get("parent_id"))) {
            return null;
        }
        if (phone.isEmpty()) {
            return "请输入推荐人手机号";
        }
        Map<String, String> ref = s.userByPhone(phone);
        if (ref == null || ref.get("id").equals(u.get("id"))) {
            return "推荐人不存在";
        }
        u.put("parent_id", ref.get("id"));
        return null;
    }

    /** 该用户名下卡号为 bankNum 的信用卡 */
    private static Map<String, String> card(Store s, Map<String, String> u, String bankNum) {
        for (Map<String, String> c : s.findAll("cards", "user_id", u.get("id"))) {
            if (bankNum.equals(c.get("bank_num"))) {
                return c;
            }
        }
        return null;
    }

    private static void holder(Map<String, String> channel, Req q) {
        channel.put("is_realname", "1");
        channel.put("realname", q.p("realname"));
        channel.put("idcard", q.p("idcard"));
        channel.put("phone", q.p("phone"));
    }

    private static String emptyToNull(String v) {
        return v == null || v.isEmpty() ? null : v;
    }

    private static String token(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append("0123456789abcdefghijklmnopqrstuvwxyz".charAt(RANDOM.nextInt(36)));
        }
        return sb.toString();
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String v) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest("MD5", v)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static byte[] sha256(String v) {
        return digest("SHA-256", v);
    }

    private static byte[] digest(String algorithm, String v) {
        try {
            return MessageDigest.getInstance(algorithm).digest(v.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
