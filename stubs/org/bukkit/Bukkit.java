// Stand-in for the server API and the server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    private static final Map<String, Command> commands = new HashMap<>();

    /**
     * Bukkit has no such method; here it registers each plugin.yml command, then constructs and
     * enables the main class.
     */
    public static JavaPlugin load() throws Exception {
        Map<String, ?> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        for (String name : ((Map<String, ?>) description.get("commands")).keySet()) {
            commands.put(name, new Command(name));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public static Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public static CommandSender getConsoleSender() {
        return System.out::println;
    }

    /**
     * Returns nothing and prints an unknown command line to standard output, whereas
     * Bukkit.dispatchCommand returns a boolean.
     */
    public static void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0]);
        if (command == null) {
            System.out.println(commandLine);
        } else {
            command.execute(sender, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = load();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            while (input.ready()) {
                String line = input.readLine();
                if (line.equals("stop")) {
                    plugin.onDisable();
                    return;
                }
                dispatchCommand(getConsoleSender(), line);
            }
            BukkitRunnable.tick();
            Thread.sleep(50);
        }
    }
}
