/*
 * Holds the response headers and raw body, and decodes the body as text on request.
 */
package app.http;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Response {
    public Map<String, List<String>> headers;
    public byte[] body;

    @Override
    public String toString() {
        String charset = "utf-8";
        // The charset parameter of content-type, if present, is used; otherwise UTF-8. An unknown
        // name throws.
        List<String> contentType = headers.get("content-type");
        if (contentType != null && !contentType.isEmpty()) {
            // Only the first content-type value is examined. A header such as text/html;
            // charset="ISO-8859-1" gives ISO-8859-1, taken up to a quote, semicolon or whitespace.
            Matcher matcher = Pattern.compile("charset=\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE).matcher(contentType.get(0));
            if (matcher.find()) {
                charset = matcher.group(1);
            }
        }

        return new String(body, Charset.forName(charset));
    }
}
