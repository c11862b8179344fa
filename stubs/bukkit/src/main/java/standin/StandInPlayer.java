// Plain stand-in for a player on the game server, not the real thing.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/** A player holding exactly the permissions it joined with; it keeps every message it received. */
public class StandInPlayer implements Player {

    private final String name;
    private final List<String> permissions;
    public final List<String> messages = new ArrayList<>();

    public StandInPlayer(String name, List<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

}
