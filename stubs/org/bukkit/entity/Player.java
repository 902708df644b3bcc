// Stand-in for the Bukkit server API: a player online on the console server.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	World world;
	public String position;
	boolean op;

	public Player(String name, World world, String position, boolean op){
		super(name);
		this.world = world;
		this.position = position;
		this.op = op;
	}

	public World getWorld(){
		return world;
	}

	public String getDisplayName(){
		return getName();
	}

	public boolean isOp(){
		return op;
	}

	/**
	 * This returns nothing, while Bukkit's teleport returns whether it succeeded.
	 */
	public void teleport(Player to){
		world = to.world;
		position = to.position;
	}
}
