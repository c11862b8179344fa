// Plain stand-in for the game server's API, not the real thing: only the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file's values by dotted path, with defaults for the keys it lacks. */
public class FileConfiguration {

    private Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public String getString(String path) {
        Object value = get(values, path);
        if (value == null) {
            value = defaults.get(path);
        }
        return value == null ? null : value.toString();
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public void load(File file) {
        try {
            // A missing file leaves the values empty in this stub, unlike Bukkit's
            // FileConfiguration.load(File), which throws FileNotFoundException.
            if (file.exists()) {
                Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
                values = loaded == null ? new LinkedHashMap<>() : loaded;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the header as comment lines, then the values, and with copyDefaults the defaults of keys not stored. */
    public void save(File file) {
        if (options.copyDefaults) {
            defaults.forEach((path, value) -> {
                if (get(values, path) == null) {
                    set(values, path, value);
                }
            });
        }
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            for (String line : options.header.split("\n")) {
                text.append(line.startsWith("#") ? line : "# " + line).append('\n');
            }
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dumper).dump(values));
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object get(Map<?, ?> section, String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return section.get(path);
        }
        Object child = section.get(path.substring(0, dot));
        return child instanceof Map ? get((Map<?, ?>) child, path.substring(dot + 1)) : null;
    }

    @SuppressWarnings("unchecked")
    private static void set(Map<String, Object> section, String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            section.put(path, value);
            return;
        }
        Object child = section.get(path.substring(0, dot));
        if (!(child instanceof Map)) {
            child = new LinkedHashMap<String, Object>();
            section.put(path.substring(0, dot), child);
        }
        set((Map<String, Object>) child, path.substring(dot + 1), value);
    }

}
