/*
 * 替身（stand-in）后台：易宝子商户（是否已注册、注册、修改资料）、收款下单与图片上传。
 * 下单只记一笔待支付的收款订单，从不自行确认。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.util.Map;

final class YbRoutes {

    /** 注册与修改时必填的资料 */
    private static final String[] FIELDS = {"realname", "idcard", "bank_num", "phone"};
    /** 可选资料 */
    private static final String[] OPTIONAL = {"bank_name", "province", "city", "idcard_positive", "idcard_opposite", "bank_image"};

    private YbRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                return s.find("yb_merchants", "user_id", q.p("userid")) == null ? fail("未开通") : ok("message", "已开通");
            }
        }, "api/ybtest/is_check");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                if (s.find("yb_merchants", "user_id", q.p("userid")) != null) {
                    return fail("已开通，请勿重复提交");
                }
                String missing = missing(q);
                if (missing != null) {
                    return fail("请填写" + missing);
                }
                copy(q, s.insert("yb_merchants", "user_id", q.p("userid")));
                return ok("message", "开通成功");
            }
        }, "api/ybtest/reg");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> m = s.find("yb_merchants", "user_id", q.p("userid"));
                if (m == null) {
                    return fail("未开通");
                }
                copy(q, m);
                return ok("message", "修改成功");
            }
        }, "api/ybtest/edit_user_info");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.find("yb_merchants", "user_id", q.p("userid")) == null) {
                    return fail("未开通");
                }
                double money;
                try {
                    money = Double.parseDouble(q.p("money"));
                } catch (NumberFormatException e) {
                    return fail("请输入金额");
                }
                if (money <= 0) {
                    return fail("请输入金额");
                }
                Map<String, String> order = s.insert("orders", "user_id", q.p("userid"), "kind", "collection",
                        "money", String.format("%.2f", money), "channel", q.p("type"), "cardid", q.p("cardid"), "status", "0");
                return ok("message", "下单成功", "info", obj("order_no", order.get("id"), "pay_url", ""));
            }
        }, "api/ybtest/trade");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (q.files.isEmpty()) {
                    return fail("请选择图片");
                }
                Map.Entry<String, byte[]> f = q.files.entrySet().iterator().next();
                return ok("info", obj("url", s.saveUpload("api.pay-upload.example", q.p(f.getKey()), f.getValue())));
            }
        }, "index/index/upload");
    }

    private static String missing(Req q) {
        for (String f : FIELDS) {
            if (!q.has(f)) {
                return f;
            }
        }
        return null;
    }

    private static void copy(Req q, Map<String, String> row) {
        for (String f : FIELDS) {
            if (q.has(f)) {
                row.put(f, q.p(f));
            }
        }
        for (String f : OPTIONAL) {
            if (q.has(f)) {
                row.put(f, q.p(f));
            }
        }
    }
}
