/*
 * Stops all damage to players whose config flag "Now.<name>" is nonzero, and handles hits made by
 * such players, either in melee or with an arrow they shot. Hits on players are always handled;
 * hits on other entities are handled only when BlockVIPAttackMobs is set. Each attack path finds
 * the attacking player, checks that player's flag, and passes to attackInGodMode. attackInGodMode
 * then either clears the flag and saves, or cancels the hit, depending on
 * TurnModeOffWhenPlayerAttacks. Both settings are read once in the constructor.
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

	private VipGod plugin;
	private boolean  blockMobAttack;
	private boolean turnOffOnAttack;
	
	DamageEvent(VipGod plugin){
		this.plugin = plugin;
		blockMobAttack = plugin.getConfig().getBoolean("BlockVIPAttackMobs");
		turnOffOnAttack = plugin.getConfig().getBoolean("TurnModeOffWhenPlayerAttacks");
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent event){
		if(event.getEntity() instanceof Player){
			Player p = (Player) event.getEntity();
			if(plugin.getConfig().getInt("Now."+p.getName()) == 0){
				return;
			}
			// Every damage cause is cancelled here, including falls, fire and hits from mobs.
			event.setCancelled(true);
		}
	}


	@EventHandler
	public void onPvP(EntityDamageByEntityEvent event){
		if(event.getEntity() instanceof Player){
			Player pro;
			Arrow a;
			// The cause is matched by its enum name, so only direct melee hits take this path.
			if(event.getCause().toString().equals("ENTITY_ATTACK")){
				if(!(event.getDamager() instanceof Player)){
					return;
				}
				pro = (Player)event.getDamager();
				if(plugin.getConfig().getInt("Now."+pro.getName()) == 0){
					return;
				}
				attackInGodMode(event,pro);
			}else if(event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE){
				if(!(event.getDamager() instanceof Arrow)){
					return;
				}
				a = (Arrow)event.getDamager();
				// Arrows shot by mobs or dispensers end here without effect.
				if(!(a.getShooter() instanceof Player)){ //Easy check if it was shot by player is if the shooter returns an instance of player
					return;
				}
				pro = (Player)a.getShooter();
				if(plugin.getConfig().getInt("Now."+pro.getName()) == 0){
					return;
				}
				attackInGodMode(event,pro);
			}
		}else if(blockMobAttack){
			Player pro;
			Arrow a;
			if(event.getCause().toString().equals("ENTITY_ATTACK")){
				if(!(event.getDamager() instanceof Player)){
					return;
				}
				pro = (Player)event.getDamager();
				if(plugin.getConfig().getInt("Now."+pro.getName()) == 0){
					return;
				}
				attackInGodMode(event,pro);
			}else if(event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE){
				if(!(event.getDamager() instanceof Arrow)){
					return;
				}
				a = (Arrow)event.getDamager();
				if(!(a.getShooter() instanceof Player)){ //Easy check if it was shot by player is if the shooter returns an instance of player
					return;
				}
				pro = (Player)a.getShooter();
				if(plugin.getConfig().getInt("Now."+pro.getName()) == 0){
					return;
				}
				attackInGodMode(event,pro);
			}
		}
	}



	public void attackInGodMode(EntityDamageByEntityEvent event,Player pro){
		if(turnOffOnAttack){
			pro.sendMessage(ChatColor.RED+"Vip-God-Mode was deactivated!");
			// Setting the flag to 0 ends god mode. The hit is not cancelled, and later damage to
			// this player is no longer blocked.
			plugin.getConfig().set("Now."+pro.getName(),0);
			plugin.saveConfig();
		}else{
			pro.sendMessage(ChatColor.RED+"You can not attack in Vip-God-Mode");
			event.setCancelled(true);
		}	
	}

}
