package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for Bukkit's JavaPlugin. As on a real server it is ready inside its own constructor: its name,
 * jar and data folder come from the PluginClassLoader that loaded it.
 */
public abstract class JavaPlugin {
	private final PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();
	private final File configFile = new File(loader.dataFolder, "config.yml");
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return Logger.getLogger(loader.name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/** Rereads config.yml in the data folder, with the jar's config.yml as its defaults. */
	public void reloadConfig() {
		try (InputStream defaults = defaultConfig();
				InputStream in = configFile.exists() ? new FileInputStream(configFile) : null) {
			config = new FileConfiguration(in, new FileConfiguration(defaults, null));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the jar's config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		configFile.getParentFile().mkdirs();
		try (InputStream in = defaultConfig()) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private InputStream defaultConfig() throws IOException {
		return loader.findResource("config.yml").openStream();
	}
}
