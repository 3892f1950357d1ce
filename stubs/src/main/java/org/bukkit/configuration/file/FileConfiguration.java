// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    public void addDefault(String path, Object value) { defaults.put(path, value); }
    public FileConfigurationOptions options() { return options; }
    public boolean getBoolean(String path, boolean def) { return values.get(path) instanceof Boolean ? (Boolean) values.get(path) : def; }

    /**
     * Errors come out unchecked, and nested maps stay under their top key, so dotted paths find
     * nothing, unlike Bukkit.
     */
    public void load(File file) {
        try (Reader in = new FileReader(file)) {
            Map<String, Object> yml = new Yaml().load(in);
            if (yml != null) values.putAll(yml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        if (options.copyDefaults) defaults.forEach(values::putIfAbsent);
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            out.write(new Yaml().dumpAsMap(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
