/*
 * Main plugin class. On enable it seeds the delay settings and registers DamageEvent. The /vg and
 * /ug commands set a player's god-mode flag "Now.<name>" to 1 or 0 after a configurable delay.
 * Both commands need the VipGod.God permission and a player sender. The flag is written only by a
 * scheduled task, which saves the config so DamageEvent sees the change.
 */
package org.black_ixx.vipGod;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class VipGod extends JavaPlugin {

	@Override
	public void onEnable() {
		System.out.println("[VIP-GOD] v1.1 is now enabled");

		FileConfiguration config = this.getConfig();
		config.options().header("Config! YAAY");
		// Default delays are in seconds: 10 before god mode starts and 5 before it ends.
		// copyDefaults writes them into the saved file.
		config.options().configuration().addDefault("time.vg", 10);
		config.options().configuration().addDefault("time.ug", 5);
		config.options().copyDefaults(true);
		this.saveConfig();

		this.getServer().getPluginManager()
				.registerEvents(new DamageEvent(this), this);
	}

	@Override
	public void onDisable() {
		System.out.println("[VIP-GOD] v1.1 is now disabled");
	}

	/**
	 * Always returns true, so Bukkit never shows a usage message; commands from the console do
	 * nothing.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (sender instanceof Player) {
			final Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("vg")) {
				if (p.hasPermission("VipGod.God")) {
					int time = this.getConfig().getInt("time.vg");
					// The flag changes only when the delayed task runs, so during the wait this
					// check still sees the old value.
					if(this.getConfig().getInt("Now."+p.getName())==1){
						p.sendMessage("You are already in Vip-God-Mode");
						return true;
					}
					p.sendMessage(ChatColor.GREEN + "In " + time
							+ " seconds you will be in Vip-God-Mode");

					// Delay before god mode turns on
					this.getServer().getScheduler()
							.scheduleSyncDelayedTask(this, new Runnable() {

								// Runs on the server thread after time*20 ticks; with time.vg at
								// 10 that is 200 ticks, about ten seconds.
								public void run() {
									getConfig().set("Now." + p.getName(), 1);
									saveConfig();
									p.sendMessage(ChatColor.GREEN
											+ "You are now in Vip-God-Mode");
									p.getWorld().playEffect(p.getLocation(),
											Effect.ENDER_SIGNAL, 5);

								}
							}, time * 20L);// 20 ticks per second

					saveConfig();
					p.getWorld().playEffect(p.getLocation(),
							Effect.MOBSPAWNER_FLAMES, 5);
				} else {
					p.sendMessage(ChatColor.RED
							+ "You are not allowed to use VIP-God!");
				}

				return true;

			} else if (cmd.getName().equalsIgnoreCase("ug")) {
				if (p.hasPermission("VipGod.God")) {
					int time = this.getConfig().getInt("time.ug");
					// A flag of 0, or no flag at all, means the player is not protected, so there
					// is nothing to turn off.
					if(this.getConfig().getInt("Now."+p.getName())==0){
						p.sendMessage("You are not in Vip-God-Mode");
						return true;
					}
					p.sendMessage(ChatColor.GREEN
							+ "In "
							+ time
							+ " seconds you will be no longer in Vip-God-Mode");

					// Delay before god mode turns off
					this.getServer().getScheduler()
							.scheduleSyncDelayedTask(this, new Runnable() {

								public void run() {
									getConfig().set("Now." + p.getName(), 0);
									saveConfig();
									p.sendMessage(ChatColor.GREEN
											+ "You are no longer in Vip-God-Mode");

									p.getWorld().playEffect(p.getLocation(),
											Effect.ENDER_SIGNAL, 5);

								}
							}, time * 20L);// 20 ticks per second

					saveConfig();
					p.getWorld().playEffect(p.getLocation(),
							Effect.MOBSPAWNER_FLAMES, 5);

				} else {
					p.sendMessage(ChatColor.RED
							+ "You are not allowed to use VIP-God!");
				}
			}
		}
		return true;
	}
}
