/*
 * Unit tests for ParsedUrl. The first builds URLs from Builder fields and checks the effective
 * port, the text form and equality. The second checks the static percent-decoding helpers and
 * hexValue.
 */
package app.net.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ParsedUrlTest {

    private static ParsedUrl.Builder builder(String scheme, String host, int port) {
        ParsedUrl.Builder builder = new ParsedUrl.Builder();
        builder.scheme = scheme;
        builder.host = host;
        builder.port = port;
        return builder;
    }

    @Test
    public void builtUrlHasItsTextEffectivePortAndEquality() {
        // Port -1 means no port was given: https then reports 443, and an empty path is written as
        // "/".
        ParsedUrl plain = new ParsedUrl(builder("https", "example.com", -1));
        assertEquals(443, plain.port);
        assertEquals("https://example.com/", plain.url);
        // This URL equals the one with 443 written out, and their hashCodes match too, so equality
        // compares the effective port.
        assertEquals(plain, new ParsedUrl(builder("https", "example.com", 443)));
        assertEquals(plain.hashCode(), new ParsedUrl(builder("https", "example.com", 443)).hashCode());

        // The IPv6 host is put in brackets in the text, and the path segment is written still
        // encoded.
        ParsedUrl.Builder full = builder("http", "::1", 8080);
        full.username = "user";
        full.password = "secret";
        full.pathSegments.add("a%20b");
        ParsedUrl url = new ParsedUrl(full);
        assertEquals("http://user:secret@[::1]:8080//a%20b", url.toString());
        assertEquals(8080, url.port);
        assertNotEquals(plain, url);

        // ftp has no default port here, so -1 is kept.
        ParsedUrl other = new ParsedUrl(builder("ftp", "example.com", -1));
        assertEquals(-1, other.port);
        assertEquals("ftp://example.com/", other.url);
    }

    @Test
    public void decodingHandlesEscapesPlusAndBadEscapes() {
        // %C3%A9 is two UTF-8 bytes that join into é, and %2F becomes a plain slash.
        assertEquals("a b/é", ParsedUrl.decodeComponent("a%20b%2F%C3%A9", false));
        assertEquals("a b", ParsedUrl.decodeComponent("a+b", true));
        assertEquals("a+b", ParsedUrl.decodeComponent("a+b", false));
        assertEquals("\uD83D\uDE00!", ParsedUrl.decodeComponent("\uD83D\uDE00%21", false));
        // Bad escapes are kept exactly as written: here a non-hex %zz and a cut-off %4.
        assertEquals("%zz%4", ParsedUrl.decodeComponent("%zz%4", false));
        assertEquals("A", ParsedUrl.decodeComponent("%41", false));
        // Decodes only from index 1 up to 5, with 5 excluded: the substring "b%41" gives "bA".
        assertEquals("bA", ParsedUrl.percentDecode("ab%41c", 1, 5, false));
        assertEquals(12, ParsedUrl.hexValue('c'));
        assertEquals(12, ParsedUrl.hexValue('C'));
        assertEquals(-1, ParsedUrl.hexValue('g'));
    }
}
