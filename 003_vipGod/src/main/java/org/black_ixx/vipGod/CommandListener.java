package org.black_ixx.vipGod;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener{

	private List<String> commandBlackList;
	
	CommandListener(VipGod plugin){
		commandBlackList = plugin.getConfig().getStringList("CommandBlackList.List");
	}

	@EventHandler
	public void onCmd(PlayerCommandPreprocessEvent event){

		for(String s : commandBlackList){
			if(s.equalsIgnoreCase(event.getMessage())){ //TODO: Maybe change this ( /ma will never work with args added )
				event.setCancelled(true);
				event.getPlayer().sendMessage(ChatColor.RED+"You are not allowed to execute this command in VIP-GodMode");
			}
		}

	}

}
