/*
 * Bukkit plugin that lets players with VipGod.God toggle a god-mode flag through /vg and /ug, each
 * taking effect after a configurable delay in seconds. The flag is stored per player name under
 * "Now." in the plugin config and saved to disk on each change, so the blacklist listener and
 * later restarts see it. onEnable writes defaults and registers listeners; onCommand schedules the
 * delayed flag changes.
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


	public void onEnable(){
		System.out.println("[VIP-GOD] v1.1.1 is now enabled");
		FileConfiguration config=getConfig();
		config.options().header("Config! YAAY");
		// Delays are in seconds: 10 to enter and 5 to leave by default.
		config.options().configuration().addDefault("time.vg",10);
		config.options().configuration().addDefault("time.ug",5);
		String[] cmdbl={"/ma","/war","/BadCmd","/Muhahahaha"};
		config.options().configuration().addDefault("CommandBlackList.List", cmdbl);
		config.options().configuration().addDefault("CommandBlackList.Enable", false);
		// Copying defaults and saving writes any missing keys into the config file on disk.
		config.options().copyDefaults(true);
		saveConfig();

		getServer().getPluginManager().registerEvents(new DamageEvent(this), this);
		// The flag is read only here, so changing CommandBlackList.Enable takes effect only on the
		// next enable.
		if(getConfig().getBoolean("CommandBlackList.Enable"))
			getServer().getPluginManager().registerEvents(new CommandListener(this), this);
	}

	public void onDisable(){
		System.out.println("[VIP-GOD] v1.1.1 is now disabled");
	}


	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(sender instanceof Player) {
			// Final because the anonymous Runnable below captures the player.
			final Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("vg")) {
				if(p.hasPermission("VipGod.God")){ 
					int time=getConfig().getInt("time.vg");

					// "Now.<player>" holds 1 while the player is in god mode, 0 otherwise
					if(getConfig().getInt("Now."+p.getName())==1){
						p.sendMessage("You are already in Vip-God-Mode");
						return true;
					}

					p.sendMessage(ChatColor.GREEN +"In "+time+" seconds you will be in Vip-God-Mode");

					// The delay is in ticks at 20 per second, so time.vg 10 gives 200. The flag
					// stays 0 until the task runs, so a repeated /vg during the wait passes the
					// check and schedules another task.
					getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
					{
						@Override
						public void run(){
							getConfig().set("Now."+p.getName(), 1);
							saveConfig();

							p.sendMessage(ChatColor.GREEN + "You are now in Vip-God-Mode");
							p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 5);
						}
					}, 20L*time);
					saveConfig();
					p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 5);
				}
				else{
					p.sendMessage(ChatColor.RED + "You are not allowed to use VIP-God!");
					return true;
				}
			}
			else if(cmd.getName().equalsIgnoreCase("ug")){
				
				if(p.hasPermission("VipGod.God")){ 

				

					int time=getConfig().getInt("time.ug");

					// A player with no stored entry also reads 0 and is told they are not in god
					// mode.
					if(getConfig().getInt("Now."+p.getName())==0){
						p.sendMessage("You are not in Vip-God-Mode");
						return true;
					}

					p.sendMessage(ChatColor.GREEN +"In "+time+" seconds you will be no longer in Vip-God-Mode");


					getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
					{
						@Override
						public void run(){

							getConfig().set("Now."+p.getName(), 0);
							saveConfig();

							p.sendMessage(ChatColor.GREEN + "You are no longer in Vip-God-Mode");
							p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 5);
						}
					}, 20L*time);

					saveConfig();

					p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 5);
				}
				else{
					p.sendMessage(ChatColor.RED + "You are not allowed to use VIP-God!");
					return true;
				}

			}

		}


		// Returning true for every sender, consoles included, keeps Bukkit from printing the usage
		// text.
		return true;
	}

}
