/*
 * 替身（stand-in）后台：畅捷通道（type 3/4/5）——进件（商户注册，按用户）、地区与开户行、进件验证码、
 * 开卡（短信单号 + 验证码，按卡 × 通道）、解冻、按金额/日期/模式计算计划并存为草稿、用交易密码提交草稿、
 * 信用卡详情的计划列表。
 *
 * 表：
 *   cj_merchant  user_id, email, province, city, address, phone, bank_num, bank_name, bank_number, bank_code,
 *                status（1 已通过，0 审核中；进件提交即通过，审核中只由测试经 Store 设置）
 *   cj_areas     id, name, pid（省的 pid 为 0）          （seed/changjie.json）
 *   cj_banks     name, number（联行号）, code            （seed/changjie.json）
 *   cj_drafts    user_id, card_id, type 以及计算计划的参数（money, start, end, repay_num, repay_type, pay_num）；
 *                每次计算覆盖，提交时按同样的参数重新生成各期（同样的输入得到同样的计划）
 *   card_channel 的本通道字段：cj_orderno（待验证的开卡单号），is_realname / is_confirm
 * 费用：消费手续费 = 还款金额 × 费率 + 每笔手续费（两者取自 channels 表的 pay_cost，如 "0.72%+1"），
 * 分期手续费 = 还款金额 × config.cj_repay_cost / 10000；卡内最低金额 = 单期最大还款金额。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers the Changjie routes for channel types 3 to 5 and keeps all of their state in Store
 * tables, so the routes only work when called in order. The SMS code route must run before
 * merchant registration, and registration must exist with status 1 before a card can be opened.
 * Opening a card stores an order number that the SMS confirm route later clears. The preview route
 * saves its parameters as a draft, and submit recomputes the plan from that draft. Amounts stay in
 * cents until they are turned into yuan strings for output.
 */
final class ChangjieRoutes {

    private ChangjieRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                Map<String, String> m = s.find("cj_merchant", "user_id", u.get("id"));
                if (m == null) {
                    return status("7777", "请先完成通道注册");
                }
                if (!"1".equals(m.get("status"))) {
                    return status("8888", "通道注册审核中，请耐心等待");
                }
                return ok("message", "已注册");
            }
        }, "api/changjie/cjjoinstatus");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                String pid = q.has("pid") ? q.p("pid") : "0";
                for (Map<String, String> a : s.findAll("cj_areas", "pid", pid)) {
                    list.add(obj("id", a.get("id"), "name", a.get("name")));
                }
                if (list.isEmpty()) {
                    return fail("暂无地区数据");
                }
                return ok("info", list);
            }
        }, "api/changjie/cjarea");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> b : s.table("cj_banks")) {
                    list.add(obj("name", b.get("name"), "number", b.get("number"), "code", b.get("code")));
                }
                return ok("info", list);
            }
        }, "api/changjie/cjbank");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (!q.p("phone").matches("1\\d{10}")) {
                    return fail("手机号格式不正确");
                }
                return ok("message", "发送成功", "info", obj("phone", q.p("phone"), "code", s.issueCode(q.p("phone"), "cj_join")));
            }
        }, "api/changjie/cjjoinsms");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return join(s, q);
            }
        }, "api/changjie/cjjoin");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return openCard(s, q);
            }
        }, "api/changjie/cjopencard");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> ch = q.has("orderno") ? s.find("card_channel", "cj_orderno", q.p("orderno")) : null;
                if (ch == null || !ch.get("type").equals(q.p("type"))) {
                    return fail("开卡订单不存在");
                }
                Map<String, String> card = s.find("cards", "id", ch.get("card_id"));
                String phone = card.get("phone");
                if (!s.codeIssued(phone, "cj_open") || !q.p("sms_code").equals(s.lastCode(phone, "cj_open"))) {
                    return fail("短信验证码错误");
                }
                ch.put("is_confirm", "1");
                ch.remove("cj_orderno");
                return ok("message", "开卡成功");
            }
        }, "api/changjie/cjopencardsms");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                List<Map<String, String>> frozen = frozen(s, c, q.p("type"));
                if (frozen.isEmpty()) {
                    return fail("该卡没有冻结的计划");
                }
                for (Map<String, String> p : frozen) {
                    p.put("is_freeze", "0");
                }
                return ok("message", "解冻成功");
            }
        }, "api/changjie/cjcancel");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Object checked = checkCard(s, q);
                if (isFail(checked)) {
                    return checked;
                }
                @SuppressWarnings("unchecked") Map<String, String> c = (Map<String, String>) checked;
                Plan plan = new Plan();
                String error = compute(s, c, q.p("type"), q.p("money"), q.p("start"), q.p("end"), q.p("repay_num"),
                        q.p("repay_type"), q.p("pay_num"), plan);
                if (error != null) {
                    return fail(error);
                }
                Map<String, String> draft = draft(s, q.p("userid"), c.get("id"), q.p("type"));
                if (draft == null) {
                    draft = s.insert("cj_drafts", "user_id", q.p("userid"), "card_id", c.get("id"), "type", q.p("type"));
                }
                for (String k : new String[]{"money", "start", "end", "repay_num", "repay_type", "pay_num"}) {
                    draft.put(k, q.p(k));
                }
                return ok("info", plan.info());
            }
        }, "api/changjie/cjpreviewmoney");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return submit(s, q);
            }
        }, "api/changjie/cjsubplan");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return planItems(s, q);
            }
        }, "api/changjie/plan");
    }

    // ---------- 进件、开卡 ----------

    private static Object join(Store s, Req q) {
        Map<String, String> u = s.user(q.p("userid"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (PersonalRoutes.isEmpty(u.get("realname")) || PersonalRoutes.isEmpty(u.get("idcard"))) {
            return fail("请先完成实名认证");
        }
        if (s.find("cj_merchant", "user_id", u.get("id")) != null) {
            return fail("已提交过通道注册");
        }
        if (!q.has("email")) {
            return fail("请输入邮箱");
        }
        Map<String, String> province = area(s, q.p("province"), "0");
        Map<String, String> city = province == null ? null : area(s, q.p("city"), province.get("id"));
        if (city == null) {
            return fail("开户行省市不正确");
        }
        if (!q.has("address")) {
            return fail("请输入开户行地址");
        }
        if (!q.p("bank_num").matches("\\d{12,19}")) {
            return fail("结算卡号不正确");
        }
        Map<String, String> bank = s.find("cj_banks", "number", q.p("bank_number"));
        if (bank == null || !bank.get("name").equals(q.p("bank_name")) || !bank.get("code").equals(q.p("bank_code"))) {
            return fail("请选择开户行");
        }
        if (!q.p("phone").matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (!s.codeIssued(q.p("phone"), "cj_join")) {
            return fail("请先获取验证码");
        }
        if (!q.p("sms_code").equals(s.lastCode(q.p("phone"), "cj_join"))) {
            return fail("短信验证码错误");
        }
        s.insert("cj_merchant", "user_id", u.get("id"), "email", q.p("email"), "province", province.get("name"),
                "city", city.get("name"), "address", q.p("address"), "phone", q.p("phone"), "bank_num", q.p("bank_num"),
                "bank_name", bank.get("name"), "bank_number", bank.get("number"), "bank_code", bank.get("code"), "status", "1");
        return ok("message", "提交成功");
    }

    private static Object openCard(Store s, Req q) {
        Object checked = cardOfChannel(s, q);
        if (isFail(checked)) {
            return checked;
        }
        @SuppressWarnings("unchecked") Map<String, String> c = (Map<String, String>) checked;
        Map<String, String> m = s.find("cj_merchant", "user_id", q.p("userid"));
        if (m == null || !"1".equals(m.get("status"))) {
            return fail("请先完成通道注册");
        }
        Map<String, String> ch = ChannelRoutes.channel(s, c, q.p("type"));
        ch.put("is_realname", "1");
        if ("1".equals(ch.get("is_confirm"))) {
            return ok("message", "已开卡");
        }
        String orderno = "CJ" + ch.get("id") + Store.now();
        ch.put("cj_orderno", orderno);
        s.issueCode(c.get("phone"), "cj_open");
        Map<String, Object> out = status("8888", "短信已发送至" + c.get("phone"));
        out.put("info", obj("orderno", orderno));
        return out;
    }

    /** 用户自己的卡（cards 的行），且 type 为畅捷通道；否则返回失败回应 */
    private static Object cardOfChannel(Store s, Req q) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        if (!q.p("type").matches("[345]")) {
            return fail("通道类型不正确");
        }
        return c;
    }

    /** 建计划前：卡属于用户、已开卡、没有进行中或冻结的计划 */
    private static Object checkCard(Store s, Req q) {
        Object checked = cardOfChannel(s, q);
        if (isFail(checked)) {
            return checked;
        }
        @SuppressWarnings("unchecked") Map<String, String> c = (Map<String, String>) checked;
        if (!"1".equals(ChannelRoutes.channel(s, c, q.p("type")).get("is_confirm"))) {
            return fail("请先开通该信用卡");
        }
        if (ChannelRoutes.runningPlan(s, c) != null) {
            return fail("您的信用卡还有计划未执行完，暂时不能新增！");
        }
        if (!frozen(s, c, q.p("type")).isEmpty()) {
            return fail("该卡计划已冻结，请先解冻");
        }
        return c;
    }

    /** 检查的结果是失败回应（卡的行没有 status） */
    private static boolean isFail(Object checked) {
        return ((Map<?, ?>) checked).containsKey("status");
    }

    private static Map<String, String> area(Store s, String name, String pid) {
        for (Map<String, String> a : s.findAll("cj_areas", "pid", pid)) {
            if (a.get("name").equals(name)) {
                return a;
            }
        }
        return null;
    }

    private static List<Map<String, String>> frozen(Store s, Map<String, String> card, String type) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : s.findAll("plans", "card_id", card.get("id"))) {
            CardRoutes.refreshPlan(s, p);
            if (type.equals(p.get("type")) && "1".equals(p.get("is_freeze"))) {
                out.add(p);
            }
        }
        return out;
    }

    private static Map<String, String> draft(Store s, String userid, String cardid, String type) {
        for (Map<String, String> d : s.findAll("cj_drafts", "card_id", cardid)) {
            if (userid.equals(d.get("user_id")) && type.equals(d.get("type"))) {
                return d;
            }
        }
        return null;
    }

    private static Map<String, Object> status(String status, String message) {
        Map<String, Object> m = fail(message);
        m.put("status", status);
        return m;
    }

    // ---------- 计划 ----------

    /** 一期：还款金额与各笔消费（分） */
    static final class Item {
        long time;
        long repay;
        long[] pays;
        long payFee;
        long repayFee;
    }

    static final class Plan {
        long money;
        long feeOne;
        long repayCost;
        long start;
        long end;
        int payNum;
        final List<Item> items = new ArrayList<>();

        long payFee() {
            long sum = 0;
            for (Item i : items) {
                sum += i.payFee;
            }
            return sum;
        }

        long repayFee() {
            long sum = 0;
            for (Item i : items) {
                sum += i.repayFee;
            }
            return sum;
        }

        Map<String, Object> info() {
            long min = 0;
            List<Object> list = new ArrayList<>();
            for (Item i : items) {
                min = Math.max(min, i.repay);
                long pay = 0;
                for (long p : i.pays) {
                    pay += p;
                }
                list.add(obj("repayment_time", String.valueOf(i.time), "repayment_money", yuan(i.repay),
                        "pay_money", yuan(pay),
                        "first_pay_money", i.pays.length > 1 ? yuan(i.pays[0]) : null,
                        "second_pay_money", i.pays.length > 1 ? yuan(i.pays[1]) : null,
                        "third_pay_money", i.pays.length > 2 ? yuan(i.pays[2]) : null,
                        "fee_money", yuan(i.payFee + i.repayFee)));
            }
            return obj("repayment_money", yuan(money), "pay_fee_money", yuan(payFee()), "pay_fee_one", yuan(feeOne),
                    "repay_fee_money", yuan(repayFee()), "repayment_fee_money", yuan(repayFee()),
                    "repay_cost", String.valueOf(repayCost), "all_fee_money", yuan(payFee() + repayFee()),
                    "card_min_money", yuan(min), "list", list);
        }
    }

    /**
     * 按参数生成计划：start..end（含两端，yyyy-M-d，今天起到下一个还款日）每天 repay_num 期，金额平均分
     * （余数在最后一期）；一扣一还每期一笔消费，多扣一还每期 pay_num 笔。不合法时返回提示。
     */
    static String compute(Store s, Map<String, String> card, String type, String moneyText, String startText, String endText,
                          String repayNumText, String repayType, String payNumText, Plan plan) {
        if (!moneyText.matches("(0|[1-9]\\d*)(\\.\\d{1,2})?") || CardRoutes.money(moneyText) <= 0) {
            return "请输入不超过两位小数点的有效分期金额！";
        }
        plan.money = Math.round(CardRoutes.money(moneyText) * 100);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Date start = day(startText);
        Date end = day(endText);
        if (start == null || end == null) {
            return "请设置开始和结束日期！";
        }
        Calendar last = (Calendar) today.clone();
        int repayDay = Integer.parseInt(card.get("repayment_date"));
        if (today.get(Calendar.DAY_OF_MONTH) >= repayDay) {
            last.set(Calendar.DAY_OF_MONTH, 1);
            last.add(Calendar.MONTH, 1);
        }
        last.set(Calendar.DAY_OF_MONTH, Math.min(repayDay, last.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (start.before(today.getTime()) || end.after(last.getTime())) {
            return "计划日期应在今天到下一个还款日之间";
        }
        if (!end.after(start)) {
            return "结束日期应晚于开始日期！";
        }
        boolean multi = "2".equals(repayType);
        if (!multi && !"1".equals(repayType)) {
            return "请设置分期类型！";
        }
        if (!repayNumText.matches(multi ? "[12]" : "[123]")) {
            return "每日分期笔数不正确";
        }
        if (multi && !payNumText.matches("[23]")) {
            return "请设置每笔消费次数！";
        }
        plan.payNum = multi ? Integer.parseInt(payNumText) : 1;
        int perDay = Integer.parseInt(repayNumText);
        int days = (int) Math.round((end.getTime() - start.getTime()) / 86400000.0) + 1;
        int n = days * perDay;
        if (plan.money < n * 100L) {
            return "分期金额过小，每期至少1元";
        }
        Map<String, String> channel = s.find("channels", "type", type);
        Matcher m = Pattern.compile("([\\d.]+)%\\+([\\d.]+)").matcher(channel.get("pay_cost"));
        if (!m.matches()) {
            return "通道费率未配置";
        }
        double rate = Double.parseDouble(m.group(1)) / 100;
        plan.feeOne = Math.round(Double.parseDouble(m.group(2)) * 100);
        plan.repayCost = Long.parseLong(s.config("cj_repay_cost"));
        plan.start = start.getTime() / 1000;
        plan.end = end.getTime() / 1000;
        long base = plan.money / n;
        for (int k = 0; k < n; k++) {
            Item item = new Item();
            item.repay = k == n - 1 ? plan.money - base * (n - 1) : base;
            // 每天 10 点起，每 3 小时一期；消费在还款前，每笔间隔 20 分钟
            item.time = plan.start + (k / perDay) * 86400L + 36000L + (k % perDay) * 10800L + plan.payNum * 1200L;
            item.payFee = Math.round(item.repay * rate) + plan.feeOne * plan.payNum;
            item.repayFee = Math.round(item.repay * plan.repayCost / 10000.0);
            long pay = item.repay + item.payFee + item.repayFee;
            item.pays = new long[plan.payNum];
            for (int j = 0; j < plan.payNum; j++) {
                item.pays[j] = j == plan.payNum - 1 ? pay - pay / plan.payNum * j : pay / plan.payNum;
            }
            plan.items.add(item);
        }
        return null;
    }

    private static Date day(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        f.setLenient(false);
        try {
            return text.matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? f.parse(text) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    /** 提交草稿：核对交易密码与使用权限，生成进行中的计划与各期，删除草稿 */
    private static Object submit(Store s, Req q) {
        Map<String, String> u = s.user(q.p("userid"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (PersonalRoutes.isEmpty(u.get("pay_pass_hash"))) {
            return fail("请先设置交易密码");
        }
        if (!Store.hash(q.p("pass")).equals(u.get("pay_pass_hash"))) {
            return fail("交易密码错误");
        }
        if (!"1".equals(u.get("is_pay"))) {
            return fail("请先购买使用权限");
        }
        Object checked = checkCard(s, q);
        if (isFail(checked)) {
            return checked;
        }
        @SuppressWarnings("unchecked") Map<String, String> c = (Map<String, String>) checked;
        Map<String, String> d = draft(s, u.get("id"), c.get("id"), q.p("type"));
        if (d == null) {
            return fail("请先生成分期计划");
        }
        Plan plan = new Plan();
        String error = compute(s, c, q.p("type"), d.get("money"), d.get("start"), d.get("end"), d.get("repay_num"),
                d.get("repay_type"), d.get("pay_num"), plan);
        if (error != null) {
            return fail(error);
        }
        Map<String, String> p = s.insert("plans", "user_id", u.get("id"), "card_id", c.get("id"), "type", q.p("type"),
                "status", "1", "start_time", String.valueOf(plan.start), "end_time", String.valueOf(plan.end + 86399),
                "money", yuan(plan.money), "fee_money", yuan(plan.payFee() + plan.repayFee()), "is_freeze", "0",
                "bond_paid", "0", "bond_money", "");
        for (Item item : plan.items) {
            Map<String, String> row = s.insert("plan_items", "plan_id", p.get("id"), "status", "0",
                    "pay_type", String.valueOf(plan.payNum), "desc", "", "money", yuan(item.repay));
            for (int j = 0; j < item.pays.length; j++) {
                String step = CardRoutes.STEPS[j];
                row.put(step + "_time", String.valueOf(item.time - (item.pays.length - j) * 1200L));
                row.put(step + "_money", yuan(item.pays[j]));
                // 消费手续费按笔平分，余数在最后一笔
                long fee = item.payFee / item.pays.length;
                row.put(step + "_fee_money", yuan(j == item.pays.length - 1 ? item.payFee - fee * j : fee));
            }
            row.put("repayment_time", String.valueOf(item.time));
            row.put("repayment_money", yuan(item.repay));
            row.put("repayment_fee_money", yuan(item.repayFee));
        }
        s.table("cj_drafts").remove(d);
        return ok("message", "提交成功");
    }

    /** 信用卡详情的计划列表：该卡本通道最近一个计划的各期，分页 */
    private static Object planItems(Store s, Req q) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> plan = null;
        for (Map<String, String> p : s.findAll("plans", "card_id", c.get("id"))) {
            if (q.p("type").equals(p.get("type"))) {
                plan = p;
            }
        }
        List<Object> list = new ArrayList<>();
        if (plan != null) {
            CardRoutes.refreshPlan(s, plan);
            for (Map<String, String> item : CardRoutes.items(s, plan)) {
                Map<String, Object> row = obj("id", item.get("id"), "money", item.get("money"),
                        "desc", CardRoutes.itemStatusText(item.get("status")), "status", item.get("status"),
                        "pay_type", item.get("pay_type"));
                for (String step : CardRoutes.STEPS) {
                    boolean has = !PersonalRoutes.isEmpty(item.get(step + "_time"));
                    row.put(step + "_time", has ? item.get(step + "_time") : "");
                    row.put(step + "_money", has ? item.get(step + "_money") : "");
                    row.put(step + "_fee_money", has ? item.get(step + "_fee_money") : "");
                    // 没有的步骤单号为 null（界面隐藏该段），未执行为空串
                    row.put(step + "_order_no", has ? value(item.get(step + "_order_no")) : null);
                    row.put(step + "_loanno", has ? value(item.get(step + "_loanno")) : "");
                    row.put(step + "_deal_info", has ? value(item.get(step + "_deal_info")) : "");
                }
                list.add(row);
            }
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.p("page")));
        } catch (NumberFormatException e) {
            // 没有 page 时为第一页
        }
        int from = Math.min(list.size(), (page - 1) * CardRoutes.PAGE_SIZE);
        int to = Math.min(list.size(), from + CardRoutes.PAGE_SIZE);
        return ok("all_page", String.valueOf((list.size() + CardRoutes.PAGE_SIZE - 1) / CardRoutes.PAGE_SIZE),
                "list", new ArrayList<>(list.subList(from, to)));
    }

    private static String yuan(long cents) {
        return CardRoutes.fmt(cents / 100.0);
    }

    private static String value(String v) {
        return v == null ? "" : v;
    }
}
