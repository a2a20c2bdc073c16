// Stand-in for the server API and its tick scheduler.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {

    private static final List<BukkitRunnable> tasks = new ArrayList<>();

    private long delay;
    private long period;

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.delay = Math.max(delay, 1);
        this.period = Math.max(period, 1);
        tasks.add(this);
        return this;
    }

    @Override
    public void cancel() {
        // Silently ignores an unscheduled task, where Bukkit's BukkitRunnable throws
        // IllegalStateException.
        tasks.remove(this);
    }

    public static void tick() {
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (--task.delay == 0 && tasks.contains(task)) {
                task.delay = task.period;
                task.run();
            }
        }
    }
}
