/*
 * 替身（stand-in）后台的路由器：所有主机共用。路径规范化为 api/<控制器>/<方法>（去掉重复的 /、
 * 开头的 index.php、结尾的 / 与 .html，转小写），再按表分发；各模块的路由类在构造时登记。
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class Router implements HttpHandler {

    public interface Route {
        /** 返回 Map/List（写成 JSON）、Raw（原样）或 null（404） */
        Object handle(Req req);
    }

    /** 非 JSON 的回应：网页、文件 */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    Router(Store store) {
        this.store = store;
        AccountRoutes.register(this, store);
        YbRoutes.register(this, store);
        PersonalRoutes.register(this, store);
        IdentityPayRoutes.register(this, store);
        MeAccountRoutes.register(this, store);
        ContentRoutes.register(this, store);
        LedgerRoutes.register(this, store);
        MoneyRoutes.register(this, store);
        CardRoutes.register(this, store);
        ChannelRoutes.register(this, store);
        ChangjieRoutes.register(this, store);
        HomeRoutes.register(this, store);
        ComChannelRoutes.register(this, store);
        LuoDiRoutes.register(this, store);
        TongLianRoutes.register(this, store);
    }

    public void on(Route route, String... paths) {
        for (String path : paths) {
            routes.put(normalize(path), route);
        }
    }

    /** 登记在 path 上的路由（测试可暂时换掉它，再放回） */
    public Route route(String path) {
        return routes.get(normalize(path));
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/").toLowerCase();
        if (p.startsWith("/index.php")) {
            p = p.substring("/index.php".length());
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.endsWith(".html")) {
            p = p.substring(0, p.length() - 5);
        }
        return p.startsWith("/") ? p.substring(1) : p;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex.getRequestMethod(), normalize(ex.getRequestURI().getPath()));
            String accept = ex.getRequestHeaders().getFirst("Accept");
            req.accept = accept == null ? "" : accept;
            parseQuery(ex.getRequestURI().getRawQuery(), req);
            req.body = readAll(ex.getRequestBody());
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), req);
            Route route = routes.get(req.path);
            Object result;
            synchronized (store) {
                result = route == null ? store.staticFile(req.path) : route.handle(req);
            }
            if (result == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof Raw) {
                send(ex, 200, ((Raw) result).type, ((Raw) result).bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Req req) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                req.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static void parseBody(String type, Req req) {
        if (req.body.length == 0 || type == null) {
            return;
        }
        String t = type.toLowerCase();
        if (t.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(req.body, StandardCharsets.UTF_8), req);
        } else if (t.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (t.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) {
                Multipart.parse(req, type.substring(b + 9).replace("\"", "").trim());
            }
        }
    }

    /** {"status":"9999","message":"",k1:v1,...} */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "9999");
        m.put("message", "");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "0");
        m.put("message", message);
        return m;
    }

    /** 第 page 页（参数 page 从 1 起，无效按第 1 页）的行，每页 size 条 */
    public static <T> List<T> page(List<T> all, Req q, int size) {
        int page = q.p("page").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(q.p("page"))) : 1;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** 总页数（all_page） */
    public static String allPage(List<?> all, int size) {
        return String.valueOf((all.size() + size - 1) / size);
    }

    /** 按键值对建一个对象 */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
