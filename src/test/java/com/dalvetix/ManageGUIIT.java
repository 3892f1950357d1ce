/*
 * Runs the packaged plugin jar end to end. Each test copies target/ManageGUI.jar into a new
 * temporary server folder, starts a local update API and points updater.host at it, then feeds
 * console lines to StandInServer.main and searches the printed output. Each check call is one
 * whole server run that ends when its input runs out, so files left by one call are seen by the
 * next in the same test.
 */
package com.dalvetix;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.junit.*;
import standin.StandInServer;

//Runs what users type at the stand-in server
public class ManageGUIIT {
    private static final String MENU = "join Alex op,join Bob,Alex /manage Bob,";
    private Path root;

    //The update API stand-in serves the jars in 258671/
    @Before
    public void setUp() throws Exception {
        root = Files.createTempDirectory("server");
        Files.copy(Paths.get("target/ManageGUI.jar"), Files.createDirectories(root.resolve("plugins")).resolve("ManageGUI.jar"));
        System.setProperty("updater.host", "http://127.0.0.1:" + StandInServer.updateApi(0, root.toFile()).getAddress().getPort());
    }

    //Types the lines at the console and looks for each part in what the server printed
    private void check(String lines, String... parts) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Commas become line breaks, so each comma-separated piece is one console line and no line
        // can hold a comma.
        System.setIn(new ByteArrayInputStream(lines.replace(',', '\n').getBytes()));
        // This must come before main, because StandInServer keeps System.out in a field when it is
        // built.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        StandInServer.main(new String[] {root.toString()});
        for (String part : parts) {
            assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains(part));
        }
    }

    @Test
    public void enableWritesConfigThatTheJoinWarningFollows() throws Exception {
        Path config = root.resolve("plugins/ManageGUI/config.yml");
        check("join Bob", "ManageGUI enabled!", "THUNDER\nto Bob: §cThis server does not tolerate", "ManageGUI disabled!");
        assertEquals("warning-msg: true\n", new String(Files.readAllBytes(config)));
        // Set to false between runs: the next run must keep the file as written and sends Bob an
        // empty message on join.
        Files.write(config, "warning-msg: false\n".getBytes());
        check("join Bob", "Bob joined\nto Bob: \n");
        assertEquals("warning-msg: false\n", new String(Files.readAllBytes(config)));
    }

    @Test
    public void manageOpensMenuOrRefuses() throws Exception {
        check(MENU + "click Alex 54,Alex /manage,Alex /manage Nobody,Bob /manage Alex,/manage Bob", "{0=§7§lKick, 2=§7§lHeal, 6=§7§lBan, 8=§7§lFreeze, 18=§c§lExit, "
                + "22=§a§lUnfreeze, 26=§7§lTeleport}", "a player!", "valid player!", "to Bob: §cYou don't", "console: §7[§cManageGUI§7] You need");
    }

    @Test
    public void kickThenSpeakAsTarget() throws Exception {
        check(MENU + "click Alex 8,Alex /manage Bob,click Alex 0,join Bob,chat Bob yo,chat Alex hi,chat Bob no,chat Bob HI", "kicked!\nBob kicked: §cYou were kicked by Alex",
                "!\ncancelled\nto Alex: <Bob> hi", "<Bob> hi\ncancelled\ncancelled\nto Alex: <Bob> HI");
    }

    @Test
    public void ban() throws Exception {
        check(MENU + "click Alex 6,join Bob", "Bob banned: true\nBob kicked", "been banned!", "Bob is banned");
    }

    @Test
    public void freezeHoldsUntilUnfreeze() throws Exception {
        // Bob joined second, so he starts at x 10; his move to x 11 is cancelled and he is put
        // back at 10 64 0, while the move to 10 70 0 goes through.
        check(MENU + "click Alex 8,Alex /manage Bob,click Alex 8,place Alex,move Bob 11 64 0,move Bob 10 70 0,place Bob,break Bob,interact Bob,"
                + "hurt Bob,hit Bob Alex,click Alex 22,Alex /manage Bob,click Alex 22,click Alex 8,quit Bob", "been frozen!",
                "already frozen!\ncancelled\ncancelled\nBob at 10.0 64.0 0.0\nBob at 10.0 70.0 0.0\ncancelled\ncancelled\ncancelled\ncancelled\ncancelled\n",
                "been unfrozen!", "isn't frozen!", "Bob banned: true\nbroadcast: Bob has");
    }

    @Test
    public void healThenTeleportAndExit() throws Exception {
        // Alex, the first to join, starts at x 0; one hurt takes Bob from 20 to 15 before the heal
        // sets 20, and the teleport puts Alex at Bob's 10 64 0.
        check(MENU + "hurt Bob,click Alex 2,Alex /manage Bob,click Alex 26,click Alex 18", "15.0\nBob health 20.0\nto Alex",
                "food 20\nBob saturation 20.0\nto Bob: §6You were healed!", "Alex at 10.0 64.0 0.0\nto Alex: §7[§cManage§7] You teleported to Bob\ncancelled\nAlex closes");
    }

    @Test(timeout = 9000)
    public void updateNoticeAndDownload() throws Exception {
        // Listed as "ManageGUI v1.1", so the updater reads version 1.1; the body is the 4 bytes
        // "v1.1".
        Files.write(Files.createDirectories(root.resolve("258671")).resolve("ManageGUI v1.1.jar"), "v1.1".getBytes());
        check(MENU + "Bob /mupdate,Alex /mupdate now,Alex /mupdate", "to Alex: §7There is a update avalible", "to Bob: §cYou don't", "Invalid args!");
        Path update = root.resolve("plugins/update/ManageGUI.jar");
        // The download runs on the updater's thread, so the file may appear before all 4 bytes are
        // in; the test timeout bounds this wait.
        while (!Files.exists(update) || Files.size(update) < 4) {
            Thread.sleep(50);
        }
        assertEquals("v1.1", new String(Files.readAllBytes(update)));
        Files.move(root.resolve("258671/ManageGUI v1.1.jar"), root.resolve("258671/ManageGUI v1.0.jar"));
        check("join Alex op", "ManageGUI is up to date!");
    }
}
