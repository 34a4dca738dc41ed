// 替身服务器共用：解析 multipart/form-data 请求正文（上传文件的接口用）
package stub;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Scans the raw bytes for the boundary delimiter and takes each part's headers up to the blank
 * line and its content up to the CRLF before the next delimiter. Parsing stops at the closing
 * delimiter or at the first malformed part, keeping the parts already read. A repeated field name
 * keeps only its last part.
 */
final class Multipart {

    /** 一个部分：文件名（文字字段为 null）和内容 */
    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** 字段名 → 部分；contentType 里没有 boundary 时返回空表 */
    static Map<String, Part> parse(byte[] raw, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length;
            if (headStart + 2 > raw.length || (raw[headStart] == '-' && raw[headStart + 1] == '-')) {
                break;
            }
            headStart += 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = headEnd < 0 ? -1 : indexOf(raw, concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), delimiter), headEnd + 4);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String name = param(head, "name");
            if (name != null) {
                parts.put(name, new Part(param(head, "filename"), Arrays.copyOfRange(raw, headEnd + 4, next)));
            }
            start = next + 2;
        }
        return parts;
    }

    private static String param(String head, String key) {
        int at = head.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
