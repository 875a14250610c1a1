/*
 * Handles the generate command, which builds one prestiges.yml entry for each number from the
 * configured start value up to the given argument, inclusive. Each entry is filled from the
 * template section of the plugin config. It gets its number, a cost computed by evaluating the
 * template cost expression with the JavaScript engine, the template commands with permission
 * placeholders filled in, and a display tag. The whole prestiges section is rebuilt in memory and
 * written in one save, after which the sender is told the count and the elapsed time. Calls that
 * fail the permission or argument checks only get a usage or denial message.
 */
package me.privovo.ezprestigesgenerator.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import me.privovo.ezprestigesgenerator.EzPrestigesGenerator;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class GenerateCommand implements CommandExecutor {

    private EzPrestigesGenerator plugin;

    public GenerateCommand(EzPrestigesGenerator plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // isInteger is reached only when an argument exists, so it never sees a missing element;
        // failing any condition drops to the else branch, which separates missing permission from
        // bad usage.
        if (sender.hasPermission("ezpgenerator.use") && args.length >= 1 && isInteger(args[0])) {
            // A new engine is looked up on every run, and getEngineByName returns null when no
            // engine registers that name.
            ScriptEngine engine = new ScriptEngineManager().getEngineByName("JavaScript");
            if (engine == null) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[EZP] No JavaScript engine found!"));
                return true;
            }

            File prestigesFile = new File(plugin.getDataFolder(), "prestiges.yml");
            long startTime = System.currentTimeMillis();

            // If creating the file fails, the error is only logged and generation still goes on.
            if (!prestigesFile.exists()) {
                try {
                    prestigesFile.createNewFile();

                    plugin.getLogger().info(ChatColor.translateAlternateColorCodes('&', "&aprestiges.yml not found, creating one..."));
                } catch (Exception e) {
                    e.printStackTrace();
                    plugin.getLogger().info(ChatColor.translateAlternateColorCodes('&', "&cAn error occurred while creating prestiges.yml."));
                }
            }

            YamlConfiguration configuration = YamlConfiguration.loadConfiguration(prestigesFile);

            int startFrom;
            if (plugin.getConfig().isConfigurationSection("template")) {
                // A missing startFrom key reads as 0 here.
                startFrom = plugin.getConfig().getInt("template.startFrom");

                // This cannot throw, because isInteger already accepted args[0].
                int maxPrestiges = Integer.parseInt(args[0]);

                // This is checked before the lower bound. The loop is inclusive, so a difference
                // of 4999 already yields 5000 entries, e.g. startFrom 1 up to 5000.
                if (maxPrestiges - startFrom >= 5000) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[EZP] I'm sorry but you can only generate up to 5000 prestiges at a time."));
                    return true;
                }

                if (maxPrestiges < startFrom) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[EZP] The max prestiges number must be bigger than the start value from config!"));
                    return true;
                }

                // This replaces any existing prestiges section, so entries from earlier runs are
                // dropped and only this run's range is saved.
                configuration.createSection("prestiges");

                while (startFrom <= maxPrestiges) {
                    // Keys take the form prestige7 for number 7.
                    configuration.createSection("prestiges.prestige" + startFrom);

                    configuration.set("prestiges.prestige" + startFrom + ".prestige", startFrom);

                    // The placeholder match ignores case, so with a format of "{prestigeNumber} *
                    // 1000", number 7 becomes "7 * 1000", which evaluates to 7000.
                    String costFormat = plugin.getConfig().getString("template.costFormat").replaceAll("(?i)\\{prestigeNumber}", String.valueOf(startFrom));

                    // If evaluation fails, the entry has no cost key but still gets its other
                    // fields.
                    try {
                        // The cost format is an arithmetic expression evaluated by the script engine
                        configuration.set("prestiges.prestige" + startFrom + ".cost", engine.eval(costFormat));
                    } catch (Exception e) {
                        e.printStackTrace();
                        plugin.getLogger().info(ChatColor.translateAlternateColorCodes('&', "&cI could not set the cost for 'prestige" + startFrom + "'"));
                    }


                    List<String> templatePrestigeCommands = plugin.getConfig().getStringList("template.prestige_commands");
                    List<String> prestigeCommands = new ArrayList<>();

                    if (plugin.getConfig().getStringList("template.prestige_commands").size() >= 1) {
                        for (String cmd : templatePrestigeCommands) {
                            // For number 7, {oldPermission} becomes ezprestige.prestige.6 and
                            // {newPermission} becomes ezprestige.prestige.7; a start of 1 yields
                            // ezprestige.prestige.0 as the old permission.
                            prestigeCommands.add(cmd.replaceAll("(?i)\\{oldPermission}", "ezprestige.prestige." + (startFrom - 1)).replaceAll("(?i)\\{newPermission}", "ezprestige.prestige." + startFrom));
                        }
                    } else {
                        // An empty template list is written as a list holding one empty string
                        // rather than as an empty list.
                        prestigeCommands.add("");
                    }

                    configuration.set("prestiges.prestige" + startFrom + ".prestige_commands", prestigeCommands);

                    configuration.set("prestiges.prestige" + startFrom + ".display_tag", plugin.getConfig().getString("template.display_tag").replaceAll("(?i)\\{prestigeNumber}", String.valueOf(startFrom)));

                    // startFrom doubles as the loop counter, so it ends one past maxPrestiges.
                    startFrom++;
                }

                try {
                    configuration.save(prestigesFile);

                    // The elapsed time covers file creation, every evaluation and the save.
                    long elapsedTime = System.currentTimeMillis() - startTime;

                    // The reported number is the count of direct children of prestiges, which
                    // equals the entries built in this run.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[EZP] Done! A total of " + configuration.getConfigurationSection("prestiges").getKeys(false).size() + " have been generated! &7(" + elapsedTime + "ms)"));
                } catch (Exception e) {
                    e.printStackTrace();
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[EZP] Something went wrong while saving prestiges.yml."));
                }
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[EZP] No template in config.yml!"));
            }
            return true;
        } else {
            if (sender.hasPermission("ezpgenerator.use")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[EZP] &cUsage: /ezpgenerate [max prestige number]"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Example: &8'&a/ezpgenerate 10&8' &7will generate prestiges from the starting number &8(&7config.yml&8) &7up to &a10&7."));
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[EZP] You can't use this command!"));
            }
            return true;
        }
    }

    /**
     * Returns true only for text that parses as a 32-bit int, so "abc" or a value beyond the int
     * range leads onCommand to show the usage message.
     */
    private static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        return true;
    }
}
