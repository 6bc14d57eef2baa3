package de.Fendetec.EasyTrading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.comphenix.protocol.ProtocolLib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import net.milkbowl.vault.Vault;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

/** The stand-in server with the plug-in loaded from target/classes through its plugin.yml, and Vault or ProtocolLib as asked. */
public class TestServer {
	public final File folder;
	private final StandInServer server;

	public TestServer(String... plugins) throws Exception {
		// a new folder under target for every server, so config files never carry over between
		// tests
		folder = Files.createTempDirectory(Paths.get("target"), "server").toFile();
		server = new StandInServer(new File(folder, "plugins"));
		if (Arrays.asList(plugins).contains("Vault")) {
			// dependencies are loaded first, the plug-in last
			server.load(new Vault(), "Vault", "1.5.6");
		}
		if (Arrays.asList(plugins).contains("ProtocolLib")) {
			server.load(new ProtocolLib(), "ProtocolLib", "3.6.4");
		}
		server.load(new File("target/classes"));
	}

	/** Two players, Alice and Bob, who may trade, in a trade that Alice requested and Bob accepted. */
	public static TestServer trading(String... plugins) throws Exception {
		TestServer server = new TestServer(plugins);
		server.start();
		server.play("join Alice", "join Bob", "perm Alice easytrading.trade", "perm Bob easytrading.trade", "cmd Alice /trade Bob", "cmd Bob /trade Alice");
		return server;
	}

	/** Sets a value in the plug-in's config.yml (the shipped one until the plug-in has written its own). */
	public TestServer config(String path, Object value) throws Exception {
		File file = new File(folder, "plugins/EasyTrading/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file.exists() ? file : new File("target/classes/config.yml"));
		config.set(path, value);
		config.save(file);
		return this;
	}

	public String start() {
		return capture(null);
	}

	/** Plays the server's input lines; returns what was printed meanwhile. */
	public String play(String... lines) {
		return capture(lines);
	}

	/**
	 * null lines means start: enable the plug-ins and play nothing
	 */
	private String capture(String[] lines) {
		PrintStream before = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// auto-flushing, so every print lands in the buffer before it is read
			System.setOut(new PrintStream(out, true, "UTF-8"));
			if (lines == null) {
				server.enablePlugins();
			}
			for (String line : lines == null ? new String[0] : lines) {
				// each input is echoed, so a failure shows which output followed which line
				System.out.println("> " + line);
				server.perform(line);
			}
			return out.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} finally {
			// put back even when a line throws
			System.setOut(before);
		}
	}

	public static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue("missing: " + part + "\n--- in:\n" + out, out.contains(part));
		}
	}

	public static void lacks(String out, String... parts) {
		for (String part : parts) {
			assertFalse("not expected: " + part + "\n--- in:\n" + out, out.contains(part));
		}
	}

	public static int count(String out, String part) {
		// limit -1 keeps trailing empty parts so a match at the very end counts: "aXbX" splits
		// into a, b and "" giving 2; quote makes part literal text
		return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
