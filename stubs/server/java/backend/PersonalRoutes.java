/*
 * 替身（stand-in）后台：LoaderPersonal 的其余调用——版本、实名状态、身份证照片、使用权限、
 * 激活码、交易密码。激活码表 activation_codes 没有 seed：替身不发码，只有测试经 Store 放进去的码才能兑换。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.util.Map;

final class PersonalRoutes {

    private PersonalRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return ok("version_code", s.config("version_code"), "url", s.config("version_url"),
                        "version_name", s.config("version_name"), "content", s.config("version_content"));
            }
        }, "api/personal/version");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                return "1".equals(u.get("verified")) ? ok("message", "已认证") : fail("未认证");
            }
        }, "api/personal/verify");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (isEmpty(u.get("idcard_positive")) && isEmpty(u.get("idcard_opposite"))) {
                    return ok("image", null);
                }
                return ok("image", obj("idcard_positive", u.get("idcard_positive"), "idcard_opposite", u.get("idcard_opposite"),
                        "realname", u.get("realname"), "idcard", u.get("idcard"), "bank_num", u.get("bank_num")));
            }
        }, "api/personal/member_image");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                Map<String, Object> order = obj("pay_url", "", "add_time", "0");
                for (Map<String, String> o : s.findAll("orders", "user_id", u.get("id"))) {
                    if ("usage_right".equals(o.get("kind")) && "0".equals(o.get("status"))) {
                        order = obj("pay_url", o.get("pay_url"), "add_time", o.get("add_time"));
                    }
                }
                return ok("info", obj("pay_status", u.get("is_pay"), "recommend", isEmpty(u.get("parent_id")) ? "0" : "1",
                        "use_money", s.config("usage_money"), "use_msg", s.config("usage_msg"), "order", order));
            }
        }, "api/personal/payinfo");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                Map<String, String> code = s.find("activation_codes", "code", q.p("code"));
                if (code == null || !isEmpty(code.get("used_by"))) {
                    return fail("激活码无效或已使用");
                }
                code.put("used_by", u.get("id"));
                code.put("used_at", String.valueOf(Store.now()));
                u.put("is_pay", "1");
                return ok("message", "激活成功");
            }
        }, "api/personal/verify_code");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                String pass = q.p("plan_password");
                if (!pass.matches("\\d{6}")) {
                    return fail("交易密码为6位数字");
                }
                if (!pass.equals(q.p("replan_password"))) {
                    return fail("两次输入的密码不一致");
                }
                u.put("pay_pass_hash", Store.hash(pass));
                u.put("is_paypass", "1");
                return ok("message", "设置成功");
            }
        }, "api/personal/plan_pass");
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
