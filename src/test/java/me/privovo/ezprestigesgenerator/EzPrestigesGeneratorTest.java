package me.privovo.ezprestigesgenerator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.ConsoleServer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs in target/ (see pom.xml), so the data folder is target/plugins/EzPrestigesGenerator.
class EzPrestigesGeneratorTest implements CommandSender {

    File config = new File("plugins/EzPrestigesGenerator/config.yml");
    File prestiges = new File("plugins/EzPrestigesGenerator/prestiges.yml");
    JavaPlugin plugin;
    boolean permitted = true;
    String reply;

    public boolean hasPermission(String name) {
        return permitted;
    }

    public void sendMessage(String message) {
        reply += message.replaceAll("\u00a7.", "") + "\n";
    }

    @BeforeEach
    void enable() throws Exception {
        config.delete();
        prestiges.delete();
        plugin = ConsoleServer.load();
    }

    String run(String line) {
        reply = "";
        ConsoleServer.dispatch(plugin, this, line);
        return reply;
    }

    // A value of prestiges.yml, as text.
    String get(String path) {
        return YamlConfiguration.loadConfiguration(prestiges).getString("prestiges." + path);
    }

    @Test
    void enablingWritesTheTemplateAndBindsBothCommands() {
        assertEquals("[startFrom, costFormat, prestige_commands, display_tag]",
                YamlConfiguration.loadConfiguration(config).getConfigurationSection("template").getKeys(false).toString());
        assertTrue(run("ezpgenerate").contains("Usage: "));
        assertEquals("[EZP] Usage: /ezpgenerator reload\n", run("ezpgenerator"));
    }

    @Test
    void reloadMakesTheNextGenerateUseTheEditedTemplate() throws Exception {
        YamlConfiguration edited = YamlConfiguration.loadConfiguration(config);
        edited.set("template.costFormat", "7");
        edited.save(config);
        run("ezpgenerate 1");
        assertEquals("1000", get("prestige1.cost"));
        assertEquals("[EZP] config.yml has been reloaded!\n", run("ezpgenerator reload"));
        run("ezpgenerate 1");
        assertEquals("7", get("prestige1.cost"));
    }
}
