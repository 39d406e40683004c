// Stand-in for the Bukkit API (no registry here serves it): only what the VipGod releases call.
package org.bukkit.event;

public interface Listener {
}
