/*
 * Declares a JavaPlugin subclass that adds nothing and inherits every behaviour.
 */
package org.black_ixx.vipGod;

import org.bukkit.plugin.java.JavaPlugin;

public class English extends JavaPlugin{
}
