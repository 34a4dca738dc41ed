// 替身：后台的门禁接口（门禁列表、远程开门、访客授权码）。门禁设备和各用户可开的门在 seed.json 的 "doors" 里。
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Three handlers share the seeded door list and two static stores: a door opens, and is logged in
 * openings, only when its deviceId, roomNum and the caller's mblNo all match one seeded door. Each
 * new PIN first purges expired entries, then draws random six-digit codes until it finds an unused
 * one, and expires 1380 × 60,000 = 82,800,000 ms later.
 */
public class DoorsApi {

    /** 授权码的有效期（分钟），与申请授权码界面判断过期所用的一致 */
    static final long PIN_MINUTES = 23 * 60;

    /** 开门记录：mblNo、deviceId、roomNum、time */
    public static final List<JSONObject> openings = new CopyOnWriteArrayList<>();
    /** 授权码 → {mblNo, expires} */
    public static final Map<String, JSONObject> pins = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    static void register(Backend b) {
        JSONArray doors = b.seed.getJSONArray("doors");

        // 当前用户可开的门
        b.add("app/user/list_device", req -> {
            String mblNo = req.user().getString("mblNo");
            JSONArray list = new JSONArray();
            for (Object o : doors) {
                JSONObject door = (JSONObject) o;
                if (door.getJSONArray("users").contains(mblNo)) {
                    JSONObject item = new JSONObject();
                    for (String key : new String[]{"deviceId", "roomNum", "roomName", "tagName"}) {
                        item.put(key, door.getString(key));
                    }
                    list.add(item);
                }
            }
            JSONObject fields = new JSONObject();
            fields.put("list", list);
            if (list.isEmpty()) {
                fields.put("rspInfo", "暂无可用的门禁");
            }
            return fields;
        });

        // 远程开门：只开当前用户有权限的门，并记下这次开门
        b.add("app/ring/open_door", req -> {
            String mblNo = req.user().getString("mblNo");
            String deviceId = req.body.getString("deviceId");
            String roomNum = req.body.getString("roomNum");
            for (Object o : doors) {
                JSONObject door = (JSONObject) o;
                if (door.getString("deviceId").equals(deviceId) && door.getString("roomNum").equals(roomNum)
                        && door.getJSONArray("users").contains(mblNo)) {
                    JSONObject opening = new JSONObject();
                    opening.put("mblNo", mblNo);
                    opening.put("deviceId", deviceId);
                    opening.put("roomNum", roomNum);
                    opening.put("time", System.currentTimeMillis());
                    openings.add(opening);
                    return null;
                }
            }
            throw new Backend.Refused("2001", "您没有该门禁的开门权限");
        });

        // 为当前用户生成一个 6 位访客授权码
        b.add("app/pin/gen", req -> {
            String mblNo = req.user().getString("mblNo");
            long now = System.currentTimeMillis();
            pins.values().removeIf(p -> p.getLongValue("expires") <= now);
            String pin;
            do {
                pin = String.format("%06d", random.nextInt(1000000));
            } while (pins.containsKey(pin));
            JSONObject entry = new JSONObject();
            entry.put("mblNo", mblNo);
            entry.put("expires", now + PIN_MINUTES * 60 * 1000);
            pins.put(pin, entry);
            JSONObject fields = new JSONObject();
            fields.put("pin", pin);
            return fields;
        });
    }
}
