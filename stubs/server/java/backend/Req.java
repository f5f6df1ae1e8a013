/*
 * 替身（stand-in）后台：一次请求的参数（查询串、表单、multipart、JSON 合并）与上传的文件。
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public byte[] body = new byte[0];
    /** 请求头 Accept（没有为空串） */
    public String accept = "";

    Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** 缺省为空串 */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public boolean has(String name) {
        return !p(name).isEmpty();
    }
}
