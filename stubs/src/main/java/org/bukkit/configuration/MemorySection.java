// Stand-in for Bukkit 1.8's org.bukkit.configuration.MemorySection (stubs/): nested maps addressed
// by dotted paths; a value that is not set is read from the defaults, as in Bukkit.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	protected Map<String, Object> map = new LinkedHashMap<>();
	protected MemorySection defaults;

	protected MemorySection() {
	}

	private MemorySection(Map<String, Object> map, MemorySection defaults) {
		this.map = map;
		this.defaults = defaults;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof Map) {
				for (String child : section(entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + child);
				}
			}
		}
		return keys;
	}

	@Override
	public Object get(String path) {
		Object value = map;
		for (String key : path.isEmpty() ? new String[0] : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		if (value == null && defaults != null) {
			return defaults.get(path);
		}
		return value instanceof Map ? section(value) : value;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void set(String path, Object value) {
		Map<String, Object> parent = map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(parent.get(keys[i]) instanceof Map)) {
				parent.put(keys[i], new LinkedHashMap<String, Object>());
			}
			parent = (Map<String, Object>) parent.get(keys[i]);
		}
		if (value == null) {
			parent.remove(keys[keys.length - 1]);
		} else {
			parent.put(keys[keys.length - 1], value);
		}
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object element : (List<?>) value) {
				if (element != null) {
					list.add(element.toString());
				}
			}
		}
		return list;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	@SuppressWarnings("unchecked")
	private MemorySection section(Object value) {
		// Sections built here have no defaults, so a key missing under a section got from
		// getConfigurationSection reads as unset. In Bukkit every section falls back to the root's
		// defaults under its full path.
		return value instanceof MemorySection ? (MemorySection) value : new MemorySection((Map<String, Object>) value, null);
	}
}
