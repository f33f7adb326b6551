/*
 * Splits on '&' and on the first '=' of each pair in one pass; a later duplicate key overwrites
 * the earlier value.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/** The query parameters of a URL, values left encoded as they stand. */
public final class UrlParamParser {
    private UrlParamParser() {
    }

    public static Map<String, String> parse(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        // Without '?' the whole string is read as a query, so "a=1&b" gives a=1 and b mapped to an
        // empty string.
        String query = start < 0 ? url : url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
