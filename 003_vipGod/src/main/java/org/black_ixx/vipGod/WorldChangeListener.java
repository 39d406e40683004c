/*
 * Turns off a player's god-mode flag and saves the config when they arrive in a blacklisted world.
 * Players already at 0 are skipped.
 */
package org.black_ixx.vipGod;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldChangeListener implements Listener{

	VipGod plugin;
	
	WorldChangeListener(VipGod plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onChange(PlayerChangedWorldEvent event){
		// This listener is registered only when the world blacklist is enabled, so the plugin's
		// list is always set here.
		if(plugin.isInBlackList(event.getPlayer().getWorld())){
			if(plugin.getConfig().getInt("Now."+event.getPlayer().getName()) == 0){
				return;
			}
			plugin.getConfig().set("Now."+event.getPlayer().getName(),0);
			plugin.saveConfig();
		}
	}
	
	
}
