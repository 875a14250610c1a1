// Stand-in for a Minecraft server: enables the plug-in, then runs the commands typed on the console.
package org.bukkit;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleServer implements CommandSender {

    public static JavaPlugin load() throws ReflectiveOperationException {
        String main = YamlConfiguration.loadConfiguration(new InputStreamReader(ConsoleServer.class.getResourceAsStream("/plugin.yml"))).getString("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public static void dispatch(JavaPlugin plugin, CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        // Only exact plugin.yml command names match in this stub; Bukkit's command map lower-cases
        // the label and also knows aliases.
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = load();
        Scanner input = new Scanner(System.in);
        for (String line; input.hasNextLine() && !(line = input.nextLine()).equals("stop"); ) {
            dispatch(plugin, new ConsoleServer(), line);
        }
        plugin.onDisable();
    }

    public boolean hasPermission(String name) {
        return true;
    }

    public void sendMessage(String message) {
        System.out.println(message.replaceAll("\u00a7.", ""));
    }
}
