// 账户的接口：短信验证码、登录、资料、推送 id、图片上传与下载、地区服务；Face++ 替身也从这里挂到 TlsServer 上。
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountApi {

    /** 短信的格式：应用的短信接收器从第 17 个字符起读 6 位验证码 */
    static final String SMS = "【演示门禁平台】您的短信验证码是%s，请在15分钟内输入使用。超时请重新申请。";
    static final long RESEND_MS = 90_000;
    static final long VALID_MS = 15 * 60_000;
    static final String FILE_URL = "https://smartdoor.example:9099/files/";
    /** 资料接口读写的字段 */
    static final String[] PROFILE = {"addr", "seqNum", "citizenIdNo", "gender", "nickname", "ethnicity",
            "img_URL", "role", "family", "birthDate"};

    /** 手机号 → 最近发给它的短信（替身的短信网关） */
    private static final Map<String, String> outbox = new ConcurrentHashMap<>();
    /** 流水号 → {mblNo, chkNo, time} */
    private static final Map<String, JSONObject> journals = new ConcurrentHashMap<>();
    /** 手机号 → 上次发验证码的时间 */
    private static final Map<String, Long> lastSent = new ConcurrentHashMap<>();
    /** 文件名 → 上传的内容 */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** 最近发给该手机号的短信（相当于在手机上看短信），没有时为 null */
    public static String lastSms(String mblNo) {
        return outbox.get(mblNo);
    }

    static void register(Backend b) throws IOException {
        FaceApi.register(TlsServer.get());

        b.add("sms/request_verify_code", req -> {
            String mblNo = req.body.getString("mblNo");
            if (mblNo == null || !mblNo.matches("1\\d{10}")) {
                throw new Backend.Refused("1101", "手机号码格式不正确");
            }
            long now = System.currentTimeMillis();
            Long last = lastSent.get(mblNo);
            if (last != null && now - last < RESEND_MS) {
                throw new Backend.Refused("1103", "操作太频繁，请稍后再试");
            }
            lastSent.put(mblNo, now);
            String code = String.format("%06d", random.nextInt(1_000_000));
            String jrnNo = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            JSONObject journal = new JSONObject();
            journal.put("mblNo", mblNo);
            journal.put("chkNo", code);
            journal.put("time", now);
            journals.put(jrnNo, journal);
            String text = String.format(SMS, code);
            outbox.put(mblNo, text);
            System.out.println("[短信] 发给 " + mblNo + "：" + text);
            JSONObject answer = new JSONObject();
            answer.put("jrnNo", jrnNo);
            return answer;
        });

        b.add("app/user/login", req -> {
            String mblNo = req.body.getString("mblNo");
            JSONObject journal = journals.get(String.valueOf(req.body.getString("jrnNo")));
            if (journal == null || !journal.getString("mblNo").equals(mblNo)
                    || System.currentTimeMillis() - journal.getLongValue("time") > VALID_MS) {
                throw new Backend.Refused("1104", "验证码已失效，请重新获取");
            }
            if (!journal.getString("chkNo").equals(req.body.getString("chkNo"))) {
                throw new Backend.Refused("1105", "验证码错误");
            }
            journals.remove(req.body.getString("jrnNo"));
            JSONObject user = b.user(mblNo);
            JSONObject answer = new JSONObject();
            answer.put("tokenId", b.issueToken(user));
            answer.put("userId", user.getString("userId"));
            answer.put("mblNo", mblNo);
            return answer;
        });

        b.add("app/profile/get", req -> {
            JSONObject user = req.user();
            JSONObject answer = new JSONObject();
            answer.put("user_id", user.getString("userId"));
            answer.put("mobile", user.getString("mblNo"));
            for (String key : PROFILE) {
                answer.put(key, user.containsKey(key) ? user.getString(key) : "");
            }
            return answer;
        });

        b.add("app/profile/update", req -> {
            JSONObject user = req.user();
            String idNo = req.body.getString("citizenIdNo");
            if (idNo == null || !idNo.matches("\\d{17}[\\dX]")) {
                throw new Backend.Refused("1201", "身份证号不正确");
            }
            if (req.body.getString("nickname") == null || req.body.getString("nickname").isEmpty()) {
                throw new Backend.Refused("1202", "姓名不能为空");
            }
            for (String key : PROFILE) {
                if (req.body.containsKey(key)) {
                    user.put(key, req.body.getString(key));
                }
            }
            return null;
        });

        b.add("app/push/set_push_id", req -> {
            req.user().put("pushId", req.body.getString("pushId"));
            return null;
        });

        // multipart：文字字段 tokenId，文件字段任意名；返回文件的下载地址
        b.add("app/image/upload", req -> {
            Map<String, Multipart.Part> parts = Multipart.parse(req.raw, req.contentType);
            Multipart.Part token = parts.get("tokenId");
            JSONObject user = token == null ? null : b.tokens.get(token.text());
            if (user == null) {
                throw new Backend.Refused("1302", "登录已失效，请重新登录");
            }
            for (Multipart.Part part : parts.values()) {
                if (part.filename != null && part.data.length > 0) {
                    String ext = part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.')) : "";
                    String name = user.getString("userId") + "-" + (files.size() + 1) + ext;
                    files.put(name, part.data);
                    JSONObject answer = new JSONObject();
                    answer.put("url", FILE_URL + name);
                    return answer;
                }
            }
            throw new Backend.Refused("1203", "没有收到图片");
        });
        b.addRaw("files/", exchange -> {
            byte[] data = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (data != null) {
                    out.write(data);
                }
            }
        });

        // 地区服务（选择省市区）：areacode 的下一级，省的上级为 "1"；种子数据在 seed.json 的 "areas"
        b.add("shakeUp/areaCode/selectArea", req -> {
            JSONArray area = new JSONArray();
            for (Object o : b.seed.getJSONArray("areas")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("parent").equals(req.body.getString("areacode"))) {
                    JSONObject item = new JSONObject();
                    item.put("code", a.getString("code"));
                    item.put("name", a.getString("name"));
                    area.add(item);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("area", area);
            return answer;
        });
    }
}
