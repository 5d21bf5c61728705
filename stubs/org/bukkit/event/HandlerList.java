// Stand-in for the Bukkit API (org.bukkit.event.HandlerList): only the members this plug-in and its host use.
package org.bukkit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    private static final List<HandlerList> allLists = new CopyOnWriteArrayList<>();

    public HandlerList() {
        allLists.add(this);
    }

    /**
     * Empty here, unlike Bukkit, which drops that listener's registered handlers.
     */
    public void unregister(Listener listener) {
    }

    public void unregister(Plugin plugin) {
    }

    public static void unregisterAll(Listener listener) {
        for (HandlerList list : allLists) {
            list.unregister(listener);
        }
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : allLists) {
            list.unregister(plugin);
        }
    }
}
