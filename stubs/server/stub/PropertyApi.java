// 替身：物业服务的后台接口（报修、公告、租客）。数据在内存里，公告和租客的初始数据在 seed.json 的 "property" 下。
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * register resets notices and tenants from the seed, cloning each seeded tenant, but leaves
 * repairs and uploaded files in place, so those survive a second registration. Per-user lists come
 * from computeIfAbsent and are locked while they are read or changed. page clamps the start and
 * count to the list: pageNum 2 with pageSize 5 starts at index 10, and a size of 0 or a start past
 * the end gives an empty page. Uploads are stored under a random hex name ending in .jpg and
 * served by the raw repair-files/ handler, which answers 404 for unknown names. Repair ids are the
 * userId, a dash and the list size plus one.
 */
class PropertyApi {

    static final String FILE_URL = "https://repair-server.example:" + Backend.PORT + "/repair-files/";
    /** 上传的文件：文件名 → 内容 */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** 用户编号 → 他的报修单（按提交先后） */
    static final Map<String, List<JSONObject>> repairs = new ConcurrentHashMap<>();
    /** 业主的用户编号 → 他登记的租客 */
    static final Map<String, List<JSONObject>> tenants = new ConcurrentHashMap<>();
    /** 公告，按发布时间从新到旧 */
    static final List<JSONObject> notices = new ArrayList<>();

    static void register(Backend b) {
        JSONObject seed = b.seed.getJSONObject("property");
        notices.clear();
        tenants.clear();
        for (Object o : seed.getJSONArray("notices")) {
            notices.add((JSONObject) o);
        }
        notices.sort((x, y) -> y.getString("noticeTime").compareTo(x.getString("noticeTime")));
        JSONObject seedTenants = seed.getJSONObject("tenants");
        for (String owner : seedTenants.keySet()) {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seedTenants.getJSONArray(owner)) {
                list.add((JSONObject) ((JSONObject) o).clone());
            }
            tenants.put(owner, list);
        }

        // 报修图片：multipart 的 "img" 部分，存下后返回它的地址列表；地址可以下载
        b.add("common/file/upload", req -> {
            Multipart.Part img = Multipart.parse(req.raw, req.contentType).get("img");
            if (img == null || img.data.length == 0) {
                throw new Backend.Refused("3001", "没有收到图片");
            }
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            files.put(name, img.data);
            JSONArray list = new JSONArray();
            list.add(FILE_URL + name);
            return new JSONObject().fluentPut("list", list);
        });
        b.addRaw("repair-files/", exchange -> {
            byte[] data = files.get(exchange.getRequestURI().getPath().substring("/repair-files/".length()));
            exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                if (data != null) {
                    out.write(data);
                }
            }
        });

        b.add("app/repair/add", req -> {
            JSONObject user = req.user();
            String item = req.body.getString("repairItem");
            String detail = req.body.getString("repairDetail");
            if (item == null || item.isEmpty() || detail == null || detail.isEmpty()) {
                throw new Backend.Refused("3002", "请填写报修事项和描述");
            }
            List<JSONObject> mine = repairs.computeIfAbsent(user.getString("userId"), k -> new ArrayList<>());
            JSONObject repair = new JSONObject(true);
            synchronized (mine) {
                repair.put("repairId", user.getString("userId") + "-" + (mine.size() + 1));
                repair.put("repairItem", item);
                repair.put("repairDetail", detail);
                repair.put("expectCost", req.body.getString("expectCost"));
                repair.put("photos", req.body.getString("photos"));
                repair.put("isPublic", "true".equals(req.body.getString("isPublic")));
                repair.put("repairTime", now());
                repair.put("repairState", "0");
                mine.add(repair);
            }
            return new JSONObject().fluentPut("rspInfo", "报修已提交").fluentPut("repairId", repair.get("repairId"));
        });

        // 本人的报修单，新的在前；pageNum 从 0 起
        b.add("app/repair/list", req -> {
            JSONObject user = req.user();
            List<JSONObject> newest = new ArrayList<>(repairs.getOrDefault(user.getString("userId"), new ArrayList<>()));
            java.util.Collections.reverse(newest);
            int size = req.body.getIntValue("pageSize");
            int from = req.body.getIntValue("pageNum") * size;
            return data(page(newest, from, size));
        });

        b.add("app/notice/list", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (JSONObject n : page(notices, req.body.getIntValue("from"), req.body.getIntValue("maxNum"))) {
                list.add(new JSONObject(true).fluentPut("noticeId", n.get("noticeId"))
                        .fluentPut("noticeTime", n.get("noticeTime")).fluentPut("noticeTitle", n.get("noticeTitle")));
            }
            return data(list);
        });

        b.add("app/notice/get", req -> {
            req.user();
            for (JSONObject n : notices) {
                if (n.getString("noticeId").equals(req.body.getString("noticeId"))) {
                    return (JSONObject) n.clone();
                }
            }
            throw new Backend.Refused("3003", "公告不存在");
        });

        b.add("app/tenant/list", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject t : tenantsOf(req.user())) {
                list.add(new JSONObject(true).fluentPut("userId", t.get("userId"))
                        .fluentPut("mobile", t.get("mobile")).fluentPut("nickname", t.get("nickname")));
            }
            return new JSONObject().fluentPut("list", list);
        });

        b.add("app/tenant/get", req -> {
            JSONObject t = tenant(req);
            JSONObject answer = (JSONObject) t.clone();
            answer.remove("userId");
            answer.put("user_id", t.get("userId"));
            return answer;
        });

        b.add("app/tenant/delete", req -> {
            JSONObject t = tenant(req);
            List<JSONObject> list = tenantsOf(req.user());
            synchronized (list) {
                list.remove(t);
            }
            return null;
        });

        b.add("app/tenant/add", req -> {
            List<JSONObject> list = tenantsOf(req.user());
            String mobile = req.body.getString("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Backend.Refused("3004", "手机号不正确");
            }
            synchronized (list) {
                for (JSONObject t : list) {
                    if (mobile.equals(t.getString("mobile"))) {
                        throw new Backend.Refused("3005", "该手机号已登记");
                    }
                }
                JSONObject t = new JSONObject(true);
                t.put("userId", b.user(mobile).getString("userId"));
                for (String key : new String[]{"mobile", "nickname", "gender", "ethnicity", "birthDate",
                        "citizenIdNo", "addr", "role", "family", "img_URL"}) {
                    t.put(key, req.body.getString(key));
                }
                list.add(t);
            }
            return null;
        });
    }

    private static List<JSONObject> tenantsOf(JSONObject owner) {
        return tenants.computeIfAbsent(owner.getString("userId"), k -> new ArrayList<>());
    }

    /** 请求里 tenantUserId 指的、属于本人的租客 */
    private static JSONObject tenant(Backend.Request req) throws Backend.Refused {
        String id = req.body.getString("tenantUserId");
        List<JSONObject> list = tenantsOf(req.user());
        synchronized (list) {
            for (JSONObject t : list) {
                if (t.getString("userId").equals(id)) {
                    return t;
                }
            }
        }
        throw new Backend.Refused("3006", "没有该租客信息");
    }

    private static List<JSONObject> page(List<JSONObject> all, int from, int count) {
        synchronized (all) {
            int start = Math.max(0, Math.min(from, all.size()));
            return new ArrayList<>(all.subList(start, Math.max(start, Math.min(all.size(), start + count))));
        }
    }

    private static JSONObject data(List<?> list) {
        return new JSONObject().fluentPut("data", new JSONObject().fluentPut("list", list));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
