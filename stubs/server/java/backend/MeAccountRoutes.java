/*
 * 替身（stand-in）后台：“我的”账号部分——个人消息（列表、详情即已读）、公告与注意事项（列表、详情）、
 * 昵称、性别、头像上传、登录密码修改、交易密码修改与找回、客服联系方式，以及安装包下载。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MeAccountRoutes {

    /** 列表每页条数 */
    static final int PAGE_SIZE = 10;

    private MeAccountRoutes() {
    }

    static void register(Router r, final Store s) {
        // 个人消息：新的在前，分页
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                List<Map<String, String>> all = newestFirst(s.findAll("messages", "user_id", q.p("userid")));
                for (Map<String, String> m : Router.page(all, q, PAGE_SIZE)) {
                    rows.add(obj("id", m.get("id"), "title", m.get("title"), "content", m.get("content"),
                            "time", m.get("time"), "read", m.get("read")));
                }
                return ok("all_page", Router.allPage(all, PAGE_SIZE), "list", rows);
            }
        }, "api/message/index");

        // 消息详情：只能看自己的，看过即已读
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                Map<String, String> m = s.find("messages", "id", q.p("id"));
                if (m == null || !q.p("userid").equals(m.get("user_id"))) {
                    return fail("消息不存在");
                }
                m.put("read", "1");
                return ok("info", obj("title", m.get("title"), "time", m.get("time"), "content", m.get("content")));
            }
        }, "api/message/info");

        r.on(articles(s, "news"), "api/news/index");
        r.on(articles(s, "notice_thing"), "api/notice/thing");

        // 公告详情：公告与注意事项同一编号，都由这里打开
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> a = s.find("articles", "id", q.p("id"));
                if (a == null) {
                    return fail("公告不存在");
                }
                return ok("info", obj("title", a.get("title"), "time", a.get("time"), "content", a.get("content")));
            }
        }, "api/news/info");

        // 须知详情：只有注意事项
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> a = s.find("articles", "id", q.p("id"));
                if (a == null || !a.get("category").startsWith("notice")) {
                    return fail("须知不存在");
                }
                return ok("info", obj("title", a.get("title"), "time", a.get("time"), "content", a.get("content")));
            }
        }, "api/notice/info");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!q.has("nickname")) {
                    return fail("请输入昵称");
                }
                if (q.p("nickname").length() > 20) {
                    return fail("昵称最多20个字");
                }
                u.put("nickname", q.p("nickname"));
                return ok("message", "修改成功");
            }
        }, "api/account/nickname");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!q.p("sex").matches("[012]")) {
                    return fail("性别不正确");
                }
                u.put("sex", q.p("sex"));
                return ok("message", "修改成功");
            }
        }, "api/account/sex");

        // 头像：保存文件，个人资料返回它的地址
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                byte[] file = q.files.get("avatar");
                if (file == null || file.length == 0) {
                    return fail("请选择图片");
                }
                u.put("avatar", s.saveUpload("app.service.example", "avatar_" + u.get("id") + ".jpg", file));
                return ok("message", "修改成功");
            }
        }, "api/account/avatar");

        // 登录密码修改
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!Store.hash(q.p("oldpass")).equals(u.get("pass_hash"))) {
                    return fail("原密码不正确");
                }
                if (q.p("newpass").length() < 6 || q.p("newpass").length() > 20) {
                    return fail("密码长度为6-20");
                }
                u.put("pass_hash", Store.hash(q.p("newpass")));
                return ok("message", "修改成功");
            }
        }, "api/password/modify");

        // 交易密码修改
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!"1".equals(u.get("is_paypass"))) {
                    return fail("尚未设置交易密码");
                }
                if (!Store.hash(q.p("oldpass")).equals(u.get("pay_pass_hash"))) {
                    return fail("原交易密码不正确");
                }
                if (q.p("newpass").length() < 6 || q.p("newpass").length() > 20) {
                    return fail("密码长度为6-20");
                }
                u.put("pay_pass_hash", Store.hash(q.p("newpass")));
                return ok("message", "修改成功");
            }
        }, "api/password/dopass");

        // 交易密码找回：验证码由 Password/sms 发出（客户端比对），这里要求近期发过并再核对一次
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
                u.put("pay_pass_hash", Store.hash(q.p("pass")));
                u.put("is_paypass", "1");
                return ok("message", "修改成功");
            }
        }, "api/password/backpass");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return ok("qq", s.config("service_qq"), "wechat", s.config("service_wechat"),
                        "telephone", s.config("service_telephone"), "website", s.config("service_website"),
                        "links", s.config("service_links"));
            }
        }, "api/index/seriver");

        // 安装包（Personal/version 的 url）
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return new Router.Raw("application/vnd.android.package-archive",
                        s.config("version_apk").getBytes(StandardCharsets.UTF_8));
            }
        }, "app/credit18.apk");
    }

    /** 某一类公告的列表：新的在前，分页；条目同时放在 list 与 article 下 */
    private static Router.Route articles(final Store s, final String category) {
        return new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Map<String, String>> all = newestFirst(s.findAll("articles", "category", category));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, String> a : Router.page(all, q, PAGE_SIZE)) {
                    rows.add(obj("id", a.get("id"), "title", a.get("title"), "time", a.get("time")));
                }
                return ok("all_page", Router.allPage(all, PAGE_SIZE), "list", rows, "article", rows);
            }
        };
    }

    private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                int byTime = Long.compare(Long.parseLong(b.get("time")), Long.parseLong(a.get("time")));
                return byTime != 0 ? byTime : Integer.compare(Integer.parseInt(b.get("id")), Integer.parseInt(a.get("id")));
            }
        });
        return out;
    }
}
