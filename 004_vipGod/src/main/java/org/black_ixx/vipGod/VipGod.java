/*
 * Writes default config, always registers the damage listener, and registers the command and world
 * listeners only when their blacklists are enabled. It also handles the vg and ug commands. God
 * mode is stored as "vipgod" metadata on the player, which every listener checks through
 * isInvincible. Each command announces a delay, then schedules a main-thread task that sets or
 * removes the metadata after the configured number of seconds.
 */
package org.black_ixx.vipGod;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class VipGod extends JavaPlugin {

	private int ugTime;
	private int vgTime;
	private List<String> worldBlackList;

	public void onEnable() {
		System.out.println("[VIP-GOD] v1.4.0 is now enabled");

		FileConfiguration config = getConfig();
		config.options().header("Config! YAAY");
		config.options().configuration().addDefault("time.vg", 10);	
		config.options().configuration().addDefault("time.ug", 5);

		String[] cmdbl = {"/ma","/war","/BadCmd","/Muhahahaha"};
		String[] wbl = {"Hungergames","Hardcore"};
		config.options().configuration().addDefault("WorldBlackList.List", wbl);
		config.options().configuration().addDefault("WorldBlackList.Enable", true);
		config.options().configuration().addDefault("CommandBlackList.List", cmdbl);
		config.options().configuration().addDefault("CommandBlackList.Enable", false);
		config.options().configuration().addDefault("TurnModeOffWhenPlayerAttacks", false);
		config.options().configuration().addDefault("BlockVIPAttackMobs", true);

		// Copying defaults fills in keys missing from the saved file before it is written back, so
		// the reads below find values even on first run.
		config.options().copyDefaults(true);
		saveConfig();

		getServer().getPluginManager().registerEvents(new DamageEvent(this), this);

		if (getConfig().getBoolean("CommandBlackList.Enable")) {
			getServer().getPluginManager().registerEvents(new CommandListener(this), this);	
		} 
		if (getConfig().getBoolean("WorldBlackList.Enable")) {
			// worldBlackList stays null when the world blacklist is disabled, and onCommand checks
			// for null before using it.
			worldBlackList = config.getStringList("WorldBlackList.List");
			getServer().getPluginManager().registerEvents(new WorldChangeListener(this), this);	
		} 

		ugTime = config.getInt("time.ug");
		vgTime = config.getInt("time.vg");
	}

	public void onDisable() {
		System.out.println("[VIP-GOD] v1.4.0 is now disabled");
	}

	public boolean onCommand(CommandSender sender, Command cmd,String label, final String[] args) {
		if (sender instanceof Player) {
			final Player p = (Player) sender;	

			// This check runs before the command name is examined, so a blacklisted world refuses
			// both vg and ug.
			if ((worldBlackList!= null) && isInBlackList(p.getWorld())) {
				p.sendMessage(ChatColor.RED+"You can't use Vip-God here!");
				return false;
			}

			if (cmd.getName().equalsIgnoreCase("vg"))
			{
				if(p.hasPermission("VipGod.God"))
				{

					if (isInvincible(p)) {
						p.sendMessage("You already are in VIP-God-Mode");
						return true;
					}

					p.sendMessage(ChatColor.GREEN+"In " + vgTime + " seconds you will be in VIP-God-Mode");

					// The delay is given in ticks at 20 per second, so the default vgTime of 10
					// becomes 200 ticks.
					getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						public void run() {
							// The world is checked again when the delay ends, because the player
							// may have moved into a blacklisted world while waiting.
							if ((worldBlackList!= null) && isInBlackList(p.getWorld())) {
								p.sendMessage(ChatColor.RED+"You can't use Vip-God here!");
								return;
							}

							setInvincible(p);
							p.sendMessage(ChatColor.GREEN+"You are in VIP-God-Mode now");
							p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 5);
						}
					}, vgTime  * 20L);

					p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 5);
					return true;
				}

				p.sendMessage(ChatColor.RED+"You are not allowed to use VIP-God!");
				return true;
			}

			if (cmd.getName().equalsIgnoreCase("ug"))
			{
				if(p.hasPermission("VipGod.God"))
				{
					if (!(isInvincible(p))) {
						p.sendMessage("You are not in VIP-God-Mode");
						return true;
					}

					p.sendMessage(ChatColor.GREEN+"In " + ugTime  + " seconds you will be no longer in VIP-God-Mode");

					// Runs ugTime * 20 ticks later, which is 100 ticks with the default of 5.
					getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						public void run() {

							removeInvincibility(p);		
							p.sendMessage(ChatColor.GREEN+"You no longer are in VIP-God-Mode");
							p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 5);
						}
					}, ugTime  * 20L);

					p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 5);
					return true;
				}

				p.sendMessage(ChatColor.RED+"You are not allowed to use VIP-God!");
				return true;
			}
		}

		return true;
	}

	/**
	 * Matches world names ignoring case. It needs worldBlackList to be non-null, which holds only
	 * when the world blacklist is enabled.
	 */
	public boolean isInBlackList(World w) {
		for (String s : worldBlackList) {
			if (w.getName().equalsIgnoreCase(s)) return true;
		}
		return false;
	}

	/**
	 * Only the presence of the key is tested; the stored true value is never read.
	 */
	public boolean isInvincible(Player p) {
		return p.hasMetadata("vipgod");
	}

	public void setInvincible(Player p) {
		p.setMetadata("vipgod", new FixedMetadataValue(this,true));
	}

	public void removeInvincibility(Player p) {
		p.removeMetadata("vipgod", this);
	}
}
