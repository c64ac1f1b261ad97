package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Bukkit server with a console, the host's part only: it loads plug-in jars, registers the
 * stand-in economy, keeps the online players, routes commands and runs delayed tasks. There is no world.
 */
public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler, ItemFactory {
	public final StandInEconomy economy = new StandInEconomy();
	private final File pluginsFolder;
	private final Map<Class<?>, Object> services = new HashMap<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final Map<String, Map.Entry<JavaPlugin, Command>> commands = new HashMap<>();
	private final Set<JavaPlugin> enabled = new LinkedHashSet<>();
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	private long ticks;
	private int lastTaskId;

	/** A server with its plugins folder in the working folder; the economy is registered unless left out. */
	public StandInServer(File workFolder, boolean withEconomy) {
		pluginsFolder = new File(workFolder, "plugins");
		if (withEconomy)
			services.put(Economy.class, economy);
		Bukkit.setServer(this);
	}

	/** Loads a plug-in jar (or classes folder) by its plugin.yml, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		PluginClassLoader loader = new PluginClassLoader(jar, getClass().getClassLoader(), pluginsFolder);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) loader.description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) loader.description.get("commands");
		declared.forEach((name, options) -> commands.put(name, Map.entry(plugin, new Command(name, options.get("usage")))));
		enabled.add(plugin);
		plugin.onEnable();
	}

	/** Brings a player online, or gives the one already online; console lines naming a player do so too. */
	public StandInPlayer join(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new StandInPlayer(name));
	}

	/** Runs a command line as the sender typed it; a handler that returns false sends the usage. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		Map.Entry<JavaPlugin, Command> command = commands.get(words[0].toLowerCase());
		if (command == null || !enabled.contains(command.getKey()))
			sender.sendMessage("Unknown command.");
		else if (!command.getKey().onCommand(sender, command.getValue(), words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(command.getValue().getUsage().replace("<command>", words[0]));
	}

	/** Lets ticks pass, running each delayed task that falls due. */
	public void tick(long count) {
		ticks += count;
		List<Map.Entry<Long, Runnable>> due = new ArrayList<>();
		tasks.removeIf(task -> task.getKey() <= ticks && due.add(task));
		due.sort(Map.Entry.comparingByKey());
		due.forEach(task -> task.getValue().run());
	}

	/** Disables every plug-in. */
	public void stop() {
		new ArrayList<>(enabled).forEach(this::disablePlugin);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public ItemFactory getItemFactory() {
		return this;
	}

	@Override
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	@Override
	public ItemMeta getItemMeta(Material material) {
		return new SkullMeta();
	}

	@Override
	public void disablePlugin(JavaPlugin plugin) {
		if (enabled.remove(plugin))
			plugin.onDisable();
	}

	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		Object provider = services.get(service);
		return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
	}

	@Override
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(Map.entry(ticks + delay, task));
		return ++lastTaskId;
	}

	private void show(String name) {
		StandInPlayer player = join(name);
		System.out.println(player.getName() + " has " + economy.balances.getOrDefault(player.getName(), 0.0));
		for (ItemStack stack : player.getInventory().getContents()) {
			SkullMeta meta = (SkullMeta) stack.getItemMeta();
			System.out.println("  " + stack.getType() + ":" + stack.getDurability() + " x" + stack.getAmount()
					+ (meta == null ? "" : ", owner " + meta.getOwner() + ", name " + meta.getDisplayName()));
		}
	}

	/** Starts the server with the plug-in jars given, then reads console lines until "stop". */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s [%3$s] %5$s%n");
		StandInServer server = new StandInServer(new File("."), !Arrays.asList(args).contains("--no-economy"));
		for (String arg : args)
			if (!arg.startsWith("--"))
				server.load(new File(arg));
		CommandSender console = message -> System.out.println("[console] " + message);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +", 3);
			try {
				switch (words[0]) {
				case "join" -> server.join(words[1]);
				case "perm" -> server.join(words[1]).permissions.add(words[2]);
				case "money" -> server.economy.balances.put(words[1], Double.valueOf(words[2]));
				case "as" -> server.dispatch(words[1].equals("console") ? console : server.join(words[1]), words[2]);
				case "show" -> server.show(words[1]);
				case "wait" -> server.tick(Long.parseLong(words[1]) * 20);
				default -> System.out.println("Lines: join, perm, money, as, show, wait, stop");
				}
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.stop();
	}
}
