/*
 * 替身（stand-in）后台：账号（登录、注册、验证码、找回密码、注册说明与协议）与用户资料。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.util.Map;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.userByPhone(q.p("phone"));
                if (!q.has("phone") || !q.has("pass")) {
                    return fail("请输入手机号和密码");
                }
                if (u == null || !Store.hash(q.p("pass")).equals(u.get("pass_hash"))) {
                    return fail("手机号或密码错误");
                }
                return ok("info", obj("id", u.get("id")));
            }
        }, "api/login/dologin");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return ok("content", s.config("regmsg"));
            }
        }, "api/index/regmsg");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (!q.has("phone")) {
                    return fail("请输入手机号");
                }
                if (s.userByPhone(q.p("phone")) != null) {
                    return fail("该手机号已注册");
                }
                return ok("message", "发送成功", "info", obj("code", s.issueCode(q.p("phone"), "register"), "phone", q.p("phone")));
            }
        }, "api/register/sms");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                String phone = q.p("phone");
                if (phone.isEmpty() || q.p("pass").length() < 6) {
                    return fail("手机号或密码不正确");
                }
                if (s.userByPhone(phone) != null) {
                    return fail("该手机号已注册");
                }
                if (!s.codeIssued(phone, "register")) {
                    return fail("请先获取验证码");
                }
                if (!q.p("code").equals(s.lastCode(phone, "register"))) {
                    return fail("验证码错误");
                }
                s.insert("users", "phone", phone, "pass_hash", Store.hash(q.p("pass")), "nickname", "",
                        "avatar", "", "sex", "0", "realname", "", "idcard", "", "is_pay", "0", "is_worker", "0",
                        "is_vip", "0", "vip_time", "0", "is_broker", "0", "broker_time", "0", "is_paypass", "0",
                        "account_money", "0.00", "freeze_money", "0.00", "bonus_money", "0.00", "parent_id", "");
                return ok("message", "注册成功");
            }
        }, "api/register/newreg");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return ok("message", s.config("agreement_url"));
            }
        }, "api/register/agreement");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.userByPhone(q.p("phone")) == null) {
                    return fail("该手机号未注册");
                }
                return ok("message", "发送成功", "info", obj("code", s.issueCode(q.p("phone"), "pw_back"), "phone", q.p("phone")));
            }
        }, "api/password/sms");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.userByPhone(q.p("phone"));
                if (u == null) {
                    return fail("该手机号未注册");
                }
                if (q.p("pass").length() < 6) {
                    return fail("密码至少6位");
                }
                if (!s.codeIssued(q.p("phone"), "pw_back")) {
                    return fail("请先获取验证码");
                }
                if (!q.p("code").equals(s.lastCode(q.p("phone"), "pw_back"))) {
                    return fail("验证码错误");
                }
                u.put("pass_hash", Store.hash(q.p("pass")));
                return ok("message", "修改成功");
            }
        }, "api/password/back");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                return ok("money", profile(s, u));
            }
        }, "api/personal/info");
    }

    /** 个人资料（Personal/info 的 money） */
    static Map<String, Object> profile(Store s, Map<String, String> u) {
        Map<String, Object> m = obj("id", u.get("id"), "phone", u.get("phone"), "nickname", u.get("nickname"),
                "avatar", u.get("avatar"), "sex", u.get("sex"), "realname", u.get("realname"), "idcard", u.get("idcard"),
                "is_pay", u.get("is_pay"), "is_worker", u.get("is_worker"), "is_vip", u.get("is_vip"),
                "vip_time", u.get("vip_time"), "vip_money", s.config("vip_money"), "is_broker", u.get("is_broker"),
                "broker_time", u.get("broker_time"), "broker_money", s.config("broker_money"),
                "is_paypass", u.get("is_paypass"), "bonus_money", u.get("bonus_money"));
        m.put("friend_num", String.valueOf(s.findAll("users", "parent_id", u.get("id")).size()));
        return m;
    }
}
