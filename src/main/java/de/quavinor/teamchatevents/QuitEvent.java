package de.quavinor.teamchatevents;

import de.quavinor.teamchat.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * prefix is fixed when this listener is constructed, like in JoinEvent.
 */
public class QuitEvent implements Listener{

    // String
    String prefix = Main.instance.getConfig().getString("prefix").replace("&", "§");

    // QuitEvent
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        // Automatische Logout aus dem TeamChat
        // Removed before the broadcast, so the leaving player does not get the mlogout message.
        // Every leaving player is removed, also one whose chat permission was taken away.
        Main.inteamchat.remove(p);
        if(p.hasPermission(Main.instance.getConfig().getString("permission.teamchat"))) {
            // Message
            if(Main.instance.getConfig().getString("setup.tcloginmessage").equalsIgnoreCase("true")) {
                for(Player all : Bukkit.getOnlinePlayers()) {
                    if(Main.inteamchat.contains(all)) {
                        all.sendMessage(Main.instance.getConfig().getString("message.mlogout").replace("%prefix%", prefix).replace("%player%", p.getName()).replace("&", "§"));
                    }
                }
            }
        }
    }

}
