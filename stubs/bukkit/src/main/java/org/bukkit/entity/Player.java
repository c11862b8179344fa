// Plain stand-in for the game server's API, not the real thing: only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    boolean hasPermission(String permission);

}
