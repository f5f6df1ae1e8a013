/*
 * 替身（stand-in）后台：通联通道（type 2，LoaderRefundTl，路径 Api/TlRepayment/...）——
 * 客户注册（进件）、地区码与商户类别（seed/tonglian.json）、绑卡（1999 + 短信确认）、
 * 计划草稿（add / clear_preview / preview）、提交为进行中的计划、执行中与已完成的列表、解冻。
 *
 * 表：
 *   tl_customers    user_id, province, city(地区码), address, bank_num(结算卡), bank_account(开户行), phone
 *   tl_areas        code, name, pid(省为空)；tl_mcc  mccid, name, industry_id（seed）
 *   card_channel    (type 2) is_realname, is_confirm, bind_sms(已发绑卡短信待确认)
 *   tl_drafts       user_id, card_id, money, num, area, mccid, pay_money, fee_money, min_money（每卡一份）
 *   tl_draft_items  draft_id, money, fee_money, 以及 first_ second_ repayment_ 的 time, money, fee_money
 * 提交后按 CardRoutes 的格式写 plans / plan_items（另记 mccid, area, industry_id, text, pay_cost, cash_fee）。
 *
 * 计算：D 天、每天 n 笔，共 R = D·n 期，每期还 r = M/R（余数在最后一期）；每期手续费
 * fee = r × 费率 + 2 × 单笔费（通道 pay_cost，如 "0.75%+1"），r + fee 分两次消费。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class TongLianRoutes {

    static final String TYPE = "2";

    private TongLianRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return addCus(s, q);
            }
        }, "api/tlrepayment/addcus");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                String pid = q.p("pid");
                if (!pid.isEmpty() && !isProvince(s, pid)) {
                    return fail("地区不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> a : s.findAll("tl_areas", "pid", pid)) {
                    list.add(obj("code", a.get("code"), "name", a.get("name")));
                }
                return ok("area", list);
            }
        }, "api/tlrepayment/area_code");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> m : s.table("tl_mcc")) {
                    list.add(obj("mccid", m.get("mccid"), "name", m.get("name")));
                }
                return ok("mcc_name", list);
            }
        }, "api/tlrepayment/mcc_name");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                Map<String, String> ch = ChannelRoutes.channel(s, c, TYPE);
                if (!"1".equals(ch.get("is_realname"))) {
                    return fail("请先完成通道注册");
                }
                if ("1".equals(ch.get("is_confirm"))) {
                    return ok("message", "已绑卡");
                }
                s.issueCode(c.get("phone"), "tl_bind");
                ch.put("bind_sms", "1");
                return obj("status", "1999", "message", "短信已发送");
            }
        }, "api/tlrepayment/bindcard");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                Map<String, String> ch = ChannelRoutes.channel(s, c, TYPE);
                if (!"1".equals(ch.get("bind_sms"))) {
                    return fail("请先发起绑卡");
                }
                s.issueCode(c.get("phone"), "tl_bind");
                return ok("message", "短信已发送");
            }
        }, "api/tlrepayment/resendbindsms");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                Map<String, String> ch = ChannelRoutes.channel(s, c, TYPE);
                if (!"1".equals(ch.get("bind_sms"))) {
                    return fail("请先发起绑卡");
                }
                if (q.p("smscode").isEmpty()) {
                    return fail("请输入短信验证码");
                }
                if (!s.codeIssued(c.get("phone"), "tl_bind") || !q.p("smscode").equals(s.lastCode(c.get("phone"), "tl_bind"))) {
                    return fail("短信验证码错误");
                }
                ch.remove("bind_sms");
                ch.put("is_confirm", "1");
                return ok("message", "绑卡成功");
            }
        }, "api/tlrepayment/bindcardconfirm");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return add(s, q);
            }
        }, "api/tlrepayment/add");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                Map<String, String> d = draft(s, c);
                if (d == null) {
                    return fail("没有待提交的计划");
                }
                removeDraft(s, d);
                return ok("message", "已清除");
            }
        }, "api/tlrepayment/clear_preview");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                Map<String, String> d = draft(s, c);
                if (d == null) {
                    return fail("请先生成计划");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> i : s.findAll("tl_draft_items", "draft_id", d.get("id"))) {
                    list.add(obj("money", i.get("money"), "plan_time", i.get("repayment_time"),
                            "first_money", i.get("first_money"), "second_money", i.get("second_money"),
                            "fee_money", i.get("fee_money"), "repayment_money", i.get("repayment_money")));
                }
                return ok("info", obj("pay_money", d.get("pay_money"), "repayment_money", d.get("money"),
                        "fee_money", d.get("fee_money"), "min_money", d.get("min_money")), "list", list);
            }
        }, "api/tlrepayment/preview");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return submit(s, q);
            }
        }, "api/tlrepayment/dosubmit");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return planList(s, q, false);
            }
        }, "api/tlrepayment/plan");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return planList(s, q, true);
            }
        }, "api/tlrepayment/done");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                List<Map<String, String>> frozen = new ArrayList<>();
                for (Map<String, String> p : tlPlans(s, c)) {
                    if ("1".equals(p.get("is_freeze"))) {
                        frozen.add(p);
                    }
                }
                if (frozen.isEmpty()) {
                    return fail("该卡没有需要解冻的计划");
                }
                for (Map<String, String> p : frozen) {
                    p.put("is_freeze", "0");
                }
                return ok("message", "解冻成功");
            }
        }, "api/tlrepayment/unfreeze");
    }

    // ---------- 注册 ----------

    private static Object addCus(Store s, Req q) {
        Map<String, String> u = s.user(q.p("userid"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!"1".equals(u.get("verified")) || u.get("realname") == null || u.get("realname").isEmpty()) {
            return fail("请先完成实名认证");
        }
        if (q.p("address").trim().isEmpty()) {
            return fail("请输入详细地址");
        }
        if (!q.p("bank_num").matches("\\d{15,19}")) {
            return fail("结算卡号不正确");
        }
        if (q.p("bank_account").trim().isEmpty()) {
            return fail("请输入开户行");
        }
        if (!isProvince(s, q.p("province"))) {
            return fail("请选择省份");
        }
        Map<String, String> city = s.find("tl_areas", "code", q.p("city"));
        if (city == null || !q.p("province").equals(city.get("pid"))) {
            return fail("请选择城市");
        }
        if (!q.p("phone").matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (!s.codeIssued(q.p("phone"), "card") || !q.p("code").equals(s.lastCode(q.p("phone"), "card"))) {
            return fail("验证码不正确");
        }
        Map<String, String> cus = s.find("tl_customers", "user_id", u.get("id"));
        if (cus == null) {
            cus = s.insert("tl_customers", "user_id", u.get("id"));
        }
        for (String k : new String[]{"province", "city", "address", "bank_num", "bank_account", "phone"}) {
            cus.put(k, q.p(k).trim());
        }
        // 注册是按用户的：该用户的卡在通联通道都算已登记
        for (Map<String, String> c : s.findAll("cards", "user_id", u.get("id"))) {
            ChannelRoutes.channel(s, c, TYPE).put("is_realname", "1");
        }
        return ok("message", "提交成功");
    }

    private static boolean isProvince(Store s, String code) {
        Map<String, String> a = s.find("tl_areas", "code", code);
        return a != null && a.get("pid").isEmpty();
    }

    // ---------- 计划草稿 ----------

    private static Map<String, String> draft(Store s, Map<String, String> card) {
        return s.find("tl_drafts", "card_id", card.get("id"));
    }

    private static void removeDraft(Store s, Map<String, String> d) {
        s.table("tl_draft_items").removeAll(s.findAll("tl_draft_items", "draft_id", d.get("id")));
        s.table("tl_drafts").remove(d);
    }

    private static List<Map<String, String>> tlPlans(Store s, Map<String, String> card) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : s.findAll("plans", "card_id", card.get("id"))) {
            if (TYPE.equals(p.get("type"))) {
                CardRoutes.refreshPlan(s, p);
                out.add(p);
            }
        }
        return out;
    }

    private static Object add(Store s, Req q) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        if (!"1".equals(ChannelRoutes.channel(s, c, TYPE).get("is_confirm"))) {
            return fail("请先绑卡");
        }
        if (ChannelRoutes.runningPlan(s, c) != null) {
            return fail("您的信用卡还有计划未执行完，暂时不能新增！");
        }
        for (Map<String, String> p : tlPlans(s, c)) {
            if ("1".equals(p.get("is_freeze"))) {
                return fail("该卡有冻结的计划，请先解冻");
            }
        }
        double money = CardRoutes.money(q.p("money"));
        if (money <= 0 || !q.p("money").matches("\\d+(\\.\\d{1,2})?")) {
            return fail("请输入正确的还款金额");
        }
        if (money > CardRoutes.money(c.get("total_amount"))) {
            return fail("还款金额不能超过信用卡额度");
        }
        int num;
        try {
            num = Integer.parseInt(q.p("num"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num < 1) {
            return fail("每日笔数至少为1");
        }
        Map<String, String> mcc = s.find("tl_mcc", "mccid", q.p("mccid"));
        if (mcc == null) {
            return fail("请选择消费类型");
        }
        Map<String, String> area = s.find("tl_areas", "code", q.p("area"));
        if (area == null || area.get("pid").isEmpty()) {
            return fail("请选择消费城市");
        }
        Calendar today = day(Calendar.getInstance());
        Calendar last = lastDay(today, Integer.parseInt(c.get("repayment_date")));
        TreeSet<Long> days = new TreeSet<>();
        for (String v : q.p("date").split(",")) {
            Calendar d = parseDay(v.trim());
            if (d == null) {
                return fail("请选择还款日期");
            }
            if (d.before(today) || d.after(last)) {
                return fail("还款日期应在今天到还款日之间");
            }
            days.add(d.getTimeInMillis());
        }
        Map<String, String> ch = s.find("channels", "type", TYPE);
        String[] cost = ch.get("pay_cost").split("%\\+");
        double rate = Double.parseDouble(cost[0]) / 100;
        double txnFee = Double.parseDouble(cost[1]);
        double aMoney = CardRoutes.money(ch.get("a_money"));
        double dayLimit = CardRoutes.money(ch.get("limit_money_day"));

        // 每期：还款金额（分），余数在最后一期
        int count = days.size() * num;
        long cents = Math.round(money * 100);
        long each = cents / count;
        List<Map<String, String>> items = new ArrayList<>();
        double payMoney = 0;
        double feeMoney = 0;
        double minMoney = 0;
        long now = Store.now();
        int k = 0;
        for (long dayMillis : days) {
            double dayTotal = 0;
            // 当天从现在之后开始，其余日子从 9 点开始，每期间隔 3 小时
            long base = dayMillis / 1000 + 9 * 3600;
            if (dayMillis == today.getTimeInMillis()) {
                base = Math.max(base, now + 600);
            }
            for (int j = 0; j < num; j++, k++) {
                double r = (k == count - 1 ? cents - each * (count - 1) : each) / 100.0;
                double fee = round(r * rate + 2 * txnFee);
                double first = round((r + fee) / 2);
                double second = round(r + fee - first);
                double firstFee = round(fee / 2);
                if (first > aMoney || second > aMoney) {
                    return fail("单笔消费不能超过" + ch.get("a_money") + "元，请增加还款天数或每日笔数");
                }
                dayTotal += first + second;
                if (dayTotal > dayLimit) {
                    return fail("每日消费不能超过" + ch.get("limit_money_day") + "元，请增加还款天数");
                }
                long t = base + j * 3 * 3600;
                Map<String, String> item = stringObj("money", CardRoutes.fmt(r), "fee_money", CardRoutes.fmt(fee),
                        "first_time", String.valueOf(t), "first_money", CardRoutes.fmt(first),
                        "first_fee_money", CardRoutes.fmt(firstFee),
                        "second_time", String.valueOf(t + 3600), "second_money", CardRoutes.fmt(second),
                        "second_fee_money", CardRoutes.fmt(fee - firstFee),
                        "repayment_time", String.valueOf(t + 7200), "repayment_money", CardRoutes.fmt(r),
                        "repayment_fee_money", "0.00");
                items.add(item);
                payMoney += r + fee;
                feeMoney += fee;
                minMoney = Math.max(minMoney, r);
            }
        }
        Map<String, String> old = draft(s, c);
        if (old != null) {
            removeDraft(s, old);
        }
        Map<String, String> d = s.insert("tl_drafts", "user_id", c.get("user_id"), "card_id", c.get("id"),
                "money", CardRoutes.fmt(money), "num", String.valueOf(num), "area", area.get("code"),
                "mccid", mcc.get("mccid"), "pay_money", CardRoutes.fmt(payMoney), "fee_money", CardRoutes.fmt(feeMoney),
                "min_money", CardRoutes.fmt(minMoney));
        for (Map<String, String> item : items) {
            item.put("draft_id", d.get("id"));
            List<String> kv = new ArrayList<>();
            for (Map.Entry<String, String> e : item.entrySet()) {
                kv.add(e.getKey());
                kv.add(e.getValue());
            }
            s.insert("tl_draft_items", kv.toArray(new String[0]));
        }
        return ok("pay_money", d.get("pay_money"), "repayment_money", d.get("money"),
                "card_min_money", d.get("min_money"), "fee_money", d.get("fee_money"));
    }

    private static Object submit(Store s, Req q) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> d = draft(s, c);
        if (d == null) {
            return fail("请先生成计划");
        }
        if (!"1".equals(ChannelRoutes.channel(s, c, TYPE).get("is_confirm"))) {
            return fail("请先绑卡");
        }
        if (ChannelRoutes.runningPlan(s, c) != null) {
            return fail("您的信用卡还有计划未执行完，暂时不能新增！");
        }
        List<Map<String, String>> items = s.findAll("tl_draft_items", "draft_id", d.get("id"));
        long start = Long.MAX_VALUE;
        long end = 0;
        for (Map<String, String> i : items) {
            start = Math.min(start, Long.parseLong(i.get("first_time")));
            end = Math.max(end, Long.parseLong(i.get("repayment_time")));
        }
        Map<String, String> ch = s.find("channels", "type", TYPE);
        Map<String, String> mcc = s.find("tl_mcc", "mccid", d.get("mccid"));
        Map<String, String> plan = s.insert("plans", "user_id", c.get("user_id"), "card_id", c.get("id"), "type", TYPE,
                "status", "1", "start_time", String.valueOf(start), "end_time", String.valueOf(end),
                "money", d.get("money"), "fee_money", d.get("fee_money"), "is_freeze", "0");
        for (Map<String, String> i : items) {
            List<String> kv = new ArrayList<>();
            for (String k : new String[]{"first", "second", "repayment"}) {
                for (String f : new String[]{"_time", "_money", "_fee_money"}) {
                    kv.add(k + f);
                    kv.add(i.get(k + f));
                }
            }
            kv.addAll(Arrays.asList("plan_id", plan.get("id"), "status", "0", "pay_type", "2",
                    "money", i.get("money"), "mccid", mcc.get("mccid"), "industry_id", mcc.get("industry_id"),
                    "text", mcc.get("name"), "area", d.get("area"), "pay_cost", ch.get("pay_cost"),
                    "cash_fee", CardRoutes.fmt(Double.parseDouble(ch.get("pay_cost").split("%\\+")[1]))));
            s.insert("plan_items", kv.toArray(new String[0]));
        }
        removeDraft(s, d);
        return ok("message", "提交成功");
    }

    // ---------- 列表 ----------

    /** 执行中：进行中或冻结的计划；已完成：完成的计划。列出各期 */
    private static Object planList(Store s, Req q, boolean done) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> p : tlPlans(s, c)) {
            boolean show = done ? "2".equals(p.get("status")) : "1".equals(p.get("status")) || "1".equals(p.get("is_freeze"));
            if (!show) {
                continue;
            }
            for (Map<String, String> i : CardRoutes.items(s, p)) {
                Map<String, Object> row = obj("id", i.get("id"), "uid", p.get("user_id"), "bank_id", c.get("id"),
                        "status", i.get("status"), "money", i.get("money"));
                for (String step : CardRoutes.STEPS) {
                    boolean has = i.get(step + "_time") != null && !i.get(step + "_time").isEmpty();
                    row.put(step + "_time", has ? i.get(step + "_time") : "");
                    row.put(step + "_money", has ? i.get(step + "_money") : "");
                    row.put(step + "_fee_money", has ? i.get(step + "_fee_money") : "");
                    // 没有的步骤单号为 null，界面据此隐藏该段；未执行为空串
                    row.put(step + "_order_no", has ? value(i.get(step + "_order_no")) : null);
                    row.put(step + "_loanno", has ? value(i.get(step + "_loanno")) : "");
                    row.put(step + "_deal_info", has ? value(i.get(step + "_deal_info")) : "");
                }
                row.put("add_time", p.get("add_time"));
                row.put("add_ip", "");
                row.put("is_freeze", p.get("is_freeze"));
                row.put("type", TYPE);
                for (String k : new String[]{"pay_cost", "cash_fee", "industry_id", "text", "area", "mccid"}) {
                    row.put(k, value(i.get(k)));
                }
                list.add(row);
            }
        }
        return ok("list", list);
    }

    // ---------- 工具 ----------

    private static Calendar day(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** 可选的最后一天：本月还款日未到取本月的，否则取下月的（月份没有这一天时取月末） */
    private static Calendar lastDay(Calendar today, int repayDay) {
        Calendar c = (Calendar) today.clone();
        if (today.get(Calendar.DAY_OF_MONTH) >= repayDay) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, 1);
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(repayDay, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    /** yyyy-M-d（可不补零） */
    private static Calendar parseDay(String v) {
        if (!v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return null;
        }
        String[] p = v.split("-");
        Calendar c = day(Calendar.getInstance());
        c.setLenient(false);
        c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        try {
            c.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return c;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static Map<String, String> stringObj(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String value(String v) {
        return v == null ? "" : v;
    }
}
