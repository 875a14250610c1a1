/*
 * Runs the plug-in end to end: each test deletes config.yml and prestiges.yml, enables a fresh
 * plug-in through ConsoleServer, sends console lines, and checks the plain-text replies and what
 * prestiges.yml holds. The class is its own CommandSender, so permission checks read permitted and
 * messages collect in reply.
 */
package me.privovo.ezprestigesgenerator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ConsoleServer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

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
        // Drops each section sign and the character after it, so "§c[EZP] §cUsage" arrives as
        // "[EZP] Usage"; every message ends with a newline.
        reply += message.replaceAll("\u00a7.", "") + "\n";
    }

    @BeforeEach
    void enable() throws Exception {
        // Deleting first means enabling must write config.yml again and no prestige from an
        // earlier test is left.
        config.delete();
        prestiges.delete();
        plugin = ConsoleServer.load();
    }

    String run(String line) {
        reply = "";
        ConsoleServer.dispatch(plugin, this, line);
        return reply;
    }

    String get(String path) {
        // Reads prestiges.yml anew on each call; a whole section comes back as its map's text,
        // hence the {key=value} expectations.
        return YamlConfiguration.loadConfiguration(prestiges).getString("prestiges." + path);
    }

    @Test
    void enablingWritesTheTemplateAndGenerateWritesEachPrestige() {
        assertTrue(YamlConfiguration.loadConfiguration(config).isConfigurationSection("template"));
        assertTrue(run("ezpgenerate 3").contains("A total of 3 have"));
        assertEquals("{prestige=1, cost=1000, prestige_commands=[lp user %player% permission unset ezprestige.prestige.0, "
                + "lp user %player% permission set ezprestige.prestige.1], display_tag=&7[&aP1&7]}", get("prestige1"));
    }

    @Test
    void reloadMakesTheNextGenerateUseTheEditedTemplate() throws Exception {
        // The plug-in already holds its loaded configuration, so the next generate still prices
        // prestige1 at 1000 until reload rereads the file.
        Files.writeString(config.toPath(), "template: {costFormat: '7'}");
        run("ezpgenerate 1");
        assertEquals("1000", get("prestige1.cost"));
        assertEquals("[EZP] config.yml has been reloaded!\n", run("ezpgenerator reload"));
        run("ezpgenerate 1");
        assertEquals("7", get("prestige1.cost"));
    }

    @Test
    void refusalsWriteNoPrestiges() {
        assertTrue(run("ezpgenerate 5001").contains("up to 5000"));
        assertTrue(run("ezpgenerate 0").contains("must be bigger"));
        assertTrue(run("ezpgenerate abc").startsWith("[EZP] Usage: /ezpgenerate [max prestige number]\nExample: '/ezpgenerate 10'"));
        assertEquals("[EZP] Usage: /ezpgenerator reload\n", run("ezpgenerator"));
        // Without a context class loader the plug-in is expected to find no JavaScript engine and
        // refuse; the loader is restored right after.
        Thread.currentThread().setContextClassLoader(null);
        assertTrue(run("ezpgenerate 3").contains("No JavaScript"));
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        permitted = false;
        assertEquals("[EZP] You can't use this command!\n", run("ezpgenerate 3"));
        // reply is read before run resets it, so this checks that reload is refused with exactly
        // the text generate just got.
        assertEquals(reply, run("ezpgenerator reload"));
        assertNull(get("prestige1"));
        permitted = true;
        assertTrue(run("ezpgenerate 5000").contains(" 5000 have"));
    }

    @Test
    void placeholdersIgnoreCaseAndARunReplacesTheLast() {
        // Changes go into the plug-in's live configuration, so the next command sees them without
        // saving.
        var template = plugin.getConfig();
        template.set("template.costFormat", "{PRESTIGENUMBER} * 2");
        template.set("template.prestige_commands", List.of("{OLDPERMISSION} {NewPermission}"));
        template.set("template.display_tag", "{prestigenumber}");
        run("ezpgenerate 3");
        // {PRESTIGENUMBER} * 2 gives 6 for prestige 3, and {OLDPERMISSION} and {NewPermission}
        // become the permissions for 2 and 3.
        assertEquals("{prestige=3, cost=6, prestige_commands=[ezprestige.prestige.2 ezprestige.prestige.3], display_tag=3}", get("prestige3"));
        template.set("template.costFormat", "nonsense +");
        template.set("template.prestige_commands", List.of());
        assertTrue(run("ezpgenerate 2").contains(" 2 have"));
        // The first run gave prestige2 a cost of 4; the formula "nonsense +" now leaves none, so
        // the file holds only the latest run.
        assertNull(get("prestige2.cost"));
        assertEquals(List.of(""), YamlConfiguration.loadConfiguration(prestiges).getStringList("prestiges.prestige2.prestige_commands"));
    }
}
