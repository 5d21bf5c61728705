package welsara;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import org.apache.commons.compress.archivers.zip.ZipEncoding;

abstract class ZipEncodingHelper {

    protected static final String UTF8_NAME = "UTF8";

    protected static final ZipEncoding UTF8_ENCODING
            = getZipEncoding(UTF8_NAME);

    /**
     * Gets an encoding by name.
     *
     * @param name If {@code null}, the platform's default encoding is returned.
     * @return the encoding
     */
    public static final ZipEncoding getZipEncoding(final String name) {
        Charset cs = Charset.defaultCharset();
        if (name != null) {
            try {
                // An unsupported name keeps the default charset.
                cs = Charset.forName(name);
            } catch (final UnsupportedCharsetException ex) {
                // ignore
            }
        }
        // True only when the chosen charset is UTF-8 or one of its aliases.
        final boolean useReplacement = isUtf8Name(cs.name());
        return new CharsetZipEncoding(cs, useReplacement);
    }

    /**
     * Checks whether the given charset name, or the default charset's name
     * if {@code null}, is UTF-8 or one of its aliases.
     */
    static final boolean isUtf8Name(String name) {
        if (name == null) {
            name = Charset.defaultCharset().name();
        }
        final String utf8name = StandardCharsets.UTF_8.name();
        // Case is ignored, so "utf-8" matches here and "UTF8" matches through the alias list.
        if (utf8name.equalsIgnoreCase(name)) {
            return true;
        }
        for (final String alias : StandardCharsets.UTF_8.aliases()) {
            if (alias.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

}
