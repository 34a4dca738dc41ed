// 替身：后台的智能家居接口（户型与功能、下单、微信预支付与支付通知、我的家居、设备列表与控制）。
// 户型、房间、功能价格和已买好的方案在 seed.json 的 "home" 里；订单和设备状态在内存里。
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeApi {

    static final String APP_ID = "wx0home0stand0in";
    static final String PARTNER_ID = "1900000109";
    /** 商户密钥：给预支付参数签名 */
    static final String PAY_KEY = "home-stand-in-merchant-key";

    /** 订单号 → 订单（mblNo、homeTypeId、items、price、term、paid、prepayid） */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** mblNo → 该用户最近的订单号 */
    static final Map<String, String> latest = new ConcurrentHashMap<>();
    /** mblNo → 已付款方案里的设备（iotId → 设备） */
    static final Map<String, Map<Integer, JSONObject>> devices = new ConcurrentHashMap<>();
    private static final AtomicInteger nextOrder = new AtomicInteger(1);
    private static final AtomicInteger nextIot = new AtomicInteger(101);

    static void register(Backend b) {
        JSONObject home = b.seed.getJSONObject("home");
        JSONArray homeTypes = home.getJSONArray("homeTypes");
        JSONArray functions = home.getJSONArray("functions");
        JSONObject roomTypes = home.getJSONObject("roomTypes");
        for (Object o : home.getJSONArray("bought")) {
            JSONObject order = newOrder((JSONObject) ((JSONObject) o).clone());
            order.put("price", price(order.getJSONArray("items"), functions));
            paid(order, homeTypes, functions);
        }

        // 户型列表：每种户型带房间组成（JSON 文本：roomTypeName、roomNum）
        b.add("app/homeplan/list", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (Object o : homeTypes) {
                JSONObject type = (JSONObject) o;
                Map<String, Integer> count = new TreeMap<>();
                for (Object r : type.getJSONArray("rooms")) {
                    count.merge(((JSONObject) r).getString("roomTypeId"), 1, Integer::sum);
                }
                JSONArray rooms = new JSONArray();
                for (Map.Entry<String, Integer> e : count.entrySet()) {
                    JSONObject room = new JSONObject();
                    room.put("roomTypeName", roomTypes.getString(e.getKey()));
                    room.put("roomNum", e.getValue());
                    rooms.add(room);
                }
                JSONObject item = new JSONObject();
                item.put("homeTypeId", type.getString("homeTypeId"));
                item.put("name", type.getString("name"));
                item.put("rooms", rooms.toJSONString());
                list.add(item);
            }
            return with("homeTypes", list);
        });

        // 一种户型的方案：它的各个房间
        b.add("app/homeplan/get", req -> {
            req.user();
            return with("homePlan", plan(homeType(homeTypes, req.body.getString("homeTypeId"))));
        });

        // 某类房间可装的智能功能和单价
        b.add("app/function/list", req -> {
            req.user();
            String roomTypeId = req.body.getString("roomTypeId");
            if (!roomTypes.containsKey(roomTypeId)) {
                throw new Backend.Refused("1403", "房间类型不存在");
            }
            JSONArray list = new JSONArray();
            for (Object o : functions) {
                JSONObject f = (JSONObject) o;
                if (f.getJSONArray("roomTypes").contains(roomTypeId)) {
                    JSONObject item = new JSONObject();
                    item.put("functionId", f.getString("functionId"));
                    item.put("name", f.getString("name"));
                    item.put("price", f.getString("price"));
                    item.put("number", 0);
                    list.add(item);
                }
            }
            return with("functions", list);
        });

        // 下单：检查各项属于所选户型的房间、该房间能装，价格按功能单价和数量算
        b.add("app/order/create", req -> {
            JSONObject user = req.user();
            JSONObject type = homeType(homeTypes, req.body.getString("homeTypeId"));
            JSONArray items = req.body.getJSONArray("items");
            if (items == null || items.isEmpty()) {
                throw new Backend.Refused("1404", "请选择家居内容");
            }
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                JSONObject room = room(type, item.getString("roomId"));
                JSONObject f = function(functions, item.getString("functionId"));
                if (room == null || f == null || !f.getJSONArray("roomTypes").contains(room.getString("roomTypeId"))
                        || item.getIntValue("count") <= 0) {
                    throw new Backend.Refused("1405", "所选功能与户型不符");
                }
            }
            int term = req.body.getIntValue("term");
            if (term != 12 && term != 24 && term != 36) {
                throw new Backend.Refused("1406", "服务期限不正确");
            }
            for (String key : new String[]{"name", "phone", "mail", "address"}) {
                if (req.body.getString(key) == null || req.body.getString(key).trim().isEmpty()) {
                    throw new Backend.Refused("1407", "联系信息不完整");
                }
            }
            JSONObject order = new JSONObject();
            order.put("mblNo", user.getString("mblNo"));
            order.put("homeTypeId", type.getString("homeTypeId"));
            order.put("items", items);
            order.put("term", term);
            order.put("contact", req.body.getString("name") + " " + req.body.getString("phone"));
            order = newOrder(order);
            order.put("price", price(items, functions));
            return with("orderId", order.getString("orderId"));
        });

        // 微信预支付：给本人未付款的订单下预支付单，参数按商户密钥签名；价格放在 extra 里
        b.add("app/pay/pre", req -> {
            JSONObject user = req.user();
            JSONObject order = orders.get(String.valueOf(req.body.getString("orderId")));
            if (order == null || !order.getString("mblNo").equals(user.getString("mblNo"))) {
                throw new Backend.Refused("1409", "订单不存在");
            }
            if (order.getBooleanValue("paid")) {
                throw new Backend.Refused("1410", "订单已支付");
            }
            // The prepay id is generated locally, whereas with WeChat Pay it comes back from the
            // merchant's unified-order request.
            String prepayid = "wx" + UUID.randomUUID().toString().replace("-", "");
            order.put("prepayid", prepayid);
            Map<String, String> pay = new TreeMap<>();
            pay.put("appid", APP_ID);
            pay.put("partnerid", PARTNER_ID);
            pay.put("prepayid", prepayid);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            JSONObject fields = new JSONObject();
            fields.putAll(pay);
            fields.put("sign", sign(pay));
            JSONObject extra = new JSONObject();
            extra.put("price", order.getString("price"));
            extra.put("orderId", order.getString("orderId"));
            fields.put("extra", extra);
            return fields;
        });

        // 微信支付结果通知（由支付方发给后台）：预支付单号对得上、金额（分）相符才记为已付款
        b.add("app/order/notify", req -> {
            // The notification is read from JSON fields, and its signature is never checked;
            // WeChat Pay posts a signed XML notification that identifies the order by
            // out_trade_no, not by prepay id.
            String prepayid = req.body.getString("prepayid");
            for (JSONObject order : orders.values()) {
                if (prepayid != null && prepayid.equals(order.getString("prepayid"))) {
                    long fee = new BigDecimal(order.getString("price")).movePointRight(2).longValueExact();
                    if (!"SUCCESS".equals(req.body.getString("result_code")) || req.body.getLongValue("total_fee") != fee) {
                        throw new Backend.Refused("1411", "支付结果不符");
                    }
                    if (!order.getBooleanValue("paid")) {
                        paid(order, homeTypes, functions);
                    }
                    return null;
                }
            }
            throw new Backend.Refused("1409", "订单不存在");
        });

        // 我的家居：没有订单时 1408；有订单时给出方案，付款后 isPaid 为 "true"
        b.add("app/homeplan/my", req -> {
            String mblNo = req.user().getString("mblNo");
            JSONObject order = mine(mblNo);
            if (order == null) {
                throw new Backend.Refused("1408", "您还没有购买智能家居");
            }
            JSONObject fields = with("homePlan", plan(homeType(homeTypes, order.getString("homeTypeId"))));
            fields.put("isPaid", String.valueOf(order.getBooleanValue("paid")));
            return fields;
        });

        // 一个房间里的设备和状态
        b.add("app/iot/list", req -> {
            String mblNo = req.user().getString("mblNo");
            JSONObject order = paidPlan(mblNo);
            String roomId = req.body.getString("roomId");
            if (room(homeType(homeTypes, order.getString("homeTypeId")), roomId) == null) {
                throw new Backend.Refused("1412", "房间不存在");
            }
            JSONArray list = new JSONArray();
            for (JSONObject iot : devices.get(mblNo).values()) {
                if (iot.getString("roomId").equals(roomId)) {
                    JSONObject item = (JSONObject) iot.clone();
                    item.remove("roomId");
                    list.add(item);
                }
            }
            return with("iots", list);
        });

        // 控制设备：开关、插座 1 开 0 关；窗帘 1 开 0 关 3 停（停下时状态不变）
        b.add("app/iot/control", req -> {
            String mblNo = req.user().getString("mblNo");
            paidPlan(mblNo);
            JSONArray items = req.body.getJSONArray("items");
            if (items == null || items.isEmpty()) {
                throw new Backend.Refused("1413", "没有要控制的设备");
            }
            Map<Integer, JSONObject> mine = devices.get(mblNo);
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                JSONObject iot = mine.get(item.getIntValue("iotId"));
                int action = item.getIntValue("action");
                String f = iot == null ? "" : iot.getString("functionId");
                if (iot == null || !("1".equals(f) || "2".equals(f) || "3".equals(f))) {
                    throw new Backend.Refused("1414", "设备不存在或不能控制");
                }
                if (!(action == 0 || action == 1 || (action == 3 && "3".equals(f)))) {
                    throw new Backend.Refused("1415", "不支持的操作");
                }
            }
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                if (item.getIntValue("action") != 3) {
                    mine.get(item.getIntValue("iotId")).put("state", String.valueOf(item.getIntValue("action")));
                }
            }
            return null;
        });
    }

    private static JSONObject with(String key, Object value) {
        JSONObject fields = new JSONObject();
        fields.put(key, value);
        return fields;
    }

    private static JSONObject newOrder(JSONObject order) {
        String orderId = String.valueOf(nextOrder.getAndIncrement());
        order.put("orderId", orderId);
        orders.put(orderId, order);
        latest.put(order.getString("mblNo"), orderId);
        return order;
    }

    /** 用户的方案：已付款的优先，否则最近的订单 */
    private static JSONObject mine(String mblNo) {
        for (JSONObject order : orders.values()) {
            if (order.getString("mblNo").equals(mblNo) && order.getBooleanValue("paid")) {
                return order;
            }
        }
        String orderId = latest.get(mblNo);
        return orderId == null ? null : orders.get(orderId);
    }

    private static JSONObject paidPlan(String mblNo) throws Backend.Refused {
        JSONObject order = mine(mblNo);
        if (order == null || !order.getBooleanValue("paid")) {
            throw new Backend.Refused("1408", "您还没有购买智能家居");
        }
        return order;
    }

    /** 付款后：按订单各项装好设备（每件一台，初始为关） */
    private static void paid(JSONObject order, JSONArray homeTypes, JSONArray functions) {
        order.put("paid", true);
        Map<Integer, JSONObject> mine = devices.computeIfAbsent(order.getString("mblNo"), k -> new ConcurrentHashMap<>());
        mine.clear();
        Map<String, Integer> numbers = new TreeMap<>();
        for (Object o : order.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            JSONObject f = function(functions, item.getString("functionId"));
            for (int i = 0; i < item.getIntValue("count"); i++) {
                String key = item.getString("roomId") + "/" + f.getString("functionId");
                int n = numbers.merge(key, 1, Integer::sum);
                JSONObject iot = new JSONObject();
                iot.put("iotId", String.valueOf(nextIot.getAndIncrement()));
                iot.put("functionId", f.getString("functionId"));
                iot.put("functionName", f.getString("name"));
                iot.put("tag", f.getString("name") + n);
                iot.put("state", "0");
                iot.put("roomId", item.getString("roomId"));
                mine.put(iot.getIntValue("iotId"), iot);
            }
        }
    }

    private static String price(JSONArray items, JSONArray functions) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            sum = sum.add(new BigDecimal(function(functions, item.getString("functionId")).getString("price"))
                    .multiply(BigDecimal.valueOf(item.getIntValue("count"))));
        }
        return sum.setScale(2).toPlainString();
    }

    private static JSONObject homeType(JSONArray homeTypes, String homeTypeId) throws Backend.Refused {
        for (Object o : homeTypes) {
            if (((JSONObject) o).getString("homeTypeId").equals(homeTypeId)) {
                return (JSONObject) o;
            }
        }
        throw new Backend.Refused("1402", "户型不存在");
    }

    private static JSONObject plan(JSONObject type) {
        JSONObject homeType = new JSONObject();
        homeType.put("homeTypeId", type.getString("homeTypeId"));
        homeType.put("name", type.getString("name"));
        JSONObject plan = new JSONObject();
        plan.put("homeType", homeType);
        plan.put("rooms", type.getJSONArray("rooms"));
        return plan;
    }

    private static JSONObject room(JSONObject type, String roomId) {
        for (Object r : type.getJSONArray("rooms")) {
            if (((JSONObject) r).getString("roomId").equals(roomId)) {
                return (JSONObject) r;
            }
        }
        return null;
    }

    private static JSONObject function(JSONArray functions, String functionId) {
        for (Object o : functions) {
            if (((JSONObject) o).getString("functionId").equals(functionId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** 微信支付的签名：参数按名排序拼接，加商户密钥，MD5 后转大写 */
    static String sign(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(PAY_KEY);
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", x));
        }
        return hex.toString();
    }
}
