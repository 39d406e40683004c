// Stand-in for the Bukkit API (no registry here serves it): only what the VipGod releases call.
package org.bukkit.entity;

public class Arrow extends Entity {
	private final Entity shooter;

	public Arrow(Entity shooter) {
		super("Arrow");
		this.shooter = shooter;
	}

	public Entity getShooter() {
		return shooter;
	}
}
