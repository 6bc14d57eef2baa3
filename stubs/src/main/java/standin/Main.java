// Stand-in server (stubs/): its start. java -jar standin-server.jar [--vault] [--protocollib] <plug-in jar>...
// Plug-in data goes to server-data/plugins/<name>/; players' actions are read from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.comphenix.protocol.ProtocolLib;

import net.milkbowl.vault.Vault;

public final class Main {
	private Main() {
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("server-data", "plugins"));
		for (String arg : args) {
			if (arg.equalsIgnoreCase("--vault")) {
				server.load(new Vault(), "Vault", "1.5.6");
			} else if (arg.equalsIgnoreCase("--protocollib")) {
				server.load(new ProtocolLib(), "ProtocolLib", "3.6.4");
			}
		}
		for (String arg : args) {
			if (!arg.startsWith("--")) {
				server.load(new File(arg));
			}
		}
		server.enablePlugins();
		System.out.println("[Server] Done. Type help for the lines the server reads.");
		boolean echo = System.console() == null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (echo) {
				System.out.println("> " + line);
			}
			if (!server.perform(line)) {
				return;
			}
		}
		server.stop();
	}
}
