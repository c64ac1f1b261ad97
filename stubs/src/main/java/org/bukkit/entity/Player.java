/*
 * Declares far fewer methods than Bukkit's Player.
 */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's Player. */
public interface Player extends CommandSender {
	String getName();

	boolean hasPermission(String permission);

	PlayerInventory getInventory();
}
