// 替身：代码里 https 外部主机（Face++ 的 api-cn.faceplusplus.com、融云 REST 的 api.cn.ronghub.com）共用的本机 HTTPS 服务器，
// 监听 127.0.0.1:443（stubs/hosts 把这些主机指向本机）。证书是启动时用 JDK 的 keytool 生成的自签名证书（后台 Backend 也用它），
// 存在 target/stub-tls.p12；测试和启动的 JVM 用 -Djavax.net.ssl.trustStore=target/stub-tls.p12
// -Djavax.net.ssl.trustStorePassword=changeit 信任它，应用代码不变。
// 新增一个路径：TlsServer.get().add("user/checkOnline.json", (exchange, body) -> { ...; return json; });
package stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * get builds the HttpsServer on its first call and returns the same one afterwards. ssl runs
 * keytool only when the keystore file is missing and otherwise loads the existing file. add wraps
 * each Api so that a Failed is answered with its own status and body, and any other exception with
 * 500 and error_message INTERNAL_ERROR.
 */
public class TlsServer {

    public static final int PORT = 443;
    static final File STORE = new File("target/stub-tls.p12");
    static final String PASSWORD = "changeit";
    /** 证书里的主机名；加主机时删掉 target/stub-tls.p12 让它重新生成 */
    static final String SAN = "dns:api-cn.faceplusplus.com,dns:api.cn.ronghub.com,dns:api.example,dns:server.example,"
            + "dns:smartdoor.example,dns:parking-api.example,dns:repair-server.example,dns:tenant-api.example,"
            + "dns:app-server.example,ip:127.0.0.1";

    /** 一个路径的处理：收到请求和正文，返回 JSON 应答（原样返回，不加 rspCd）；抛 Failed 时以该状态码回答 */
    public interface Api {
        JSONObject call(HttpExchange exchange, byte[] body) throws Exception;
    }

    /** 以 HTTP 状态码和 JSON 正文拒绝请求 */
    public static class Failed extends Exception {
        final int status;
        final JSONObject body;

        public Failed(int status, JSONObject body) {
            super(body.toJSONString());
            this.status = status;
            this.body = body;
        }
    }

    private static TlsServer running;
    private final HttpsServer server;

    private TlsServer() throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        server.start();
    }

    /** 本机证书的 TLS 上下文（证书不在时先生成） */
    static synchronized SSLContext ssl() throws Exception {
        if (!STORE.exists()) {
            STORE.getParentFile().mkdirs();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stub", "-ext", "SAN=" + SAN, "-storetype", "PKCS12",
                    "-keystore", STORE.getPath(), "-storepass", PASSWORD).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool 生成证书失败");
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(STORE)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Passing null trust managers and a null random source makes the JDK use its defaults.
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** 启动（同一进程里只启动一次），返回正在运行的服务器 */
    public static synchronized TlsServer get() throws IOException {
        if (running == null) {
            try {
                running = new TlsServer();
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return running;
    }

    public void add(String path, Api api) {
        server.createContext("/" + path, exchange -> {
            byte[] body = Backend.readAll(exchange.getRequestBody());
            int status = 200;
            JSONObject answer;
            try {
                answer = api.call(exchange, body);
            } catch (Failed e) {
                status = e.status;
                answer = e.body;
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                answer = new JSONObject();
                answer.put("error_message", "INTERNAL_ERROR");
            }
            String text = answer.toJSONString();
            System.out.println("[HTTPS] " + exchange.getRequestURI() + " → " + status + " " + text);
            Backend.reply(exchange, status, text);
        });
    }
}
