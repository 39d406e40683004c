// Stand-in for the Bukkit API (no registry here serves it): only what the VipGod releases call.
package org.bukkit;

public class World {
	private final String name;
	private final Server server;

	public World(String name, Server server) {
		this.name = name;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only prints; location and data are ignored, which Bukkit uses.
	 */
	public void playEffect(Location location, Effect effect, int data) {
		server.print("effect " + effect + " in " + name);
	}
}
