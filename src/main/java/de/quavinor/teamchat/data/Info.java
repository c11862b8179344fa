/*
 * Holds fixed, preformatted § text for an info block: a top and bottom bar around the name,
 * version, link, developer and support lines. Every field is static and not final.
 */
package de.quavinor.teamchat.data;

public class Info {

    public static String name = "§eTeamChat";
    public static String line0 = "§c§l>---------------- §8[" + name + "§8] §c§l----------------<";
    public static String pluginname = "§8Name: §eTeamChat";
    public static String pluginversion = "§8Version: §21.0.0";
    public static String pluginlink = "§8Link: §bURL";
    public static String plugindev = "§8Developer: §9ExampleDev";
    public static String support = "§8Support: §bhttps://support.example/teamchat";
    public static String line1 = "§c§l>---------------- §8[" + name + "§8] §c§l----------------<";

}
