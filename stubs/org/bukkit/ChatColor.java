// Stand-in for the server API.
package org.bukkit;

public final class ChatColor {
    /**
     * Plain strings here; in Bukkit these are enum constants.
     */
    public static final String RED = "§c", GREEN = "§a", YELLOW = "§e", AQUA = "§b";
}
