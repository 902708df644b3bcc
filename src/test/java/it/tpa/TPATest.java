/*
 * Runs the TPA plug-in end to end through the console server stub: each test types lines as
 * players or the console and compares the tagged output. The helper builds the server lazily
 * inside a temporary plugins folder and joins four players: alice and bob in the same world, carol
 * in another, and dave as an operator. Output is cleared before each batch, so a call returns only
 * what those lines printed.
 */
package it.tpa;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TPATest {
	@TempDir
	Path plugins;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Bukkit server;

	String type(String... lines) throws Exception {
		if(server == null){
			server = new Bukkit(plugins.toFile(), new PrintStream(out));
			// Because server is already set, this recursive call only types the joins; the reset
			// below then drops anything they printed.
			type("join alice world 0 64 0", "join bob world 100 70 -20", "join carol nether 5 40 5", "join dave world 1 2 3 op");
		}
		out.reset();
		for(String line : lines){
			server.type(line);
		}
		return out.toString();
	}

	@Test
	void enableWritesMissingKeysAndKeepsValues() throws Exception {
		Path config = plugins.resolve("TPA/config.yml");
		type();
		assertEquals("CooldownInSeconds: 5\n", Files.readString(config));
		Files.writeString(config, "CooldownInSeconds: 2\n");
		// Clearing server makes the next type() build a new server, which enables the plug-in
		// again over the edited file.
		server = null;
		type();
		assertEquals("CooldownInSeconds: 2\n", Files.readString(config));
	}

	@Test
	void tpaSendsRequestOrSaysWhyNot() throws Exception {
		assertEquals("[console] You can't use the plug-in from the console!\n[alice] Tpa > Specify a player!\n[alice] Tpa > That player doesn't exist!\n"
				+ "[alice] Tpa > You can't teleport to a player into another world!\n", type("console /tpa bob", "alice /tpa", "alice /tpa zed", "alice /tpa carol"));
		String sent = type("alice /tpa bob");
		assertTrue(sent.startsWith("[alice] Tpa > TPA request sent to bob\n[bob] ___") && sent.contains("[bob] Tpa > TPA request from alice."));
		assertEquals("[alice] Tpa > You have to wait for a new tpa request!\n", type("alice /tpa bob"));
	}

	@Test
	void acceptMovesRequesterToTarget() throws Exception {
		type("alice /tpa bob");
		assertEquals("[bob] Tpa > alice has been teleported to you!\n[alice] Tpa > bob accepted the teleport!\n", type("bob /accept"));
		assertEquals("world 100 70 -20\n", type("where alice"));
		assertEquals("[bob] Tpa > No requests to accept!\n", type("bob /accept"));
	}

	@Test
	void denyLeavesRequesterWhereItWas() throws Exception {
		type("dave /tpa bob");
		assertEquals("[bob] Tpa > You denied the teleport!\n[dave] Tpa > bob denied the teleport!\n", type("bob /deny"));
		assertEquals("world 1 2 3\n", type("where dave"));
		assertEquals("[bob] Tpa > No requests to deny!\n", type("bob /deny"));
	}

	@Test
	void cooldownLastsConfiguredSecondsAndSparesOperators() throws Exception {
		// The file is written before the first type() call, so the plug-in reads 1 when the server
		// starts.
		Files.createDirectories(plugins.resolve("TPA"));
		Files.writeString(plugins.resolve("TPA/config.yml"), "CooldownInSeconds: 1\n");
		type("alice /tpa bob");
		// This polls every 100 ms for up to 3 s, so the test waits out the 1-second cooldown
		// without relying on exact timing.
		long end = System.currentTimeMillis() + 3000;
		String answer;
		do {
			Thread.sleep(100);
			answer = type("alice /tpa bob");
		} while(answer.contains("wait") && System.currentTimeMillis() < end);
		assertTrue(answer.startsWith("[alice] Tpa > TPA request sent"));
		// dave joined with op, so both quick requests are expected to be sent.
		assertFalse(type("dave /tpa bob", "dave /tpa bob").contains("wait"));
	}
}
