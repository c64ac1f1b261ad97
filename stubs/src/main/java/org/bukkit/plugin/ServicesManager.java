package org.bukkit.plugin;

/** Stand-in for Bukkit's ServicesManager, where plug-ins find each other's services. */
public interface ServicesManager {
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
