// Stand-in for the Bukkit API: config.yml as nested maps, with dotted paths and ItemStacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root;

	private FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	/**
	 * Bukkit has no static load on FileConfiguration; it reads files with
	 * YamlConfiguration.loadConfiguration.
	 */
	@SuppressWarnings("unchecked")
	public static FileConfiguration load(File file) {
		Map<String, Object> root = null;
		if (file.exists()) {
			try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				root = (Map<String, Object>) fromYaml(new Yaml().load(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return new FileConfiguration(root == null ? new LinkedHashMap<String, Object>() : root);
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toYaml(root), out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The stored object itself, or null. */
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		// A section comes back as a plain Map here; Bukkit's get returns a ConfigurationSection
		// for it.
		return value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	private static Object toYaml(Object value) {
		if (value instanceof ItemStack) {
			return ((ItemStack) value).serialize();
		}
		if (value instanceof Map) {
			Map<Object, Object> map = new LinkedHashMap<Object, Object>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				map.put(entry.getKey(), toYaml(entry.getValue()));
			}
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object item : (List<?>) value) {
				list.add(toYaml(item));
			}
			return list;
		}
		return value;
	}

	/** Turns the maps that ItemStack.serialize wrote back into ItemStacks, in place. */
	@SuppressWarnings("unchecked")
	private static Object fromYaml(Object value) {
		if (value instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) value;
			// Any map holding the == key becomes an ItemStack, whatever class it names; Bukkit
			// looks the name up and builds that class.
			if (map.containsKey("==")) {
				return ItemStack.deserialize(map);
			}
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				entry.setValue(fromYaml(entry.getValue()));
			}
		} else if (value instanceof List) {
			List<Object> list = (List<Object>) value;
			for (int i = 0; i < list.size(); i++) {
				list.set(i, fromYaml(list.get(i)));
			}
		}
		return value;
	}
}
