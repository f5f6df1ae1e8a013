/*
 * 替身（stand-in）后台：落地通道（type 1）。
 *   定位授权：luodi_bind（带定位）开出银行授权网页 → 网页提交到 luodi_h5 → accredit_success 确认授权；
 *   解冻（cancel）、卡的计划各期（dyplanexe）、省市（area）、费用预估（preview_money_new）、
 *   计划草稿（add_plan_new）、草稿预览（preview_plan_new）、提交（dosubmit_new：交易密码，每行的消费类型）。
 *
 * card_channel（type 1）里本通道的字段：
 *   ld_status  ""=未申请，"1233"=等待银行网页的结果，"2"=网页已同意、待确认
 *   ld_card_id, ld_bank_code（绑卡申请号与银行）, longitude, latitude（申请时的定位）
 *   确认后 is_confirm=1，wid=通道侧的卡号（解冻时带回）。
 * 表 ld_drafts（每个用户每张卡一份，重新生成即替换）：user_id, card_id, 请求参数与汇总；
 * 表 ld_draft_rows：draft_id, seq, repay_index, kind(pair 一扣一还的消费加还款 / consume 消费 / repay 还款),
 *   pay_time_s, repayment_time_s（秒）与预览各字段。
 * 表 ld_provinces（code, name）、ld_cities（code, name, parent）、ld_categories（tid, name）：seed/luodi.json。
 * 费率、单笔与每日限额、交易时段取 channels 表 type 1 的 pay_cost（如 0.78%+1）、a_money、limit_money_day、time。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LuoDiRoutes {

    static final String TYPE = "1";
    /** 银行网页办完后转到的地址，界面（Ld1HtmlActivity）据此带结果关闭 */
    static final String DONE = "https://app.credit-api.example/index.php/Api/H5/done";
    private static final String H5 = "https://app.credit-api.example/index.php/Api/DyRepay/luodi_h5.html";
    /** 同一天里相邻两步至少相隔（秒） */
    private static final long MIN_GAP = 600;
    private static final SecureRandom RANDOM = new SecureRandom();

    private LuoDiRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return bind(s, q);
            }
        }, "api/dyrepay/luodi_bind");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return h5Result(s, q);
            }
        }, "api/dyrepay/luodi_h5");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return accredit(s, q);
            }
        }, "api/dyrepay/accredit_success");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return unfreeze(s, q);
            }
        }, "api/dyrepay/cancel");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (!TYPE.equals(q.p("type"))) {
                    return fail("通道类型不正确");
                }
                return CardRoutes.planDetail(s, q, true);
            }
        }, "api/dyrepay/dyplanexe");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Object> provinces = new ArrayList<>();
                for (Map<String, String> p : s.table("ld_provinces")) {
                    provinces.add(obj("id", p.get("code"), "value", p.get("name")));
                }
                List<Object> cities = new ArrayList<>();
                for (Map<String, String> c : s.table("ld_cities")) {
                    cities.add(obj("id", c.get("code"), "value", c.get("name"), "parentId", c.get("parent")));
                }
                return ok("provinceList", provinces, "cityList", cities);
            }
        }, "api/dyrepay/area");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                Object plan = compute(s, c, q);
                if (plan instanceof String) {
                    return fail((String) plan);
                }
                return summary((Plan) plan);
            }
        }, "api/dyrepay/preview_money_new");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return addDraft(s, q);
            }
        }, "api/dyrepay/add_plan_new");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return preview(s, q);
            }
        }, "api/dyrepay/preview_plan_new");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return submit(s, q);
            }
        }, "api/dyrepay/dosubmit_new");
    }

    // ---------- 授权 ----------

    private static Object bind(Store s, Req q) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(q.p("longitude"));
            lat = Double.parseDouble(q.p("latitude"));
        } catch (NumberFormatException e) {
            return fail("请开启定位后重试");
        }
        if (Math.abs(lon) > 180 || Math.abs(lat) > 90 || (lon == 0 && lat == 0)) {
            return fail("请开启定位后重试");
        }
        Map<String, String> ch = ChannelRoutes.channel(s, c, TYPE);
        if (!"1".equals(ch.get("is_realname"))) {
            return fail("请先完成实名认证");
        }
        if ("1".equals(ch.get("is_confirm"))) {
            return fail("此卡已绑定");
        }
        if ("2".equals(ch.get("ld_status"))) {
            // 银行网页已同意：直接确认授权
            return obj("status", "1233", "message", "银行已授权，请确认", "bank_code", ch.get("ld_bank_code"),
                    "card_id", ch.get("ld_card_id"));
        }
        if (!"1233".equals(ch.get("ld_status"))) {
            ch.put("ld_status", "1233");
            ch.put("ld_card_id", "LD" + token(12));
            ch.put("ld_bank_code", c.get("bank_code"));
        }
        ch.put("longitude", q.p("longitude"));
        ch.put("latitude", q.p("latitude"));
        return ok("htmlPageData", page(c, ch), "bank_code", ch.get("ld_bank_code"), "card_id", ch.get("ld_card_id"));
    }

    /** 银行授权网页：同意即提交到 luodi_h5，取消转到结束地址 */
    private static String page(Map<String, String> card, Map<String, String> ch) {
        String num = card.get("bank_num");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>银行卡授权</title></head><body>"
                + "<h3>" + card.get("bank_name") + " 信用卡落地消费授权</h3>"
                + "<p>卡号：**** " + num.substring(Math.max(0, num.length() - 4)) + "</p>"
                + "<p>持卡人：" + card.get("realname") + "</p>"
                + "<p>授权位置：" + ch.get("longitude") + "," + ch.get("latitude") + "</p>"
                + "<form method=\"post\" action=\"" + H5 + "\">"
                + "<input type=\"hidden\" name=\"card_id\" value=\"" + ch.get("ld_card_id") + "\"/>"
                + "<button type=\"submit\">同意授权</button></form>"
                + "<a href=\"" + DONE + "?ok=0\">取消</a></body></html>";
    }

    /** 网页的提交：记下银行已同意，再转到结束地址 */
    private static Object h5Result(Store s, Req q) {
        Map<String, String> ch = q.has("card_id") ? s.find("card_channel", "ld_card_id", q.p("card_id")) : null;
        String ok = "0";
        String text = "授权申请不存在或已失效";
        if (ch != null && ("1233".equals(ch.get("ld_status")) || "2".equals(ch.get("ld_status")))) {
            ch.put("ld_status", "2");
            ok = "1";
            text = "授权成功";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text + "</title>"
                + "<meta http-equiv=\"refresh\" content=\"0;url=" + DONE + "?ok=" + ok + "\"></head><body>"
                + "<p>" + text + "</p><a href=\"" + DONE + "?ok=" + ok + "\">返回</a></body></html>";
        return new Router.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Object accredit(Store s, Req q) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> ch = ChannelRoutes.channel(s, c, TYPE);
        if (!q.has("card_id") || !q.p("card_id").equals(ch.get("ld_card_id")) || !q.p("bank_code").equals(ch.get("ld_bank_code"))) {
            return fail("授权申请不存在，请重新申请");
        }
        if ("1".equals(ch.get("is_confirm"))) {
            return ok("message", "授权成功");
        }
        if (!"2".equals(ch.get("ld_status"))) {
            return fail("银行授权未完成，请在银行页面完成授权");
        }
        ch.put("is_confirm", "1");
        ch.put("wid", "W" + c.get("id") + token(8));
        return ok("message", "授权成功");
    }

    // ---------- 解冻 ----------

    private static Object unfreeze(Store s, Req q) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> ch = ChannelRoutes.channel(s, c, TYPE);
        if (!q.has("wid") || !q.p("wid").equals(ch.get("wid"))) {
            return fail("通道信息不符");
        }
        List<Map<String, String>> frozen = frozen(s, c);
        if (frozen.isEmpty()) {
            return fail("该卡没有冻结的计划");
        }
        for (Map<String, String> p : frozen) {
            p.put("is_freeze", "0");
        }
        return ok("message", "解冻成功");
    }

    /** 该卡本通道已失败且冻结的计划 */
    private static List<Map<String, String>> frozen(Store s, Map<String, String> card) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : s.findAll("plans", "card_id", card.get("id"))) {
            CardRoutes.refreshPlan(s, p);
            if (TYPE.equals(p.get("type")) && "3".equals(p.get("status")) && "1".equals(p.get("is_freeze"))) {
                out.add(p);
            }
        }
        return out;
    }

    // ---------- 计划 ----------

    /** 算出的计划：汇总与预览各行 */
    static final class Plan {
        long money;
        long payMoney;
        long minMoney;
        long oneFee;
        int rateBp;
        int consumptions;
        final List<Map<String, String>> rows = new ArrayList<>();
    }

    /** 建草稿或提交前的条件：使用权、通道已授权、没有进行中或冻结的计划 */
    private static String gate(Store s, Map<String, String> card) {
        if (!"1".equals(s.user(card.get("user_id")).get("is_pay"))) {
            return "请先购买使用权";
        }
        if (!"1".equals(ChannelRoutes.channel(s, card, TYPE).get("is_confirm"))) {
            return "请先完成通道授权";
        }
        if (ChannelRoutes.runningPlan(s, card) != null) {
            return "该卡还有计划未执行完，暂时不能新增";
        }
        if (!frozen(s, card).isEmpty()) {
            return "该卡的计划已冻结，请先解冻";
        }
        return null;
    }

    /**
     * 按金额、起止日期（含两端）、每日笔数、分期类型（1 一扣一还，2 多扣一还：每笔还款前消费 pay_num 次）排计划：
     * 每笔还款金额均分；消费额 = (还款额 + 次数×单笔手续费) / (1 - 费率)，向上取整到分；
     * 每天在通道时段内均匀排各步（今天从十分钟后开始）。返回 Plan 或错误信息。
     */
    static Object compute(Store s, Map<String, String> card, Req q) {
        if (!TYPE.equals(q.p("type"))) {
            return "通道类型不正确";
        }
        if (!q.p("money").matches("\\d{1,9}(\\.\\d{1,2})?") || cents(q.p("money")) <= 0) {
            return "请输入有效的分期金额";
        }
        long money = cents(q.p("money"));
        if (money > cents(card.get("total_amount"))) {
            return "分期金额不能超过信用卡额度";
        }
        Calendar start = day(q.p("start"));
        Calendar end = day(q.p("end"));
        if (start == null || end == null) {
            return "请设置开始和结束日期";
        }
        Calendar today = today();
        if (start.before(today)) {
            return "开始日期不能早于今天";
        }
        if (!end.after(start)) {
            return "结束日期须晚于开始日期";
        }
        if (end.after(lastDay(today, Integer.parseInt(card.get("repayment_date"))))) {
            return "结束日期不能晚于还款日";
        }
        String repayType = q.p("repay_type");
        int perDay = number(q.p("repay_num"));
        int k;
        if ("1".equals(repayType)) {
            if (perDay < 1 || perDay > 3) {
                return "每日分期笔数为1-3笔";
            }
            k = 1;
        } else if ("2".equals(repayType)) {
            if (perDay < 1 || perDay > 2) {
                return "每日分期笔数为1-2笔";
            }
            k = number(q.p("pay_num"));
            if (k < 2 || k > 3) {
                return "每笔消费次数为2-3次";
            }
        } else {
            return "请设置分期类型";
        }
        Map<String, String> channel = s.find("channels", "type", TYPE);
        Matcher cost = Pattern.compile("([\\d.]+)%\\+([\\d.]+)").matcher(channel.get("pay_cost"));
        if (!cost.matches()) {
            return "通道费率未配置";
        }
        Plan plan = new Plan();
        plan.money = money;
        plan.rateBp = (int) Math.round(Double.parseDouble(cost.group(1)) * 100);
        plan.oneFee = cents(cost.group(2));
        long single = cents(channel.get("a_money"));
        long dayLimit = cents(channel.get("limit_money_day"));
        String[] window = channel.get("time").split("-");

        int days = (int) ((end.getTimeInMillis() - start.getTimeInMillis() + 3600000L) / 86400000L) + 1;
        int n = days * perDay;
        long now = Store.now();
        int index = 0;
        for (int d = 0; d < days; d++) {
            Calendar date = (Calendar) start.clone();
            date.add(Calendar.DAY_OF_MONTH, d);
            long open = at(date, window[0]);
            long close = at(date, window[1]);
            if (open < now + MIN_GAP) {
                open = (now + MIN_GAP + 59) / 60 * 60;
            }
            int steps = perDay * (k + 1);
            long gap = steps > 1 ? (close - open) / (steps - 1) : 0;
            if (close - open < 0 || (steps > 1 && gap < MIN_GAP)) {
                return "当天剩余时间不足，请从明天开始";
            }
            long dayTotal = 0;
            for (int j = 0; j < perDay; j++, index++) {
                long a = money / n + (index < money % n ? 1 : 0);
                long total = ceilDiv((a + k * plan.oneFee) * 10000, 10000 - plan.rateBp);
                long[] parts = new long[k];
                long[] fees = new long[k];
                long feeLeft = total - a;
                for (int i = 0; i < k; i++) {
                    parts[i] = total / k + (i < total % k ? 1 : 0);
                    if (parts[i] > single) {
                        return "单笔消费超过通道限额，请增加天数或笔数";
                    }
                    fees[i] = i < k - 1 ? Math.round(parts[i] * plan.rateBp / 10000.0) + plan.oneFee : feeLeft;
                    feeLeft -= fees[i];
                }
                dayTotal += total;
                plan.payMoney += total;
                plan.minMoney = Math.max(plan.minMoney, total);
                plan.consumptions += k;
                long base = open + (long) j * (k + 1) * gap;
                long repayTime = base + k * gap;
                if (k == 1) {
                    plan.rows.add(row(index, "pair", base, total, total - a, a, repayTime));
                } else {
                    for (int i = 0; i < k; i++) {
                        plan.rows.add(row(index, "consume", 0, parts[i], fees[i], parts[i], base + i * gap));
                    }
                    plan.rows.add(row(index, "repay", 0, 0, 0, a, repayTime));
                }
            }
            if (dayTotal > dayLimit) {
                return "每日消费超过通道限额，请延长计划天数";
            }
        }
        return plan;
    }

    /** 预览的一行；pair 行有消费时间，其余行只有计划时间（消费行 repay_item_type 1，还款行 2） */
    private static Map<String, String> row(int index, String kind, long payTime, long payMoney, long fee, long money, long time) {
        Map<String, String> r = new java.util.LinkedHashMap<>();
        r.put("repay_index", String.valueOf(index));
        r.put("kind", kind);
        r.put("repay_item_type", "repay".equals(kind) ? "2" : "1");
        r.put("pay_time_s", payTime == 0 ? "" : String.valueOf(payTime));
        r.put("repayment_time_s", String.valueOf(time));
        r.put("pay_money", "repay".equals(kind) ? "" : fmt(payMoney));
        r.put("fee_money", fmt(fee));
        r.put("repayment_money", fmt(money));
        return r;
    }

    private static Map<String, Object> summary(Plan p) {
        long allFee = p.payMoney - p.money;
        long stepFee = p.consumptions * p.oneFee;
        return ok("repayment_money", fmt(p.money), "pay_fee_money", fmt(allFee - stepFee), "pay_fee_one", fmt(p.oneFee),
                "repay_fee_money", fmt(stepFee), "all_fee_money", fmt(allFee), "repay_cost", String.valueOf(p.rateBp),
                "card_min_money", fmt(p.minMoney));
    }

    private static Object addDraft(Store s, Req q) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        String gate = gate(s, c);
        if (gate != null) {
            return fail(gate);
        }
        Map<String, String> province = s.find("ld_provinces", "name", q.p("province"));
        if (province == null) {
            return fail("请选择当前省份");
        }
        boolean cityOk = false;
        for (Map<String, String> city : s.findAll("ld_cities", "name", q.p("city"))) {
            cityOk |= province.get("code").equals(city.get("parent"));
        }
        if (!cityOk) {
            return fail("请选择当前省份下的城市");
        }
        Map<String, String> category = s.find("ld_categories", "tid", q.p("tid"));
        if (category == null) {
            return fail("请设置消费类型");
        }
        Object computed = compute(s, c, q);
        if (computed instanceof String) {
            return fail((String) computed);
        }
        Plan plan = (Plan) computed;
        dropDraft(s, c);
        Map<String, Object> sum = summary(plan);
        Map<String, String> draft = s.insert("ld_drafts", "user_id", c.get("user_id"), "card_id", c.get("id"),
                "money", fmt(plan.money), "pay_money", fmt(plan.payMoney), "fee_money", (String) sum.get("all_fee_money"),
                "min_money", fmt(plan.minMoney), "province", province.get("name"), "city", q.p("city"),
                "repay_type", q.p("repay_type"), "repay_num", q.p("repay_num"), "pay_num", q.p("pay_num"));
        int seq = 0;
        for (Map<String, String> r : plan.rows) {
            Map<String, String> row = s.insert("ld_draft_rows", "draft_id", draft.get("id"), "seq", String.valueOf(seq++));
            row.putAll(r);
            row.put("tid", category.get("tid"));
            row.put("pay_name", category.get("name"));
        }
        sum.put("message", "计划已生成");
        return sum;
    }

    private static Map<String, String> draft(Store s, Map<String, String> card) {
        return s.find("ld_drafts", "card_id", card.get("id"));
    }

    private static List<Map<String, String>> draftRows(Store s, Map<String, String> draft) {
        List<Map<String, String>> rows = s.findAll("ld_draft_rows", "draft_id", draft.get("id"));
        rows.sort((a, b) -> Integer.parseInt(a.get("seq")) - Integer.parseInt(b.get("seq")));
        return rows;
    }

    private static void dropDraft(Store s, Map<String, String> card) {
        Map<String, String> old = draft(s, card);
        if (old != null) {
            s.table("ld_draft_rows").removeAll(draftRows(s, old));
            s.table("ld_drafts").remove(old);
        }
    }

    /** 草稿预览：整份草稿在第 1 页（界面只取第 1 页，提交时每行带一个消费类型） */
    private static Object preview(Store s, Req q) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        if (!TYPE.equals(q.p("type"))) {
            return fail("通道类型不正确");
        }
        Map<String, String> d = draft(s, c);
        if (d == null) {
            return fail("请先生成分期计划");
        }
        List<Object> list = new ArrayList<>();
        if (number(q.p("page")) <= 1) {
            for (Map<String, String> r : draftRows(s, d)) {
                list.add(obj("repay_item_type", r.get("repay_item_type"), "pay_time", time(r.get("pay_time_s")),
                        "pay_money", r.get("pay_money"), "repayment_money", r.get("repayment_money"),
                        "fee_money", r.get("fee_money"), "repayment_time", time(r.get("repayment_time_s")),
                        "pay_name", r.get("pay_name"), "tid", r.get("tid")));
            }
        }
        return ok("all_page", "1", "info", obj("pay_money", d.get("pay_money"), "repayment_money", d.get("money"),
                "fee_money", d.get("fee_money"), "min_money", d.get("min_money")), "list", list);
    }

    /** 提交：校验交易密码与每行的消费类型，草稿变为进行中的计划（每笔还款一期，消费为前几步） */
    private static Object submit(Store s, Req q) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> u = s.user(q.p("userid"));
        if (PersonalRoutes.isEmpty(u.get("pay_pass_hash"))) {
            return fail("请先设置交易密码");
        }
        if (!Store.hash(q.p("pass")).equals(u.get("pay_pass_hash"))) {
            return fail("交易密码错误");
        }
        Map<String, String> d = draft(s, c);
        if (d == null) {
            return fail("请先生成分期计划");
        }
        String gate = gate(s, c);
        if (gate != null) {
            return fail(gate);
        }
        List<Map<String, String>> rows = draftRows(s, d);
        String[] tids = q.p("tid").split(",", -1);
        if (tids.length != rows.size()) {
            return fail("消费类型与计划不符，请刷新后重试");
        }
        List<Map<String, String>> categories = new ArrayList<>();
        for (String tid : tids) {
            Map<String, String> category = s.find("ld_categories", "tid", tid.trim());
            if (category == null) {
                return fail("消费类型不正确");
            }
            categories.add(category);
        }
        long now = Store.now();
        for (Map<String, String> r : rows) {
            String t = r.get("pay_time_s").isEmpty() ? r.get("repayment_time_s") : r.get("pay_time_s");
            if (Long.parseLong(t) <= now) {
                return fail("计划时间已过，请重新生成计划");
            }
        }
        Map<String, String> plan = s.insert("plans", "user_id", u.get("id"), "card_id", c.get("id"), "type", TYPE,
                "status", "1", "money", d.get("money"), "fee_money", d.get("fee_money"), "is_freeze", "0",
                "province", d.get("province"), "city", d.get("city"));
        Map<String, String> item = null;
        String index = null;
        int step = 0;
        long first = Long.MAX_VALUE;
        long last = 0;
        for (int i = 0; i < rows.size(); i++) {
            Map<String, String> r = rows.get(i);
            Map<String, String> category = categories.get(i);
            if (!r.get("repay_index").equals(index)) {
                index = r.get("repay_index");
                step = 0;
                item = s.insert("plan_items", "plan_id", plan.get("id"), "status", "0",
                        "pay_type", "2".equals(d.get("repay_type")) ? "2" : "1", "desc", "");
            }
            if (!"repay".equals(r.get("kind"))) {
                String name = CardRoutes.STEPS[step++];
                String time = "pair".equals(r.get("kind")) ? r.get("pay_time_s") : r.get("repayment_time_s");
                item.put(name + "_time", time);
                item.put(name + "_money", r.get("pay_money"));
                item.put(name + "_fee_money", r.get("fee_money"));
                item.put(name + "_tid", category.get("tid"));
                item.put(name + "_pay_name", category.get("name"));
                first = Math.min(first, Long.parseLong(time));
            }
            if (!"consume".equals(r.get("kind"))) {
                item.put("repayment_time", r.get("repayment_time_s"));
                item.put("repayment_money", r.get("repayment_money"));
                item.put("repayment_fee_money", "0.00");
                item.put("money", r.get("repayment_money"));
                last = Math.max(last, Long.parseLong(r.get("repayment_time_s")));
            }
        }
        plan.put("start_time", String.valueOf(first));
        plan.put("end_time", String.valueOf(last));
        dropDraft(s, c);
        return ok("message", "提交成功");
    }

    // ---------- 工具 ----------

    private static long cents(String v) {
        return Math.round(CardRoutes.money(v) * 100);
    }

    private static String fmt(long cents) {
        return CardRoutes.fmt(cents / 100.0);
    }

    private static long ceilDiv(long a, long b) {
        return (a + b - 1) / b;
    }

    private static int number(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** yyyy-M-d（不补零也可），不合法为 null */
    private static Calendar day(String v) {
        if (!v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        f.setLenient(false);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(v));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** 计划可到的最后一天：今天早于还款日为本月还款日，否则下月还款日（与新增计划界面的日历一致） */
    private static Calendar lastDay(Calendar today, int repaymentDay) {
        Calendar c = (Calendar) today.clone();
        if (today.get(Calendar.DAY_OF_MONTH) >= repaymentDay) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, 1);
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(repaymentDay, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    /** 某天 HH:mm 的秒数 */
    private static long at(Calendar date, String hhmm) {
        String[] p = hhmm.trim().split(":");
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        return c.getTimeInMillis() / 1000;
    }

    private static String time(String seconds) {
        if (seconds == null || seconds.isEmpty()) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    private static String token(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append("0123456789abcdef".charAt(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }
}
