package app.http;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

public class Response {
    public Map<String, List<String>> headers;
    public byte[] body;

    @Override
    public String toString() {
        String charset = "utf-8";
        // The second value of content-type, if present, is used as the charset name; otherwise
        // UTF-8. An unknown name throws.
        List<String> contentType = headers.get("content-type");
        if (contentType != null && contentType.size() > 1) {
            charset = contentType.get(1);
        }

        return new String(body, Charset.forName(charset));
    }
}
