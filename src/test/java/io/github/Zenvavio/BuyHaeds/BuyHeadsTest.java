/*
 * Runs the compiled plug-in on a StandInServer in a temporary folder and drives it with /buyhead
 * lines. Each test calls start to build the server and fund Steve, then calls send to dispatch a
 * line and read the last reply. It checks that reply along with Steve's balance and the skulls
 * appended to his inventory.
 */
package io.github.Zenvavio.BuyHaeds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/** Costs are config.yml's defaults. */
class BuyHeadsTest {
	/**
	 * Split on spaces by start; includes each mob's own node and reload.
	 */
	static final String ALL = "buyhead.buy buyhead.buy.others buyhead.buy.mob.skeleton buyhead.buy.mob.zombie"
			+ " buyhead.buy.mob.wither buyhead.buy.mob.creeper buyhead.reload";
	static final String DENIED = "§cYou do not have permission!";
	/**
	 * A fresh folder per test, so no config.yml carries over between tests.
	 */
	@TempDir
	Path dir;
	StandInServer server;

	/** Starts the server with BuyHeads; Steve is online with 1000 and the permissions given. */
	StandInPlayer start(boolean economy, String permissions) throws Exception {
		server = new StandInServer(dir.toFile(), economy);
		// The plug-in, its plugin.yml and config.yml are read from the build output, so it must be
		// compiled first.
		server.load(new File("target/classes"));
		StandInPlayer steve = server.join("Steve");
		// An empty string splits to one empty name, which matches no node.
		steve.permissions.addAll(List.of(permissions.split(" ")));
		server.economy.balances.put("Steve", 1000.0);
		return steve;
	}

	String send(StandInPlayer player, String line) {
		server.dispatch(player, line);
		// With no new reply this returns an older message, and with no messages at all it throws.
		return player.messages.get(player.messages.size() - 1);
	}

	double balance() {
		return server.economy.balances.get("Steve");
	}

	@Test
	void enableWritesConfigAndNeedsEconomy() throws Exception {
		start(true, "");
		assertTrue(Files.exists(dir.resolve("plugins/BuyHeads/config.yml")));
		// dispatch says "Unknown command." only once the owning plug-in is disabled, so without an
		// economy the plug-in must disable itself in onEnable.
		assertEquals("Unknown command.", send(start(false, ALL), "/buyhead"));
	}

	@Test
	void buysOwnHead() throws Exception {
		StandInPlayer steve = start(true, "buyhead.buy");
		assertEquals("§aYou bought §eSteve§a's head for §e100.0§a!", send(steve, "/buyhead"));
		assertEquals(900, balance());
		ItemStack skull = steve.getInventory().getContents()[0];
		// 3 is PLAYER's ordinal in the stub SkullType order, which is the skull's data value.
		assertEquals(3, skull.getDurability());
		assertEquals("Steve", ((SkullMeta) skull.getItemMeta()).getOwner());
		assertEquals("§aSteve's Head!", skull.getItemMeta().getDisplayName());
	}

	@Test
	void buysOnlinePlayersHead() throws Exception {
		StandInPlayer steve = start(true, ALL);
		server.join("Alex");
		send(steve, "/buyhead alex");
		assertEquals(900, balance());
		assertEquals("Alex", ((SkullMeta) steve.getInventory().getContents()[0].getItemMeta()).getOwner());
	}

	@Test
	void buysEachMobSkullAtItsCost() throws Exception {
		StandInPlayer steve = start(true, ALL);
		String[] mobs = { "Skeleton", "Zombie", "Wither", "Creeper" };
		// Data values are SkullType ordinals; the costs sum to 390, leaving 610.
		int[] data = { 0, 2, 1, 4 }, costs = { 50, 60, 200, 80 };
		for (int i = 0, spent = 0; i < mobs.length; i++) {
			assertEquals("§aYou bought a §e" + mobs[i] + "§a head for §e" + costs[i] + ".0§a!", send(steve, "/buyhead mob " + mobs[i]));
			assertEquals(1000 - (spent += costs[i]), balance());
			assertEquals(data[i], steve.getInventory().getContents()[i].getDurability());
		}
	}

	@Test
	void reloadChargesChangedCost() throws Exception {
		StandInPlayer steve = start(true, ALL);
		Files.writeString(dir.resolve("plugins/BuyHeads/config.yml"), "headCosts:\n  playerSkull: 7\n");
		send(steve, "/buyhead reload");
		send(steve, "/buyhead");
		// 1000 − 7: the reload alone picked up the new cost.
		assertEquals(993, balance());
	}

	@Test
	void cooldownEndsItsSecondsAfterPurchase() throws Exception {
		StandInPlayer steve = start(true, ALL);
		send(steve, "/buyhead");
		assertEquals("§aYou bought a §eZombie§a head for §e60.0§a!", send(steve, "/buyhead mob zombie"));
		// 30 seconds is 600 ticks; one tick short the cooldown still holds, and the next tick ends
		// it.
		server.tick(30 * 20 - 1);
		assertEquals("§cYou must wait to use this command again!", send(steve, "/buyhead"));
		server.tick(1);
		send(steve, "/buyhead");
		// 740 is 1000 − 100 − 60 − 100.
		assertEquals(740, balance());
	}

	@Test
	void unrecognisedArgumentsShowUsage() throws Exception {
		// Returning false makes dispatch send plugin.yml's usage with <command> replaced by the
		// typed word.
		assertEquals("/buyhead [<player> | mob <skeleton|zombie|wither|creeper> | reload]", send(start(true, ALL), "/buyhead a b"));
	}

	@Test
	void stopRunsOnDisable() throws Exception {
		start(true, "");
		Path config = dir.resolve("plugins/BuyHeads/config.yml");
		Files.delete(config);
		server.stop();
		// The file reappearing shows that stop reached onDisable.
		assertTrue(Files.exists(config));
	}

	@Test
	void refusesConsoleAndMissingPermissions() throws Exception {
		StandInPlayer steve = start(true, "");
		List<String> console = new ArrayList<>();
		server.dispatch(console::add, "/buyhead");
		assertEquals(List.of("§cCammand error. Only players may use this command!"), console);
		assertEquals(DENIED, send(steve, "/buyhead"));
		steve.permissions.add("buyhead.buy");
		for (String line : List.of("/buyhead Alex", "/buyhead mob zombie", "/buyhead reload"))
			assertEquals(DENIED, send(steve, line));
		steve.permissions.addAll(List.of("buyhead.buy.others", "buyhead.reload"));
		// buyhead.buy.others and buyhead.reload do not cover mobs; each mob needs its own node.
		assertEquals(DENIED, send(steve, "/buyhead mob zombie"));
		assertEquals("§aBuyHeads has been reloaded!", send(steve, "/buyhead reload"));
		assertEquals(1000, balance());
	}

	@Test
	void tooLittleMoneyGivesNothingAndNoCooldown() throws Exception {
		StandInPlayer steve = start(true, "buyhead.buy");
		server.economy.balances.put("Steve", 99.0);
		assertEquals("§cYou do not have enough money!", send(steve, "/buyhead"));
		assertEquals(99, balance());
		assertEquals(0, steve.getInventory().getContents().length);
		// Exactly the cost is enough, as the withdrawal fails only below it, and the failed try
		// left no cooldown.
		server.economy.balances.put("Steve", 100.0);
		send(steve, "/buyhead");
		assertEquals(0, balance());
	}
}
