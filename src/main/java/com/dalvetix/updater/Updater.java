/*
 * Checks for a newer release of a project on a thread that the constructor starts, and under
 * DEFAULT also downloads it. The worker reads the version after the last " v" in the final listed
 * file name and compares it part by part with the plugin's version. If the listed version is
 * newer, it may save the file to the server's update folder. getResult joins that thread, so it
 * blocks until the check ends, and any exception along the way gives FAIL.
 */
package com.dalvetix.updater;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;

//Looks in the background for a newer file of the project; DEFAULT downloads it too
public class Updater {

    public enum UpdateType { DEFAULT, NO_DOWNLOAD }

    public enum UpdateResult { SUCCESS, NO_UPDATE, UPDATE_AVAILABLE, FAIL }

    private static final String HOST = System.getProperty("updater.host", "https://api.curseforge.com");

    private final Thread thread;
    /**
     * The join in getResult makes the worker's write visible here; this stays null if getResult is
     * interrupted before the check ends.
     */
    private UpdateResult result;

    public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
        thread = new Thread(() -> {
            result = check(plugin, id, file, type);
            if (announce) {
                plugin.getLogger().info("Update check: " + result);
            }
        });
        thread.start();
    }

    //Waits for the check
    public UpdateResult getResult() {
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    private static UpdateResult check(Plugin plugin, int id, File file, UpdateType type) {
        try (InputStream in = new URL(HOST + "/servermods/files?projectIds=" + id).openStream()) {
            //Newest last, named like "ManageGUI v1.1"
            JsonArray files = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonArray();
            // An empty list makes get(-1) throw, which ends as FAIL.
            JsonObject newest = files.get(files.size() - 1).getAsJsonObject();
            String name = newest.get("name").getAsString();
            // "ManageGUI v1.1" gives "1.1" and then ["1", "1"]; a name without " v" keeps all but
            // its first character.
            String[] remote = name.substring(name.lastIndexOf(" v") + 2).split("\\.");
            String[] local = plugin.getDescription().getVersion().split("\\.");
            int diff = 0;
            // Missing parts count as 0, so 1.1 equals 1.1.0; against 1.0, i=0 gives 0 and i=1
            // gives 1 - 0 = 1, so the loop stops with diff 1.
            for (int i = 0; diff == 0 && i < Math.max(remote.length, local.length); i++) {
                diff = (i < remote.length ? Integer.parseInt(remote[i]) : 0) - (i < local.length ? Integer.parseInt(local[i]) : 0);
            }
            if (diff <= 0) {
                return UpdateResult.NO_UPDATE;
            }
            if (type == UpdateType.NO_DOWNLOAD) {
                return UpdateResult.UPDATE_AVAILABLE;
            }
            //Under the plugin's own jar name
            File update = new File(plugin.getServer().getUpdateFolderFile(), file.getName());
            update.getParentFile().mkdirs();
            try (InputStream download = new URL(newest.get("downloadUrl").getAsString()).openStream()) {
                Files.copy(download, update.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return UpdateResult.SUCCESS;
        } catch (Exception e) {
            return UpdateResult.FAIL;
        }
    }
}
