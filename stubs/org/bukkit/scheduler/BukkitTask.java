// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitTask): only the members this plug-in and its host use.
package org.bukkit.scheduler;

public interface BukkitTask {
    boolean isCancelled();

    void cancel();
}
