/*
 * 替身（stand-in）后台：首页内容——教程图片、自主创业的 banner 与公告、项目中心（分页）、
 * 加盟地区（省、市、区县，按是否已有代理着色）、账单查询的银行服务大厅（分页）。
 */
package backend;

import static backend.Router.fail;
import static backend.Router.obj;
import static backend.Router.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ContentRoutes {

    /** 分页列表每页的条数 */
    static final int PAGE_SIZE = 6;

    private ContentRoutes() {
    }

    static void register(Router r, final Store s) {
        // 教你使用：教程图片，按 sort
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : sorted(s.table("teach_images"), "sort", false)) {
                    list.add(obj("image", row.get("image")));
                }
                return ok("info", obj("list", list));
            }
        }, "api/index/operate");

        // 自主创业：banner
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : sorted(s.findAll("banners", "position", "pioneer"), "sort", false)) {
                    list.add(obj("image", row.get("image"), "url", row.get("url")));
                }
                return ok("info", obj("list", list));
            }
        }, "api/about/banner");

        // 自主创业：公告，新的在前
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : sorted(s.findAll("articles", "category", "about_news"), "time", true)) {
                    list.add(obj("id", row.get("id"), "title", row.get("title"), "time", row.get("time")));
                }
                return ok("article", list);
            }
        }, "api/about/news");

        // 项目中心：分页，新的在前
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Map<String, String>> all = sorted(s.findAll("articles", "category", "subject"), "time", true);
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : Router.page(all, q, PAGE_SIZE)) {
                    list.add(obj("id", row.get("id"), "pic", row.get("pic"), "title", row.get("title"),
                            "time", row.get("time"), "url", row.get("url")));
                }
                return ok("all_page", Router.allPage(all, PAGE_SIZE), "article", list);
            }
        }, "api/about/subject");

        // 账单查询：银行列表，分页
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                List<Map<String, String>> all = sorted(s.table("bank_halls"), "sort", false);
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : Router.page(all, q, PAGE_SIZE)) {
                    list.add(obj("id", row.get("id"), "name", row.get("name"), "phone", row.get("phone"), "logo", row.get("logo")));
                }
                return ok("all_page", Router.allPage(all, PAGE_SIZE), "article", list);
            }
        }, "api/about/bill_list");

        // 银行服务大厅：热线与查询短信
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                Map<String, String> b = s.find("bank_halls", "id", q.p("id"));
                if (b == null) {
                    return fail("银行不存在");
                }
                return ok("name", b.get("name"), "phone", b.get("phone"), "bill", b.get("bill"),
                        "available_credit", b.get("available_credit"), "point", b.get("point"),
                        "bill_such", b.get("bill_such"), "available_credit_such", b.get("available_credit_such"),
                        "point_such", b.get("point_such"));
            }
        }, "api/about/bill_info");

        // 加盟地区：无 pid 为各省；有 pid 为其下的市，每个市带它的区县
        r.on(new Router.Route() {
            @Override
            public Object handle(Req q) {
                String pid = q.has("pid") ? q.p("pid") : "0";
                if (!"0".equals(pid) && s.find("franchise_areas", "id", pid) == null) {
                    return fail("地区不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> area : s.findAll("franchise_areas", "pid", pid)) {
                    Map<String, Object> item = obj("id", area.get("id"), "name", area.get("name"), "agent_id", agent(s, area));
                    if (!"0".equals(pid)) {
                        List<Object> county = new ArrayList<>();
                        for (Map<String, String> c : s.findAll("franchise_areas", "pid", area.get("id"))) {
                            county.add(obj("id", c.get("id"), "name", c.get("name"), "agent_id", agent(s, c)));
                        }
                        item.put("county", county);
                    }
                    list.add(item);
                }
                return ok("list", list);
            }
        }, "api/index/area_v8");
    }

    /** "1" = 该地区已有代理 */
    static String agent(Store s, Map<String, String> area) {
        return s.find("area_agents", "area_id", area.get("id")) == null ? "0" : "1";
    }

    /** 按数字字段排序（desc 为新的在前），同值保持原顺序 */
    static List<Map<String, String>> sorted(List<Map<String, String>> rows, final String key, final boolean desc) {
        List<Map<String, String>> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                int c = Long.compare(num(a.get(key)), num(b.get(key)));
                return desc ? -c : c;
            }
        });
        return out;
    }


    private static long num(String v) {
        try {
            return Long.parseLong(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
