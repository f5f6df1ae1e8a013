/*
 * 替身（stand-in）后台的内存数据：按表存行（每行一个字符串 Map，id 自增），
 * 短信验证码，上传的文件，以及 seed.json 里的内容与配置。
 * 测试在同一 JVM 里经这里读数据、标记支付。
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** 验证码有效期（秒） */
    static final long CODE_SECONDS = 600;

    /** 合并后的 seed：config、pages */
    public final JsonObject seed = new JsonObject();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    /** 用途:手机号 -> {验证码, 发出时间} */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    /** 读 seed 目录下每个 json：合并 config 与 pages，tables 里的行插入同名表 */
    static Store load() throws Exception {
        Store store = new Store();
        store.seed.add("config", new JsonObject());
        store.seed.add("pages", new JsonObject());
        File[] files = new File(System.getProperty("stub.seed", "stubs/server/seed")).listFiles();
        Arrays.sort(files);
        for (File file : files) {
            JsonObject part;
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                part = new Gson().fromJson(reader, JsonObject.class);
            }
            for (String key : new String[]{"config", "pages"}) {
                if (part.has(key)) {
                    for (Map.Entry<String, JsonElement> e : part.getAsJsonObject(key).entrySet()) {
                        store.seed.getAsJsonObject(key).add(e.getKey(), e.getValue());
                    }
                }
            }
            if (part.has("tables")) {
                for (Map.Entry<String, JsonElement> t : part.getAsJsonObject("tables").entrySet()) {
                    for (JsonElement row : t.getValue().getAsJsonArray()) {
                        List<String> kv = new ArrayList<>();
                        for (Map.Entry<String, JsonElement> f : row.getAsJsonObject().entrySet()) {
                            kv.add(f.getKey());
                            kv.add(f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
                        }
                        store.insert(t.getKey(), kv.toArray(new String[0]));
                    }
                }
            }
        }
        return store;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------- 表 ----------

    public synchronized List<Map<String, String>> table(String name) {
        List<Map<String, String>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** 新增一行，kv 为键值对，自动给 id 与 add_time */
    public synchronized Map<String, String> insert(String table, String... kv) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(nextId++));
        row.put("add_time", String.valueOf(now()));
        for (int i = 0; i + 1 < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        table(table).add(row);
        return row;
    }

    public synchronized Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<Map<String, String>> findAll(String table, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                out.add(row);
            }
        }
        return out;
    }

    public Map<String, String> user(String userid) {
        return find("users", "id", userid);
    }

    public Map<String, String> userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    // ---------- 密码、验证码 ----------

    public static String hash(String pass) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(pass.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 发一个 6 位验证码（用途区分） */
    public synchronized String issueCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, new String[]{code, String.valueOf(now())});
        return code;
    }

    /** 该手机号近期是否领过验证码 */
    public synchronized boolean codeIssued(String phone, String purpose) {
        String[] c = codes.get(purpose + ":" + phone);
        return c != null && now() - Long.parseLong(c[1]) <= CODE_SECONDS;
    }

    /** 测试用：最近发给该手机号的验证码（真实的短信由用户读到） */
    public synchronized String lastCode(String phone, String purpose) {
        String[] c = codes.get(purpose + ":" + phone);
        return c == null ? null : c[0];
    }

    // ---------- 文件 ----------

    /** 保存上传，返回可访问的地址 */
    public synchronized String saveUpload(String host, String name, byte[] bytes) {
        String key = nextId++ + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put("uploads/" + key.toLowerCase(), bytes);
        return "http://" + host + "/uploads/" + key.toLowerCase();
    }

    /** 上传的文件与 seed.json 的 pages 里的网页 */
    Object staticFile(String path) {
        byte[] bytes = uploads.get(path);
        if (bytes != null) {
            return new Router.Raw("application/octet-stream", bytes);
        }
        JsonObject pages = seed.getAsJsonObject("pages");
        if (pages != null && pages.has(path)) {
            return new Router.Raw("text/html; charset=utf-8", pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    public String config(String key) {
        return seed.getAsJsonObject("config").get(key).getAsString();
    }
}
