// Stand-in for the Bukkit API (no registry here serves it): only what the VipGod releases call.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
	/**
	 * Stores nothing here, unlike Bukkit.
	 */
	public FixedMetadataValue(JavaPlugin owner, Object value) {
	}
}
