// Stand-in for the Bukkit server: a console server that loads the plug-in and lets typed lines act as players.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	static Bukkit server;
	public PrintStream out;
	Map<String, Player> players = new HashMap<>();
	Map<String, World> worlds = new HashMap<>();
	Map<String, Object> description;
	JavaPlugin plugin;

	public Bukkit(File plugins, PrintStream out) throws Exception {
		this.out = out;
		server = this;
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(plugins, (String) description.get("name"));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Bukkit server = new Bukkit(new File("plugins"), System.out);
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()){
			server.type(in.nextLine());
		}
		System.exit(0);
	}

	public static Bukkit getServer(){
		return server;
	}

	public void type(String line){
		String[] words = line.split(" +");
		CommandSender sender = words[0].equals("console") ? new CommandSender("console") : players.get(words[0]);
		try {
			if(words[0].equals("join")){
				players.put(words[1], new Player(words[1], worlds.computeIfAbsent(words[2], World::new),
						words[3] + " " + words[4] + " " + words[5], line.endsWith(" op")));
				return;
			}
			if(words[0].equals("where")){
				out.println(players.get(words[1]).getWorld().name() + " " + players.get(words[1]).position);
				return;
			}
			String label = words[1].substring(1);
			if(sender != null && words[1].startsWith("/") && ((Map) description.get("commands")).containsKey(label)){
				plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
				return;
			}
		} catch(RuntimeException e){
		}
		out.println("Unknown command or player: " + line);
	}

	/**
	 * Only an exact name matches here, while Bukkit's getPlayer also matches an online player by
	 * name prefix.
	 */
	public Player getPlayer(String name){
		return players.get(name);
	}

	// The server is its own scheduler.
	public Bukkit getScheduler(){
		return this;
	}

	public void scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks){
		CompletableFuture.delayedExecutor(ticks * 50, TimeUnit.MILLISECONDS).execute(task);
	}
}
