/*
 * Holds process-wide text helpers: a shared RegexReplacer that format uses to replace pattern
 * matches in a value, and a cache map exposed through getCache. Instances do nothing on enable.
 */
package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class TextReplacer extends PluginModule
{
    protected static final boolean enabled;
    @Override
    public void onEnable() {
    }
    
    public TextReplacer(@Nullable final PluginHost plugin) {
        super(plugin);
    }
    
    public static final Map getCache() {
        return TextReplacer.cache;
    }
    
    public static final String format(@NotNull final CharSequence value, @NotNull final String pattern, @Nullable final Object replacement) {
        return TextReplacer.formatter.replacePattern(value, pattern, replacement);
    }
    
    private static final Map cache;
    protected static final RegexReplacer formatter;
    
    static {
        enabled = false;
        formatter = new RegexReplacer(null);
        // ConcurrentHashMap lets callers read and write the shared cache from several threads
        // without external locking.
        cache = (Map)new ConcurrentHashMap();
    }
}
