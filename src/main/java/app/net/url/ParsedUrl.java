/*
 * Turns a mutable Builder into an immutable URL value: the constructor copies the host, resolves
 * the port and renders the builder into one string, which alone drives equals, hashCode and
 * toString. Static helpers percent-decode text, reading %XX pairs as bytes and optionally '+' as a
 * space, and map http and https to their standard ports.
 */
package app.net.url;

import okio.Buffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParsedUrl {

    public final String host;
    public final String url;
    public final int port;
    /**
     * Reads the builder once, so later builder changes don't reach this object; username and
     * password must be non-null because decodeComponent calls length() on them.
     */
    public ParsedUrl(Builder builder) {
        decodeComponent(builder.username, false);
        decodeComponent(builder.password, false);

        host = builder.host;

        int builderPort = builder.port;
        // An unset port (-1) falls back to the scheme default: "https" gives 443, and an unknown
        // scheme gives -1.
        port = builderPort != -1 ? builderPort : defaultPort(builder.scheme);

        List<String> pathSegments = builder.pathSegments;
        decodeAll(pathSegments, false);

        url = builder.toString();

    }
    /**
     * Null entries stay null, and the returned list is read-only.
     */
    public final List<String> decodeAll(List<String> strings, boolean plusIsSpace) {
        ArrayList<String> result = new ArrayList<String>(strings.size());
        for (String s : strings) {
            result.add(s != null ? percentDecode(s, 0, s.length(), plusIsSpace) : null);
        }
        return Collections.unmodifiableList(result);
    }
    /**
     * Maps one hex digit of either case to 0-15, e.g. 'b' to 11, else -1.
     */
    public static int hexValue(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }
    public static int defaultPort(String scheme) {
        if (scheme.equals("http")) {
            return 80;

        } else if (scheme.equals("https")) {
            return 443;

        } else {
            return -1;
        }
    }
    public static String decodeComponent(String encoded, boolean plusIsSpace) {
        return percentDecode(encoded, 0, encoded.length(), plusIsSpace);
    }


    /**
     * Returns a plain substring when the range has no escape; at the first '%' (or '+' with
     * plusIsSpace) it copies the prefix and decodes the rest into a Buffer.
     */
    public static String percentDecode(String encoded, int pos, int limit, boolean plusIsSpace) {
        for (int i = pos; i < limit; i++) {
            char c = encoded.charAt(i);
            if (c == '%' || (c == '+' && plusIsSpace)) {
                Buffer out = new Buffer();
                out.writeUtf8(encoded, pos, i);
                percentDecode(out, encoded, i, limit, plusIsSpace);
                return out.readUtf8();
            }
        }
        return encoded.substring(pos, limit);
    }
    private static void percentDecode(Buffer out, String encoded, int pos, int limit, boolean plusIsSpace) {
        int codePoint;
        // Steps by code point so surrogate pairs are copied whole; "a%20b" gives "a b", while a
        // '%' without two following hex digits, as in "%4G", is written literally.
        for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
            codePoint = encoded.codePointAt(i);
            if (codePoint == '%' && i + 2 < limit) {
                int d1 = hexValue(encoded.charAt(i + 1));
                int d2 = hexValue(encoded.charAt(i + 2));
                if (d1 != -1 && d2 != -1) {
                    // Raw bytes let multi-byte escapes like %C3%A9 form one character when
                    // readUtf8 decodes the buffer.
                    out.writeByte((d1 << 4) + d2);
                    i += 2;
                    continue;
                }
            } else if (codePoint == '+' && plusIsSpace) {
                out.writeByte(' ');
                continue;
            }
            out.writeUtf8CodePoint(codePoint);
        }
    }

    @Override public boolean equals(Object other) {
        return other instanceof ParsedUrl && ((ParsedUrl) other).url.equals(url);
    }

    @Override public int hashCode() {
        return url.hashCode();
    }

    @Override public String toString() {
        return url;
    }


    public static final class Builder {
        public String scheme;
        public String username = "";
        public String password = "";
        public String host;
        public int port = -1;
        public final List<String> pathSegments = new ArrayList<>();


        {
            pathSegments.add("");
        }

        @Override public String toString() {
            StringBuilder result = new StringBuilder();

            result.append(scheme);
            result.append("://");
            if (!username.isEmpty() || !password.isEmpty()) {
                result.append(username);
                if (!password.isEmpty()) {
                    result.append(':');
                    result.append(password);
                }
                result.append('@');
            }

            if (host.indexOf(':') != -1) {
                // Host is an IPv6 address.
                result.append('[');
                result.append(host);
                result.append(']');
            } else {
                result.append(host);
            }

            int effectivePort = port != -1 ? port : defaultPort(scheme);
            // The port is printed only when it differs from the scheme default: http with 80
            // prints none, with 8080 prints ":8080".
            if (effectivePort != defaultPort(scheme)) {
                result.append(':');
                result.append(effectivePort);
            }


            for (int i = 0, size = pathSegments.size(); i < size; i++) {
                result.append('/');
                result.append(pathSegments.get(i));
            }


            return result.toString();
        }
    }

}
