// 替身：Face++ 的身份证识别（cardpp/v1/ocridcard）和人脸比对（facepp/v3/compare），在 TlsServer 上。
// 识别读图片自带的文字（PNG 的 tEXt/iTXt 块，内容是身份证正面印的字）；比对按两张图的像素算相似度。
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

import javax.imageio.ImageIO;

final class FaceApi {

    /** 比对时把图缩成 SIZE×SIZE 的灰度图 */
    private static final int SIZE = 16;

    static void register(TlsServer tls) {
        // Nothing is recognised in the picture: only text stored inside a PNG is read, so a photo
        // or scan that Face++ would read comes back with an empty cards list.
        tls.add("cardpp/v1/ocridcard", (exchange, body) -> {
            Map<String, Multipart.Part> form = form(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            JSONObject answer = answer();
            JSONArray cards = new JSONArray();
            JSONObject card = readCard(pngText(image(form, "image_file").data));
            if (card != null) {
                cards.add(card);
            }
            answer.put("cards", cards);
            return answer;
        });
        tls.add("facepp/v3/compare", (exchange, body) -> {
            Map<String, Multipart.Part> form = form(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            double[] a = gray(image(form, "image_file1"), "image_file1");
            double[] b = gray(image(form, "image_file2"), "image_file2");
            JSONObject answer = answer();
            // 纯色图里找不到脸：和 Face++ 一样只回空的 faces，不给 confidence
            if (a == null || b == null) {
                answer.put("faces1", new JSONArray());
                answer.put("faces2", new JSONArray());
                return answer;
            }
            double r = 0;
            for (int i = 0; i < a.length; i++) {
                r += a[i] * b[i];
            }
            // Only confidence is returned, whereas Face++ compare also returns a thresholds object
            // and the detected face rectangles in faces1 and faces2.
            answer.put("confidence", Math.round(Math.max(0, r / a.length) * 1000) / 10.0);
            return answer;
        });
    }

    private static JSONObject answer() {
        JSONObject answer = new JSONObject();
        answer.put("request_id", UUID.randomUUID().toString());
        // time_used is always 1 here, whereas Face++ reports the real processing time in
        // milliseconds.
        answer.put("time_used", 1);
        return answer;
    }

    private static Map<String, Multipart.Part> form(String contentType, byte[] body) throws TlsServer.Failed {
        Map<String, Multipart.Part> form = Multipart.parse(body, contentType == null ? "" : contentType);
        for (String key : new String[]{"api_key", "api_secret"}) {
            // Only presence is checked, so any non-empty api_key and api_secret pass, whereas
            // Face++ rejects unknown credentials with an authentication error.
            if (!form.containsKey(key) || form.get(key).text().isEmpty()) {
                throw failed("MISSING_ARGUMENTS: " + key);
            }
        }
        return form;
    }

    private static Multipart.Part image(Map<String, Multipart.Part> form, String name) throws TlsServer.Failed {
        Multipart.Part part = form.get(name);
        if (part == null || part.data.length == 0) {
            throw failed("MISSING_ARGUMENTS: " + name);
        }
        return part;
    }

    private static TlsServer.Failed failed(String message) {
        JSONObject body = answer();
        body.put("error_message", message);
        return new TlsServer.Failed(400, body);
    }

    /** PNG 里 tEXt、zTXt、iTXt 块的文字，依次接起来 */
    static String pngText(byte[] png) throws Exception {
        StringBuilder text = new StringBuilder();
        if (png.length < 8 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') {
            return "";
        }
        for (int at = 8; at + 8 <= png.length; ) {
            int len = ((png[at] & 0xff) << 24) | ((png[at + 1] & 0xff) << 16) | ((png[at + 2] & 0xff) << 8) | (png[at + 3] & 0xff);
            String type = new String(png, at + 4, 4, StandardCharsets.ISO_8859_1);
            int data = at + 8;
            int keyEnd = data;
            while (keyEnd < data + len && png[keyEnd] != 0) {
                keyEnd++;
            }
            if (type.equals("tEXt")) {
                text.append(new String(png, keyEnd + 1, data + len - keyEnd - 1, StandardCharsets.ISO_8859_1)).append('\n');
            } else if (type.equals("zTXt")) {
                text.append(new String(inflate(png, keyEnd + 2, data + len), StandardCharsets.ISO_8859_1)).append('\n');
            } else if (type.equals("iTXt")) {
                // 关键字\0 压缩标志 压缩方法 语言\0 译名\0 文字
                boolean compressed = png[keyEnd + 1] == 1;
                int p = keyEnd + 3;
                for (int zeros = 0; zeros < 2; p++) {
                    if (png[p] == 0) {
                        zeros++;
                    }
                }
                text.append(compressed ? new String(inflate(png, p, data + len), StandardCharsets.UTF_8)
                        : new String(png, p, data + len - p, StandardCharsets.UTF_8)).append('\n');
            }
            at = data + len + 4;
        }
        return text.toString();
    }

    private static byte[] inflate(byte[] data, int from, int to) throws Exception {
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data, from, to - from))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** 从身份证正面的文字里读出各项；读不出姓名或号码时不算身份证 */
    static JSONObject readCard(String text) {
        String name = find(text, "姓名\\s*(\\S+)");
        String number = find(text, "公民身份号码\\s*(\\d{17}[\\dXx])");
        if (name == null || number == null) {
            return null;
        }
        JSONObject card = new JSONObject();
        card.put("name", name);
        card.put("id_card_number", number.toUpperCase());
        card.put("gender", find(text, "性别\\s*([男女])"));
        card.put("race", find(text, "民族\\s*(\\S+)"));
        Matcher born = Pattern.compile("出生\\s*(\\d{4})\\s*年\\s*(\\d{1,2})\\s*月\\s*(\\d{1,2})\\s*日").matcher(text);
        if (born.find()) {
            card.put("birthday", String.format("%s-%02d-%02d", born.group(1),
                    Integer.parseInt(born.group(2)), Integer.parseInt(born.group(3))));
        }
        String address = find(text, "住址\\s*([\\s\\S]*?)\\s*公民身份号码");
        card.put("address", address == null ? null : address.replaceAll("\\s+", ""));
        card.put("side", "front");
        card.put("type", 1);
        return card;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /**
     * 缩成 SIZE×SIZE 的灰度，减去均值、除以标准差；两张图这样处理后的点积除以像素数即相关系数。
     * 纯色图（标准差为 0）返回 null。
     */
    static double[] gray(Multipart.Part part, String name) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(part.data));
        if (img == null) {
            throw failed("IMAGE_ERROR_UNSUPPORTED_FORMAT: " + name);
        }
        double[] g = new double[SIZE * SIZE];
        int[] count = new int[SIZE * SIZE];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                int cell = (y * SIZE / img.getHeight()) * SIZE + x * SIZE / img.getWidth();
                g[cell] += 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
                count[cell]++;
            }
        }
        double mean = 0;
        for (int i = 0; i < g.length; i++) {
            g[i] = count[i] == 0 ? 0 : g[i] / count[i];
            mean += g[i] / g.length;
        }
        double var = 0;
        for (double v : g) {
            var += (v - mean) * (v - mean) / g.length;
        }
        if (var < 1e-6) {
            return null;
        }
        for (int i = 0; i < g.length; i++) {
            g[i] = (g[i] - mean) / Math.sqrt(var);
        }
        return g;
    }
}
