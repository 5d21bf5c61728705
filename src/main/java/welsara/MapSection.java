/*
 * Reads walk the nested maps key by key and give the fallback or null when a step is missing or
 * has the wrong type. setValue walks the same way but builds missing levels. A section from
 * getSection wraps the same nested map, so writes made through it show here too.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A section of a settings file held in memory: nested maps under dot-separated paths.
 */
class MapSection implements ConfigSection {
    protected final Map values;

    MapSection(Map values) {
        this.values = values;
    }

    @Override
    public Object get(String path) {
        Object value = this.values;
        // The -1 limit keeps empty keys, so "a." looks up key "" inside a; a step that meets a
        // non-map value stops with null.
        for (String key : path.split("\\.", -1)) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map) value).get(key);
        }
        return value;
    }

    @Override
    public boolean containsEntry(String path) {
        return this.get(path) != null;
    }

    @Override
    public String getString(String path, String fallback) {
        Object value = this.get(path);
        // Maps and lists give the fallback; numbers and booleans come back as their toString.
        return value == null || value instanceof Map || value instanceof List ? fallback : value.toString();
    }

    @Override
    public int getInt(String path, int fallback) {
        Object value = this.get(path);
        // Any Number is accepted and narrowed, so 2.9 reads as 2.
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    @Override
    public long getLong(String path, long fallback) {
        Object value = this.get(path);
        return value instanceof Number ? ((Number) value).longValue() : fallback;
    }

    @Override
    public boolean getBoolean(String path, boolean fallback) {
        Object value = this.get(path);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    @Override
    public List getList(String path) {
        Object value = this.get(path);
        // A missing or non-list value gives null, not an empty list; null elements become the text
        // null.
        if (!(value instanceof List)) {
            return null;
        }
        List strings = new ArrayList();
        for (Object element : (List) value) {
            strings.add(String.valueOf(element));
        }
        return strings;
    }

    @Override
    public ConfigSection getSection(String path) {
        Object value = this.get(path);
        return value instanceof Map ? new MapSection((Map) value) : null;
    }

    @Override
    public Collection getKeys(boolean deep) {
        // The deep flag is ignored: only top-level keys are returned, as a new list.
        return new ArrayList(this.values.keySet());
    }

    @Override
    public void setValue(String path, Object value) {
        Map section = this.values;
        String[] keys = path.split("\\.", -1);
        for (int i = 0; i < keys.length - 1; ++i) {
            Object child = section.get(keys[i]);
            // A missing or non-map level is replaced, so setting a.b to 1 on {a: 5} gives {a: {b:
            // 1}}.
            if (!(child instanceof Map)) {
                child = new LinkedHashMap();
                section.put(keys[i], child);
            }
            section = (Map) child;
        }
        section.put(keys[keys.length - 1], value);
    }
}
