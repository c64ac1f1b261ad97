package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginManager. */
public interface PluginManager {
	void disablePlugin(JavaPlugin plugin);
}
