// Stand-in for the Bukkit API (no registry here serves it): only what the VipGod releases call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent {
	private final Player player;

	/**
	 * Bukkit also passes the world left.
	 */
	public PlayerChangedWorldEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
