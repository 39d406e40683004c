// Stand-in for the Bukkit API (no registry here serves it): only what the VipGod releases call.
package org.bukkit;

/**
 * Holds no world or coordinates, unlike Bukkit's Location.
 */
public class Location {
}
