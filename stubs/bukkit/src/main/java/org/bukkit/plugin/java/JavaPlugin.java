// Plain stand-in for the game server's API, not the real thing: only the members the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the server once the plug-in is made: its plugin.yml and its data folder. */
    public void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        configFile = new File(dataFolder, "config.yml");
        for (Map.Entry<String, Object> command : description.getCommands().entrySet()) {
            Object usage = command.getValue() instanceof Map ? ((Map<?, ?>) command.getValue()).get("usage") : null;
            commands.put(command.getKey(), new PluginCommand(usage == null ? "/" + command.getKey() : usage.toString()));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    public void reloadConfig() {
        config = new FileConfiguration();
        config.load(configFile);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

}
