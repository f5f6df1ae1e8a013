/*
 * 替身（stand-in）后台：通用还款通道——银生宝（类型 6）、汇享（7）、米刷（8）。
 * 卡片详情的计划列表；通道授权（汇享、米刷短信授权，银生宝网页绑卡与首笔小额认证）；解冻；银生宝解绑；
 * 分期计划草稿（新增、预览、提交）；消费计划（预览、新增）。
 *
 * 表 com_channels（seed/com_channel.json）：type, name, rate（消费费率）, pay_fee_one（每笔消费手续费）,
 *   repay_fee（每笔还款手续费）, a_money（每期上限）, verify_money（银生宝首笔认证金额）。
 * 表 com_drafts：user_id, card_id, type, money, num（每天笔数）, date（逗号分隔的 y-M-d，升序）；
 *   每个（用户, 卡, 通道）一份，新增时替换，提交后删除。
 * 表 xiaofei_items：user_id, card_id, type（1 每日一笔 2 每日两笔）, time(秒), money；消费计划，
 *   新增时替换该卡尚未到时间的各笔。
 * card_channel 里本通道的字段：bind_code（汇享 bind_apply_code、米刷 bindId），token（银生宝绑卡时发），
 *   batch_plan（银生宝首笔认证计划的 id；该计划完成后才算认证过）。
 * 银生宝以 token 指卡：deductcardtoken 与 repaycardtoken 都是 card_channel.token。
 * 计划按 CardRoutes 头部的格式写 plans / plan_items，每期两次消费一次还款：每期金额 r = 总额 /（天数 × 每天笔数），
 * 余数在最后一期；手续费 = r × rate + 2 × pay_fee_one，两次消费平分 r + 手续费；还款 r，另收 repay_fee。
 * 每天的各笔从 8 点起在 12 小时里均分，已过的时间顺延到现在 10 分钟之后。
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers handlers on the shared Router that read and change the Store's tables directly. Every
 * channel operation goes through a fixed order: authorization must set card_channel is_confirm to
 * "1" before addDraft accepts a draft, and preview and submit need that draft. preview only
 * recomputes the installments through build and writes nothing. submit writes them through
 * createPlan and then deletes the draft. No outside service is contacted: bind codes and tokens
 * come from SecureRandom, and SMS codes are issued and checked in the Store.
 */
final class ComChannelRoutes {

    /** 网页办完后转到这里（ok=1 成功），授权网页界面据此关闭 */
    private static final String DONE = "http://app.card-api.example/index.php/Api/H5/done.html?ok=";
    private static final int PAGE_SIZE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private ComChannelRoutes() {
    }

    static void register(Router r, final Store s) {
        // ---------- 卡片详情的计划列表 ----------

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return planItems(s, CardRoutes.card(s, q), q.p("type"), q, false);
            }
        }, "api/repayment/plan");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return planItems(s, ysbCard(s, q), "6", q, true);
            }
        }, "api/ysb/ysbpaylist");

        // ---------- 解冻、银生宝解绑 ----------

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return unfreeze(s, CardRoutes.card(s, q), q.p("type"));
            }
        }, "api/repayment/unfreeze");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return unfreeze(s, ysbCard(s, q), "6");
            }
        }, "api/ysb/unfreeze");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = ysbCard(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                if (ChannelRoutes.runningPlan(s, c) != null) {
                    return fail("该卡有进行中的计划，不能删除");
                }
                s.table("card_channel").removeAll(s.findAll("card_channel", "card_id", c.get("id")));
                s.table("cards").remove(c);
                return ok("message", "删除成功");
            }
        }, "api/ysb/unbindcard");

        // ---------- 汇享、米刷短信授权 ----------

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Object bad = authCheck(s, CardRoutes.card(s, q), "7");
                if (bad != null) {
                    return bad;
                }
                return ok("message", "发送成功", "bind_apply_code", sendAuthCode(s, CardRoutes.card(s, q), "7", "B"));
            }
        }, "api/creditcard/hx_apply");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return confirmAuth(s, CardRoutes.card(s, q), "7", q.p("bind_apply_code"), q.p("sms_code"));
            }
        }, "api/creditcard/hx_sure");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Object bad = authCheck(s, CardRoutes.card(s, q), q.p("type"));
                if (bad != null) {
                    return bad;
                }
                return ok("message", "发送成功", "info", obj("bindId", sendAuthCode(s, CardRoutes.card(s, q), q.p("type"), "M")));
            }
        }, "api/dyrepay/ms_sms");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return confirmAuth(s, CardRoutes.card(s, q), q.p("type"), q.p("bindId"), q.p("code"));
            }
        }, "api/dyrepay/ms_accredit");

        // ---------- 银生宝：网页绑卡、首笔小额认证 ----------

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!html(q)) {
                    return ok();
                }
                StringBuilder options = new StringBuilder();
                for (Map<String, String> c : s.findAll("cards", "user_id", u.get("id"))) {
                    if (!"1".equals(ChannelRoutes.channel(s, c, "6").get("is_confirm"))) {
                        String num = c.get("bank_num");
                        options.append("<option value=\"").append(c.get("id")).append("\">").append(c.get("bank_name"))
                                .append(" 尾号").append(num.substring(Math.max(0, num.length() - 4))).append("</option>");
                    }
                }
                if (options.length() == 0) {
                    return page("信用卡绑定", "<p>没有待绑定的信用卡</p><a href=\"" + DONE + "0\">返回</a>");
                }
                return page("信用卡绑定", "<form method=\"get\" action=\"/index.php/Api/Ysb/h5BindSubmit.html\">"
                        + "<input type=\"hidden\" name=\"userid\" value=\"" + u.get("id") + "\"/>"
                        + "<select name=\"cardid\">" + options + "</select> <button type=\"submit\">确认绑定</button></form>");
            }
        }, "api/ysb/h5bind");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return page("信用卡绑定", "<p>信用卡不存在</p><a href=\"" + DONE + "0\">返回</a>");
                }
                Map<String, String> ch = ChannelRoutes.channel(s, c, "6");
                if (!"1".equals(ch.get("is_confirm"))) {
                    ch.put("token", random(24));
                    ch.put("is_confirm", "1");
                }
                return redirect(DONE + "1");
            }
        }, "api/ysb/h5bindsubmit");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = ysbCard(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                Map<String, String> plan = s.find("plans", "id", ChannelRoutes.channel(s, c, "6").get("batch_plan"));
                if (plan == null) {
                    return ok("message", "无批次");
                }
                CardRoutes.refreshPlan(s, plan);
                String st = plan.get("status");
                return ok("message", "2".equals(st) ? "已认证" : "1".equals(st) ? "认证中" : "无成功批次");
            }
        }, "api/ysb/querybatch");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = ysbCard(s, q);
                if (c == null) {
                    return html(q) ? page("信用卡授权", "<p>信用卡不存在</p><a href=\"" + DONE + "0\">返回</a>") : fail("信用卡不存在");
                }
                if (!html(q)) {
                    return ok();
                }
                return page("信用卡授权", "<p>首次添加计划需执行一次 " + s.find("com_channels", "type", "6").get("verify_money")
                        + " 元的小额分期认证，计为一次分期计划，几分钟内执行完。</p>"
                        + "<form method=\"get\" action=\"/index.php/Api/Ysb/h5AppPayOneSubmit.html\">"
                        + "<input type=\"hidden\" name=\"userid\" value=\"" + q.p("userid") + "\"/>"
                        + "<input type=\"hidden\" name=\"deductcardtoken\" value=\"" + q.p("deductcardtoken") + "\"/>"
                        + "<input type=\"hidden\" name=\"repaycardtoken\" value=\"" + q.p("repaycardtoken") + "\"/>"
                        + "<button type=\"submit\">确认认证</button></form>");
            }
        }, "api/ysb/h5apppayone");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = ysbCard(s, q);
                String bad = c == null ? "信用卡不存在" : busy(s, c);
                Map<String, String> batch = c == null ? null : s.find("plans", "id", ChannelRoutes.channel(s, c, "6").get("batch_plan"));
                if (bad == null && batch != null && !"3".equals(batch.get("status"))) {
                    bad = "该卡已做过首笔认证";
                }
                if (bad != null) {
                    return page("信用卡授权", "<p>" + bad + "</p><a href=\"" + DONE + "0\">返回</a>");
                }
                List<Calendar> today = new ArrayList<>();
                today.add(today());
                Map<String, String> plan = createPlan(s, c, "6",
                        build(s, "6", cents(s.find("com_channels", "type", "6").get("verify_money")), 1, today));
                ChannelRoutes.channel(s, c, "6").put("batch_plan", plan.get("id"));
                return redirect(DONE + "1");
            }
        }, "api/ysb/h5apppayonesubmit");

        // ---------- 分期计划：新增草稿、预览、提交 ----------

        Router.Route add = new Router.Route() {
            @Override
            public Object handle(Req q) {
                return addDraft(s, q, CardRoutes.card(s, q), q.p("type"));
            }
        };
        r.on(add, "api/repayment/add", "api/repayment/luodi_add2");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return addDraft(s, q, ysbCard(s, q), "6");
            }
        }, "api/ysb/addplan");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return preview(s, q, CardRoutes.card(s, q), q.p("type"), true);
            }
        }, "api/repayment/preview");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return preview(s, q, ysbCard(s, q), "6", false);
            }
        }, "api/ysb/preview");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return submit(s, q, CardRoutes.card(s, q), q.p("type"));
            }
        }, "api/repayment/dosubmit");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return submit(s, q, ysbCard(s, q), "6");
            }
        }, "api/ysb/dosubmit");

        // ---------- 消费计划 ----------

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return xiaofei(s, q, false);
            }
        }, "api/repayment/xiaofei_list");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return xiaofei(s, q, true);
            }
        }, "api/repayment/xiaofei_add");
    }

    // ---------- 卡与计划 ----------

    /** 银生宝的卡：两个 token 相同且是该用户的卡在银生宝的 token */
    private static Map<String, String> ysbCard(Store s, Req q) {
        String token = q.has("deductcardtoken") ? q.p("deductcardtoken") : q.p("token");
        if (token.isEmpty() || (q.has("repaycardtoken") && !token.equals(q.p("repaycardtoken")))) {
            return null;
        }
        for (Map<String, String> ch : s.findAll("card_channel", "token", token)) {
            Map<String, String> c = s.find("cards", "id", ch.get("card_id"));
            if ("6".equals(ch.get("type")) && c != null && q.p("userid").equals(c.get("user_id"))) {
                return c;
            }
        }
        return null;
    }

    /** 不能新建计划的原因（有进行中的计划、有冻结的失败计划），没有为 null */
    private static String busy(Store s, Map<String, String> card) {
        if (ChannelRoutes.runningPlan(s, card) != null) {
            return "该卡有进行中的计划";
        }
        for (Map<String, String> p : s.findAll("plans", "card_id", card.get("id"))) {
            if ("1".equals(p.get("is_freeze"))) {
                return "该卡有失败的计划，请先解冻";
            }
        }
        return null;
    }

    /** 该卡在该通道最近一个计划的各期（银生宝状态另有一套） */
    private static Object planItems(Store s, Map<String, String> card, String type, Req q, boolean ysb) {
        if (card == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> plan = null;
        for (Map<String, String> p : s.findAll("plans", "card_id", card.get("id"))) {
            if (type.equals(p.get("type"))) {
                plan = p;
            }
        }
        List<Object> list = new ArrayList<>();
        if (plan != null) {
            CardRoutes.refreshPlan(s, plan);
            for (Map<String, String> item : CardRoutes.items(s, plan)) {
                String st = item.get("status");
                Map<String, Object> row = obj("id", item.get("id"), "money", item.get("money"),
                        "desc", CardRoutes.itemStatusText(st), "status", ysb ? ysbStatus(st) : st, "pay_type", item.get("pay_type"));
                for (String step : CardRoutes.STEPS) {
                    boolean has = !empty(item.get(step + "_time"));
                    row.put(step + "_time", has ? item.get(step + "_time") : "");
                    row.put(step + "_money", has ? item.get(step + "_money") : "");
                    row.put(step + "_fee_money", has ? item.get(step + "_fee_money") : "");
                    row.put(step + "_order_no", has ? value(item.get(step + "_order_no")) : null);
                    row.put(step + "_loanno", has ? value(item.get(step + "_loanno")) : "");
                    row.put(step + "_deal_info", has ? value(item.get(step + "_deal_info")) : "");
                }
                list.add(row);
            }
        }
        return ysb ? ok("list", list) : page(list, q);
    }

    /** 通用状态 -> 银生宝状态（0 待消费 1 消费成功 2 消费失败 4 分期中 5 分期失败 6 已完成） */
    private static String ysbStatus(String st) {
        String[] from = {"0", "11", "1", "21", "2", "31", "3", "10", "20", "30"};
        String[] to = {"0", "0", "1", "1", "4", "4", "6", "2", "2", "5"};
        for (int i = 0; i < from.length; i++) {
            if (from[i].equals(st)) {
                return to[i];
            }
        }
        return "0";
    }

    /** 解冻：该卡该通道失败冻结的计划不再冻结（失败计划余下各期不再执行） */
    private static Object unfreeze(Store s, Map<String, String> card, String type) {
        if (card == null) {
            return fail("信用卡不存在");
        }
        boolean any = false;
        for (Map<String, String> p : s.findAll("plans", "card_id", card.get("id"))) {
            CardRoutes.refreshPlan(s, p);
            if (type.equals(p.get("type")) && "1".equals(p.get("is_freeze"))) {
                p.put("is_freeze", "0");
                any = true;
            }
        }
        return any ? ok("message", "解冻成功") : fail("该卡没有冻结的计划");
    }

    // ---------- 短信授权 ----------

    /** 发授权短信前的检查：卡、持卡人已登记、尚未授权 */
    private static Object authCheck(Store s, Map<String, String> card, String type) {
        if (card == null) {
            return fail("信用卡不存在");
        }
        if (type.isEmpty()) {
            return fail("通道不正确");
        }
        Map<String, String> ch = ChannelRoutes.channel(s, card, type);
        if (!"1".equals(ch.get("is_realname"))) {
            return fail("请先完成通道实名登记");
        }
        if ("1".equals(ch.get("is_confirm"))) {
            return fail("该卡已授权");
        }
        return null;
    }

    /** 给卡的预留手机发验证码，返回本次授权的编号 */
    private static String sendAuthCode(Store s, Map<String, String> card, String type, String prefix) {
        String id = prefix + random(10);
        ChannelRoutes.channel(s, card, type).put("bind_code", id);
        s.issueCode(card.get("phone"), "auth" + type);
        return id;
    }

    private static Object confirmAuth(Store s, Map<String, String> card, String type, String bindCode, String code) {
        if (card == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> ch = ChannelRoutes.channel(s, card, type);
        String phone = card.get("phone");
        if (empty(ch.get("bind_code")) || !ch.get("bind_code").equals(bindCode) || !s.codeIssued(phone, "auth" + type)) {
            return fail("请先获取短信验证码");
        }
        if (!code.equals(s.lastCode(phone, "auth" + type))) {
            return fail("短信验证码不正确");
        }
        ch.remove("bind_code");
        ch.put("is_confirm", "1");
        return ok("message", "授权成功");
    }

    // ---------- 分期计划 ----------

    private static Map<String, String> draft(Store s, String userid, Map<String, String> card, String type) {
        for (Map<String, String> d : s.findAll("com_drafts", "card_id", card.get("id"))) {
            if (userid.equals(d.get("user_id")) && type.equals(d.get("type"))) {
                return d;
            }
        }
        return null;
    }

    private static Object addDraft(Store s, Req q, Map<String, String> card, String type) {
        if (card == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> cfg = s.find("com_channels", "type", type);
        if (cfg == null) {
            return fail("暂不支持该通道");
        }
        if (!"1".equals(ChannelRoutes.channel(s, card, type).get("is_confirm"))) {
            return fail("该卡尚未完成通道授权");
        }
        String bad = busy(s, card);
        if (bad != null) {
            return fail(bad);
        }
        long money = cents(q.p("money"));
        if (money <= 0) {
            return fail("请输入正确的还款总金额");
        }
        if (money > cents(card.get("total_amount"))) {
            return fail("还款总额不能超过信用卡额度");
        }
        int num = q.p("num").matches("\\d{1,4}") ? Integer.parseInt(q.p("num")) : 0;
        if (num < 1) {
            return fail("每天还款笔数至少为1");
        }
        List<Calendar> days = dates(q.p("date"));
        if (days == null || days.isEmpty()) {
            return fail("请选择正确的还款日期");
        }
        Calendar last = nextRepayment(card);
        if (days.get(0).before(today()) || days.get(days.size() - 1).after(last)) {
            return fail("还款日期须在今天到" + day(last) + "之间");
        }
        int n = days.size() * num;
        if (money / n < 100) {
            return fail("每笔还款金额不能少于1元");
        }
        if (money - money / n * (n - 1) > cents(cfg.get("a_money"))) {
            return fail("每笔还款不能超过" + cfg.get("a_money") + "元，请增加天数或笔数");
        }
        Map<String, String> old = draft(s, q.p("userid"), card, type);
        if (old != null) {
            s.table("com_drafts").remove(old);
        }
        StringBuilder date = new StringBuilder();
        for (Calendar d : days) {
            date.append(date.length() == 0 ? "" : ",").append(day(d));
        }
        s.insert("com_drafts", "user_id", q.p("userid"), "card_id", card.get("id"), "type", type,
                "money", yuan(money), "num", String.valueOf(num), "date", date.toString());
        return ok("message", "添加成功");
    }

    private static List<Map<String, String>> build(Store s, Map<String, String> draft) {
        return build(s, draft.get("type"), cents(draft.get("money")), Integer.parseInt(draft.get("num")), dates(draft.get("date")));
    }

    /** 按头部的规则排出各期（plan_items 的字段，不含 plan_id） */
    private static List<Map<String, String>> build(Store s, String type, long money, int num, List<Calendar> days) {
        Map<String, String> cfg = s.find("com_channels", "type", type);
        double rate = Double.parseDouble(cfg.get("rate"));
        long payFee = cents(cfg.get("pay_fee_one"));
        long repayFee = cents(cfg.get("repay_fee"));
        int n = days.size() * num;
        long per = money / n;
        long slot = 12 * 3600 / num;
        long now = Store.now();
        List<Map<String, String>> items = new ArrayList<>();
        for (Calendar d : days) {
            for (int j = 0; j < num; j++) {
                long r = items.size() == n - 1 ? money - per * (n - 1) : per;
                long fee = Math.round(r * rate) + 2 * payFee;
                long t = d.getTimeInMillis() / 1000 + 8 * 3600 + j * slot;
                if (t < now + 600) {
                    t = now + 600 + j * slot;
                }
                Map<String, String> it = new LinkedHashMap<>();
                it.put("status", "0");
                it.put("pay_type", "2");
                it.put("desc", "");
                it.put("money", yuan(r));
                step(it, "first", t, (r + fee) / 2, fee / 2);
                step(it, "second", t + slot / 3, r + fee - (r + fee) / 2, fee - fee / 2);
                step(it, "repayment", t + slot * 2 / 3, r, repayFee);
                items.add(it);
            }
        }
        return items;
    }

    private static void step(Map<String, String> item, String step, long time, long money, long fee) {
        item.put(step + "_time", String.valueOf(time));
        item.put(step + "_money", yuan(money));
        item.put(step + "_fee_money", yuan(fee));
    }

    /** {消费总额, 手续费, 还款总额, 最大一期} 分 */
    private static long[] sum(List<Map<String, String>> items) {
        long[] t = new long[4];
        for (Map<String, String> it : items) {
            t[0] += cents(it.get("first_money")) + cents(it.get("second_money"));
            t[1] += cents(it.get("first_fee_money")) + cents(it.get("second_fee_money")) + cents(it.get("repayment_fee_money"));
            t[2] += cents(it.get("repayment_money"));
            t[3] = Math.max(t[3], cents(it.get("money")));
        }
        return t;
    }

    private static Object preview(Store s, Req q, Map<String, String> card, String type, boolean paged) {
        if (card == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> draft = draft(s, q.p("userid"), card, type);
        if (draft == null) {
            return fail("请先添加还款计划");
        }
        List<Map<String, String>> items = build(s, draft);
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> it : items) {
            rows.add(obj("money", it.get("money"), "plan_time", it.get("first_time"), "first_money", it.get("first_money"),
                    "second_money", it.get("second_money"),
                    "fee_money", yuan(cents(it.get("first_fee_money")) + cents(it.get("second_fee_money")) + cents(it.get("repayment_fee_money"))),
                    "repayment_money", it.get("repayment_money")));
        }
        long[] t = sum(items);
        Map<String, Object> out = paged ? page(rows, q) : ok("list", rows);
        out.put("info", obj("pay_money", yuan(t[0]), "repayment_money", yuan(t[2]), "fee_money", yuan(t[1]), "min_money", yuan(t[3])));
        return out;
    }

    private static Object submit(Store s, Req q, Map<String, String> card, String type) {
        if (card == null) {
            return fail("信用卡不存在");
        }
        Map<String, String> draft = draft(s, q.p("userid"), card, type);
        if (draft == null) {
            return fail("请先添加还款计划");
        }
        String bad = busy(s, card);
        if (bad != null) {
            return fail(bad);
        }
        if (dates(draft.get("date")).get(0).before(today())) {
            s.table("com_drafts").remove(draft);
            return fail("计划日期已过，请重新添加");
        }
        createPlan(s, card, type, build(s, draft));
        s.table("com_drafts").remove(draft);
        return ok("message", "提交成功");
    }

    /** 写进行中的计划与各期 */
    private static Map<String, String> createPlan(Store s, Map<String, String> card, String type, List<Map<String, String>> items) {
        long end = 0;
        for (Map<String, String> it : items) {
            end = Math.max(end, Long.parseLong(it.get("repayment_time")));
        }
        long[] t = sum(items);
        Map<String, String> plan = s.insert("plans", "user_id", card.get("user_id"), "card_id", card.get("id"), "type", type,
                "status", "1", "start_time", items.get(0).get("first_time"), "end_time", String.valueOf(end),
                "money", yuan(t[2]), "fee_money", yuan(t[1]), "is_freeze", "0");
        for (Map<String, String> it : items) {
            List<String> kv = new ArrayList<>();
            kv.add("plan_id");
            kv.add(plan.get("id"));
            for (Map.Entry<String, String> e : it.entrySet()) {
                kv.add(e.getKey());
                kv.add(e.getValue());
            }
            s.insert("plan_items", kv.toArray(new String[0]));
        }
        return plan;
    }

    // ---------- 消费计划 ----------

    private static Object xiaofei(Store s, Req q, boolean add) {
        Map<String, String> c = CardRoutes.card(s, q);
        if (c == null) {
            return fail("信用卡不存在");
        }
        String type = q.p("type");
        if (!type.matches("[12]")) {
            return fail("请选择消费类型");
        }
        long money = cents(q.p("money"));
        if (money <= 0) {
            return fail("请输入正确的消费总金额");
        }
        if (money > cents(c.get("total_amount"))) {
            return fail("消费总额不能超过信用卡额度");
        }
        List<Calendar> start = dates(q.p("start"));
        List<Calendar> end = dates(q.p("end"));
        if (start == null || end == null || start.size() != 1 || end.size() != 1) {
            return fail("请选择正确的日期");
        }
        if (start.get(0).before(today())) {
            return fail("开始日期不能早于今天");
        }
        long days = Math.round((end.get(0).getTimeInMillis() - start.get(0).getTimeInMillis()) / 86400000.0) + 1;
        if (days < 1) {
            return fail("结束日期不能早于开始日期");
        }
        if (days > 31) {
            return fail("消费计划最长31天");
        }
        int perDay = Integer.parseInt(type);
        long n = days * perDay;
        long each = money / n;
        if (each < 100) {
            return fail("每笔消费金额不能少于1元");
        }
        long now = Store.now();
        List<Object> rows = new ArrayList<>();
        List<String[]> plan = new ArrayList<>();
        Calendar d = (Calendar) start.get(0).clone();
        for (int i = 0; i < days; i++, d.add(Calendar.DAY_OF_MONTH, 1)) {
            for (int j = 0; j < perDay; j++) {
                long t = Math.max(d.getTimeInMillis() / 1000 + 10 * 3600 + j * 5 * 3600, now + 600 + j * 5 * 3600);
                long m = plan.size() == n - 1 ? money - each * (n - 1) : each;
                plan.add(new String[]{String.valueOf(t), yuan(m)});
                rows.add(obj("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(t * 1000), "money", yuan(m)));
            }
        }
        if (!add) {
            return ok("list", rows);
        }
        for (Map<String, String> x : s.findAll("xiaofei_items", "card_id", c.get("id"))) {
            if (Long.parseLong(x.get("time")) > now) {
                s.table("xiaofei_items").remove(x);
            }
        }
        for (String[] p : plan) {
            s.insert("xiaofei_items", "user_id", c.get("user_id"), "card_id", c.get("id"), "type", type, "time", p[0], "money", p[1]);
        }
        return ok("message", "添加成功", "list", rows);
    }

    // ---------- 工具 ----------

    /** 逗号分隔的 y-M-d，去重升序；有一个不是日期就为 null */
    private static List<Calendar> dates(String value) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        f.setLenient(false);
        TreeMap<Long, Calendar> out = new TreeMap<>();
        for (String part : value.split(",")) {
            String v = part.trim();
            if (v.isEmpty()) {
                continue;
            }
            if (!v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                return null;
            }
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(f.parse(v));
            } catch (ParseException e) {
                return null;
            }
            out.put(c.getTimeInMillis(), c);
        }
        return new ArrayList<>(out.values());
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** 可选的最后一天：今天早于还款日时为本月还款日，否则为下月还款日（月份没有这一天时取月末） */
    private static Calendar nextRepayment(Map<String, String> card) {
        int rd = Integer.parseInt(card.get("repayment_date"));
        Calendar c = today();
        if (c.get(Calendar.DAY_OF_MONTH) >= rd) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, 1);
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(rd, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private static String day(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** 按 page（从 1 起）取一页，带 all_page */
    private static Map<String, Object> page(List<Object> all, Req q) {
        return ok("all_page", Router.allPage(all, PAGE_SIZE), "list", Router.page(all, q, PAGE_SIZE));
    }

    /** 元 -> 分；不是金额为 -1 */
    private static long cents(String v) {
        if (v == null || !v.trim().matches("\\d{1,9}(\\.\\d{1,2})?")) {
            return -1;
        }
        return Math.round(Double.parseDouble(v.trim()) * 100);
    }

    private static String yuan(long cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    /** 网页（WebView）打开的请求；Java 与 xUtils 的默认 Accept 也含 text/html，故看 xhtml */
    private static boolean html(Req q) {
        return q.accept.contains("application/xhtml+xml");
    }

    private static Router.Raw page(String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
        return new Router.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Router.Raw redirect(String url) {
        return page("正在返回", "<script>location.replace('" + url + "');</script><a href=\"" + url + "\">返回</a>");
    }

    private static String random(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append("0123456789abcdefghijklmnopqrstuvwxyz".charAt(RANDOM.nextInt(36)));
        }
        return sb.toString();
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String value(String v) {
        return v == null ? "" : v;
    }
}
