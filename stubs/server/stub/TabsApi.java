// 替身：后台里主界面各标签用到的接口（退出登录）
package stub;

/**
 * Registers only the logout path on Backend.
 */
final class TabsApi {

    static void register(Backend b) {
        // 退出登录：令牌作废，之后带它的请求都答 1302；令牌本已无效时也答 1302
        b.add("app/user/logout", req -> {
            req.user();
            b.tokens.remove(req.body.getString("tokenId"));
            return null;
        });
    }
}
