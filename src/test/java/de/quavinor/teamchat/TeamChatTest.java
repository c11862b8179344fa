/*
 * Runs the plug-in the way a game server would and checks what players and the console receive.
 * `start` writes a config.yml into a temporary folder, builds a `Server` there, loads the plug-in
 * named by plugin.yml on the test class path and enables it. Each test then drives joins, quits
 * and typed commands, and compares each player's received messages or the console lines.
 * `Main.inteamchat` and `Update.update` are static and outlive a `Server`, so `start` resets them,
 * and a test may call `start` again to restart with another config.
 */
package de.quavinor.teamchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.quavinor.teamchat.data.Info;
import de.quavinor.teamchat.data.Update;
import de.quavinor.teamchat.main.Main;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.Server;
import standin.StandInPlayer;

/** The plug-in's jobs, loaded from plugin.yml by the in-process server stand-in. */
class TeamChatTest {

    /**
     * Prefix of the plug-in's lines under the default config.
     * startWritesEveryDefaultAndKeepsChangedValues shows that a configured prefix replaces it,
     * with & turned into §.
     */
    static final String P = "§8[§eTeamChat§8] §7";

    @TempDir
    File dir;
    /**
     * The tests expect nothing to answer at this address, so every start that keeps it logs the
     * failed update check. updateNoticeOnlyForANewerVersion points it at its own HTTP server
     * before starting.
     */
    String updateurl = "http://127.0.0.1:1/";
    /**
     * Replaced by each start, which also re-targets Bukkit's static calls at the new instance.
     */
    Server server;

    /** Starts a server whose config.yml holds the update address and the given lines. */
    void start(String... lines) throws Exception {
        // A new server process: the plug-in's static state starts anew.
        Main.inteamchat.clear();
        // Update.getUpdate only ever sets "true" and never resets it, so without this a notice
        // from an earlier start would leak into later ones.
        Update.update = "false";
        File config = new File(dir, "plugins/TeamChat/config.yml");
        config.getParentFile().mkdirs();
        // Lines given with two leading spaces continue the setup section, so "  update: 'false'"
        // becomes setup.update. Unindented lines start new top-level keys, such as "prefix:" or
        // "help:".
        Files.writeString(config.toPath(), "setup:\n  updateurl: " + updateurl + "\n" + String.join("\n", lines));
        server = new Server(dir);
        server.load(getClass().getClassLoader());
        server.enable();
    }

    /** Forgets what the online players have received so far. */
    void quiet() {
        // Used after joins so that the later assertions see only what follows, not the login
        // lines.
        server.players.values().forEach(player -> player.messages.clear());
    }

    @Test
    void startWritesEveryDefaultAndKeepsChangedValues() throws Exception {
        start("prefix: '&7[TC] '");
        assertEquals(P + "Plugin wurde §agestartet", server.console.get(0));
        String config = Files.readString(new File(dir, "plugins/TeamChat/config.yml").toPath());
        // The saved file begins with the header as comment lines before any YAML.
        assertTrue(config.startsWith("#\n# BugReport & Support: https://support.example/teamchat \n#\n"));
        Map<String, Object> yaml = new Yaml().load(config);
        Map<String, Object> sizes = new HashMap<>();
        // Each section is reduced to its key count, so the assertion checks how many keys each
        // section holds without naming them; plain values such as prefix are kept.
        yaml.forEach((key, value) -> sizes.put(key, value instanceof Map ? ((Map<?, ?>) value).size() : value));
        // Only setup.updateurl and prefix were written, so three setup keys and the other sections
        // came from defaults, while prefix kept its changed value.
        assertEquals(Map.of("setup", 4, "prefix", "&7[TC] ", "message", 7, "help", 10, "permission", 5, "error", 3), sizes);
        assertEquals(List.of("§7[TC] Status: §aeingeloggt", "§7[TC] §ealice §7hat sich in den §eTeamChat §aeingeloggt"),
                server.join("alice", "teamchat.chat").messages);
    }

    @Test
    void joinPutsChatHoldersInAndTellsEveryMember() throws Exception {
        start();
        StandInPlayer alice = server.join("alice", "teamchat.chat");
        StandInPlayer guest = server.join("guest");
        StandInPlayer bob = server.join("bob", "teamchat.chat");
        String mloginBob = P + "§ebob §7hat sich in den §eTeamChat §aeingeloggt";
        // The login notice goes to every member, the newcomer included, so alice sees her own and
        // then bob's.
        assertEquals(List.of(P + "Status: §aeingeloggt", P + "§ealice §7hat sich in den §eTeamChat §aeingeloggt", mloginBob), alice.messages);
        assertEquals(List.of(P + "Status: §aeingeloggt", mloginBob), bob.messages);
        // Without teamchat.chat a joining player gets no message and does not enter the member
        // list.
        assertEquals(List.of(), guest.messages);
        assertEquals(List.of(alice, bob), Main.inteamchat);

        // With setup.tcloginmessage false, carol gets only her status line and no login notice.
        start("  tcloginmessage: 'false'");
        assertEquals(List.of(P + "Status: §aeingeloggt"), server.join("carol", "teamchat.chat").messages);
    }

    @Test
    void quitTakesTheMemberOutAndTellsTheOthers() throws Exception {
        start();
        StandInPlayer alice = server.join("alice", "teamchat.chat");
        StandInPlayer bob = server.join("bob", "teamchat.chat");
        quiet();
        server.quit("bob");
        assertEquals(List.of(P + "§ebob §7hat sich in den §eTeamChat §causgeloggt"), alice.messages);
        // The Server still lists bob as online while the quit event runs, yet he receives nothing.
        assertEquals(List.of(), bob.messages);
        assertEquals(List.of(alice), Main.inteamchat);
    }

    @Test
    void chatReachesEveryMember() throws Exception {
        start();
        StandInPlayer alice = server.join("alice", "teamchat.chat");
        StandInPlayer bob = server.join("bob", "teamchat.chat");
        StandInPlayer guest = server.join("guest");
        // carol holds the chat permission but logs out first, so she tests the not-logged-in path
        // rather than the no-permission one.
        StandInPlayer carol = server.join("carol", "teamchat.chat", "teamchat.loginandlogout");
        server.command(carol, "/tc logout");
        quiet();
        server.command(alice, "/tc hello all");
        server.command(bob, "/tc hi");
        server.command(bob, "/tc");
        List<String> chat = List.of(P + "alice: §ehello all", P + "bob: §ehi");
        assertEquals(chat, alice.messages);
        // An empty "/tc" makes the executor return false, so PluginCommand sends the plugin.yml
        // usage without the prefix, and only to bob.
        assertEquals(List.of(P + "alice: §ehello all", P + "bob: §ehi", "Benutze: /tc <Message>"), bob.messages);

        server.command(guest, "/tc hello all");
        server.command(guest, "/tc hi");
        assertEquals(List.of(P + "§cKeine Rechte!", P + "§cKeine Rechte!"), guest.messages);
        server.command(carol, "/tc hello all");
        server.command(carol, "/tc hi");
        String outside = P + "§cDu bist nicht im §eTeamChat §ceingeloggt";
        assertEquals(List.of(outside, outside), carol.messages);
    }

    /**
     * The list is a count followed by one line per member in join order, and it needs
     * teamchat.list on top of membership.
     */
    @Test
    void listCountsAndNamesTheMembers() throws Exception {
        start();
        StandInPlayer alice = server.join("alice", "teamchat.chat", "teamchat.list");
        StandInPlayer bob = server.join("bob", "teamchat.chat");
        quiet();
        server.command(alice, "/tc list");
        server.command(bob, "/tc list");
        assertEquals(List.of(P + "Eingeloggt: §a2", "§7- §ealice", "§7- §ebob"), alice.messages);
        assertEquals(List.of(P + "§cKeine Rechte!"), bob.messages);
    }

    @Test
    void loginAndLogout() throws Exception {
        start();
        StandInPlayer alice = server.join("alice", "teamchat.chat");
        StandInPlayer carol = server.join("carol", "teamchat.loginandlogout");
        quiet();
        server.command(carol, "/tc login");
        server.command(carol, "/tc login");
        // The second login adds carol only once and sends no second notice, only her status line
        // again.
        assertEquals(List.of(alice, carol), Main.inteamchat);
        server.command(carol, "/tc logout");
        server.command(carol, "/tc logout");
        // alice lacks teamchat.loginandlogout, so she gets the no-rights answer and stays a
        // member.
        server.command(alice, "/tc logout");
        assertEquals(List.of(alice), Main.inteamchat);
        assertEquals(List.of(P + "Status: §aeingeloggt", P + "§ecarol §7hat sich in den §eTeamChat §aeingeloggt",
                P + "Status: §aeingeloggt", P + "Status: §causgeloggt", P + "Status: §causgeloggt"), carol.messages);
        assertEquals(List.of(P + "§ecarol §7hat sich in den §eTeamChat §aeingeloggt",
                P + "§ecarol §7hat sich in den §eTeamChat §causgeloggt", P + "§cKeine Rechte!"), alice.messages);

        // With setup.loginandlogout false both commands answer that the feature is off, even with
        // the permission. carol joins without teamchat.chat, so she is not already a member.
        start("  loginandlogout: 'false'");
        carol = server.join("carol", "teamchat.loginandlogout");
        server.command(carol, "/tc login");
        server.command(carol, "/tc logout");
        String off = P + "§cDiese Funktion wurde deaktiviert!";
        assertEquals(List.of(off, off), carol.messages);
    }

    @Test
    void infoShowsTheSevenLines() throws Exception {
        start();
        StandInPlayer alice = server.join("alice", "teamchat.info");
        StandInPlayer bob = server.join("bob");
        // alice holds no chat permission, so she got nothing at join and no quiet is needed.
        server.command(alice, "/tc info");
        server.command(bob, "/tc info");
        assertEquals(List.of(Info.line0, Info.pluginname, Info.pluginversion, Info.pluginlink, Info.plugindev, Info.support, Info.line1), alice.messages);
        assertEquals(List.of(P + "§cKeine Rechte!"), bob.messages);
    }

    @Test
    void helpShowsTheAllowedLinesInOrder() throws Exception {
        // With help.2allow false, alice sees the blank framing lines around the two help lines
        // that remain.
        start("help:", "  2allow: 'false'");
        StandInPlayer alice = server.join("alice", "teamchat.chat");
        StandInPlayer bob = server.join("bob");
        quiet();
        server.command(alice, "/tc help");
        server.command(bob, "/tc help");
        assertEquals(List.of("", P + "Benutze §e/tc list §7oder §e/teamchat list",
                P + "Benutze: §e/tc login§7/§elogout §7oder §e/teamchat login§7/§elogout", ""), alice.messages);
        assertEquals(List.of(P + "§cKeine Rechte!"), bob.messages);
    }

    @Test
    void consoleIsNoPlayer() throws Exception {
        start();
        server.command(server.consoleSender, "/tc list");
        // The console is no Player, so the answer goes to the console, not to a player.
        assertEquals(P + "Du bist kein Spieler!", server.console.get(server.console.size() - 1));
    }

    @Test
    void teamchatRunsTheSameJobs() throws Exception {
        start();
        StandInPlayer alice = server.join("alice", "teamchat.chat", "teamchat.list");
        StandInPlayer bob = server.join("bob", "teamchat.chat");
        quiet();
        server.command(bob, "/teamchat hello all");
        server.command(bob, "/teamchat hi");
        server.command(alice, "/teamchat list");
        server.command(alice, "/teamchat");
        // The usage line names /teamchat because PluginCommand puts the typed label in for
        // <command>.
        assertEquals(List.of(P + "bob: §ehello all", P + "bob: §ehi", P + "Eingeloggt: §a2", "§7- §ealice", "§7- §ebob",
                "Benutze: /teamchat <Message>"), alice.messages);
    }

    @Test
    void updateNoticeOnlyForANewerVersion() throws Exception {
        // An array, so the handler lambda sees the answer that is replaced further down.
        String[] answer = {"2.0.0\nhttp://127.0.0.1/TeamChat-2.0.0.jar\n"};
        // Port 0 lets the system choose a free port, which is read back for updateurl.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = answer[0].getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            updateurl = "http://127.0.0.1:" + http.getAddress().getPort() + "/update.txt";
            start();
            assertEquals(List.of(P + "§2Neue Version: §ahttp://127.0.0.1/TeamChat-2.0.0.jar"), server.join("admin", "teamchat.update").messages);
            assertEquals(List.of(), server.join("guest").messages);
            // With setup.update false, the holder of teamchat.update gets no notice although a
            // different version was served.
            start("  update: 'false'");
            assertEquals(List.of(), server.join("admin", "teamchat.update").messages);

            // Update compares for inequality, not order, so this case stays silent only if
            // plugin.yml declares 1.0.0.
            answer[0] = "1.0.0\nhttp://127.0.0.1/TeamChat-1.0.0.jar\n";
            start();
            assertEquals(List.of(), server.join("admin", "teamchat.update").messages);
        } finally {
            // In finally, so the port is released even when an assertion fails.
            http.stop(0);
        }
    }

    @Test
    void failedUpdateCheckStillStarts() throws Exception {
        start();
        // A failed check leaves update at "false" and adds only its own console line; joining
        // still works and sends no notice.
        assertEquals(List.of(P + "Plugin wurde §agestartet", P + "Update-Check §cfehlgeschlagen"), server.console);
        StandInPlayer admin = server.join("admin", "teamchat.chat", "teamchat.update");
        assertEquals(List.of(P + "Status: §aeingeloggt", P + "§eadmin §7hat sich in den §eTeamChat §aeingeloggt"), admin.messages);
    }

    @Test
    void stopPrintsTheStopLine() throws Exception {
        start();
        server.stop();
        // The stop line colours TeamChat with §a rather than §e, so it cannot be built from P.
        assertEquals("§8[§aTeamChat§8] §7Plugin wurde §cgestoppt", server.console.get(server.console.size() - 1));
    }

}
