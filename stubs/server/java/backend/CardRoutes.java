/*
 * 替身（stand-in）后台：信用卡（银行列表、预留手机验证码、添加、列表、修改账单日与还款日）、
 * 已执行计划（列表与明细，刷卡还款与畅捷两套路径）、计划保证金，以及 showapi 银行卡识别的简单替身。
 *
 * 表：
 *   cards      user_id, bank_name, bank_code, banklogo, bank_num, cvn2, date(MM/yy), statement_date,
 *              repayment_date, total_amount, phone, realname, idcard
 *   plans      user_id, card_id, type(通道), status(1 进行中 2 已完成 3 已失败), start_time, end_time(秒),
 *              money(分期总额), fee_money, is_freeze, bond_paid, bond_money
 *   plan_items plan_id, status, pay_type, desc, 以及每一步（first_ second_ third_ repayment_）的
 *              time(秒), money, fee_money, order_no, loanno, deal_info；没有的步骤不写 time。
 * 各通道建计划时按上面写 plans / plan_items；读的时候（refreshPlan）把时间已到的步骤记为已执行，
 * 某一步失败（状态 10/20/30，由通道写入）时计划为已失败并冻结。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CardRoutes {

    /** 每页条数 */
    static final int PAGE_SIZE = 10;
    /** 每一期的步骤，按执行顺序；前三步是消费 */
    static final String[] STEPS = {"first", "second", "third", "repayment"};

    private CardRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> b : s.table("banks")) {
                    list.add(obj("name", b.get("name"), "code", b.get("code")));
                }
                return ok("list", list);
            }
        }, "api/dyrepay/bank_list");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (!q.p("phone").matches("1\\d{10}")) {
                    return fail("手机号格式不正确");
                }
                return ok("message", "发送成功", "info", obj("code", s.issueCode(q.p("phone"), "card"), "phone", q.p("phone")));
            }
        }, "api/dyrepay/card_sms");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return addCard(s, q);
            }
        }, "api/dyrepay/addcreditcard");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> c : s.findAll("cards", "user_id", q.p("userid"))) {
                    list.add(cardRow(s, c));
                }
                return page(list, q, "list");
            }
        }, "api/dyrepay/cardlist");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                return ok("info", obj("bank_num", c.get("bank_num"), "cvn2", c.get("cvn2"), "date", c.get("date"),
                        "statement_date", c.get("statement_date"), "repayment_date", c.get("repayment_date")));
            }
        }, "api/dyrepay/upcreditcard");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                if (!isDay(q.p("statement_date")) || !isDay(q.p("repayment_date"))) {
                    return fail("账单日和还款日应为1-31号");
                }
                c.put("statement_date", String.valueOf(Integer.parseInt(q.p("statement_date"))));
                c.put("repayment_date", String.valueOf(Integer.parseInt(q.p("repayment_date"))));
                return ok("message", "修改成功");
            }
        }, "api/dyrepay/docreditcard");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return planList(s, q, false);
            }
        }, "api/dyrepay/plan_list");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return planList(s, q, true);
            }
        }, "api/changjie/plan_list");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return planDetail(s, q, true);
            }
        }, "api/dyrepay/plan_list_detail");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return planDetail(s, q, false);
            }
        }, "api/changjie/plan_list_detail");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                Map<String, String> plan = bondPlan(s, c);
                if (plan == null) {
                    return fail("该卡暂无进行中的计划");
                }
                return ok("money", obj("all_money", plan.get("money"), "fee_money", planFee(s, plan),
                        "bond_money", bond(s, plan), "account_money", s.user(q.p("userid")).get("account_money")));
            }
        }, "api/repayment/bond");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                Map<String, String> plan = bondPlan(s, c);
                if (plan == null) {
                    return fail("该卡暂无进行中的计划");
                }
                if ("1".equals(plan.get("bond_paid"))) {
                    return fail("保证金已支付");
                }
                Map<String, String> u = s.user(q.p("userid"));
                double bond = Double.parseDouble(bond(s, plan));
                double balance = money(u.get("account_money"));
                if (balance < bond) {
                    return fail("余额不足，请先充值");
                }
                u.put("account_money", fmt(balance - bond));
                plan.put("bond_paid", "1");
                plan.put("bond_money", fmt(bond));
                s.insert("ledger", "user_id", u.get("id"), "type", "5", "money", fmt(bond), "time", String.valueOf(Store.now()),
                        "bank_num", c.get("bank_num"), "desc", "支付计划保证金");
                return ok("message", "支付成功");
            }
        }, "api/repayment/paybond");

        // showapi 银行卡识别的简单替身：收到图片就回配置里的卡号
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (!q.has("base64")) {
                    return obj("showapi_res_code", "-1", "showapi_res_error", "图片不能为空");
                }
                return obj("showapi_res_code", "0", "showapi_res_error", "",
                        "showapi_res_body", obj("card_num", s.config("ocr_card_num"), "bank_name", s.config("ocr_bank_name")));
            }
        }, "bankcard");
    }

    // ---------- 信用卡 ----------

    private static Object addCard(Store s, Req q) {
        Map<String, String> u = s.user(q.p("userid"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!"1".equals(u.get("verified")) || isEmpty(u.get("idcard_positive")) || isEmpty(u.get("idcard_opposite"))) {
            return fail("请先完成实名认证");
        }
        String bankNum = q.p("bank_num");
        if (!bankNum.matches("\\d{13,19}")) {
            return fail("信用卡号不正确");
        }
        if (!q.p("cvn2").matches("\\d{3}")) {
            return fail("CVN2为卡背面三位数字");
        }
        if (!q.p("date").matches("(0[1-9]|1[0-2])/\\d{2}")) {
            return fail("有效期格式为月/年");
        }
        if (!isDay(q.p("statement_date")) || !isDay(q.p("repayment_date"))) {
            return fail("账单日和还款日应为1-31号");
        }
        if (money(q.p("total_amount")) <= 0) {
            return fail("请输入信用卡额度");
        }
        if (!q.p("phone").matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (!s.codeIssued(q.p("phone"), "card")) {
            return fail("请先获取验证码");
        }
        Map<String, String> bank = s.find("banks", "name", q.p("bank_name"));
        if (bank == null) {
            return fail("暂不支持该银行");
        }
        for (Map<String, String> c : s.findAll("cards", "user_id", u.get("id"))) {
            if (bankNum.equals(c.get("bank_num"))) {
                return fail("该卡已添加");
            }
        }
        s.insert("cards", "user_id", u.get("id"), "bank_name", bank.get("name"), "bank_code", bank.get("code"),
                "banklogo", bank.get("logo"), "bank_num", bankNum, "cvn2", q.p("cvn2"), "date", q.p("date"),
                "statement_date", String.valueOf(Integer.parseInt(q.p("statement_date"))),
                "repayment_date", String.valueOf(Integer.parseInt(q.p("repayment_date"))),
                "total_amount", fmt(money(q.p("total_amount"))), "phone", q.p("phone"),
                "realname", u.get("realname"), "idcard", u.get("idcard"));
        return ok("message", "添加成功");
    }

    /** 用户自己的卡（cardid + userid） */
    static Map<String, String> card(Store s, Req q) {
        Map<String, String> c = s.find("cards", "id", q.p("cardid"));
        if (c == null || s.user(q.p("userid")) == null || !q.p("userid").equals(c.get("user_id"))) {
            return null;
        }
        return c;
    }

    /** 卡列表的一行：距还款日（到期，红）或距账单日（出账）的天数，进行中计划的进度 */
    private static Map<String, Object> cardRow(Store s, Map<String, String> c) {
        Calendar today = today();
        Calendar statement = next(today, Integer.parseInt(c.get("statement_date")));
        Calendar repayment = next(today, Integer.parseInt(c.get("repayment_date")));
        boolean due = repayment.before(statement);
        long days = ((due ? repayment : statement).getTimeInMillis() - today.getTimeInMillis()) / 86400000L;
        float percent = 0;
        for (Map<String, String> p : s.findAll("plans", "card_id", c.get("id"))) {
            refreshPlan(s, p);
            if ("1".equals(p.get("status")) && money(p.get("money")) > 0) {
                percent = (float) (repaid(s, p) / money(p.get("money")));
            }
        }
        return obj("id", c.get("id"), "bank_name", c.get("bank_name"), "bank_num", c.get("bank_num"),
                "banklogo", c.get("banklogo"), "day", String.valueOf(days), "color", due ? "red" : "green",
                "statement_date", c.get("statement_date"), "repayment_date", c.get("repayment_date"),
                "total_amount", c.get("total_amount"), "percent", percent);
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** 今天起下一个几号（月份没有这一天时取月末） */
    private static Calendar next(Calendar today, int day) {
        Calendar c = (Calendar) today.clone();
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (c.before(today)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return c;
    }

    // ---------- 计划 ----------

    /** 状态文字 */
    static String planStatusText(String status) {
        return "2".equals(status) ? "已完成" : "3".equals(status) ? "已失败" : "进行中";
    }

    /** 每一期的状态文字 */
    static String itemStatusText(String status) {
        String[] codes = {"0", "11", "10", "1", "21", "20", "2", "31", "30", "3"};
        String[] texts = {"待初次消费", "初次消费中", "初次消费失败", "待二次消费", "二次消费中", "二次消费失败", "待分期", "分期中", "分期失败", "已完成"};
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(status)) {
                return texts[i];
            }
        }
        return "";
    }

    static List<Map<String, String>> items(Store s, Map<String, String> plan) {
        List<Map<String, String>> items = s.findAll("plan_items", "plan_id", plan.get("id"));
        Collections.sort(items, (a, b) -> Long.compare(stepTime(a, "first"), stepTime(b, "first")));
        return items;
    }

    private static boolean failed(Map<String, String> item) {
        String st = item.get("status");
        return "10".equals(st) || "20".equals(st) || "30".equals(st);
    }

    private static boolean hasStep(Map<String, String> item, String step) {
        return !isEmpty(item.get(step + "_time"));
    }

    private static boolean done(Map<String, String> item, String step) {
        return !isEmpty(item.get(step + "_order_no"));
    }

    private static long stepTime(Map<String, String> item, String step) {
        return hasStep(item, step) ? Long.parseLong(item.get(step + "_time")) : Long.MAX_VALUE;
    }

    /**
     * 进行中的计划：时间已到的步骤记为已执行（填单号、流水号），每期状态随之前进；
     * 有一期失败则计划失败并冻结，各期都完成则计划完成。
     */
    static void refreshPlan(Store s, Map<String, String> plan) {
        if (!"1".equals(plan.get("status"))) {
            return;
        }
        long now = Store.now();
        boolean anyFailed = false;
        boolean allDone = true;
        List<Map<String, String>> items = items(s, plan);
        for (Map<String, String> item : items) {
            if (failed(item)) {
                anyFailed = true;
                continue;
            }
            for (int i = 0; i < STEPS.length; i++) {
                String step = STEPS[i];
                if (!hasStep(item, step) || done(item, step)) {
                    continue;
                }
                if (stepTime(item, step) > now) {
                    break;
                }
                item.put(step + "_order_no", "D" + item.get("id") + (i + 1) + item.get(step + "_time"));
                item.put(step + "_loanno", "L" + item.get("id") + (i + 1) + item.get(step + "_time"));
                item.put(step + "_deal_info", "成功");
            }
            item.put("status", itemStatus(item));
            allDone &= "3".equals(item.get("status"));
        }
        if (anyFailed) {
            plan.put("status", "3");
            plan.put("is_freeze", "1");
        } else if (allDone && !items.isEmpty()) {
            plan.put("status", "2");
        }
    }

    private static String itemStatus(Map<String, String> item) {
        if (done(item, "repayment")) {
            return "3";
        }
        if (!done(item, "first")) {
            return "0";
        }
        for (String step : new String[]{"second", "third"}) {
            if (hasStep(item, step) && !done(item, step)) {
                return "1";
            }
        }
        return "2";
    }

    /** 已消费（或未消费）的消费步骤：{金额, 手续费, 笔数} */
    private static double[] consumed(Store s, Map<String, String> plan, boolean executed) {
        double[] sum = new double[3];
        for (Map<String, String> item : items(s, plan)) {
            for (int i = 0; i < 3; i++) {
                if (hasStep(item, STEPS[i]) && done(item, STEPS[i]) == executed) {
                    sum[0] += money(item.get(STEPS[i] + "_money"));
                    sum[1] += money(item.get(STEPS[i] + "_fee_money"));
                    sum[2]++;
                }
            }
        }
        return sum;
    }

    private static double repaid(Store s, Map<String, String> plan) {
        double sum = 0;
        for (Map<String, String> item : items(s, plan)) {
            if (done(item, "repayment")) {
                sum += money(item.get("repayment_money"));
            }
        }
        return sum;
    }

    /** 计划手续费：记录的总额，没有时为各步手续费之和 */
    private static String planFee(Store s, Map<String, String> plan) {
        if (!isEmpty(plan.get("fee_money"))) {
            return plan.get("fee_money");
        }
        double fee = 0;
        for (Map<String, String> item : items(s, plan)) {
            for (String step : STEPS) {
                if (hasStep(item, step)) {
                    fee += money(item.get(step + "_fee_money"));
                }
            }
        }
        return fmt(fee);
    }

    private static Object planList(Store s, Req q, boolean changjie) {
        Map<String, String> c = card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        String status = q.p("status");
        if (!status.isEmpty() && !status.matches("[123]")) {
            return fail("状态不正确");
        }
        List<Map<String, String>> plans = new ArrayList<>(s.findAll("plans", "card_id", c.get("id")));
        Collections.reverse(plans);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> p : plans) {
            boolean cj = p.get("type") != null && p.get("type").matches("[345]");
            if (changjie ? !q.p("type").equals(p.get("type")) : cj) {
                continue;
            }
            refreshPlan(s, p);
            if (!status.isEmpty() && !status.equals(p.get("status"))) {
                continue;
            }
            list.add(obj("id", p.get("id"), "status", planStatusText(p.get("status")), "bank_name", c.get("bank_name"),
                    "bank_num", c.get("bank_num"), "start_time", date(p.get("start_time")), "end_time", date(p.get("end_time")),
                    "has_payment_money", fmt(consumed(s, p, true)[0]), "has_repayment_money", fmt(repaid(s, p)),
                    "fee_money", planFee(s, p), "repayment_money", p.get("money")));
        }
        return page(list, q, "list");
    }

    /**
     * 一个计划的各期。刷卡还款按 page 分页；没有计划 id 时取该卡最近一个计划（有 type 时限该通道）。
     */
    static Object planDetail(Store s, Req q, boolean paged) {
        Map<String, String> c = card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> plan = null;
        for (Map<String, String> p : s.findAll("plans", "card_id", c.get("id"))) {
            if (q.has("id") ? q.p("id").equals(p.get("id")) : !q.has("type") || q.p("type").equals(p.get("type"))) {
                plan = p;
            }
        }
        if (plan == null) {
            return fail("计划不存在");
        }
        refreshPlan(s, plan);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> item : items(s, plan)) {
            Map<String, Object> row = obj("id", item.get("id"), "money", item.get("money"),
                    "desc", isEmpty(item.get("desc")) ? itemStatusText(item.get("status")) : item.get("desc"),
                    "status", item.get("status"), "pay_type", item.get("pay_type"));
            for (String step : STEPS) {
                boolean has = hasStep(item, step);
                row.put(step + "_time", has ? item.get(step + "_time") : "");
                row.put(step + "_money", has ? item.get(step + "_money") : "");
                row.put(step + "_fee_money", has ? item.get(step + "_fee_money") : "");
                // 没有的步骤单号为 null，界面据此隐藏该段；未执行为空串
                row.put(step + "_order_no", has ? value(item.get(step + "_order_no")) : null);
                row.put(step + "_loanno", has ? value(item.get(step + "_loanno")) : "");
                row.put(step + "_deal_info", has ? value(item.get(step + "_deal_info")) : "");
            }
            list.add(row);
        }
        double[] paid = consumed(s, plan, true);
        double[] left = consumed(s, plan, false);
        double repaid = repaid(s, plan);
        Map<String, Object> info = obj("has_pay_money", fmt(paid[0]), "has_repayment_money", fmt(repaid),
                "pay_fee_num", String.valueOf((int) paid[2]), "left_pay_fee_num", String.valueOf((int) left[2]),
                "pay_fee", fmt(paid[1]), "left_pay_fee", fmt(left[1]),
                "refund_money", fmt(Math.max(0, paid[0] - paid[1] - repaid)));
        Map<String, Object> out = paged ? page(list, q, "list") : ok("list", list);
        out.put("repayment_money", plan.get("money"));
        out.put("info", info);
        return out;
    }

    /** 保证金对应的计划：该卡最近一个进行中的计划 */
    private static Map<String, String> bondPlan(Store s, Map<String, String> card) {
        Map<String, String> plan = null;
        for (Map<String, String> p : s.findAll("plans", "card_id", card.get("id"))) {
            refreshPlan(s, p);
            if ("1".equals(p.get("status"))) {
                plan = p;
            }
        }
        return plan;
    }

    /** 保证金 = 计划总额 × bond_rate；已付的按付时的金额 */
    private static String bond(Store s, Map<String, String> plan) {
        if ("1".equals(plan.get("bond_paid"))) {
            return plan.get("bond_money");
        }
        return fmt(money(plan.get("money")) * Double.parseDouble(s.config("bond_rate")));
    }

    // ---------- 工具 ----------

    /** 按 page（从 1 起）取一页，带 all_page */
    private static Map<String, Object> page(List<Object> all, Req q, String key) {
        return ok("all_page", Router.allPage(all, PAGE_SIZE), key, Router.page(all, q, PAGE_SIZE));
    }

    private static String date(String seconds) {
        if (isEmpty(seconds)) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
    }

    private static boolean isDay(String v) {
        return v.matches("\\d{1,2}") && Integer.parseInt(v) >= 1 && Integer.parseInt(v) <= 31;
    }

    static double money(String v) {
        try {
            return isEmpty(v) ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String value(String v) {
        return v == null ? "" : v;
    }

    private static boolean isEmpty(String v) {
        return v == null || v.isEmpty();
    }
}
