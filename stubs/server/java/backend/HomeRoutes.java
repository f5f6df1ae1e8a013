/*
 * 替身（stand-in）后台：首页（顶部与底部 banner、滚动公告、分期计算器、使用教程视频）与升级页的会员等级。
 *
 * 表：banners      position（home 顶部 / home_bottom 底部）, sort, image, url
 *     articles     category news 为公告（与公告列表同一张表），新的在前
 *     member_levels sort, kind（"" 普通 / vip 白金 / broker 黑金）, name（普通等级的名称）, title（特权说明）,
 *                  image, color；白金、黑金的名称与价格取 config 的 vip_/broker_title、vip_/broker_money
 * 计算器：共 R = 天数 × 每日还款次数 期，每期还 r = 金额 / R（按分，余数在最后一期）；
 *     每期手续费 = r × calc_rate + 消费笔数 × calc_txn_fee + calc_repay_fee（按分四舍五入）；
 *     fee_money = Σ 手续费，turnover_money = Σ (r + 手续费) + 金额（刷出与还入的总额）。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeRoutes {

    /** 首页滚动公告的条数 */
    static final int NEWS_COUNT = 5;

    private HomeRoutes() {
    }

    static void register(Router r, final Store s) {
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : ContentRoutes.sorted(s.findAll("banners", "position", "home"), "sort", false)) {
                    list.add(obj("image", row.get("image"), "url", row.get("url")));
                }
                return ok("banner", list);
            }
        }, "api/index/banner");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : ContentRoutes.sorted(s.findAll("banners", "position", "home_bottom"), "sort", false)) {
                    list.add(obj("image", row.get("image")));
                }
                return ok("info", obj("list", list));
            }
        }, "api/index/banner_bottom");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : ContentRoutes.sorted(s.findAll("articles", "category", "news"), "time", true)) {
                    if (list.size() < NEWS_COUNT) {
                        list.add(obj("id", row.get("id"), "title", row.get("title")));
                    }
                }
                return ok("article", list);
            }
        }, "api/index/news");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                return ok("title", s.config("teach_video"));
            }
        }, "api/index/operate_video");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                if (s.user(q.p("userid")) == null) {
                    return fail("用户不存在");
                }
                long money = cents(q.p("repaymoney"));
                if (money < 50000 || money > 20000000) {
                    return fail("额度应在500元-20万元之间");
                }
                int payNum = number(q.p("paynum"));
                if (payNum < 1 || payNum > 3) {
                    return fail("消费笔数应为1-3笔");
                }
                int repayNum = number(q.p("repaynum"));
                if (repayNum < 1 || repayNum > payNum) {
                    return fail("每日还款次数应为1-" + payNum + "次");
                }
                int days = number(q.p("repayday"));
                if (days < 3 || days > 20) {
                    return fail("分期周期应在3天-20天");
                }
                return calculate(s, money, payNum, repayNum, days);
            }
        }, "api/index/calculator");

        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> u = s.user(q.p("userid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> level : ContentRoutes.sorted(s.table("member_levels"), "sort", false)) {
                    list.add(level(s, u, level));
                }
                return ok("list", list);
            }
        }, "api/index/upgrade");
    }

    /** 计算器，见文件头 */
    static Object calculate(Store s, long total, int payNum, int repayNum, int days) {
        int periods = days * repayNum;
        long each = total / periods;
        BigDecimal rate = new BigDecimal(s.config("calc_rate"));
        BigDecimal fixed = new BigDecimal(s.config("calc_txn_fee")).multiply(BigDecimal.valueOf(payNum))
                .add(new BigDecimal(s.config("calc_repay_fee")));
        BigDecimal fee = BigDecimal.ZERO;
        for (int i = 0; i < periods; i++) {
            long cents = i == periods - 1 ? total - each * (periods - 1) : each;
            BigDecimal r = BigDecimal.valueOf(cents, 2);
            fee = fee.add(r.multiply(rate).add(fixed).setScale(2, RoundingMode.HALF_UP));
        }
        BigDecimal m = BigDecimal.valueOf(total, 2);
        return ok("fee_money", fee.toPlainString(), "turnover_money", m.add(fee).add(m).toPlainString());
    }

    /** 一个会员等级：已开通的显示“已开通”，未开通的可升级（pay_type 为要买的会员类型 1 白金 / 2 黑金） */
    private static Object level(Store s, Map<String, String> u, Map<String, String> level) {
        String kind = level.get("kind");
        if (kind == null || kind.isEmpty()) {
            return obj("image", level.get("image"), "money", "", "title", level.get("title"), "name", level.get("name"),
                    "member_title", level.get("name"), "color", level.get("color"), "is_show_button", "0",
                    "is_show_text", "0", "pay_type", "0");
        }
        String name = s.config(kind + "_title");
        boolean owned = "1".equals(u.get("is_" + kind));
        return obj("image", level.get("image"), "money", s.config(kind + "_money"), "title", level.get("title"),
                "name", name, "member_title", owned ? "已开通" + name : "未开通" + name, "color", level.get("color"),
                "is_show_button", owned ? "0" : "1", "is_show_text", owned ? "0" : "1",
                "pay_type", owned ? "3" : "vip".equals(kind) ? "1" : "2");
    }

    /** 金额（最多两位小数）折成分，无效为 -1 */
    private static long cents(String v) {
        try {
            return new BigDecimal(v).setScale(2).unscaledValue().longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** 整数，不是整数为 -1 */
    private static int number(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
