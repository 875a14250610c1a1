/*
 * Answers the reload subcommand: a sender without ezpgenerator.use is refused, reload as the first
 * argument rereads config.yml, and anything else gets the usage text.
 */
package me.privovo.ezprestigesgenerator.commands;

import me.privovo.ezprestigesgenerator.EzPrestigesGenerator;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor {

    private EzPrestigesGenerator plugin;

    public ReloadCommand(EzPrestigesGenerator plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String message;
        if (!sender.hasPermission("ezpgenerator.use")) {
            message = "&c[EZP] You can't use this command!";
        } else if (args.length >= 1 && args[0].equalsIgnoreCase("reload")) {
            // Replaces the loaded configuration with the file on disk, so commands run after this
            // read the edited values.
            plugin.reloadConfig();
            message = "&a[EZP] config.yml has been reloaded!";
        } else {
            message = "&c[EZP] &cUsage: /ezpgenerator reload";
        }
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        // Returning true even after a refusal keeps Bukkit from adding the plugin.yml usage text.
        return true;
    }
}
