/*
 * Bukkit plugin entry point that writes default config values to disk and attaches the generate
 * and reload command handlers.
 */
package me.privovo.ezprestigesgenerator;

import me.privovo.ezprestigesgenerator.commands.GenerateCommand;
import me.privovo.ezprestigesgenerator.commands.ReloadCommand;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class EzPrestigesGenerator extends JavaPlugin {

    private FileConfiguration config = getConfig();

    @Override
    public void onEnable() {
        // Combined with saveConfig, this writes any default keys missing from config.yml in the
        // data folder.
        config.options().copyDefaults(true);
        saveConfig();
        getCommand("ezpgenerate").setExecutor(new GenerateCommand(this));
        getCommand("ezpgenerator").setExecutor(new ReloadCommand(this));
    }

    @Override
    public void onDisable() {

    }
}
