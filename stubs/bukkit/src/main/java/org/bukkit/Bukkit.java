// Plain stand-in for the game server's API, not the real thing: only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {

    private static Server server;

    public static void setServer(Server running) {
        server = running;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.consoleSender;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }

}
