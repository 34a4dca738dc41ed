// 替身：后台里库（com.velrimex.library）的请求管道单独用到的接口
package stub;

import com.alibaba.fastjson.JSONObject;

final class LibraryApi {

    static void register(Backend b) {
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
    }
}
