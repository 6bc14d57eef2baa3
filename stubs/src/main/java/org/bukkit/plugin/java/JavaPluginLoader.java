// Stand-in for Bukkit 1.8's org.bukkit.plugin.java.JavaPluginLoader (stubs/): loads a plug-in from
// its jar (or classes folder) as a server does, through plugin.yml and a class loader of its own.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
	private final Server server;
	private final File pluginsFolder;

	public JavaPluginLoader(Server server, File pluginsFolder) {
		this.server = server;
		this.pluginsFolder = pluginsFolder;
	}

	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new PluginClassLoader(file, getClass().getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if (yml == null) {
			throw new IllegalArgumentException(file + " does not contain plugin.yml");
		}
		PluginDescriptionFile description;
		try (InputStream in = yml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		return initialize(plugin, description);
	}

	/** For a plug-in whose classes are the server's own (the stand-in Vault and ProtocolLib). */
	public Plugin initialize(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.init(server, description, new File(pluginsFolder, description.getName()), plugin.getClass().getClassLoader());
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	/** Finds the plug-in's own classes in its jar first, so each load gets fresh ones. */
	private static final class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(File file, ClassLoader parent) throws MalformedURLException {
			super(new URL[] {file.toURI().toURL()}, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					try {
						loaded = findClass(name);
					} catch (ClassNotFoundException notOwn) {
						return super.loadClass(name, resolve);
					}
				}
				return loaded;
			}
		}
	}
}
