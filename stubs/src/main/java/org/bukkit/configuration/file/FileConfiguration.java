// Stand-in for the Bukkit API's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private boolean copyDefaults;

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean value) {
        copyDefaults = value;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map;
    }

    /**
     * A missing path throws here, where Bukkit returns 0.
     */
    public int getInt(String path) {
        return ((Number) get(path)).intValue();
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    /**
     * A missing path gives null here, where Bukkit returns an empty list.
     */
    public List<String> getStringList(String path) {
        return (List<String>) get(path);
    }

    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        section.put(keys[keys.length - 1], value);
    }

    public void createSection(String path) {
        set(path, new LinkedHashMap<>());
    }

    public FileConfiguration getConfigurationSection(String path) {
        FileConfiguration section = new FileConfiguration();
        section.root = (Map<String, Object>) get(path);
        return section;
    }

    /**
     * Only top-level keys, even when deep is true, unlike Bukkit.
     */
    public Set<String> getKeys(boolean deep) {
        return root.keySet();
    }

    public void save(File file) throws IOException {
        if (copyDefaults && defaults != null) {
            copy(defaults.root, root);
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }

    private static void copy(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            if (to.putIfAbsent(key, value) instanceof Map<?, ?> section && value instanceof Map) {
                copy((Map<String, Object>) value, (Map<String, Object>) section);
            }
        });
    }
}
