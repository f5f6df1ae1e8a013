/*
 * 替身（stand-in）后台：交易明细（Order/index、type、info）与快捷收款（Pay/pay_select、card_list、order、order_info）。
 *
 * 表 ledger：交易明细，一笔一行。本类只读；其他模块的路由在钱变动时写入（佣金、提现、还款计划等）。
 *   user_id   用户 id
 *   type      见表 ledger_types：1 收益，2 申请提现，3 提现成功，4 提现失败，5 扣除（还款计划的手续费等），
 *             6 推广，7 快捷收款
 *   money     金额，两位小数，不带符号（正负由 type 决定）
 *   time      发生时间，Unix 秒
 *   bank_num  相关的卡号，没有为空串
 *   desc      说明
 *   例：s.insert("ledger", "user_id", uid, "type", "2", "money", "100.00",
 *             "time", String.valueOf(Store.now()), "bank_num", "6217000000001234", "desc", "申请提现");
 *
 * 收款订单是 Ybtest/trade 写的 orders 行（kind collection，status 0 待支付、1 已付、2 失败，channel 为通道 type，
 * cardid 为表 cards 里的信用卡）。替身从不自行确认；只有测试经 collectionPaid 标记已付，这时记一笔 type 7。
 * 收款通道在表 collection_channels：费率 collection_points_rate 为万分之几，另加每笔 collection_cash_money 元。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LedgerRoutes {

    /** 每页条数 */
    static final int PAGE = 10;

    private LedgerRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> types = new ArrayList<>();
                for (Map<String, String> t : s.table("ledger_types")) {
                    types.add(obj("name", t.get("name"), "value", t.get("value")));
                }
                return ok("type", types);
            }
        }, "api/order/type");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> row : s.findAll("ledger", "user_id", q.p("userid"))) {
                    if (!q.has("type") || q.p("type").equals(row.get("type"))) {
                        rows.add(row);
                    }
                }
                newestFirst(rows, "time");
                // 一页内按月分组，月份按时间先后
                Map<String, List<Object>> months = new LinkedHashMap<>();
                SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
                for (Map<String, String> row : Router.page(rows, q, PAGE)) {
                    String m = month.format(new Date(Long.parseLong(row.get("time")) * 1000));
                    if (!months.containsKey(m)) {
                        months.put(m, new ArrayList<>());
                    }
                    months.get(m).add(obj("id", row.get("id"), "type", row.get("type"), "time", row.get("time"),
                            "money", row.get("money"), "bank_num", row.get("bank_num")));
                }
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, List<Object>> e : months.entrySet()) {
                    list.add(obj("month", e.getKey(), "order", e.getValue()));
                }
                return ok("all_page", Router.allPage(rows, PAGE), "list", list);
            }
        }, "api/order/index");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> row = s.find("ledger", "id", q.p("id"));
                if (row == null || !q.p("userid").equals(row.get("user_id"))) {
                    return fail("交易不存在");
                }
                Map<String, String> type = s.find("ledger_types", "value", row.get("type"));
                return ok("info", obj("id", row.get("id"), "type", row.get("type"), "type_name", type == null ? "" : type.get("name"),
                        "money", row.get("money"), "time", row.get("time"), "bank_num", row.get("bank_num"), "desc", row.get("desc")));
            }
        }, "api/order/info");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> c : s.table("collection_channels")) {
                    list.add(obj("type", c.get("type"), "name", c.get("name"), "is_use", c.get("is_use"),
                            "collection_points_rate", c.get("collection_points_rate"),
                            "collection_cash_money", c.get("collection_cash_money"), "desc", c.get("desc")));
                }
                return ok("info", obj("list", list));
            }
        }, "api/pay/pay_select");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> c : s.findAll("cards", "user_id", q.p("userid"))) {
                    list.add(obj("id", c.get("id"), "bank_name", c.get("bank_name"), "bank_num", c.get("bank_num")));
                }
                return ok("list", list);
            }
        }, "api/pay/card_list");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                List<Map<String, String>> rows = collections(s, q.p("userid"));
                newestFirst(rows, "add_time");
                List<Object> list = new ArrayList<>();
                for (Map<String, String> o : Router.page(rows, q, PAGE)) {
                    list.add(record(s, o));
                }
                return ok("all_page", Router.allPage(rows, PAGE), "list", list);
            }
        }, "api/pay/order");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                for (Map<String, String> o : collections(s, q.p("userid"))) {
                    if (o.get("id").equals(q.p("id"))) {
                        return ok("info", record(s, o));
                    }
                }
                return fail("订单不存在");
            }
        }, "api/pay/order_info");
    }

    /**
     * 测试用的支付确认（相当于支付方的回调）：把一笔待支付的收款订单标记为已付，并记入交易明细。
     * 替身自己从不调用。
     */
    public static void collectionPaid(Store s, String orderId) {
        synchronized (s) {
            Map<String, String> o = s.find("orders", "id", orderId);
            if (o == null || !"collection".equals(o.get("kind")) || !"0".equals(o.get("status"))) {
                throw new IllegalStateException("no unpaid collection order " + orderId);
            }
            o.put("status", "1");
            Map<String, Object> r = record(s, o);
            s.insert("ledger", "user_id", o.get("user_id"), "type", "7", "money", (String) r.get("get_money"),
                    "time", String.valueOf(Store.now()), "bank_num", (String) r.get("bank_num"), "desc", r.get("name") + "收款");
        }
    }

    private static List<Map<String, String>> collections(Store s, String userid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> o : s.findAll("orders", "user_id", userid)) {
            if ("collection".equals(o.get("kind"))) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** 收款订单：手续费 = 金额 × 费率 / 10000 + 每笔手续费，到账 = 金额 − 手续费 */
    private static Map<String, Object> record(Store s, Map<String, String> o) {
        Map<String, String> channel = s.find("collection_channels", "type", o.get("channel"));
        Map<String, String> card = s.find("cards", "id", o.get("cardid"));
        BigDecimal money = new BigDecimal(o.get("money"));
        BigDecimal fee = BigDecimal.ZERO;
        if (channel != null) {
            fee = money.multiply(new BigDecimal(channel.get("collection_points_rate"))).divide(new BigDecimal(10000))
                    .add(new BigDecimal(channel.get("collection_cash_money")));
        }
        fee = fee.setScale(2, RoundingMode.HALF_UP);
        return obj("id", o.get("id"), "name", channel == null ? o.get("channel") : channel.get("name"),
                "money", o.get("money"), "fee_money", fee.toPlainString(),
                "get_money", money.subtract(fee).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "bank_name", card == null ? "" : card.get("bank_name"), "bank_num", card == null ? "" : card.get("bank_num"),
                "status", o.get("status"), "time", o.get("add_time"));
    }

    /** 按时间从新到旧，同一时间后写的在前 */
    private static void newestFirst(List<Map<String, String>> rows, final String timeKey) {
        Collections.sort(rows, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                int c = Long.compare(Long.parseLong(b.get(timeKey)), Long.parseLong(a.get(timeKey)));
                return c != 0 ? c : Long.compare(Long.parseLong(b.get("id")), Long.parseLong(a.get("id")));
            }
        });
    }
}
