// 替身：停车场后台（车场与空车位、车辆入场记录与按时长计费、停车缴费下单、月卡办理与查询）。
// 车场、入场记录和已办月卡的种子在 seed.json 的 "parking" 下；支付只生成微信支付请求，没有微信回调，订单保持未支付。
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class ParkingApi {

    /** 替身商户在微信开放平台的 AppID、商户号和签名密钥 */
    static final String APP_ID = "wx5d3c1f8e2a7b6049";
    static final String PARTNER_ID = "1900000109";
    static final String PAY_KEY = "parkingStandInPayKey0123456789ab";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Backend b) {
        JSONObject seed = b.seed.getJSONObject("parking");
        Map<String, JSONObject> lots = new TreeMap<>();
        for (Object o : seed.getJSONArray("lots")) {
            lots.put(((JSONObject) o).getString("username"), (JSONObject) o);
        }
        // 入场记录：recordId → {recordId, seqNum, CLHP, lot, inTime(毫秒), paid}
        Map<String, JSONObject> records = new ConcurrentHashMap<>();
        AtomicInteger seq = new AtomicInteger(1000);
        long now = System.currentTimeMillis();
        for (Object o : seed.getJSONArray("records")) {
            JSONObject r = (JSONObject) o;
            addRecord(records, seq, r.getString("CLHP"), r.getString("lot"), now - r.getLongValue("minutesAgo") * 60000);
        }
        // 月卡：id → {id, mblNo, lot, CLHP, startTime, end_time, create_time, fee, paid}
        Map<Integer, JSONObject> cards = new ConcurrentHashMap<>();
        AtomicInteger cardIds = new AtomicInteger(0);
        for (Object o : seed.getJSONArray("cards")) {
            JSONObject c = (JSONObject) o;
            JSONObject card = newCard(cardIds.incrementAndGet(), c.getString("mblNo"), lots.get(c.getString("lot")),
                    c.getString("CLHP"), LocalDateTime.parse(c.getString("startTime"), TIME), c.getIntValue("months"));
            card.put("create_time", c.getString("create_time"));
            card.put("paid", true);
            cards.put(card.getIntValue("id"), card);
        }

        b.add("app/parking/list", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (JSONObject lot : lots.values()) {
                long parked = records.values().stream()
                        .filter(r -> r.getString("lot").equals(lot.getString("username")) && !r.getBooleanValue("paid")).count();
                JSONObject item = new JSONObject();
                item.put("username", lot.getString("username"));
                item.put("TCC", lot.getString("TCC"));
                item.put("TCCDZ", lot.getString("TCCDZ"));
                item.put("lotLeft", String.valueOf(Math.max(0, lot.getIntValue("spaces") - parked)));
                item.put("plan", lot.getJSONObject("plan").toJSONString());
                list.add(item);
            }
            return fields("list", list);
        });

        b.add("app/park/query", req -> {
            req.user();
            String plate = String.valueOf(req.body.getString("CLHP")).toUpperCase();
            JSONObject latest = null;
            for (JSONObject r : records.values()) {
                if (r.getString("CLHP").equals(plate) && (latest == null || r.getLongValue("inTime") > latest.getLongValue("inTime"))) {
                    latest = r;
                }
            }
            if (latest == null) {
                throw new Backend.Refused("1407", "未查到该车辆的停车记录");
            }
            if (latest.getBooleanValue("paid")) {
                throw new Backend.Refused("1408", "该车辆的停车费已缴清");
            }
            JSONObject lot = lots.get(latest.getString("lot"));
            long seconds = (System.currentTimeMillis() - latest.getLongValue("inTime")) / 1000;
            JSONObject f = fields("recordId", latest.getString("recordId"));
            f.put("seqNum", latest.getString("seqNum"));
            f.put("duration", String.valueOf(seconds));
            f.put("tcc", lot.getString("TCC"));
            f.put("fee", money(fee(lot.getJSONObject("plan").getJSONObject("param"), seconds)));
            return f;
        });

        b.add("app/park/pay", req -> {
            req.user();
            JSONObject r = records.get(String.valueOf(req.body.getString("recordId")));
            if (r == null) {
                throw new Backend.Refused("1407", "未查到该车辆的停车记录");
            }
            if (r.getBooleanValue("paid")) {
                throw new Backend.Refused("1408", "该车辆的停车费已缴清");
            }
            long seconds = (System.currentTimeMillis() - r.getLongValue("inTime")) / 1000;
            BigDecimal fee = fee(lots.get(r.getString("lot")).getJSONObject("plan").getJSONObject("param"), seconds);
            if (fee.signum() == 0) {
                throw new Backend.Refused("1409", "免费停车时段内，无需缴费");
            }
            return payRequest(fee);
        });

        b.add("app/parking/add_monthly_card", req -> {
            JSONObject user = req.user();
            JSONObject lot = lots.get(String.valueOf(req.body.getString("tccUserName")));
            if (lot == null) {
                throw new Backend.Refused("1410", "停车场不存在");
            }
            String plate = req.body.getString("CLHP");
            if (plate == null || plate.trim().isEmpty()) {
                throw new Backend.Refused("1411", "请输入车牌号");
            }
            LocalDateTime start;
            try {
                start = LocalDateTime.parse(req.body.getString("startTime"), TIME);
            } catch (Exception e) {
                throw new Backend.Refused("1412", "起始日期不正确");
            }
            int months = req.body.getIntValue("months");
            if (months < 1 || months > 12) {
                throw new Backend.Refused("1413", "有效期限为一到十二个月");
            }
            JSONObject card = newCard(cardIds.incrementAndGet(), user.getString("mblNo"), lot, plate.trim().toUpperCase(), start, months);
            card.put("create_time", LocalDateTime.now().format(TIME));
            cards.put(card.getIntValue("id"), card);
            return fields("id", card.getIntValue("id"));
        });

        b.add("app/parking/pay_monthly_card", req -> {
            JSONObject user = req.user();
            JSONObject card = cards.get(req.body.getIntValue("id"));
            if (card == null || !card.getString("mblNo").equals(user.getString("mblNo"))) {
                throw new Backend.Refused("1414", "月卡订单不存在");
            }
            if (card.getBooleanValue("paid")) {
                throw new Backend.Refused("1415", "该月卡已支付");
            }
            return payRequest(card.getBigDecimal("fee"));
        });

        b.add("app/parking/list_monthly_card", req -> {
            JSONObject user = req.user();
            String lot = String.valueOf(req.body.getString("tccUserName"));
            String plate = String.valueOf(req.body.getString("CLHP")).toUpperCase();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject c : cards.values()) {
                if (c.getBooleanValue("paid") && c.getString("mblNo").equals(user.getString("mblNo"))
                        && c.getString("lot").equals(lot) && c.getString("CLHP").equals(plate)) {
                    JSONObject item = new JSONObject();
                    for (String k : new String[]{"id", "create_time", "startTime", "end_time"}) {
                        item.put(k, c.get(k));
                    }
                    mine.add(item);
                }
            }
            mine.sort((x, y) -> y.getString("create_time").compareTo(x.getString("create_time")));
            return fields("list", mine);
        });
    }

    static void addRecord(Map<String, JSONObject> records, AtomicInteger seq, String plate, String lot, long inTime) {
        JSONObject r = new JSONObject();
        int n = seq.incrementAndGet();
        r.put("recordId", "R" + n);
        r.put("seqNum", String.valueOf(n));
        r.put("CLHP", plate);
        r.put("lot", lot);
        r.put("inTime", inTime);
        records.put(r.getString("recordId"), r);
    }

    static JSONObject newCard(int id, String mblNo, JSONObject lot, String plate, LocalDateTime start, int months) {
        JSONObject card = new JSONObject();
        card.put("id", id);
        card.put("mblNo", mblNo);
        card.put("lot", lot.getString("username"));
        card.put("CLHP", plate);
        card.put("startTime", start.format(TIME));
        card.put("end_time", start.plusMonths(months).minusSeconds(1).format(TIME));
        card.put("fee", lot.getJSONObject("plan").getJSONObject("param").getBigDecimal("monthly_card")
                .multiply(BigDecimal.valueOf(months)));
        return card;
    }

    /**
     * 按车场收费规则算停车费：免费时长内不收；每天首段按 first_charge 收，之后每小时（不足一小时按一小时）收 normal_charge，
     * 每天不超过 max_fee_per_day；每次不低于 min_fee_per_time。
     */
    static BigDecimal fee(JSONObject param, long seconds) {
        long minutes = (seconds + 59) / 60;
        if (minutes <= param.getLongValue("free_time")) {
            return BigDecimal.ZERO;
        }
        BigDecimal max = param.getBigDecimal("max_fee_per_day");
        BigDecimal total = max.multiply(BigDecimal.valueOf(minutes / 1440));
        long rest = minutes % 1440;
        if (rest > 0) {
            JSONObject first = param.getJSONObject("first_charge");
            long hours = (Math.max(0, rest - first.getLongValue("time")) + 59) / 60;
            BigDecimal day = first.getBigDecimal("fee").add(param.getBigDecimal("normal_charge").multiply(BigDecimal.valueOf(hours)));
            total = total.add(day.min(max));
        }
        return total.max(param.getBigDecimal("min_fee_per_time"));
    }

    /** 给微信 App 支付的请求参数（按微信的规则签名），金额放在 extra.fee */
    static JSONObject payRequest(BigDecimal fee) throws Exception {
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", APP_ID);
        p.put("partnerid", PARTNER_ID);
        // The prepayid is built here from the current time and random characters. In WeChat Pay, a
        // prepay id is issued only by the unified-order call to WeChat's servers, and this stub
        // never makes that call. The signed request is therefore well formed but names no order
        // WeChat knows.
        p.put("prepayid", "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + UUID.randomUUID().toString().replace("-", "").substring(0, 18));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        p.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append("key=").append(PAY_KEY);
        StringBuilder sign = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", x));
        }
        JSONObject f = new JSONObject(new TreeMap<>(p));
        f.put("sign", sign.toString());
        f.put("extra", fields("fee", money(fee)));
        return f;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JSONObject fields(String key, Object value) {
        JSONObject f = new JSONObject();
        f.put(key, value);
        return f;
    }
}
