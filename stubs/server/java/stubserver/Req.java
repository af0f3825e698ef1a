// Stand-in replacement of the app's server: one parsed request (path, query, JSON or multipart body, caller).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Req {

    /** One multipart part: a text field or an uploaded file. */
    static class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    final String method;
    final String path;
    final String[] seg;
    final Map<String, List<String>> query = new LinkedHashMap<>();
    final Map<String, List<Part>> parts = new LinkedHashMap<>();
    JsonElement json;
    String userId;
    String token;

    Req(String method, String path, String rawQuery) {
        this.method = method;
        this.path = path;
        this.seg = path.length() <= 1 ? new String[0] : path.substring(1).split("/");
        parseQuery(rawQuery);
    }

    private void parseQuery(String rawQuery) {
        if (rawQuery == null || rawQuery.isEmpty()) return;
        for (String pair : rawQuery.split("[&?]")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
            List<String> list = query.get(k);
            if (list == null) {
                list = new ArrayList<>();
                query.put(k, list);
            }
            list.add(v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    String q(String key) {
        List<String> list = query.get(key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    List<String> qAll(String key) {
        List<String> list = query.get(key);
        return list == null ? new ArrayList<String>() : list;
    }

    /** A comma separated query value as a list (empty when absent). */
    List<String> qList(String key) {
        List<String> out = new ArrayList<>();
        for (String v : qAll(key)) {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) out.add(s.trim());
            }
        }
        return out;
    }

    int qi(String key, int def) {
        try {
            String v = q(key);
            return v == null ? def : (int) Math.min(Integer.MAX_VALUE, Long.parseLong(v.trim()));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    long ql(String key, long def) {
        try {
            String v = q(key);
            return v == null ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The JSON body (or the multipart "json" part) as an object; empty when there is none. */
    JsonObject body() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    String s(String key) {
        return J.str(body(), key);
    }

    JsonArray a(String key) {
        return J.arr(body(), key);
    }

    List<String> strings(String key) {
        return J.strings(body().get(key));
    }

    Part part(String name) {
        List<Part> list = parts.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    void parseBody(String contentType, byte[] data) {
        if (data == null || data.length == 0) return;
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            parseMultipart(contentType, data);
            Part jsonPart = part("json");
            if (jsonPart != null) json = parseJson(jsonPart.text());
        } else {
            json = parseJson(new String(data, StandardCharsets.UTF_8));
        }
    }

    private static JsonElement parseJson(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void parseMultipart(String contentType, byte[] data) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(data, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) break;
            Part part = new Part();
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = headerParam(line, "name");
                    part.fileName = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            part.data = Arrays.copyOfRange(data, headerEnd + 4, Math.max(headerEnd + 4, end));
            if (part.name != null) {
                List<Part> list = parts.get(part.name);
                if (list == null) {
                    list = new ArrayList<>();
                    parts.put(part.name, list);
                }
                list.add(part);
            }
            pos = next;
        }
    }

    private static String headerParam(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
