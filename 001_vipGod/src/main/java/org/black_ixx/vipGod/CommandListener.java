/*
 * Cancels blacklisted commands typed by players whose "Now.<name>" config value is nonzero, with
 * the blacklist read from the config on every command.
 */
package org.black_ixx.vipGod;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {
	private VipGod plugin;
	CommandListener(VipGod plugin){
		this.plugin=plugin;
	}
	@EventHandler
	public void onCmd(PlayerCommandPreprocessEvent event)
	{
		// getInt yields 0 for a name never stored, so players who never entered god mode pass
		// unchecked.
		if(plugin.getConfig().getInt("Now."+event.getPlayer().getName())==0) return;
		@SuppressWarnings("unchecked")
		List<String> list=(List<String>) plugin.getConfig().getList("CommandBlackList.List");
		for(String s:list)
			if((event.getMessage()+" ").toLowerCase().startsWith(s.toLowerCase()+" "))
			{
				event.setCancelled(true);
				event.getPlayer().sendMessage(ChatColor.RED+"You are not allowed to execute this command in VIP-GodMode");
				return;
			}
	}
}
