/*
 * Cancels commands for players whose god-mode flag in the config is nonzero when the command
 * matches a blacklist entry, which is read once when the listener is built.
 */
package org.black_ixx.vipGod;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener{

	private VipGod plugin;
	private List<String> commandBlackList;
	
	CommandListener(VipGod plugin){
		this.plugin = plugin;
		commandBlackList = plugin.getConfig().getStringList("CommandBlackList.List");
	}

	@EventHandler
	public void onCmd(PlayerCommandPreprocessEvent event){
		if(plugin.getConfig().getInt("Now."+event.getPlayer().getName()) == 0){
			return;
		}

		for(String s : commandBlackList){
			// A space is added to both sides so a whole word is matched, ignoring case: "/MA join
			// " starts with "/ma " but "/mail x " does not.
			if((event.getMessage()+" ").toLowerCase().startsWith(s.toLowerCase()+" ")){
				event.setCancelled(true);
				event.getPlayer().sendMessage(ChatColor.RED+"You are not allowed to execute this command in VIP-GodMode");
				return;
			}
		}

	}

}
