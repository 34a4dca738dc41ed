// 替身：应用的后台服务器（代码里的各个 https://*.example:9099 主机，经 stubs/hosts 指向本机；证书同 TlsServer）。
// 只实现应用调用的接口；用户、令牌和数据都在内存里，种子数据在 stubs/server/seed.json。
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

    public static final int PORT = 9099;

    /** 一个接口：收到请求体（JSON），返回应答中 rspCd/rspInfo 以外的字段 */
    public interface Api {
        JSONObject call(Request req) throws Exception;
    }

    /** 接口出错时抛出，带上应答码 */
    public static class Refused extends Exception {
        final String code;

        public Refused(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    public static class Request {
        public final String path;
        public final JSONObject body;
        public final byte[] raw;
        public final String contentType;
        final Backend backend;

        Request(Backend backend, String path, byte[] raw, String contentType) {
            this.backend = backend;
            this.path = path;
            this.raw = raw;
            this.contentType = contentType == null ? "" : contentType;
            JSONObject parsed = null;
            if (this.contentType.contains("json") || this.contentType.isEmpty()) {
                try {
                    parsed = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
                } catch (Exception ignored) {
                }
            }
            body = parsed == null ? new JSONObject() : parsed;
        }

        /** 请求所带令牌对应的用户；令牌无效时以 1302（需重新登录）拒绝 */
        public JSONObject user() throws Refused {
            JSONObject user = backend.tokens.get(String.valueOf(body.getString("tokenId")));
            if (user == null) {
                throw new Refused("1302", "登录已失效，请重新登录");
            }
            return user;
        }
    }

    private static Backend running;

    public final JSONObject seed;
    /** tokenId → 用户 */
    public final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    /** 手机号 → 用户 */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    private HttpsServer server;

    Backend() throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8));
    }

    /** 启动（同一进程里只启动一次），返回正在运行的后台 */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Backend backend = new Backend();
            backend.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
            try {
                backend.server.setHttpsConfigurator(new HttpsConfigurator(TlsServer.ssl()));
            } catch (Exception e) {
                throw new IOException(e);
            }
            backend.server.createContext("/", backend::handle);
            backend.server.start();
            // 各业务的接口
            // 账户
            AccountApi.register(backend);
            RongApi.register(backend);

            // 门禁与通话
            DoorsApi.register(backend);

            // 物业服务
            PropertyApi.register(backend);

            // 停车
            ParkingApi.register(backend);

            // 智能家居
            HomeApi.register(backend);

            // 信息与生活页
            PagesApi.register(backend);

            // 主界面标签
            TabsApi.register(backend);

            // 库
            LibraryApi.register(backend);


            running = backend;
        }
        return running;
    }

    /** 手机号对应的用户：先找已有的，再找种子数据，都没有就新建一个只有手机号的用户 */
    public synchronized JSONObject user(String mblNo) {
        JSONObject user = users.get(mblNo);
        if (user == null) {
            for (Object o : seed.getJSONArray("users")) {
                if (mblNo.equals(((JSONObject) o).getString("mblNo"))) {
                    user = (JSONObject) ((JSONObject) o).clone();
                }
            }
            if (user == null) {
                user = new JSONObject();
                user.put("mblNo", mblNo);
                user.put("userId", "u" + (2000 + users.size()));
            }
            users.put(mblNo, user);
        }
        return user;
    }

    /** 为用户签发一个新令牌 */
    public String issueToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public void add(String path, Api api) {
        apis.put(path, api);
    }

    /** 不回 JSON 的路径（如下载文件）：path 开头的请求都交给 handler */
    public void addRaw(String path, HttpHandler handler) {
        server.createContext("/" + path, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] raw = readAll(exchange.getRequestBody());
        Request req = new Request(this, path, raw, exchange.getRequestHeaders().getFirst("Content-Type"));
        // GET 的查询参数也放进 req.body
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            req.body.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JSONObject answer = new JSONObject();
        Api api = apis.get(path);
        if (api == null) {
            reply(exchange, 404, "{}");
            return;
        }
        try {
            JSONObject fields = api.call(req);
            answer.put("rspCd", "0000");
            answer.put("rspInfo", "成功");
            if (fields != null) {
                answer.putAll(fields);
            }
        } catch (Refused e) {
            answer.put("rspCd", e.code);
            answer.put("rspInfo", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer.put("rspCd", "9999");
            answer.put("rspInfo", "系统异常");
        }
        System.out.println("[后台] " + path + " " + (req.contentType.startsWith("multipart") ? "（multipart " + raw.length + " 字节）"
                : new String(raw, StandardCharsets.UTF_8).replaceAll("\\s+", " "))
                + " → " + answer.getString("rspCd"));
        reply(exchange, 200, answer.toJSONString());
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
