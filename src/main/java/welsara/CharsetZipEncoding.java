/*
 * Supplies Commons Compress with zip entry-name encoding in one fixed charset, where decoding
 * either replaces bad bytes or fails.
 */
package welsara;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

import org.apache.commons.compress.archivers.zip.ZipEncoding;

final class CharsetZipEncoding implements ZipEncoding {
    private final Charset charset;
    private final boolean useReplacement;

    CharsetZipEncoding(Charset charset, boolean useReplacement) {
        this.charset = charset;
        this.useReplacement = useReplacement;
    }

    @Override
    public boolean canEncode(String name) {
        // A new encoder per call, because CharsetEncoder instances are not thread-safe.
        return charset.newEncoder().canEncode(name);
    }

    @Override
    public ByteBuffer encode(String name) {
        return charset.encode(name);
    }

    @Override
    public String decode(byte[] data) throws IOException {
        // With useReplacement false, malformed or unmappable bytes throw a
        // CharacterCodingException, which is an IOException, instead of becoming replacement
        // characters.
        CodingErrorAction action = useReplacement ? CodingErrorAction.REPLACE : CodingErrorAction.REPORT;
        return charset.newDecoder().onMalformedInput(action).onUnmappableCharacter(action).decode(ByteBuffer.wrap(data)).toString();
    }
}
