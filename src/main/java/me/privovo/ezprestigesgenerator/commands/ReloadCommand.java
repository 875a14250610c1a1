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
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (!sender.hasPermission("ezpgenerator.use")) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[EZP] You can't use this command!"));
        } else if (args.length >= 1 && args[0].equalsIgnoreCase("reload")) {
            plugin.reloadConfig();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[EZP] config.yml has been reloaded!"));
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[EZP] &cUsage: /ezpgenerator reload"));
        }
        return true;
    }
}
