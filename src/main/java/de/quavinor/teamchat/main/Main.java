/*
 * Plugin entry point. On enable it stores itself as the static instance, builds the config, runs
 * the update check, binds both commands and registers the join and quit listeners.
 */
package de.quavinor.teamchat.main;

import de.quavinor.teamchat.commands.CMD_TC;
import de.quavinor.teamchat.commands.CMD_TeamChat;
import de.quavinor.teamchat.data.Data;
import de.quavinor.teamchat.data.Update;
import de.quavinor.teamchatevents.JoinEvent;
import de.quavinor.teamchatevents.QuitEvent;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The static inteamchat list is the shared team chat membership. The join listener adds players,
 * the quit listener removes them, and both send broadcasts only to players in it.
 */
public class Main extends JavaPlugin{

    // Instance
    public static Main instance;

    // ArrayList
    public static ArrayList<Player> inteamchat = new ArrayList<Player>();

    // OnEnable
    public void onEnable() {
        // Instance
        instance = this;
        // OnStart
        Bukkit.getConsoleSender().sendMessage("§8[§eTeamChat§8] §7Plugin wurde §agestartet");
        // Config
        Data.onConfig();
        // Update Checker
        Update.getUpdate();
        // Commands
        getCommand("tc").setExecutor(new CMD_TC());
        getCommand("teamchat").setExecutor(new CMD_TeamChat());
        // Events
        Bukkit.getPluginManager().registerEvents(new JoinEvent(), this);
        // The listeners are created only after Data.onConfig, because their field initialisers
        // read the prefix from the config.
        Bukkit.getPluginManager().registerEvents(new QuitEvent(), this);
    }

    // OnDisable
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("§8[§aTeamChat§8] §7Plugin wurde §cgestoppt");
    }

}
