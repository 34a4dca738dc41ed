// 替身：后台里库（com.velrimex.library）的请求管道单独用到的接口，以及融云 REST 的用户在线状态查询
package stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Installs one handler on the backend and one on the shared TLS server. The online check reads
 * RongApi's set of connected users, so a user counts as online only between a successful
 * rong/connect and a rong/disconnect.
 */
final class LibraryApi {

    /** 与应用请求头里的 App-Key 和签名用的 App Secret 相同 */
    private static final String RONG_APP_KEY = "YOUR_RONG_APP_KEY";
    private static final String RONG_APP_SECRET = "YOUR_RONG_APP_SECRET";

    static void register(Backend b) throws IOException {
        // APP验证手机是否存在：已注册（内存里或种子数据里有此手机号）回 "1"，否则 "0"
        b.add("app/user/mobile_validate", req -> {
            String mblNo = req.body.getString("mblNo");
            boolean registed = b.users.containsKey(String.valueOf(mblNo));
            for (Object o : b.seed.getJSONArray("users")) {
                registed |= ((JSONObject) o).getString("mblNo").equals(mblNo);
            }
            JSONObject out = new JSONObject();
            out.put("registedFlg", registed ? "1" : "0");
            return out;
        });
        // 融云 REST：表单 userId=…，签名为 SHA-1(App Secret + Nonce + Timestamp) 的十六进制；
        // 签名或 App-Key 不对答 401，否则按 IM 替身的连接状态答 status "1" 在线、"0" 不在线
        TlsServer.get().add("user/checkOnline.json", (exchange, body) -> {
            Headers h = exchange.getRequestHeaders();
            String sign = sha1(RONG_APP_SECRET + h.getFirst("RC-Nonce") + h.getFirst("RC-Timestamp"));
            if (!RONG_APP_KEY.equals(h.getFirst("RC-App-Key")) || !sign.equalsIgnoreCase(h.getFirst("RC-Signature"))) {
                JSONObject refused = new JSONObject();
                refused.put("code", 1004);
                refused.put("errorMessage", "签名错误");
                throw new TlsServer.Failed(401, refused);
            }
            String userId = null;
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("userId=")) {
                    userId = URLDecoder.decode(pair.substring(7), "UTF-8");
                }
            }
            JSONObject out = new JSONObject();
            out.put("code", 200);
            out.put("status", userId != null && RongApi.isOnline(userId) ? "1" : "0");
            return out;
        });
    }

    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }
}
