/*
 * Sells skull items for money through the buyhead command. A player can buy their own head,
 * another online player's head, or a skeleton, zombie, wither or creeper head, and can also reload
 * the config. onEnable must find a Vault economy first, because onCommand charges every price
 * through the static economy field. Prices and chat messages are read from the config on each
 * command, while cooldown lengths are read once when the plugin object is built. After each
 * purchase the buyer goes into that head type's cooldown list, and a delayed server task takes
 * them out again.
 */
package io.github.Zenvavio.BuyHaeds;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class BuyHeads extends JavaPlugin {

	// SkullTypes
	SkullTypes sTypes = SkullTypes.getInstance();
	
	/**
	 * Set by setupEconomy. It stays null when no Vault economy provider is registered, and in that
	 * case onEnable disables the plugin.
	 */
	public static Economy economy = null;
	
	/**
	 * Players who are currently barred from buying each kind of head. Buying your own head and
	 * buying another player's head share playerCooldown. An entry is added only after a successful
	 * purchase and is removed by a scheduled task.
	 */
	ArrayList<Player> playerCooldown = new ArrayList<Player>();
	ArrayList<Player> witherCooldown = new ArrayList<Player>();
	ArrayList<Player> creeperCooldown = new ArrayList<Player>();
	ArrayList<Player> zombieCooldown = new ArrayList<Player>();
	ArrayList<Player> skeletonCooldown = new ArrayList<Player>();
	
	/**
	 * The config values are seconds, multiplied by 20 to give scheduler ticks, so 30 becomes 600.
	 * They are computed once at construction, so reloadConfig leaves them unchanged. A missing key
	 * gives 0.
	 */
	int playerTime = getConfig().getInt("cooldowns.playerCooldown") * 20;
	int witherTime = getConfig().getInt("cooldowns.witherCooldown") * 20;
	int creeperTime = getConfig().getInt("cooldowns.creeperCooldown") * 20;
	int zombieTime = getConfig().getInt("cooldowns.zombieCooldown") * 20;
	int skeletonTime = getConfig().getInt("cooldowns.skeletonCooldown") * 20;
	
	@Override
	public void onEnable(){
		
		// The economy is set up before anything else. If that fails, the config defaults are not
		// copied and the plugin disables itself.
		if (!setupEconomy() ) {
            getLogger().severe("PLUGIN DEPENDS ON VAULT, ERROR SETTING UP ECONOMY!");
            Bukkit.getServer().getPluginManager().disablePlugin(this);
        } else {
        	// saveDefaultConfig writes the bundled config.yml only when the data folder has none
        	// yet.
        	getConfig().options().copyDefaults(true);
        	saveDefaultConfig();
        	getLogger().info("BuyHeads enabled!");
        }
		
	}
	@Override
	public void onDisable(){
		getLogger().info("BuyHeads disabled!");
		saveDefaultConfig();
	}
	//setup economy
	private boolean setupEconomy() {
        // Asks the Bukkit services manager for whichever plugin registered a Vault Economy. The
        // registration is null when none did.
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        return (economy != null);
    }
	//replace the configs color codes
	public static String replaceColorCodes(String message){
		// Turns each &x code into the matching ChatColor string, so "&aHi" becomes green "Hi".
		// Every ChatColor character is tried on the whole message in turn.
		for (ChatColor color : ChatColor.values())
	        message = message.replaceAll(String.format("&%c", color.getChar()), color.toString());
		
		return message;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Every handled case returns true after its message, which stops Bukkit from printing the
		// usage text.
		if (cmd.getName().equalsIgnoreCase("buyhead")){
			if (!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "Cammand error. Only players may use this command!");
				return true;
			}
			Player player = (Player)sender;
			if (!player.hasPermission("buyhead.buy")){
				player.sendMessage(ChatColor.RED + "You do not have permission!");
				return true;
			}
			// With no arguments the player buys their own head, guarded by the shared player
			// cooldown.
			if (args.length == 0 && this.playerCooldown.contains(player)){
				player.sendMessage(ChatColor.RED + "You must wait to use this command again!");
				return true;
			}
			if (args.length == 0){
				// The price is withdrawn by player name. Any unsuccessful response is reported as
				// not having enough money.
				EconomyResponse r = economy.withdrawPlayer(player.getName(), getConfig().getDouble("headCosts.playerSkull"));
				if (r.transactionSuccess()){
					ItemStack playerSkull = sTypes.playerSkull;
					// A fresh SkullMeta sets the owner name, which picks the skin shown on the
					// skull, and a green display name.
					SkullMeta meta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
                	meta.setOwner(player.getName());
					meta.setDisplayName(ChatColor.GREEN + player.getName() + "'s Head!");
					playerSkull.setItemMeta(meta);
					player.getInventory().addItem(playerSkull);
					// String.valueOf prints the double in full, so a cost of 100 fills {headCost}
					// as "100.0".
					String strHeadCost = String.valueOf(getConfig().getDouble("headCosts.playerSkull"));
					String message = getConfig().getString("playerBuyMessage").replace("{playername}", player.getName()).replace("{headCost}", strHeadCost);
					
					player.sendMessage(replaceColorCodes(message));
					// The cooldown starts only after payment and delivery. The delayed task runs
					// on the main thread playerTime ticks later and removes the player.
					this.playerCooldown.add(player);
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
						public void run(){
							playerCooldown.remove(player);
						}
					}, playerTime);
					return true;
				} else {
					player.sendMessage(ChatColor.RED + "You do not have enough money!");
					return true;
				}	
			} else {
				// Any argument at all, including mob and reload, requires buyhead.buy.others
				// before the more specific checks below.
				if (!player.hasPermission("buyhead.buy.others")){
					player.sendMessage(ChatColor.RED + "You do not have permission!");
					return true;
				}
				// A single argument naming an online player buys that player's head, and the buyer
				// receives it. If no such player is found, control falls through to the mob and
				// reload checks.
				if (args.length == 1){
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if (target != null){
						if (this.playerCooldown.contains(player)){
							player.sendMessage(ChatColor.RED + "You must wait to use this command again!");
							return true;
						}
						EconomyResponse r = economy.withdrawPlayer(player.getName(), getConfig().getDouble("headCosts.playerSkull"));
						if (!r.transactionSuccess()){
							player.sendMessage(ChatColor.RED + "You do not have enough money!");
							return true;
						}
						ItemStack playerSkull = sTypes.playerSkull;
						SkullMeta meta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
	                	meta.setOwner(target.getName());
						meta.setDisplayName(ChatColor.GREEN + target.getName() + "'s Head!");
						playerSkull.setItemMeta(meta);
						player.getInventory().addItem(playerSkull);
						String strHeadCost = String.valueOf(getConfig().getDouble("headCosts.playerSkull"));
						String message = getConfig().getString("playerBuyMessage").replace("{playername}", target.getName()).replace("{headCost}", strHeadCost);
						
						player.sendMessage(replaceColorCodes(message));
						this.playerCooldown.add(player);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
							public void run(){
								playerCooldown.remove(player);
							}
						}, playerTime);
						return true;
					}
				}
				// buying a mob
				String mob = args.length == 2 && args[0].equalsIgnoreCase("mob") ? args[1] : "";
				// Each mob type follows the same order: its own permission, its own cooldown, then
				// withdrawal, delivery, message and the start of its cooldown.
				if (mob.equalsIgnoreCase("skeleton") && !player.hasPermission("buyhead.buy.mob.skeleton")){
					player.sendMessage(ChatColor.RED + "You do not have permission!");
					return true;
				}
				if (mob.equalsIgnoreCase("skeleton") && this.skeletonCooldown.contains(player)){
					player.sendMessage(ChatColor.RED + "You must wait to use this command again!");
					return true;
				}
				if (args.length == 2 && args[0].equalsIgnoreCase("mob") && args[1].equalsIgnoreCase("skeleton")){
					EconomyResponse r = economy.withdrawPlayer(player.getName(), getConfig().getDouble("headCosts.skeletonSkull"));
					if (!r.transactionSuccess()){
						player.sendMessage(ChatColor.RED + "You do not have enough money!");
						return true;
					}
					ItemStack skeletonSkull = sTypes.skeletonSkull;
					player.getInventory().addItem(skeletonSkull);
					String strHeadCost = String.valueOf(getConfig().getDouble("headCosts.skeletonSkull"));
					// The {mobtype} text is fixed in code and does not come from the typed
					// argument, so "SKELETON" still shows "Skeleton".
					String message = getConfig().getString("mobBuyMessage").replace("{mobtype}", "Skeleton").replace("{headCost}", strHeadCost);
					
					player.sendMessage(replaceColorCodes(message));
					this.skeletonCooldown.add(player);
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
						public void run(){
							skeletonCooldown.remove(player);
						}
					}, skeletonTime);
					return true;
				}
				if (mob.equalsIgnoreCase("zombie") && !player.hasPermission("buyhead.buy.mob.zombie")){
					player.sendMessage(ChatColor.RED + "You do not have permission!");
					return true;
				}
				if (mob.equalsIgnoreCase("zombie") && this.zombieCooldown.contains(player)){
					player.sendMessage(ChatColor.RED + "You must wait to use this command again!");
					return true;
				}
				if (args.length == 2 && args[0].equalsIgnoreCase("mob") && args[1].equalsIgnoreCase("zombie")){
					// Both the withdrawal and the message read the price from
					// headCosts.zonbieSkull.
					EconomyResponse r = economy.withdrawPlayer(player.getName(), getConfig().getDouble("headCosts.zonbieSkull"));
					if (!r.transactionSuccess()){
						player.sendMessage(ChatColor.RED + "You do not have enough money!");
						return true;
					}
					ItemStack zombieSkull = sTypes.zombieSkull;
					player.getInventory().addItem(zombieSkull);
					String strHeadCost = String.valueOf(getConfig().getDouble("headCosts.zonbieSkull"));
					String message = getConfig().getString("mobBuyMessage").replace("{mobtype}", "Zombie").replace("{headCost}", strHeadCost);
					
					player.sendMessage(replaceColorCodes(message));
					this.zombieCooldown.add(player);
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
						public void run(){
							zombieCooldown.remove(player);
						}
					}, zombieTime);
					return true;
				}
				if (mob.equalsIgnoreCase("wither") && !player.hasPermission("buyhead.buy.mob.wither")){
					player.sendMessage(ChatColor.RED + "You do not have permission!");
					return true;
				}
				if (mob.equalsIgnoreCase("wither") && this.witherCooldown.contains(player)){
					player.sendMessage(ChatColor.RED + "You must wait to use this command again!");
					return true;
				}
				if (args.length == 2 && args[0].equalsIgnoreCase("mob") && args[1].equalsIgnoreCase("wither")){
					EconomyResponse r = economy.withdrawPlayer(player.getName(), getConfig().getDouble("headCosts.witherSkull"));
					if (!r.transactionSuccess()){
						player.sendMessage(ChatColor.RED + "You do not have enough money!");
						return true;
					}
					ItemStack witherSkull = sTypes.witherSkull;
					player.getInventory().addItem(witherSkull);
					String strHeadCost = String.valueOf(getConfig().getDouble("headCosts.witherSkull"));
					String message = getConfig().getString("mobBuyMessage").replace("{mobtype}", "Wither").replace("{headCost}", strHeadCost);
					
					player.sendMessage(replaceColorCodes(message));
					this.witherCooldown.add(player);
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
						public void run(){
							witherCooldown.remove(player);
						}
					}, witherTime);
					return true;
				}
				if (mob.equalsIgnoreCase("creeper") && !player.hasPermission("buyhead.buy.mob.creeper")){
					player.sendMessage(ChatColor.RED + "You do not have permission!");
					return true;
				}
				if (mob.equalsIgnoreCase("creeper") && this.creeperCooldown.contains(player)){
					player.sendMessage(ChatColor.RED + "You must wait to use this command again!");
					return true;
				}
				if (args.length == 2 && args[0].equalsIgnoreCase("mob") && args[1].equalsIgnoreCase("creeper")){
					EconomyResponse r = economy.withdrawPlayer(player.getName(), getConfig().getDouble("headCosts.creeperSkull"));
					if (!r.transactionSuccess()){
						player.sendMessage(ChatColor.RED + "You do not have enough money!");
						return true;
					}
					ItemStack creeperSkull = sTypes.creeperSkull;
					player.getInventory().addItem(creeperSkull);
					String strHeadCost = String.valueOf(getConfig().getDouble("headCosts.creeperSkull"));
					String message = getConfig().getString("mobBuyMessage").replace("{mobtype}", "Creeper").replace("{headCost}", strHeadCost);
					
					player.sendMessage(replaceColorCodes(message));
					this.creeperCooldown.add(player);
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
						public void run(){
							creeperCooldown.remove(player);
						}
					}, creeperTime);
					return true;
				}
				// reload
				if (args[0].equalsIgnoreCase("reload") && !player.hasPermission("buyhead.reload")){
					player.sendMessage(ChatColor.RED + "You do not have permission!");
					return true;
				}
				// Only the one-word form reloads. Costs and messages pick up new values, but
				// cooldown lengths keep their values from construction.
				if (args.length == 1 && args[0].equalsIgnoreCase("reload")){
					player.sendMessage(ChatColor.GREEN + "BuyHeads has been reloaded!");
					reloadConfig();
					return true;
				}
			}
		}
		// Reached for unmatched input such as "mob pig", three arguments or a name with no online
		// player. Bukkit then shows the command's usage.
		return false;
	}
}
