// Stand-in for the Bukkit API (no registry here serves it): only what the VipGod releases call.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends Entity implements CommandSender {
	private final Server server;
	private final Set<String> permissions = new HashSet<String>();
	private final Map<String, FixedMetadataValue> metadata = new HashMap<String, FixedMetadataValue>();
	private World world;

	public Player(String name, World world, Server server) {
		super(name);
		this.world = world;
		this.server = server;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public Location getLocation() {
		return new Location();
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		server.print("[to " + getName() + "] " + message);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	/**
	 * The owner is ignored and the key's value is dropped for everyone; in Bukkit only the value
	 * set by that plugin is removed.
	 */
	public void removeMetadata(String key, JavaPlugin owner) {
		metadata.remove(key);
	}
}
