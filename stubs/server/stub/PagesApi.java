// 替身：后台的商城接口（优惠商品列表和详情），商品在 stubs/server/seed.json 的 "offers" 下。
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The list walks the seeded offers from last to first and keeps at most ten whose offerId is below
 * maxId. The detail handler returns a clone of the matching seed entry.
 */
class PagesApi {

    /** 每页条数 */
    static final int PAGE = 10;

    static void register(Backend b) {
        // 列表：编号从大到小；带 maxId 时只给编号小于它的（下一页）
        b.add("app/offer/list", req -> {
            String maxId = req.body.getString("maxId");
            JSONArray list = new JSONArray();
            JSONArray offers = b.seed.getJSONArray("offers");
            for (int i = offers.size() - 1; i >= 0 && list.size() < PAGE; i--) {
                JSONObject offer = offers.getJSONObject(i);
                if (maxId == null || maxId.isEmpty() || offer.getIntValue("offerId") < Integer.parseInt(maxId)) {
                    JSONObject item = new JSONObject();
                    for (String key : new String[]{"offerId", "offerName", "offerPrice", "offerCount"}) {
                        item.put(key, offer.get(key));
                    }
                    item.put("offerPic", offer.getJSONArray("offerPicList").get(0));
                    list.add(item);
                }
            }
            JSONObject fields = new JSONObject();
            fields.put("offerList", list);
            return fields;
        });
        // 详情：按编号找商品
        b.add("app/offer/detail", req -> {
            String offerId = req.body.getString("offerId");
            for (Object o : b.seed.getJSONArray("offers")) {
                JSONObject offer = (JSONObject) o;
                if (offer.getString("offerId").equals(offerId)) {
                    return (JSONObject) offer.clone();
                }
            }
            throw new Backend.Refused("2001", "商品不存在");
        });
    }
}
