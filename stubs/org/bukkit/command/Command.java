// Stand-in for the server API: a command from plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {

    private final String name;
    private JavaPlugin executor;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(JavaPlugin executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String[] args) {
        // Returns nothing and skips PluginCommand's permission check.
        executor.onCommand(sender, this, name, args);
    }
}
