package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * How the plug-in tells names, ids and addresses apart, and writes colours.
 */
class FormattingTest {
    @Test
    void tellsANameAUuidAndAnAddressApart() {
        assertEquals(0, NameClassifier.INSTANCE.classify("Alice").getKind());
        ClassifiedName id = NameClassifier.INSTANCE.classify("7474BFBC42583F3B8A5B8DC718C13A69");
        assertEquals(1, id.getKind());
        // Thirty-two hex digits without dashes are read as a UUID and given back lowercase in
        // 8-4-4-4-12 form.
        assertEquals("7474bfbc-4258-3f3b-8a5b-8dc718c13a69", id.getValue());
        assertEquals(2, NameClassifier.INSTANCE.classify("FE80::1").getKind());
        assertEquals("fe80::1", NameClassifier.INSTANCE.classify("FE80::1").getValue());
    }

    @Test
    void textWhoseTagStartsNoWordIsKept() {
        String remaining = FormattedMessage.Companion.parseTag("a{:b} c", "", "key").getRemaining();
        assertTrue(remaining.startsWith("a{:b}") && remaining.endsWith("c"), remaining);
    }

    @Test
    void writesHexColoursAsSectionSignCodes() {
        // #ff8000 becomes §x plus § before each digit; #12z is not six hex digits and is kept.
        assertEquals("a\u00a7x\u00a7f\u00a7f\u00a78\u00a70\u00a70\u00a70b #12z", FormattedMessage.Companion.expandHexColors("a#ff8000b #12z"));
    }
}
