// Plain stand-in for the game server, not the real thing: it loads plug-ins, lets players join, quit and
// type commands, and runs from a console (java -jar in a server folder) or inside a test.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    public final List<String> console = new ArrayList<>();
    public final ConsoleCommandSender consoleSender = message -> {
        console.add(message);
        System.out.println(message);
    };
    public final PluginManager pluginManager = new PluginManager();
    public final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File folder;

    /** A server whose plug-ins keep their data in folder/plugins/NAME. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in whose plugin.yml the class loader holds. */
    public void load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        plugins.add(plugin);
    }

    public void enable() {
        plugins.forEach(JavaPlugin::onEnable);
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    /** The player is online before the join event is fired. */
    public StandInPlayer join(String name, String... permissions) {
        StandInPlayer player = new StandInPlayer(name, List.of(permissions));
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** The player is still online while the quit event is fired. */
    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(players.get(name)));
        players.remove(name);
    }

    /** Runs a typed line such as "/tc hello all": the label, then the words after it as args. */
    public void command(CommandSender sender, String line) {
        String[] words = line.trim().substring(1).split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                try {
                    command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException e) {
                    sender.sendMessage("An internal error occurred while attempting to perform this command");
                    e.printStackTrace(System.out);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    /** The console: loads every jar in ./plugins, enables them, then reads one action a line until stop. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (words[0].startsWith("/")) {
                server.command(server.consoleSender, line);
            } else if (words[0].equals("join") && words.length > 1) {
                server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
            } else if (words[0].equals("quit") && words.length > 1 && server.players.containsKey(words[1])) {
                server.quit(words[1]);
            } else if (server.players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
                server.command(server.players.get(words[0]), line.trim().substring(words[0].length()));
            } else if (!line.isBlank()) {
                System.out.println("join NAME [PERMISSION ...] | quit NAME | NAME /COMMAND [WORDS ...] | /COMMAND [WORDS ...] | stop");
            }
        }
        server.stop();
    }

}
