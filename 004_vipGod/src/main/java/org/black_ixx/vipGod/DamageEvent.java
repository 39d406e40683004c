/*
 * Makes players in VIP-God-Mode immune to damage and stops them from hurting others. onDamage
 * cancels all damage to a god-mode player. onPvP finds the attacking player, either directly or as
 * an arrow's shooter, and passes the event to attackInGodMode. That method either ends the mode or
 * cancels the hit, depending on settings read once at construction.
 */
package org.black_ixx.vipGod;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageEvent implements Listener {

	private VipGod plugin;
	private boolean blockMobAttack;
	private boolean turnOffOnAttack;

	DamageEvent(VipGod plugin) {
		this.plugin = plugin;
		// When false, god-mode players may hit non-player entities freely; only attacks on players
		// are checked.
		blockMobAttack = plugin.getConfig().getBoolean("BlockVIPAttackMobs");
		turnOffOnAttack = plugin.getConfig().getBoolean("TurnModeOffWhenPlayerAttacks");
	}



	@EventHandler
	public void onDamage(EntityDamageEvent event) {

		if (event.getEntity() instanceof Player) {

			Player p = (Player) event.getEntity();
			// Cancelling at this level covers every damage cause, including falls and fire, not
			// only attacks.
			if (!(plugin.isInvincible(p))) return;

			event.setCancelled(true);
		}
	}


	@EventHandler
	public void onPvP(EntityDamageByEntityEvent event) {

		if (event.getEntity() instanceof Player) {
			if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
				if (!(event.getDamager() instanceof Player)) return;

				Player pro = (Player) event.getDamager();
				if (!(plugin.isInvincible(pro))) return;
				attackInGodMode(event,pro);

			} else if (event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
				// Only arrows are traced back to a shooter; other projectile types are not
				// checked.
				if (!(event.getDamager() instanceof Arrow)) return;
				Arrow arrow = (Arrow) event.getDamager();
				if (!(arrow.getShooter() instanceof Player)) return;

				Player pro = (Player) arrow.getShooter();
				if (!(plugin.isInvincible(pro))) return;
				attackInGodMode(event,pro);
			}

		} else if (blockMobAttack) {

			if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
				if (!(event.getDamager() instanceof Player)) return;

				Player pro = (Player) event.getDamager();
				if (!(plugin.isInvincible(pro))) return;
				attackInGodMode(event,pro);

			} else if (event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
				if (!(event.getDamager() instanceof Arrow)) return;
				Arrow arrow = (Arrow) event.getDamager();
				if (!(arrow.getShooter() instanceof Player)) return;

				Player pro = (Player) arrow.getShooter();
				if (!(plugin.isInvincible(pro))) return;
				attackInGodMode(event,pro);
			}
		}
	}


	public void attackInGodMode(EntityDamageByEntityEvent event, Player pro) {

		// Ending the mode leaves the event uncancelled, so the hit lands; otherwise the hit is
		// blocked and the mode stays on.
		if (turnOffOnAttack) {
			pro.sendMessage(ChatColor.RED+"VIP-God-Mode was deactivated!");
			plugin.removeInvincibility(pro);
		} else {
			pro.sendMessage(ChatColor.RED+"You can not attack in VIP-God-Mode");
			event.setCancelled(true);
		}
	}
}
