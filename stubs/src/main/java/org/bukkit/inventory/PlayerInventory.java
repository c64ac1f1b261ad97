package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Bukkit's PlayerInventory: it keeps a copy of each stack given, as a real inventory does. */
public class PlayerInventory {
	private final List<ItemStack> contents = new ArrayList<>();

	public void addItem(ItemStack stack) {
		contents.add(new ItemStack(stack));
	}

	public ItemStack[] getContents() {
		return contents.toArray(new ItemStack[0]);
	}
}
