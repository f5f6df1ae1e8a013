/*
 * 替身（stand-in）后台：各还款通道共用的卡片调用——可选通道（pass_select）、卡在某通道的信息（info）、
 * 删除未开始的计划（paydodel）、解除通道绑定（dydelbind）、删除卡（dodel）。
 *
 * 表 card_channel：card_id, type(通道), is_realname(持卡人已在通道登记), is_confirm(已绑定/授权),
 *   token(银生宝), wid(落地) 以及各通道自己的状态字段。通道的 issue 在这里读写同一行（channel()）。
 * 表 channels（seed/channels.json）：type, name, description, pay_cost, limit_money_day, a_money, time, show。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers the shared card routes under api/dyrepay, and each one first looks the card up through
 * CardRoutes.card. Deleting plans fails if any plan still in status 1 after refreshPlan already
 * has a step order number. Unbinding or deleting the card fails while runningPlan finds such a
 * plan.
 */
final class ChannelRoutes {

    private ChannelRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (CardRoutes.card(s, q) == null) {
                    return fail("信用卡不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> c : s.table("channels")) {
                    list.add(obj("type", c.get("type"), "name", c.get("name"), "description", c.get("description"),
                            "pay_cost", c.get("pay_cost"), "limit_money_day", c.get("limit_money_day"),
                            "a_money", c.get("a_money"), "time", c.get("time"), "show", c.get("show")));
                }
                return ok("list", list);
            }
        }, "api/dyrepay/pass_select");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                Map<String, String> ch = channel(s, c, q.p("type"));
                return ok("info", obj("bank_name", c.get("bank_name"), "bank_num", c.get("bank_num"),
                        "banklogo", c.get("banklogo"), "realname", c.get("realname"), "phone", c.get("phone"),
                        "statement_date", c.get("statement_date"), "repayment_date", c.get("repayment_date"),
                        "money", c.get("total_amount"), "is_plan", runningPlan(s, c) == null ? "0" : "1",
                        "is_realname", ch.get("is_realname"), "is_confirm", ch.get("is_confirm"),
                        "token", value(ch.get("token")), "wid", value(ch.get("wid"))));
            }
        }, "api/dyrepay/info");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                List<Map<String, String>> plans = new ArrayList<>();
                for (Map<String, String> p : s.findAll("plans", "card_id", c.get("id"))) {
                    CardRoutes.refreshPlan(s, p);
                    if (!"1".equals(p.get("status"))) {
                        continue;
                    }
                    if (started(s, p)) {
                        return fail("计划已开始执行，不能删除");
                    }
                    plans.add(p);
                }
                if (plans.isEmpty()) {
                    return fail("没有可删除的计划");
                }
                for (Map<String, String> p : plans) {
                    s.table("plan_items").removeAll(CardRoutes.items(s, p));
                    s.table("plans").remove(p);
                }
                return ok("message", "删除成功");
            }
        }, "api/dyrepay/paydodel");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                if (runningPlan(s, c) != null) {
                    return fail("该卡有进行中的计划，不能解绑");
                }
                s.table("card_channel").removeAll(s.findAll("card_channel", "card_id", c.get("id")));
                return ok("message", "解绑成功");
            }
        }, "api/dyrepay/dydelbind");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> c = CardRoutes.card(s, q);
                if (c == null) {
                    return fail("信用卡不存在");
                }
                if (runningPlan(s, c) != null) {
                    return fail("该卡有进行中的计划，不能删除");
                }
                s.table("card_channel").removeAll(s.findAll("card_channel", "card_id", c.get("id")));
                s.table("cards").remove(c);
                return ok("message", "删除成功");
            }
        }, "api/dyrepay/dodel");
    }

    /** 卡在某通道的状态行（没有就建） */
    static Map<String, String> channel(Store s, Map<String, String> card, String type) {
        for (Map<String, String> c : s.findAll("card_channel", "card_id", card.get("id"))) {
            if (type.equals(c.get("type"))) {
                return c;
            }
        }
        return s.insert("card_channel", "card_id", card.get("id"), "type", type, "is_realname", "0", "is_confirm", "0");
    }

    /** 卡的进行中计划，没有为 null */
    static Map<String, String> runningPlan(Store s, Map<String, String> card) {
        for (Map<String, String> p : s.findAll("plans", "card_id", card.get("id"))) {
            CardRoutes.refreshPlan(s, p);
            if ("1".equals(p.get("status"))) {
                return p;
            }
        }
        return null;
    }

    /** 计划是否已有步骤执行过 */
    private static boolean started(Store s, Map<String, String> plan) {
        for (Map<String, String> item : CardRoutes.items(s, plan)) {
            for (String step : CardRoutes.STEPS) {
                String orderNo = item.get(step + "_order_no");
                if (orderNo != null && !orderNo.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String value(String v) {
        return v == null ? "" : v;
    }
}
