/*
 * 替身（stand-in）后台的前置：JDK 17.0.21 起 com.sun.net.httpserver 对以 // 开头的请求目标一律回
 * 400（无设置可关），而应用的地址都是 http://主机//index.php/...。前置在 80/443 上接收连接（443 用
 * 同一证书解 TLS），把请求行开头的多个 / 合成一个，再转给内部端口上的 JDK 服务器。每个连接只转一个
 * 请求，所以请求与回应都改带 Connection: close。
 */
package backend;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

final class Front {

    /** 正在转发的连接数，与最后一次连接开始或结束的时刻 */
    static final AtomicInteger open = new AtomicInteger();
    static volatile long lastActive;

    private Front() {
    }

    /** 在 pool 的线程里接收 listen 上的连接，逐个转给 target */
    static void start(final ServerSocket listen, final InetSocketAddress target, final ExecutorService pool) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    final Socket client;
                    try {
                        client = listen.accept();
                    } catch (IOException e) {
                        return;
                    }
                    open.incrementAndGet();
                    lastActive = System.currentTimeMillis();
                    pool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                relay(client, target, pool);
                            } finally {
                                lastActive = System.currentTimeMillis();
                                open.decrementAndGet();
                            }
                        }
                    });
                }
            }
        });
    }

    private static void relay(Socket client, InetSocketAddress target, ExecutorService pool) {
        try (Socket c = client; Socket server = new Socket()) {
            final InputStream in = new BufferedInputStream(c.getInputStream());
            String request = head(in);
            if (request == null) {
                return;
            }
            server.connect(target);
            final OutputStream up = server.getOutputStream();
            up.write(close(request.replaceFirst("^(\\S+ )/+", "$1/")).getBytes(StandardCharsets.ISO_8859_1));
            // 请求体照原样转发，直到连接关闭
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    copy(in, up);
                }
            });
            InputStream down = new BufferedInputStream(server.getInputStream());
            String response = head(down);
            if (response != null) {
                OutputStream out = c.getOutputStream();
                out.write(close(response).getBytes(StandardCharsets.ISO_8859_1));
                copy(down, out);
            }
        } catch (IOException e) {
            // 对方断开
        }
    }

    /** 报文头（到空行为止，含空行）；连接在此之前关闭时为 null */
    private static String head(InputStream in) throws IOException {
        StringBuilder h = new StringBuilder();
        while (h.indexOf("\r\n\r\n", h.length() - 4) < 0) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            h.append((char) b);
        }
        return h.toString();
    }

    /** 去掉报文头里的 Connection，改为 Connection: close */
    private static String close(String head) {
        return head.replaceAll("(?i)\r\nConnection:[^\r]*", "").replaceFirst("\r\n\r\n$", "\r\nConnection: close\r\n\r\n");
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // 连接已关闭
        }
    }
}
