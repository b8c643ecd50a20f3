package me.norsavia.TShop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in host, loaded from plugin.yml on the test class path, in a new folder. */
abstract class HostTest {
	@TempDir
	File folder;
	Server server;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		server.load(getClass().getClassLoader());
	}

	void restart() throws Exception {
		server.stop();
		start();
	}

	/** Types each line at the host's console and returns all it printed for them. */
	String play(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.console(line);
		}
		return output.toString("UTF-8");
	}

	File configFile() {
		return new File(folder, "plugins/TShop/config.yml");
	}

	String config() throws Exception {
		return new String(Files.readAllBytes(configFile().toPath()), "UTF-8");
	}
}
