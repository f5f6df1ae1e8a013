/*
 * 替身（stand-in）后台：账户余额、提现储蓄卡（绑定、验证码、银行）、提现与提现记录、收益与团队
 * （每月业绩、收益/交易额明细、新增用户）、我的账单、邀请（二维码、邀请链接与注册页、海报、好友）。
 * 数据：users 的 account_money / freeze_money / bonus_money，表 debit_card、withdrawals、ledger、
 * income_records（kind 1 收益、2 团队交易额、3 会员奖励、4 黑金奖励）、messages，seed 里的 cash_banks、posters。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class MoneyRoutes {

    /** 每页条数 */
    static final int PAGE_SIZE = 10;
    /** 邀请二维码、邀请页、海报所在的主机 */
    static final String SPREAD_HOST = "http://app.cardhub.example/";

    private MoneyRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                int unread = 0;
                for (Map<String, String> m : s.findAll("messages", "user_id", u.get("id"))) {
                    if (!"1".equals(m.get("read"))) {
                        unread++;
                    }
                }
                return ok("info", obj("account_money", u.get("account_money"), "freeze_money", u.get("freeze_money"),
                        "new_msg", String.valueOf(unread), "cash_bank", s.find("debit_card", "user_id", u.get("id")) == null ? "0" : "1"));
            }
        }, "api/account/index");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                Map<String, String> card = s.find("debit_card", "user_id", u.get("id"));
                if (card == null) {
                    Map<String, Object> m = fail("请绑定储蓄卡");
                    m.put("info", obj());
                    return m;
                }
                return ok("info", obj("bank_name", card.get("bank_name"), "bank_num", card.get("bank_num"),
                        "realname", card.get("realname"), "can_money", u.get("account_money")));
            }
        }, "api/cash/info");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> banks = new ArrayList<>();
                for (Map<String, String> b : s.table("cash_banks")) {
                    banks.add(obj("name", b.get("name"), "code", b.get("code")));
                }
                return ok("info", banks);
            }
        }, "api/cash/banks");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (!q.p("phone").matches("1\\d{10}")) {
                    return fail("手机号格式不正确");
                }
                return ok("message", "发送成功", "info", obj("code", s.issueCode(q.p("phone"), "bank"), "phone", q.p("phone")));
            }
        }, "api/cash/sms");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!q.has("bank_num") || !q.has("bank_name") || !q.has("phone")) {
                    return fail("请填写完整的储蓄卡信息");
                }
                if (!q.p("bank_num").matches("\\d{12,19}")) {
                    return fail("卡号不正确");
                }
                if (!s.codeIssued(q.p("phone"), "bank")) {
                    return fail("请先获取验证码");
                }
                Map<String, String> card = s.find("debit_card", "user_id", u.get("id"));
                if (card == null) {
                    card = s.insert("debit_card", "user_id", u.get("id"));
                }
                card.put("bank_name", q.p("bank_name"));
                card.put("bank_num", q.p("bank_num"));
                card.put("phone", q.p("phone"));
                card.put("realname", u.get("realname"));
                return ok("message", "绑定成功");
            }
        }, "api/cash/bind");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return ok("message", s.config("cash_msg"));
            }
        }, "api/index/cash_msg");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return apply(s, q);
            }
        }, "api/cash/apply");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Object> list = new ArrayList<>();
                List<Map<String, String>> rows = newestFirst(s.findAll("withdrawals", "user_id", q.p("userid")));
                for (Map<String, String> w : Router.page(rows, q, PAGE_SIZE)) {
                    list.add(obj("id", w.get("id"), "time", w.get("time"), "money", w.get("money"),
                            "status", w.get("status"), "deal_info", w.get("deal_info")));
                }
                return ok("all_page", Router.allPage(rows, PAGE_SIZE), "list", list);
            }
        }, "api/cash/log");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                BigDecimal hascash = BigDecimal.ZERO;
                for (Map<String, String> w : s.findAll("withdrawals", "user_id", u.get("id"))) {
                    if ("1".equals(w.get("status"))) {
                        hascash = hascash.add(money(w.get("money")));
                    }
                }
                return ok("cancash", u.get("account_money"), "account_money", u.get("bonus_money"), "hascash", text(hascash));
            }
        }, "api/index/myincome");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                LocalDate now = LocalDate.now();
                return ok("info", month(s, u, now.getYear(), now.getMonthValue()));
            }
        }, "api/money/achievement");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                LocalDate first = date(Long.parseLong(u.get("add_time"))).withDayOfMonth(1);
                List<Object> list = new ArrayList<>();
                for (LocalDate m = LocalDate.now().withDayOfMonth(1); !m.isBefore(first); m = m.minusMonths(1)) {
                    Map<String, Object> row = obj("year", String.valueOf(m.getYear()), "month", String.valueOf(m.getMonthValue()));
                    row.putAll(month(s, u, m.getYear(), m.getMonthValue()));
                    list.add(row);
                }
                return ok("info", obj("list", list));
            }
        }, "api/money/recode_list");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                List<String> kinds = "1".equals(q.p("type")) ? Arrays.asList("1", "3", "4") : Collections.singletonList(q.p("type"));
                long[] range = range(q);
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> i : income(s, u.get("id"), range[0], range[1])) {
                    if (kinds.contains(i.get("kind"))) {
                        rows.add(i);
                    }
                }
                rows = newestFirst(rows);
                List<Object> list = new ArrayList<>();
                for (Map<String, String> i : Router.page(rows, q, PAGE_SIZE)) {
                    Map<String, String> from = s.user(i.get("from_user_id"));
                    list.add(obj("money", i.get("money"), "time", Long.parseLong(i.get("time")), "describe", i.get("describe"),
                            "realname", from == null ? "" : from.get("realname"), "phone", from == null ? "" : mask(from.get("phone"))));
                }
                return ok("all_page", Router.allPage(rows, PAGE_SIZE), "list", list);
            }
        }, "api/money/trade_list");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                long[] range = range(q);
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> f : s.findAll("users", "parent_id", q.p("userid"))) {
                    if (in(f.get("add_time"), range[0], range[1])) {
                        rows.add(f);
                    }
                }
                rows = newestFirst(rows);
                List<Object> list = new ArrayList<>();
                for (Map<String, String> f : Router.page(rows, q, PAGE_SIZE)) {
                    list.add(obj("realname", f.get("realname"), "phone", mask(f.get("phone")), "time", Long.parseLong(f.get("add_time"))));
                }
                return ok("all_page", Router.allPage(rows, PAGE_SIZE), "list", list);
            }
        }, "api/money/member_list");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> l : s.findAll("ledger", "user_id", q.p("userid"))) {
                    // 余额变动 1-6；快捷收款（7）只在交易明细里
                    if (l.get("type").matches("[1-6]")) {
                        rows.add(l);
                    }
                }
                rows = newestFirst(rows);
                List<Object> list = new ArrayList<>();
                for (Map<String, String> l : Router.page(rows, q, PAGE_SIZE)) {
                    list.add(obj("time", l.get("time"), "type", l.get("type"), "money", l.get("money")));
                }
                return ok("all_page", Router.allPage(rows, PAGE_SIZE), "list", list);
            }
        }, "api/money/bill");

        spread(r, s);
    }

    /** 邀请：二维码、邀请页（注册时记下邀请人）、海报、好友 */
    private static void spread(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                return ok("qrcode", SPREAD_HOST + "Api/Spread/qrcode?userid=" + u.get("id"), "url", inviteUrl(u.get("id")),
                        "list", friends(s, newestFirst(s.findAll("users", "parent_id", u.get("id")))));
            }
        }, "api/spread/info");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Map<String, String>> rows = newestFirst(s.findAll("users", "parent_id", q.p("userid")));
                return ok("all_page", Router.allPage(rows, PAGE_SIZE), "list", friends(s, Router.page(rows, q, PAGE_SIZE)));
            }
        }, "api/spread/friends");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> p : s.table("posters")) {
                    list.add(obj("image", SPREAD_HOST + "Api/Spread/poster?id=" + p.get("id"), "title", p.get("title")));
                }
                return ok("list", list);
            }
        }, "api/spread/image");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> p = s.find("posters", "id", q.p("id"));
                if (p == null) {
                    return null;
                }
                BufferedImage img = new BufferedImage(120, 180, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.decode(p.get("color")));
                g.fillRect(0, 0, 120, 180);
                g.dispose();
                return png(img);
            }
        }, "api/spread/poster");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return null;
                }
                try {
                    BitMatrix m = new QRCodeWriter().encode(inviteUrl(q.p("userid")), BarcodeFormat.QR_CODE, 240, 240);
                    BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                    for (int x = 0; x < m.getWidth(); x++) {
                        for (int y = 0; y < m.getHeight(); y++) {
                            img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                        }
                    }
                    return png(img);
                } catch (WriterException e) {
                    throw new IllegalStateException(e);
                }
            }
        }, "api/spread/qrcode");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return html(inviteRegister(s, q));
            }
        }, "api/spread/reg");
    }

    /** 提现：需已绑卡、已购使用权限，金额不低于 10 元且不超过余额；余额转入冻结，记提现与账单 */
    static Map<String, Object> apply(Store s, Req q) {
        Map<String, String> u = s.user(q.p("userid"));
        if (u == null) {
            return fail("用户不存在");
        }
        Map<String, String> card = s.find("debit_card", "user_id", u.get("id"));
        if (card == null) {
            return fail("请先绑定储蓄卡");
        }
        if (!"1".equals(u.get("is_pay"))) {
            return fail("请先购买使用权限");
        }
        BigDecimal m;
        try {
            m = new BigDecimal(q.p("money")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            return fail("请输入正确的提现金额");
        }
        if (m.compareTo(BigDecimal.TEN) < 0) {
            return fail("提现最低10元");
        }
        BigDecimal balance = money(u.get("account_money"));
        if (m.compareTo(balance) > 0) {
            return fail("提现金额大于可提金额");
        }
        u.put("account_money", text(balance.subtract(m)));
        u.put("freeze_money", text(money(u.get("freeze_money")).add(m)));
        String now = String.valueOf(Store.now());
        s.insert("withdrawals", "user_id", u.get("id"), "money", text(m), "fee", s.config("cash_fee"), "status", "0",
                "deal_info", "", "time", now, "bank_name", card.get("bank_name"), "bank_num", card.get("bank_num"));
        s.insert("ledger", "user_id", u.get("id"), "type", "2", "money", text(m), "time", now,
                "bank_num", card.get("bank_num"), "desc", "申请提现");
        return ok("message", "已提交提现申请");
    }

    /** 某月业绩：收益、新增黑金/会员及奖励、新增用户、团队交易额 */
    static Map<String, Object> month(Store s, Map<String, String> u, int year, int month) {
        long[] range = range(year, month);
        BigDecimal income = BigDecimal.ZERO, broker = BigDecimal.ZERO, vip = BigDecimal.ZERO, trade = BigDecimal.ZERO;
        for (Map<String, String> i : income(s, u.get("id"), range[0], range[1])) {
            BigDecimal m = money(i.get("money"));
            String kind = i.get("kind");
            if ("2".equals(kind)) {
                trade = trade.add(m);
            } else {
                income = income.add(m);
                if ("3".equals(kind)) {
                    vip = vip.add(m);
                } else if ("4".equals(kind)) {
                    broker = broker.add(m);
                }
            }
        }
        int brokerNum = 0, vipNum = 0, memberNum = 0;
        for (Map<String, String> f : s.findAll("users", "parent_id", u.get("id"))) {
            if (in(f.get("add_time"), range[0], range[1])) {
                memberNum++;
            }
            if ("1".equals(f.get("is_vip")) && in(f.get("vip_time"), range[0], range[1])) {
                vipNum++;
            }
            if ("1".equals(f.get("is_broker")) && in(f.get("broker_time"), range[0], range[1])) {
                brokerNum++;
            }
        }
        return obj("title", year + "年" + month + "月", "income_money", text(income), "broker_num", String.valueOf(brokerNum),
                "broker_money", text(broker), "vip_num", String.valueOf(vipNum), "vip_money", text(vip),
                "member_num", String.valueOf(memberNum), "trade_money", text(trade));
    }

    /** 邀请注册页：GET 显示表单，POST 注册并记下邀请人 */
    private static String inviteRegister(Store s, Req q) {
        String inviter = q.p("inviter");
        if (!"POST".equalsIgnoreCase(q.method)) {
            return "<html><head><meta charset=\"utf-8\"><title>注册</title></head><body><h3>注册</h3>"
                    + "<form method=\"post\" action=\"/index.php/Api/Spread/reg\">"
                    + "<input type=\"hidden\" name=\"inviter\" value=\"" + inviter.replaceAll("\\D", "") + "\">"
                    + "<p><input id=\"phone\" name=\"phone\" placeholder=\"手机号\"> "
                    + "<button type=\"button\" onclick=\"fetch('/index.php/Api/Register/sms?phone='+document.getElementById('phone').value)"
                    + ".then(function(r){return r.json()}).then(function(j){alert(j.message)})\">获取验证码</button></p>"
                    + "<p><input name=\"code\" placeholder=\"验证码\"></p>"
                    + "<p><input name=\"pass\" type=\"password\" placeholder=\"密码（至少6位）\"></p>"
                    + "<p><button type=\"submit\">注册</button></p></form></body></html>";
        }
        String phone = q.p("phone");
        if (!phone.matches("1\\d{10}") || q.p("pass").length() < 6) {
            return "手机号或密码不正确";
        }
        if (s.userByPhone(phone) != null) {
            return "该手机号已注册";
        }
        if (!s.codeIssued(phone, "register") || !q.p("code").equals(s.lastCode(phone, "register"))) {
            return "验证码不正确";
        }
        s.insert("users", "phone", phone, "pass_hash", Store.hash(q.p("pass")), "nickname", "",
                "avatar", "", "sex", "0", "realname", "", "idcard", "", "is_pay", "0", "is_worker", "0",
                "is_vip", "0", "vip_time", "0", "is_broker", "0", "broker_time", "0", "is_paypass", "0",
                "account_money", "0.00", "freeze_money", "0.00", "bonus_money", "0.00",
                "parent_id", s.user(inviter) == null ? "" : inviter);
        return "注册成功，请下载应用登录";
    }

    private static String inviteUrl(String userid) {
        return SPREAD_HOST + "Api/Spread/reg?inviter=" + userid;
    }

    private static List<Object> friends(Store s, List<Map<String, String>> rows) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> f : rows) {
            list.add(obj("phone", mask(f.get("phone")), "realname", f.get("realname"), "add_time", f.get("add_time")));
        }
        return list;
    }

    private static List<Map<String, String>> income(Store s, String userid, long from, long to) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> i : s.findAll("income_records", "user_id", userid)) {
            if (in(i.get("time"), from, to)) {
                out.add(i);
            }
        }
        return out;
    }

    // ---------- 工具 ----------

    static BigDecimal money(String v) {
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static String text(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String mask(String phone) {
        return phone == null || phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static LocalDate date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** 某月的起止（秒，左闭右开） */
    static long[] range(int year, int month) {
        LocalDate first = LocalDate.of(year, month, 1);
        ZoneId zone = ZoneId.systemDefault();
        return new long[]{first.atStartOfDay(zone).toEpochSecond(), first.plusMonths(1).atStartOfDay(zone).toEpochSecond()};
    }

    /** 参数 year、month，缺省为本月 */
    private static long[] range(Req q) {
        LocalDate now = LocalDate.now();
        int year = q.p("year").matches("\\d{4}") ? Integer.parseInt(q.p("year")) : now.getYear();
        int month = q.p("month").matches("\\d{1,2}") ? Integer.parseInt(q.p("month")) : now.getMonthValue();
        return range(year, month);
    }

    private static boolean in(String time, long from, long to) {
        if (time == null || !time.matches("\\d+")) {
            return false;
        }
        long t = Long.parseLong(time);
        return t >= from && t < to;
    }

    /** 按时间倒序（同一时间按 id 倒序） */
    private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        out.sort((a, b) -> Long.compare(seconds(b), seconds(a)));
        return out;
    }

    private static long seconds(Map<String, String> row) {
        String t = row.containsKey("time") ? row.get("time") : row.get("add_time");
        return t == null || !t.matches("\\d+") ? 0 : Long.parseLong(t);
    }

    private static Router.Raw png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Router.Raw("image/png", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Router.Raw html(String body) {
        String page = body.startsWith("<html") ? body : "<html><head><meta charset=\"utf-8\"></head><body><p>" + body + "</p></body></html>";
        return new Router.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
