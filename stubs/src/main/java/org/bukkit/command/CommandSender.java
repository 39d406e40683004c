// Stand-in for the Bukkit API (no registry here serves it): only what the VipGod releases call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
