/*
 * A Bukkit plugin that handles the /tpa, /accept and /deny commands, which let a player ask
 * another player in the same world to pull them over. /tpa records the request in the tpa map,
 * keyed by the target and holding the requester. /accept or /deny reads that map and then clears
 * the entry. Requesters who are not op go into tpaSent, which blocks them from sending more
 * requests. Delayed scheduler tasks take them out of tpaSent after CooldownInSeconds times 20
 * ticks.
 */
package it.tpa;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TPA extends JavaPlugin {

	/**
	 * Copies the default config values into the live config and saves it, so that
	 * CooldownInSeconds can be read by the command handlers.
	 */
	public void onEnable(){
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	/**
	 * Maps each target to its latest requester, and a newer /tpa to the same target replaces the
	 * earlier one. Handled requests are set to null rather than removed, so a null value means
	 * nothing is pending.
	 */
	HashMap<Player, Player> tpa = new HashMap<Player, Player>();
	/**
	 * Players on request cooldown. The removals run in asynchronous scheduler tasks, not in the
	 * command handler.
	 */
	CopyOnWriteArrayList<Player> tpaSent = new CopyOnWriteArrayList<Player>();

	/**
	 * Returns true on every path, including unknown command names, so Bukkit never prints the
	 * command usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, final String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "You can't use the plug-in from the console!");
			return true;
		}
		final Player me = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("tpa")){
			if(tpaSent.contains(me)){
				me.sendMessage(ChatColor.RED + "" + ChatColor.BOLD  + "Tpa > " + ChatColor.GRAY + "You have to wait for a new tpa request!");
				return true;
			}
			if(args.length == 0){
				me.sendMessage(ChatColor.RED + "" + ChatColor.BOLD  + "Tpa > " + ChatColor.GRAY + "Specify a player!");
				return true;
			}
			final Player target = Bukkit.getServer().getPlayer(args[0]);
			if(target == null){
				me.sendMessage(ChatColor.RED + "" + ChatColor.BOLD  + "Tpa > " + ChatColor.GRAY + "That player doesn't exist!");
				return true;
			}
			// Compares World references, so the target must be in the very same loaded world as
			// the requester.
			if(me.getWorld() == target.getWorld()){
				tpa.put(target, me);
				// Ops are never added to tpaSent, so they can send requests with no cooldown.
				if(!me.isOp()){
					tpaSent.add(me);
				}
				me.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD  + "Tpa > " +  ChatColor.GREEN + "TPA request sent to " + ChatColor.GOLD + target.getDisplayName());
				target.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "_____________________________________________");
				target.sendMessage(" ");
				target.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD  + "Tpa > " + ChatColor.GREEN + "TPA request from " 
				+ ChatColor.GOLD + me.getName() + ChatColor.GREEN + ". Write " + ChatColor.AQUA + ChatColor.BOLD + "/accept "  +  ChatColor.GREEN + "to accept or " 
						+ ChatColor.RED + ChatColor.BOLD + "/deny "  +  ChatColor.GREEN + "  to deny");
				target.sendMessage(" ");
				target.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "_____________________________________________");
				// Lift the request cooldown after the configured number of seconds (20 ticks per second)
				Bukkit.getServer().getScheduler().scheduleAsyncDelayedTask(this, new Runnable() {
					// With CooldownInSeconds set to 5 the delay is 100 ticks, and the requester
					// can send again about five seconds after this request.
					public void run() {
						tpaSent.remove(me);
					}
				}, (20 * getConfig().getInt("CooldownInSeconds")));
			} 
			else {
				me.sendMessage(ChatColor.RED + "" + ChatColor.BOLD  + "Tpa > " + ChatColor.GRAY + "You can't teleport to a player into another world!");
				return true;
			}
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("accept")){
			if(tpa.get(me) == null){
				me.sendMessage(ChatColor.RED +"" + ChatColor.BOLD  + "Tpa > " + ChatColor.GRAY + "No requests to accept!");
				return true;
			}
			if(tpa.get(me) != null){
				// The requester (the map value) is moved to the accepting player (the map key),
				// not the other way round.
				tpa.get(me).teleport(me);
				me.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD  + "Tpa > " + ChatColor.GOLD + tpa.get(me).getDisplayName() + ChatColor.GREEN + " has been teleported to you!");
				tpa.get(me).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD  + "Tpa > " + ChatColor.GOLD + me.getDisplayName() + ChatColor.GREEN + " accepted the teleport!");
				final Player requester = tpa.get(me);
				// Starts another cooldown removal, timed from the accept. If the earlier task
				// already removed the requester, this remove does nothing.
				if(!tpa.get(me).isOp()){
					Bukkit.getServer().getScheduler().scheduleAsyncDelayedTask(this, new Runnable() {
						public void run() {
							tpaSent.remove(requester);
						}
					}, (20 * getConfig().getInt("CooldownInSeconds")));
				}
				// Clears the entry, so a second /accept or /deny reports that there is no request.
				tpa.put(me, null);
				return true;
			}
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("deny")){
			if(tpa.get(me) == null){
				me.sendMessage(ChatColor.RED + "" + ChatColor.BOLD  + "Tpa > " + ChatColor.GRAY + "No requests to deny!");
				return true;
			}
			if(tpa.get(me) != null){
				me.sendMessage(ChatColor.RED +"" + ChatColor.BOLD  + "Tpa > " + ChatColor.GRAY + "You denied the teleport!");
				tpa.get(me).sendMessage(ChatColor.RED +"" + ChatColor.BOLD  + "Tpa > " + ChatColor.GOLD + me.getDisplayName() + ChatColor.GRAY + " denied the teleport!");
				// Works like /accept but without the teleport, and the requester still gets the
				// cooldown removal scheduled.
				final Player requester = tpa.get(me);
				if(!tpa.get(me).isOp()){
					Bukkit.getServer().getScheduler().scheduleAsyncDelayedTask(this, new Runnable() {
						public void run() {
							tpaSent.remove(requester);
						}
					}, (20 * getConfig().getInt("CooldownInSeconds")));
				}
				tpa.put(me, null);
				return true;
			}
			return true;
		}
		return true;
		
	}
}
