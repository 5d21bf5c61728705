/*
 * Declares path-based reads of settings values, with fallbacks for the typed reads, nested
 * sections, key listing (shallow or deep) and writing a value back.
 */
package welsara;

import java.util.Collection;
import java.util.List;

/**
 * A section of a settings file: values under dot-separated paths.
 */
interface ConfigSection {
    Object get(String path);

    boolean containsEntry(String path);

    String getString(String path, String fallback);

    int getInt(String path, int fallback);

    long getLong(String path, long fallback);

    boolean getBoolean(String path, boolean fallback);

    List getList(String path);

    ConfigSection getSection(String path);

    Collection getKeys(boolean deep);

    void setValue(String path, Object value);
}
