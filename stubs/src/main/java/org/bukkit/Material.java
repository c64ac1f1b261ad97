package org.bukkit;

/** Stand-in for Bukkit's Material, with the one item this plug-in sells. */
public enum Material {
	SKULL_ITEM
}
