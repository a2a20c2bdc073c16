/*
 * Runs the scheduler plugin through the Bukkit stubs. Each test sends /schedule lines from a
 * sender that appends every message to one shared list, advances the stub scheduler some ticks,
 * and checks the collected lines, which include the run reports.
 */
package com.zalvitro.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.Test;

public class CommandSchedulerTest {

    private final List<String> messages = new ArrayList<>();
    private final CommandScheduler plugin;

    public CommandSchedulerTest() throws Exception {
        plugin = (CommandScheduler) Bukkit.load();
    }

    private List<String> run(String line, int ticks) {
        messages.clear();
        Bukkit.dispatchCommand(messages::add, line);
        for (int i = 0; i < ticks; i++) {
            BukkitRunnable.tick();
        }
        return messages;
    }

    @Test
    public void schedulesRandomRunsAndReplacesTheSameCommand() {
        assertEquals("§aКоманда запланирована.", run("schedule give @p diamond *2,4* 20", 200).remove(0));
        // With the confirmation removed, 200 ticks at a 20-tick interval leave ten run messages,
        // each with 2, 3 or 4 in place of *2,4*.
        assertTrue(String.join("", messages).matches("(§bКоманда выполнена: give @p diamond [234]){10}"));
        // 21 is one confirmation plus 20 runs at 10 ticks; if the 20-tick task had survived there
        // would be 10 more.
        assertEquals(21, run("schedule give @p diamond *2,4* 10", 200).size());
    }

    @Test
    public void listsScheduledCommands() {
        run("schedule say hi *1,6* 5", 0);
        assertEquals(List.of("§aСписок запланированных задач:", "§e- say hi *1,6*"), run("schedule list", 0));
    }

    @Test
    public void stopAndDisableCancelAll() {
        assertEquals(List.of("§cНет запланированных задач для остановки."), run("schedule stop", 0));
        run("schedule say a 5", 0);
        run("schedule say b 7", 0);
        assertEquals(List.of("§cВсе запланированные циклы остановлены."), run("schedule stop", 20));
        run("schedule say a 5", 0);
        plugin.onDisable();
        assertEquals(List.of("§cНет запланированных задач."), run("schedule list", 20));
    }

    @Test
    public void rejectsMissingArgumentsBadTimeAndOutOfRangeNumbers() {
        assertEquals(List.of("§cИспользование: /schedule <command> <timeExpression>"), run("schedule", 0));
        assertEquals(List.of("§cНекорректное значение времени."), run("schedule say hi soon", 5));
        // One tick already yields a run; *1,1* becomes 1, while the oversized and reversed ranges
        // stay as written.
        assertEquals("§bКоманда выполнена: say 1 *0,99999999999* *2,1*", run("schedule say *1,1* *0,99999999999* *2,1* 5", 1).get(1));
    }
}
