// 替身：融云的服务端。应用后台为登录用户签发 rcToken（app/rong/get_token）；
// IM 客户端替身（io.rong.imlib.RongIMClient）连接、断开时校验 token（rong/connect、rong/disconnect），这里记下每个用户是否在线；
// 通话替身（io.rong.calllib）发起的通话经 rong/call/invite 送到门口机。
package stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * tokens and online are static and never cleared. connect marks a token's user online, and
 * disconnect removes that user whichever of their tokens is sent. An unknown or missing token
 * gives 401 on connect but still 200 on disconnect. invite answers 200 only when targetId equals a
 * seeded door's deviceId.
 */
final class RongApi {

    /** rcToken → userId */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** 连着 IM 的 userId */
    private static final Set<String> online = ConcurrentHashMap.newKeySet();

    /** 该用户此刻是否连着 IM */
    static boolean isOnline(String userId) {
        return online.contains(userId);
    }

    static void register(Backend b) {
        b.add("app/rong/get_token", req -> {
            // 还没拿到登录令牌（登录页先取融云 token、后保存令牌）：不算登录失效，客户端稍后重试
            if (req.body.getString("tokenId") == null) {
                throw new Backend.Refused("1301", "未登录");
            }
            String userId = req.user().getString("userId");
            String rcToken = UUID.randomUUID().toString().replace("-", "");
            tokens.put(rcToken, userId);
            JSONObject answer = new JSONObject();
            answer.put("rcToken", rcToken);
            return answer;
        });
        // IM 连接：答复 {"code":200,"userId":...}，不是本后台签发的 token 答 {"code":401}
        b.add("rong/connect", req -> {
            String userId = tokens.get(String.valueOf(req.body.getString("token")));
            JSONObject answer = new JSONObject();
            if (userId == null) {
                answer.put("code", 401);
            } else {
                online.add(userId);
                answer.put("code", 200);
                answer.put("userId", userId);
            }
            return answer;
        });
        // 通话邀请：被叫是后台门禁列表里的门口机时它在线、响铃，答 {"code":200}；别的 id 没人接，答 {"code":404}
        b.add("rong/call/invite", req -> {
            JSONObject answer = new JSONObject();
            answer.put("code", 404);
            for (Object o : b.seed.getJSONArray("doors")) {
                if (((JSONObject) o).getString("deviceId").equals(req.body.getString("targetId"))) {
                    answer.put("code", 200);
                }
            }
            return answer;
        });
        b.add("rong/disconnect", req -> {
            String userId = tokens.get(String.valueOf(req.body.getString("token")));
            if (userId != null) {
                online.remove(userId);
            }
            JSONObject answer = new JSONObject();
            answer.put("code", 200);
            return answer;
        });
    }
}
