/*
 * Handles a team chat command for player senders. With one argument it first tries the subcommands
 * list, login, logout, info and help, then falls back to sending that word as a message; with
 * several arguments it rebuilds the sentence and sends it to the team. All paths share the static
 * Main.inteamchat collection as the membership record: login and logout change it, list and the
 * send paths read it. Config templates are filled with %prefix%, %player% and %message% before &
 * is converted to §, and Main.instance must have its config loaded before this executor is
 * created.
 */
package de.quavinor.teamchat.commands;

import de.quavinor.teamchat.data.Info;
import de.quavinor.teamchat.main.Main;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_TeamChat implements CommandExecutor {
	
	
	/**
	 * Evaluated once at construction, while the other config values are fetched on every call, so
	 * a prefix edit needs a new executor to show. Converting & to § here gives templates a prefix
	 * whose colour codes are already resolved.
	 */
	String prefix = Main.instance.getConfig().getString("prefix").replace("&", "§");

	/**
	 * Every path but a command with no words returns true, so Bukkit prints the command's usage
	 * text only then. Config keys are read on each call, so permission nodes and messages follow the
	 * config as currently loaded.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Non-player senders, such as the console or command blocks, skip straight to the final
		// else.
		if(sender instanceof Player) {
			Player p = (Player) sender;

			if (args.length == 1) {
				
				// Because subcommands are compared ignoring case and tested first, a single word
				// such as "Info" or "logout" is handled as a subcommand and never reaches the team
				// as text.
				if(args[0].equalsIgnoreCase("list")) {
					
					if(p.hasPermission(Main.instance.getConfig().getString("permission.list"))) {
						
						// %number% is replaced with nothing and the size is appended after the
						// colour step, so the count always lands at the end of the line. For
						// example, with 2 members, "&7Team: %number%" gives the § colour code,
						// then "Team: ", then "2".
						p.sendMessage(Main.instance.getConfig().getString("message.onplayers").replace("%prefix%", prefix).replace("%number%", "").replace("&", "§") + Main.inteamchat.size());
						
						for(Player ps : Main.inteamchat) {
							
							// One line per member. The template only has %player% filled, so
							// %prefix% is left as typed.
							p.sendMessage(Main.instance.getConfig().getString("message.playerline").replace("%player%", ps.getName()).replace("&", "§"));
							
						}
						
					} else {
						
						p.sendMessage(Main.instance.getConfig().getString("error.nopermission").replace("%prefix%", prefix).replace("&", "§"));
						return true;
					}
					
					
					return true;
					
				} else if(args[0].equalsIgnoreCase("login")) {
					
					if(p.hasPermission(Main.instance.getConfig().getString("permission.loginandlogout"))) {
						
						// Login and logout work only when this config string equals "true"
						// ignoring case; "false", "on" or any other text disables them.
						if(Main.instance.getConfig().getString("setup.loginandlogout").equalsIgnoreCase("true")) {
							
							// A repeated login re-sends the confirmation without adding a
							// duplicate entry or notifying the team again.
							if(!Main.inteamchat.contains(p)) {
								
								Main.inteamchat.add(p);
								
								p.sendMessage(Main.instance.getConfig().getString("message.login").replace("%prefix%", prefix).replace("&", "§"));
								
								// The notice walks all online players and picks the members. The
								// new member is already in the collection, so they receive it too.
								if(Main.instance.getConfig().getString("setup.tcloginmessage").equalsIgnoreCase("true")) {
									
									for(Player all : Bukkit.getOnlinePlayers()) {
										
										if(Main.inteamchat.contains(all)) {
											
											all.sendMessage(Main.instance.getConfig().getString("message.mlogin").replace("%prefix%", prefix).replace("%player%", p.getName()).replace("&", "§"));
											
										}
										
									}
									
								}
								
							} else {
								
								p.sendMessage(Main.instance.getConfig().getString("message.login").replace("%prefix%", prefix).replace("&", "§"));
								
							}
							
						} else {
							
							p.sendMessage(Main.instance.getConfig().getString("error.loginandlogoutoff").replace("%prefix%", prefix).replace("&", "§"));
							
						}
						
					} else {
						
						p.sendMessage(Main.instance.getConfig().getString("error.nopermission").replace("%prefix%", prefix).replace("&", "§"));
						return true;
						
					}
					
					return true;
				} else if(args[0].equalsIgnoreCase("logout")) {
					
					if(p.hasPermission(Main.instance.getConfig().getString("permission.loginandlogout"))) {
						
						if(Main.instance.getConfig().getString("setup.loginandlogout").equalsIgnoreCase("true")) {
							
							if(Main.inteamchat.contains(p)) {
								
								// The player leaves the collection before the notice loop runs, so
								// they are not among its recipients.
								Main.inteamchat.remove(p);
								
								p.sendMessage(Main.instance.getConfig().getString("message.logout").replace("%prefix%", prefix).replace("&", "§"));
								
								if(Main.instance.getConfig().getString("setup.tcloginmessage").equalsIgnoreCase("true")) {
									
									for(Player all : Bukkit.getOnlinePlayers()) {
										
										if(Main.inteamchat.contains(all)) {
											
											all.sendMessage(Main.instance.getConfig().getString("message.mlogout").replace("%prefix%", prefix).replace("%player%", p.getName()).replace("&", "§"));
											
										}
										
									}
									
								}
								
							} else {
								
								// A non-member who logs out gets the usual confirmation, and
								// nothing else changes.
								p.sendMessage(Main.instance.getConfig().getString("message.logout").replace("%prefix%", prefix).replace("&", "§"));
								
							}
							
						} else {
							
							p.sendMessage(Main.instance.getConfig().getString("error.loginandlogoutoff").replace("%prefix%", prefix).replace("&", "§"));
							
						}
						
					} else {
						
						p.sendMessage(Main.instance.getConfig().getString("error.nopermission").replace("%prefix%", prefix).replace("&", "§"));
						return true;
						
					}
					
					return true;
					
				} else if(args[0].equalsIgnoreCase("info")) {
					
					if(p.hasPermission(Main.instance.getConfig().getString("permission.info"))) {
						
						// The Info texts are sent as they are, in this order, without prefix or
						// colour substitution.
						p.sendMessage(Info.line0);
						p.sendMessage(Info.pluginname);
						p.sendMessage(Info.pluginversion);
						p.sendMessage(Info.pluginlink);
						p.sendMessage(Info.plugindev);
						p.sendMessage(Info.support);
						p.sendMessage(Info.line1);
						
						return true;
					} else {
						
						p.sendMessage(Main.instance.getConfig().getString("error.nopermission").replace("%prefix%", prefix).replace("&", "§"));
						
						return true;
					}
					
				} else if(args[0].equalsIgnoreCase("help")) {
					
					
					
					// This checks the general teamchat node; there is no separate permission for
					// help.
					if (p.hasPermission(Main.instance.getConfig().getString("permission.teamchat"))) {

						if(Main.instance.getConfig().getString("help.1allow").equalsIgnoreCase("true")) {
							p.sendMessage(Main.instance.getConfig().getString("help.1").replace("%prefix%", prefix).replace("&", "§"));
						}
						if(Main.instance.getConfig().getString("help.2allow").equalsIgnoreCase("true")) {
							p.sendMessage(Main.instance.getConfig().getString("help.2").replace("%prefix%", prefix).replace("&", "§"));
						}
						if(Main.instance.getConfig().getString("help.3allow").equalsIgnoreCase("true")) {
							p.sendMessage(Main.instance.getConfig().getString("help.3").replace("%prefix%", prefix).replace("&", "§"));
						}
						if(Main.instance.getConfig().getString("help.4allow").equalsIgnoreCase("true")) {
							p.sendMessage(Main.instance.getConfig().getString("help.4").replace("%prefix%", prefix).replace("&", "§"));
						}
						if(Main.instance.getConfig().getString("help.5allow").equalsIgnoreCase("true")) {
							p.sendMessage(Main.instance.getConfig().getString("help.5").replace("%prefix%", prefix).replace("&", "§"));
						}
						

						return true;

					} else {

						p.sendMessage(Main.instance.getConfig().getString("error.nopermission").replace("%prefix%", prefix).replace("&", "§"));
						return true;

					}
					
				} else {
					
					// A single word that is not a subcommand is sent as a message. The permission
					// check runs before the membership check, so a player without the permission
					// never sees the membership error.
					if (p.hasPermission(Main.instance.getConfig().getString("permission.teamchat"))) {

						if (Main.inteamchat.contains(p)) {

							for (Player all : Main.inteamchat) {

								// & is converted after %message% is inserted, so colour codes the
								// player types take effect. The sender is in the collection and so
								// receives their own line.
								all.sendMessage(Main.instance.getConfig().getString("message.tcmessage").replace("%prefix%", prefix).replace("%player%", p.getName())
										.replace("%message%", args[0]).replace("&", "§"));

							}

							return true;

						} else {

							p.sendMessage(Main.instance.getConfig().getString("error.notinteamchat").replace("%prefix%", prefix).replace("&", "§"));
							return true;

						}

					} else {

						p.sendMessage(Main.instance.getConfig().getString("error.nopermission").replace("%prefix%", prefix).replace("&", "§"));
						return true;

					}
					
				}

			} else if (args.length == 0) {
				
				// With no words there is nothing to send, so the server shows the command's usage.
				return false;
				
			} else {

				if (p.hasPermission(Main.instance.getConfig().getString("permission.teamchat"))) {

					if (Main.inteamchat.contains(p)) {
						
						// The arguments are joined back with one space between each; for example,
						// ["see", "you", "soon"] becomes "see you soon".
						String msg = args[0];

						for (int i = 1; i < args.length; i++) {
							
							msg += " " + args[i];
							
						}
						
						TextComponent message = new TextComponent();
						
						message.setText(msg);
						
						// Only members in Main.inteamchat receive the text; other players miss it
						// whatever their permissions.
						for (Player all : Main.inteamchat) {
							
							all.sendMessage(Main.instance.getConfig().getString("message.tcmessage").replace("%prefix%", prefix).replace("%player%", p.getName())
									.replace("%message%", msg).replace("&", "§"));

						}

						return true;

					} else {

						p.sendMessage(Main.instance.getConfig().getString("error.notinteamchat").replace("%prefix%", prefix).replace("&", "§"));
						return true;

					}

				} else {

					p.sendMessage(Main.instance.getConfig().getString("error.nopermission").replace("%prefix%", prefix).replace("&", "§"));
					return true;

				}

			}

		}else {	
			// This text goes to the console, not to the sender, and returning true stops the
			// server from also showing the usage text.
			Bukkit.getConsoleSender().sendMessage("§8[§eTeamChat§8] §7Du bist kein Spieler!");
			return true;
		}
		
		
	}

}
