package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's BukkitScheduler. Time is counted in ticks, 20 a second. */
public interface BukkitScheduler {
	int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay);
}
