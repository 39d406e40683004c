/*
 * Runs the VipGod plugin inside the console-line Server, in a temporary folder per test. start()
 * loads the plugin from the test class path and joins Alice and Bob, with only Alice holding
 * VipGod.God. start(String) first writes a partial config.yml. Tests then act out chat, wait,
 * damage and world-change lines and compare what the plugin prints and whether damage goes
 * through.
 */
package org.black_ixx.vipGod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VipGodTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File config() {
		return new File(folder.getRoot(), "plugins/VipGod/config.yml");
	}

	private Server start() throws Exception {
		Server server = new Server(folder.getRoot());
		server.load(getClass().getClassLoader());
		server.command("join Alice\njoin Bob\nperm Alice VipGod.God");
		return server;
	}

	private Server start(String config) throws Exception {
		config().getParentFile().mkdirs();
		// The plugin folder is made here because it does not exist before the first load. Keys
		// this YAML omits fall back to the plugin's defaults.
		Files.write(config().toPath(), config.getBytes());
		return start();
	}

	@Test
	public void enablingWritesTheDefaults() throws Exception {
		start();
		String written = new String(Files.readAllBytes(config().toPath()));
		assertTrue(written.startsWith("# Config! YAAY\n"));
		assertTrue(written.contains("time:\n  vg: 10\n  ug: 5\n"));
		assertTrue(written.contains("WorldBlackList:\n  List:\n  - Hungergames\n  - Hardcore\n  Enable: true\n"));
		assertTrue(written.contains("CommandBlackList:\n  List:\n  - /ma\n  - /war\n  - /BadCmd\n  - /Muhahahaha\n  Enable: false\n"));
		// Defaults: attacking keeps god mode on, and attacks on mobs are blocked.
		assertTrue(written.contains("TurnModeOffWhenPlayerAttacks: false\nBlockVIPAttackMobs: true\n"));
	}

	@Test
	public void vgStartsGodModeAfterItsTime() throws Exception {
		Server server = start();
		assertTrue(server.command("chat Bob /vg").contains("You are not allowed to use VIP-God!"));
		assertTrue(server.command("chat Alice /vg").contains("In 10 seconds you will be in VIP-God-Mode"));
		// The /vg delay is 10 seconds, or 200 ticks. wait 9 passes only 180 ticks, so Alice is
		// still hurt; wait 1 reaches 200 and starts the mode.
		assertEquals("Alice is hurt\n", server.command("wait 9\nhurt Alice"));
		assertTrue(server.command("wait 1\nhurt Alice").endsWith("You are in VIP-God-Mode now\neffect ENDER_SIGNAL in world\nAlice is not hurt\n"));
		// A second /vg while the mode is on is refused rather than scheduled again.
		assertEquals("[to Alice] You already are in VIP-God-Mode\n", server.command("chat Alice /vg"));
	}

	@Test
	public void ugEndsGodModeAfterItsTime() throws Exception {
		Server server = start();
		assertEquals("[to Alice] You are not in VIP-God-Mode\n", server.command("chat Alice /ug"));
		server.command("chat Alice /vg\nwait 10");
		assertTrue(server.command("chat Alice /ug").contains("In 5 seconds you will be no longer in VIP-God-Mode"));
		// /ug waits 5 seconds, or 100 ticks. Alice is still guarded after 80 ticks and hurt once
		// the last 20 pass.
		assertEquals("Alice is not hurt\n", server.command("wait 4\nhurt Alice"));
		assertTrue(server.command("wait 1\nhurt Alice").endsWith("Alice is hurt\n"));
	}

	@Test
	public void aPlayerInGodModeIsNotHurtAndCanNotAttack() throws Exception {
		Server server = start();
		server.command("chat Alice /vg\nwait 10");
		assertEquals("Alice is not hurt\nBob is hurt\n", server.command("hurt Alice\nhurt Bob"));
		assertEquals("[to Alice] You can not attack in VIP-God-Mode\nBob is not hurt\n", server.command("hit Alice Bob"));
		assertEquals("[to Alice] You can not attack in VIP-God-Mode\nBob is not hurt\n", server.command("shoot Alice Bob"));
		assertEquals("[to Alice] You can not attack in VIP-God-Mode\nZombie is not hurt\n", server.command("hit Alice Zombie"));
		// BlockVIPAttackMobs defaults to true, so direct hits and arrows on an unjoined entity are
		// both cancelled.
		assertEquals("[to Alice] You can not attack in VIP-God-Mode\nZombie is not hurt\n", server.command("shoot Alice Zombie"));
	}

	@Test
	public void attackingEndsGodModeWhenTurnModeOffWhenPlayerAttacks() throws Exception {
		// Mobs may be attacked, and hitting a player ends god mode.
		Server server = start("TurnModeOffWhenPlayerAttacks: true\nBlockVIPAttackMobs: false\n");
		server.command("chat Alice /vg\nwait 10");
		assertEquals("Zombie is hurt\n", server.command("hit Alice Zombie"));
		// The message prints before the damage report because the plugin's handler runs first, and
		// the hit on Bob goes through.
		assertEquals("[to Alice] VIP-God-Mode was deactivated!\nBob is hurt\n", server.command("hit Alice Bob"));
		assertEquals("Alice is hurt\n", server.command("hurt Alice"));
	}

	@Test
	public void commandBlackListCancelsLinesStartingWithAListedCommandInGodModeOnly() throws Exception {
		Server server = start("CommandBlackList:\n  Enable: true\n");
		// Before /vg, the enabled list does not apply: /ma x reaches the server, which has no such
		// command.
		assertEquals("[to Alice] Unknown command\n", server.command("chat Alice /ma x"));
		server.command("chat Alice /vg\nwait 10");
		// The match ignores case and anything after the command word.
		assertEquals("[to Alice] You are not allowed to execute this command in VIP-GodMode\n", server.command("chat Alice /MA x"));
	}

	@Test
	public void worldBlackListRefusesVgAndEndsGodMode() throws Exception {
		Server server = start();
		assertEquals("[to Alice] You can't use Vip-God here!\n", server.command("world Alice Hardcore\nchat Alice /vg"));
		server.command("world Alice world\nchat Alice /vg\nwait 10");
		// Entering a listed world while in god mode ends the mode and tells Alice.
		assertEquals("[to Alice] VIP-God-Mode was deactivated!\n", server.command("world Alice Hardcore"));
		assertEquals("Alice is hurt\n", server.command("hurt Alice"));
		// Alice moves into Hardcore before the delayed start, so the refusal ends the output just
		// before the hurt line and god mode never begins.
		assertTrue(server.command("world Alice world\nchat Alice /vg\nworld Alice Hardcore\nwait 10\nhurt Alice").endsWith("You can't use Vip-God here!\nAlice is hurt\n"));
	}
}
