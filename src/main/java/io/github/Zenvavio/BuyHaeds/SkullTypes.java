/*
 * Holds one set of skull item stacks, one per head type, which BuyHeads reads through getInstance
 * and adds to buyers' inventories.
 */
package io.github.Zenvavio.BuyHaeds;

import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.inventory.ItemStack;

public class SkullTypes {
	
	public BuyHeads plugin;
	public SkullTypes(BuyHeads instance){
		plugin = instance;
	}
	
	private SkullTypes(){};
	
	/**
	 * Built at class load with the private constructor, so plugin stays null on this shared
	 * instance.
	 */
	static SkullTypes instance = new SkullTypes();
	
	public static SkullTypes getInstance(){return instance;}
	
	/**
	 * Each stack holds one skull item whose data value is the SkullType ordinal.
	 */
	ItemStack playerSkull = new ItemStack(Material.SKULL_ITEM, 1, (byte) SkullType.PLAYER.ordinal());
	ItemStack skeletonSkull = new ItemStack(Material.SKULL_ITEM, 1, (byte) SkullType.SKELETON.ordinal());
	ItemStack zombieSkull = new ItemStack(Material.SKULL_ITEM, 1, (byte) SkullType.ZOMBIE.ordinal());
	ItemStack witherSkull = new ItemStack(Material.SKULL_ITEM, 1, (byte) SkullType.WITHER.ordinal());
	ItemStack creeperSkull = new ItemStack(Material.SKULL_ITEM, 1, (byte) SkullType.CREEPER.ordinal());
}
