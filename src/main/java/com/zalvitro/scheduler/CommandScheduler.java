/*
 * Runs a /schedule command that repeats a console command on a timer until it is stopped.
 * onCommand either handles the stop or list keywords or parses the last argument as a period in
 * ticks. It then joins the other arguments into the command text and starts a repeating task keyed
 * by that text. On each run, executeRandomCommand replaces each *min,max* placeholder with a
 * random integer before dispatching the command.
 */
package com.zalvitro.scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public final class CommandScheduler extends JavaPlugin {

    /**
     * Keyed by the exact command text, so scheduling the same text again replaces its old task,
     * while text that differs only slightly runs alongside it.
     */
    private final Map<String, BukkitTask> scheduledTasks = new HashMap<>();
    private final Random random = new Random();

    @Override
    public void onEnable() {
        // Requires "schedule" to be declared in the plugin's descriptor, or getCommand returns
        // null here.
        getCommand("schedule").setExecutor(this);
    }

    @Override
    public void onDisable() {
        scheduledTasks.forEach((command, task) -> task.cancel());
        scheduledTasks.clear();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("schedule")) {
            if (args.length < 1) {
                sender.sendMessage(ChatColor.RED + "Использование: /schedule <command> <timeExpression>");
                return true;
            }

            // The keywords are checked before parsing, so a command whose first word is stop or
            // list is never scheduled.
            if (args[0].equalsIgnoreCase("stop")) {
                if (scheduledTasks.isEmpty()) {
                    sender.sendMessage(ChatColor.RED + "Нет запланированных задач для остановки.");
                } else {
                    scheduledTasks.forEach((cmd, task) -> task.cancel());
                    scheduledTasks.clear();
                    sender.sendMessage(ChatColor.RED + "Все запланированные циклы остановлены.");
                }
                return true;
            }

            if (args[0].equalsIgnoreCase("list")) {
                if (scheduledTasks.isEmpty()) {
                    sender.sendMessage(ChatColor.RED + "Нет запланированных задач.");
                } else {
                    sender.sendMessage(ChatColor.GREEN + "Список запланированных задач:");
                    for (String cmd : scheduledTasks.keySet()) {
                        sender.sendMessage(ChatColor.YELLOW + "- " + cmd);
                    }
                }
                return true;
            }

            int delayTicks = 0;

            try {
                // The last argument is always the period: for "/schedule say hi *1,6* 40" the
                // period is 40 and the command is "say hi *1,6*".
                delayTicks = Integer.parseInt(args[args.length - 1]);
            } catch (NumberFormatException e) {
                sender.sendMessage(ChatColor.RED + "Некорректное значение времени.");
                return true;
            }

            StringBuilder commandBuilder = new StringBuilder(args[0]);
            for (int i = 1; i < args.length - 1; i++) {
                commandBuilder.append(" ").append(args[i]);
            }
            String fullCommand = commandBuilder.toString();

            BukkitTask task = new BukkitRunnable() {
                @Override
                public void run() {
                    executeRandomCommand(fullCommand, sender);
                }
            }.runTaskTimer(this, 0L, delayTicks);

            // Cancelling the displaced task keeps only one timer per command text.
            BukkitTask previous = scheduledTasks.put(fullCommand, task);
            if (previous != null) {
                previous.cancel();
            }
            sender.sendMessage(ChatColor.GREEN + "Команда запланирована.");
            return true;
        }
        return false;
    }

    private void executeRandomCommand(String command, CommandSender sender) {
        // For example, "*1,6*" is replaced by a value from 1 to 6, both inclusive.
        Pattern pattern = Pattern.compile("\\*(\\d+),(\\d+)\\*");
        Matcher matcher = pattern.matcher(command);
        StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            try {
                // The same catch also covers nextInt rejecting a range where max is less than min.
                int min = Integer.parseInt(matcher.group(1));
                int max = Integer.parseInt(matcher.group(2));
                int randomValue = getRandomNumber(min, max);
                matcher.appendReplacement(result, String.valueOf(randomValue));
            } catch (IllegalArgumentException e) {
                // out-of-range numbers leave the placeholder as it is
            }
        }
        matcher.appendTail(result);

        // Runs with console permissions, whoever scheduled it.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), result.toString());
        sender.sendMessage(ChatColor.AQUA + "Команда выполнена: " + result.toString());
    }

    private int getRandomNumber(int min, int max) {
        // nextInt(max - min + 1) gives 0 to max - min, so min 3 and max 5 call nextInt(3) and
        // return 3, 4 or 5.
        return min + random.nextInt(max - min + 1);
    }
}
