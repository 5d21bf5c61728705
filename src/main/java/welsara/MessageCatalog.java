package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * The server scope that a command's arguments name, if they name one.
 */
final class MessageCatalog {
    protected static final MessageCatalogFactory catalog = new MessageCatalogFactory();
    private final String value;

    MessageCatalog(@Nullable String value) {
        this.value = value;
    }

    @Nullable
    public final String getValue() {
        return this.value;
    }
}
