// Stand-in for a Minecraft server running Bukkit plugins (no registry here serves one). Started in a
// folder, it loads the plugin jars in plugins/ and acts out the console lines it reads (see README.md).
// Plugins reach it through getServer(): it is also their plugin manager and their scheduler.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final StringBuilder out = new StringBuilder();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final List<Object[]> tasks = new ArrayList<Object[]>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private long tick;

	public Server(File folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				System.out.print(server.command(line));
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		System.out.print(server.command("stop"));
	}

	/** Loads and enables the plugin whose plugin.yml the loader holds. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		for (String name : declared == null ? new ArrayList<String>() : declared.keySet()) {
			commands.put(name.toLowerCase(), plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** Acts out console lines, one action a line, and returns what they printed. */
	public String command(String lines) {
		out.setLength(0);
		for (String line : lines.split("\n")) {
			String[] words = line.trim().split(" +", 3);
			switch (words[0]) {
			case "join":
				players.put(words[1], new Player(words[1], world(words.length > 2 ? words[2] : "world"), this));
				break;
			case "perm":
				player(words[1]).addPermission(words[2]);
				break;
			case "chat":
				chat(player(words[1]), words[2]);
				break;
			case "wait":
				passTime(20L * Integer.parseInt(words[1]));
				break;
			case "hurt":
				damage(new EntityDamageEvent(player(words[1]), DamageCause.FALL));
				break;
			case "hit":
				damage(new EntityDamageByEntityEvent(entity(words[1]), entity(words[2]), DamageCause.ENTITY_ATTACK));
				break;
			case "shoot":
				damage(new EntityDamageByEntityEvent(new Arrow(entity(words[1])), entity(words[2]), DamageCause.PROJECTILE));
				break;
			case "world":
				Player moving = player(words[1]);
				moving.setWorld(world(words[2]));
				call(new PlayerChangedWorldEvent(moving));
				break;
			case "stop":
				for (JavaPlugin plugin : plugins) {
					plugin.onDisable();
				}
				break;
			default:
				print("Lines: join, perm, chat, wait, hurt, hit, shoot, world, stop (see README.md)");
			}
		}
		return out.toString();
	}

	public void print(String line) {
		out.append(line.replaceAll("\u00a7.", "")).append('\n');
	}

	/**
	 * Returns the server itself, which also holds registerEvents; Bukkit gives a separate
	 * PluginManager object.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The server doubles as the scheduler here, whereas Bukkit returns a separate BukkitScheduler.
	 */
	public Server getScheduler() {
		return this;
	}

	/**
	 * The plugin argument is ignored, and handlers run in registration order even on cancelled
	 * events. Bukkit orders them by EventPriority and skips those marked ignoreCancelled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] { tick + delay, task });
		// The returned id is the count of pending tasks, so it can recur once earlier tasks have
		// run. Bukkit gives each task its own id, or -1 when scheduling fails.
		return tasks.size();
	}

	private void passTime(long ticks) {
		long end = tick + ticks;
		for (Object[] next = nextTask(end); next != null; next = nextTask(end)) {
			tasks.remove(next);
			tick = (Long) next[0];
			((Runnable) next[1]).run();
		}
		tick = end;
	}

	private Object[] nextTask(long end) {
		Object[] next = null;
		for (Object[] task : tasks) {
			if ((Long) task[0] <= end && (next == null || (Long) task[0] < (Long) next[0])) {
				next = task;
			}
		}
		return next;
	}

	private <T> T call(T event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (ReflectiveOperationException e) {
					// A handler's exception aborts the whole console line here; Bukkit logs it and
					// goes on to the remaining handlers.
					throw new IllegalStateException(e);
				}
			}
		}
		return event;
	}

	private void chat(Player player, String text) {
		if (!text.startsWith("/")) {
			print("<" + player.getName() + "> " + text);
		} else if (!call(new PlayerCommandPreprocessEvent(player, text)).isCancelled()) {
			String[] words = text.substring(1).split(" +");
			String name = words[0].toLowerCase();
			if (commands.containsKey(name)) {
				commands.get(name).onCommand(player, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
			} else {
				player.sendMessage("Unknown command");
			}
		}
	}

	private void damage(EntityDamageEvent event) {
		print(event.getEntity().getName() + (call(event).isCancelled() ? " is not hurt" : " is hurt"));
	}

	private Player player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException("No player " + name + " has joined");
		}
		return players.get(name);
	}

	private Entity entity(String name) {
		return players.containsKey(name) ? players.get(name) : new Entity(name);
	}

	private World world(String name) {
		if (!worlds.containsKey(name)) {
			worlds.put(name, new World(name, this));
		}
		return worlds.get(name);
	}
}
