/*
 * Sets up the config defaults and registers the listeners, some of them only when enabled in the
 * config. It also runs the vg and ug commands, which turn a player's god-mode flag "Now.<name>" on
 * or off after a delay. The flag lives only in the plugin config: 1 means active, and 0 or a
 * missing key means inactive. It is saved after each change. The listeners read it on every event,
 * so changes take effect at once. The world blacklist list stays null unless enabled, and every
 * call to isInBlackList in this class checks for that first.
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
import org.bukkit.plugin.java.JavaPlugin;

public class VipGod extends JavaPlugin {
	
	private int ugTime;
	private int vgTime;

	private List<String> worldBlackList;

	public void onEnable() {
		System.out.println("[VIP-GOD] v1.3.0 is now enabled");

		FileConfiguration config = this.getConfig();
		config.options().header("Config! YAAY");
		// addDefault followed by copyDefaults(true) and saveConfig writes only the keys missing
		// from the file, so values a server owner has changed are kept.
		config.options().configuration().addDefault("time.vg", 10);
		config.options().configuration().addDefault("time.ug", 5);
		
		String[] cmdbl = {"/ma","/war","/BadCmd","/Muhahahaha"};
		String[] wbl = {"Hungergames","Hardcore"};

		config.options().configuration().addDefault("WorldBlackList.List",wbl); 
		config.options().configuration().addDefault("WorldBlackList.Enable",true);
		config.options().configuration().addDefault("CommandBlackList.List", cmdbl);
		config.options().configuration().addDefault("CommandBlackList.Enable", false);
		config.options().configuration().addDefault("TurnModeOffWhenPlayerAttacks", false);
		config.options().configuration().addDefault("BlockVIPAttackMobs",true);
		
		
		config.options().copyDefaults(true);
		saveConfig();
		
		getServer().getPluginManager().registerEvents(new DamageEvent(this), this);
		
		if(getConfig().getBoolean("CommandBlackList.Enable")){
			getServer().getPluginManager().registerEvents(new CommandListener(this), this);
		}
		
		if(getConfig().getBoolean("WorldBlackList.Enable")){
			// WorldChangeListener calls isInBlackList without a null check, so the list must be
			// filled before that listener is registered.
			worldBlackList = config.getStringList("WorldBlackList.List");
			getServer().getPluginManager().registerEvents(new WorldChangeListener(this), this);
		}
		
		// Both delays are in seconds and are read once, at enable.
		ugTime = config.getInt("time.ug");
		vgTime = config.getInt("time.vg");
		
	}
	public void onDisable() {
		System.out.println("[VIP-GOD] v1.3.0 is now disabled");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,	String[] args) {
		if ((sender instanceof Player)){
			final Player p = (Player) sender;
			// This check comes before the command name, so it blocks both vg and ug in a
			// blacklisted world.
			if(worldBlackList != null && isInBlackList(p.getWorld())){
				p.sendMessage(ChatColor.RED+"You can't use Vip-God here!");
				return false;				
			}
			if(cmd.getName().equalsIgnoreCase("vg")){
				if(p.hasPermission("VipGod.God")){
					
					// A missing key reads as 0, so a player never seen before counts as not in god
					// mode.
					if(getConfig().getInt("Now."+p.getName()) == 1){	
						p.sendMessage("You are already in Vip-God-Mode");
						return true;
					}
					p.sendMessage(ChatColor.GREEN+"In " + vgTime + " seconds you will be in Vip-God-Mode");
					getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){ public void run() {
						// The world is checked again when the task runs, because the player may
						// have changed worlds during the wait.
						if(worldBlackList != null && isInBlackList(p.getWorld())){
							p.sendMessage(ChatColor.RED+"You can't use Vip-God here!");
							return;
						}
						getConfig().set("Now."+p.getName(), 1);
						saveConfig();

						p.sendMessage(ChatColor.GREEN+"You are now in Vip-God-Mode");
						p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 5);}},
						vgTime*20L);
					saveConfig();
					p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 5);

					return true;

				}else{
					p.sendMessage(ChatColor.RED+"You are not allowed to use VIP-God!");
					return true;
				}				
			}else if(cmd.getName().equalsIgnoreCase("ug")){
				if(!(p.hasPermission("VipGod.God"))){
					p.sendMessage(ChatColor.RED+"You are not allowed to use VIP-God!");
					return true;
				}
				if(getConfig().getInt("Now."+p.getName()) == 0){
					p.sendMessage("You are not in Vip-God-Mode");
					return true;
				}
				p.sendMessage(ChatColor.GREEN+"In " + ugTime + " seconds you will be no longer in Vip-God-Mode");
				// Unlike vg, this task does not check the world and always clears the flag.
				getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){ public void run() {
					getConfig().set("Now."+p.getName(), 0);
					saveConfig();

					p.sendMessage(ChatColor.GREEN+"You are no longer in Vip-God-Mode");
					p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 5);}},
					ugTime*20L);
				saveConfig();
				p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 5);
			}
		}
		return true;
	}	
	
	public boolean isInBlackList(World w){
		for(String s : worldBlackList){
			// Names match regardless of case, so a world named "hardcore" matches the entry
			// "Hardcore".
			if(w.getName().equalsIgnoreCase(s)){
				return true;
			}
		}
		return false;
	}

}
