/*
 * When a player joins with the team chat permission, they are put into the team chat list and told
 * their status. If the setup switch allows it, every listed member is also notified. Players with
 * the update permission also get a new-version notice when Update.update is "true".
 */
package de.quavinor.teamchatevents;

import de.quavinor.teamchat.data.Update;
import de.quavinor.teamchat.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener{

    // String
    String prefix = Main.instance.getConfig().getString("prefix").replace("&", "§");

    // JoinEvent
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Automatische Login in den TeamChat
        if(p.hasPermission(Main.instance.getConfig().getString("permission.teamchat"))) {
            // The player is added before the broadcast loop, so they also receive their own mlogin
            // line.
            Main.inteamchat.add(p);
            // The prefix field is read once when the listener is built, so later config changes to
            // it are not seen here. The update notice below reads the prefix again each time.
            p.sendMessage(Main.instance.getConfig().getString("message.login").replace("%prefix%", prefix).replace("&", "§"));
            // Message, wenn automatisch in den TeamChat eingeloggt wird
            if(Main.instance.getConfig().getString("setup.tcloginmessage").equalsIgnoreCase("true")) {
                for(Player all : Bukkit.getOnlinePlayers()) {
                    if(Main.inteamchat.contains(all)) {
                        all.sendMessage(Main.instance.getConfig().getString("message.mlogin").replace("%prefix%", prefix).replace("%player%", p.getName()).replace("&", "§"));
                    }
                }
            }
        }
        // Update Message
        if(Main.instance.getConfig().getString("setup.update").equalsIgnoreCase("true")) {
            if(p.hasPermission(Main.instance.getConfig().getString("permission.update"))) {
                // The notice needs all three checks: the setup switch, the update permission, and
                // Update.update equal to "true", ignoring case.
                if(Update.update.equalsIgnoreCase("true")) {
                    p.sendMessage(Main.instance.getConfig().getString("prefix").replace("&","§") + "§2Neue Version: §a" + Update.downloadurl);
                }
            }
        }
    }

}
