/*
 * 替身（stand-in）：应用后台的替身服务器（JDK com.sun.net.httpserver 在内部端口上，HTTP 80 / HTTPS 443
 * 由前置 Front 接收后转给它）。
 * 代码里的各个占位主机都是同一个后台：hosts 文件把它们指向本机，这里用一个路由器按
 * api/<控制器>/<方法> 分发。数据放在内存（Store），内容来自 seed.json。
 * 只在测试或启动命令的 JVM 里运行；支付从不自行确认，只有测试通过 Store 的 Java API 才能标记已付。
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static HttpServer http;
    private static Router router;

    private StubServer() {
    }

    /** 启动（同一 JVM 只启动一次），返回路由器，测试可经 store() 读写数据。 */
    public static synchronized Router start() throws Exception {
        if (router != null) {
            return router;
        }
        Router r = new Router(Store.load());
        InetAddress ip = InetAddress.getByName(System.getProperty("stub.ip", "127.0.0.1"));
        http = HttpServer.create(new InetSocketAddress(ip, 0), 50);
        http.createContext("/", r);
        ExecutorService pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
        Front.start(new ServerSocket(Integer.getInteger("stub.http.port", 80), 50, ip), http.getAddress(), pool);
        String keystore = System.getProperty("stub.tls.keystore");
        if (keystore != null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pass = "changeit".toCharArray();
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            Front.start(ssl.getServerSocketFactory().createServerSocket(Integer.getInteger("stub.https.port", 443), 50, ip),
                    http.getAddress(), pool);
        }
        router = r;
        return r;
    }

    /** 没有连接在转发，且已有 millis 毫秒无连接开始或结束 */
    public static boolean quiet(long millis) {
        return Front.open.get() == 0 && System.currentTimeMillis() - Front.lastActive >= millis;
    }

    public static Store store() throws Exception {
        return start().store;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub backend up on " + System.getProperty("stub.ip", "127.0.0.1"));
    }
}
