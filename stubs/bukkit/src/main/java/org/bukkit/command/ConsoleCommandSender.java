// Plain stand-in for the game server's API, not the real thing: only the members the plug-in calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
