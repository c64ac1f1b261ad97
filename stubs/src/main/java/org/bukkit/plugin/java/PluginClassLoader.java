package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's PluginClassLoader: loads one plug-in's jar and holds what its JavaPlugin reads. */
public class PluginClassLoader extends URLClassLoader {
	/** The jar's plugin.yml. */
	public final Map<String, Object> description;
	final String name;
	final File dataFolder;

	public PluginClassLoader(File jar, ClassLoader parent, File pluginsFolder) throws IOException {
		super(new URL[] { jar.toURI().toURL() }, parent);
		try (InputStream in = findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		name = (String) description.get("name");
		dataFolder = new File(pluginsFolder, name);
	}
}
