// Stand-in for the Bukkit server API: a command that plugin.yml lists.
package org.bukkit.command;

/**
 * This is a record here, while Bukkit's Command is an abstract class.
 */
public record Command(String name) {
	public String getName(){
		return name;
	}
}
