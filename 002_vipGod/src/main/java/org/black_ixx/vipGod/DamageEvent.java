/*
 * Keeps players in VIP god mode from taking or dealing damage, using the per-player flag
 * "Now.<name>" that VipGod's delayed command tasks write to the plugin config. onDamage cancels
 * every damage event against a player whose flag is nonzero. onPvP also fires for damage caused by
 * an entity; it cancels a flagged player's melee hit or arrow on another player and tells the
 * attacker why.
 */
package org.black_ixx.vipGod;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageEvent implements Listener{
	
	/**
	 * Gives access to the shared config that holds the god-mode flags; set once by the
	 * constructor.
	 */
	private VipGod plugin;
	
	DamageEvent(VipGod plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent event){
	if(event.getEntity() instanceof Player) {
		Player p = (Player) event.getEntity();
		// getInt returns 0 for an absent key, so players who never used /vg take damage normally.
		if(plugin.getConfig().getInt("Now." +p.getName())==0) return;
		event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPvP(EntityDamageByEntityEvent event) {
		if (event.getEntity() instanceof Player) {
			if (event.getCause().toString().equals("ENTITY_ATTACK")) {
				if(!(event.getDamager() instanceof Player)) return;
				Player pro = (Player) event.getDamager();
				if(plugin.getConfig().getInt("Now." +pro.getName())==0) return;
				pro.sendMessage(ChatColor.RED + "You can not attack in Vip-God-Mode");
				event.setCancelled(true);
			}else if(event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE){
				if(event.getDamager() instanceof Arrow){
					Arrow arrow = (Arrow) event.getDamager();
					if(arrow.getShooter() instanceof Player){	
						Player pro = (Player) arrow.getShooter();
						if(plugin.getConfig().getInt("Now." +pro.getName())==0) return;
						pro.sendMessage(ChatColor.RED + "You can not attack in Vip-God-Mode");
						event.setCancelled(true);
					}
				}
			}else{
			
			if (event.getCause().toString().equals("ENTITY_ATTACK")) {
				if(!(event.getDamager() instanceof Player)) return;
				Player attackPlayer = (Player) event.getDamager();
				plugin.getConfig().set("Pro." +attackPlayer.getName()+".attack", plugin.getConfig().getInt("Pro." +attackPlayer.getName()+".attack")+1);
			}else if(event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE){
				if(event.getDamager() instanceof Arrow){
					Arrow arrow = (Arrow) event.getDamager();
					if(arrow.getShooter() instanceof Player){	
						Player attackPlayer = (Player) arrow.getShooter();
						plugin.getConfig().set("Pro." +attackPlayer.getName()+".attack", plugin.getConfig().getInt("Pro." +attackPlayer.getName()+".attack")+1);
					}
				}
			}
			}
		}
		// Runs for every entity-on-entity damage event and writes the config whether or not
		// anything changed.
		plugin.saveConfig();
	}
}
