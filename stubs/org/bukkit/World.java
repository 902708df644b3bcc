// Stand-in for the Bukkit server API: a world, one object per name.
package org.bukkit;

/**
 * Bukkit's World is an interface read through getName(), not name().
 */
public record World(String name) {
}
