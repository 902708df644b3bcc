// Stand-in for the Bukkit server API: the console or a player.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
	String name;

	public CommandSender(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	/**
	 * The text goes to the server stream, tagged with the name and stripped of colours, while
	 * Bukkit delivers it to the sender.
	 */
	public void sendMessage(String text){
		Bukkit.getServer().out.println("[" + name + "] " + text.replaceAll("\u00a7.", ""));
	}
}
