// Stand-in for the Bukkit server API: colour codes.
package org.bukkit;

/**
 * These are plain strings here, while Bukkit's ChatColor is an enum.
 */
public class ChatColor {
	public static final String AQUA = "\u00a7b", GRAY = "\u00a77", GOLD = "\u00a76", GREEN = "\u00a7a", RED = "\u00a7c", BOLD = "\u00a7l";
}
