package de.quavinor.teamchat.data;

import de.quavinor.teamchat.main.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.Bukkit;

/**
 * The update address answers with plain text: the newest version on the first line, its download
 * address on the second. update is "true" only when that version differs from this plug-in's.
 */
public class Update {

    // Strings
    public static String update = "false";
    public static String downloadurl;

    // Update Checker
    public static void getUpdate() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(Main.instance.getConfig().getString("setup.updateurl")).openStream()))) {
            String version = reader.readLine();
            String url = reader.readLine();
            if(!version.equals(Main.instance.getDescription().getVersion())) {
                update = "true";
                downloadurl = url;
            }
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage("§8[§eTeamChat§8] §7Update-Check §cfehlgeschlagen");
        }
    }

}
