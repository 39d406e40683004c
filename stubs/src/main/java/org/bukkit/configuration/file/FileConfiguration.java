// Stand-in for the Bukkit API (no registry here serves it): only what the VipGod releases call.
// Values and defaults under dotted paths, kept as nested maps and read and written as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private String header;
	private boolean copyDefaults;

	/**
	 * Returns the configuration itself, whereas Bukkit returns a separate FileConfigurationOptions
	 * object.
	 */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration configuration() {
		return this;
	}

	public void header(String header) {
		this.header = header;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		List<?> items = getList(path);
		if (items != null) {
			for (Object item : items) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		map.put(keys[keys.length - 1], value instanceof Object[] ? new ArrayList<Object>(Arrays.asList((Object[]) value)) : value);
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from, String prefix) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			if (entry.getValue() instanceof Map) {
				merge(into, (Map<String, Object>) entry.getValue(), prefix + entry.getKey() + ".");
			} else {
				put(into, prefix + entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * A missing file is skipped and the current values are kept; Bukkit's load(File) throws
	 * FileNotFoundException instead.
	 */
	public void load(File file) {
		if (file.exists()) {
			try (Reader reader = new FileReader(file)) {
				Map<String, Object> loaded = new Yaml().load(reader);
				if (loaded != null) {
					merge(values, loaded, "");
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void save(File file) {
		Map<String, Object> saved = new LinkedHashMap<String, Object>();
		if (copyDefaults) {
			merge(saved, defaults, "");
		}
		merge(saved, values, "");
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file)) {
			if (header != null) {
				// Only the first line of a multi-line header gets "# " here, whereas Bukkit
				// prefixes every header line.
				writer.write("# " + header + "\n");
			}
			new Yaml(options).dump(saved, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
