package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's FileConfiguration: YAML read by dotted paths, with defaults for missing keys. */
public class FileConfiguration {
	private final Map<?, ?> values;
	private final FileConfiguration defaults;

	/** Reads the YAML stream; no stream gives an empty configuration. */
	public FileConfiguration(InputStream in, FileConfiguration defaults) {
		Map<?, ?> read = in == null ? null : new Yaml().load(in);
		values = read == null ? Map.of() : read;
		this.defaults = defaults;
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	private Number getNumber(String path) {
		Object value = get(path);
		return value instanceof Number ? (Number) value : 0;
	}

	public int getInt(String path) {
		return getNumber(path).intValue();
	}

	public double getDouble(String path) {
		return getNumber(path).doubleValue();
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public FileConfiguration options() {
		return this;
	}

	/** Copying the defaults into the file only matters when it is saved, and nothing here saves it. */
	public FileConfiguration copyDefaults(boolean copy) {
		return this;
	}
}
