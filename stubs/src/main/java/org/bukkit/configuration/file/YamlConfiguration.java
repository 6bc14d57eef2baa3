// Stand-in for Bukkit 1.8's org.bukkit.configuration.file.YamlConfiguration (stubs/), on snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		return map.isEmpty() ? "" : new Yaml(options).dump(map);
	}

	@SuppressWarnings("unchecked")
	public void load(Reader reader) {
		Object loaded = new Yaml().load(reader);
		// A top level that is not a map gives an empty configuration here; Bukkit rejects it with
		// an InvalidConfigurationException.
		map = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<String, Object>();
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			config.load(reader);
		} catch (FileNotFoundException missing) {
			// as in Bukkit: a missing file is an empty configuration
		} catch (Exception ex) {
			System.out.println("[Server] Cannot load " + file + ": " + ex);
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		config.load(reader);
		return config;
	}
}
