package org.bukkit;

/** Stand-in for Bukkit's SkullType, in the game's order: each ordinal is the skull's data value. */
public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER
}
