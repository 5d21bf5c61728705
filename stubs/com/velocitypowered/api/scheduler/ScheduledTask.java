// Stand-in for the Velocity API (com.velocitypowered.api.scheduler.ScheduledTask): only the members this plug-in calls.
package com.velocitypowered.api.scheduler;

public interface ScheduledTask {
    TaskStatus status();

    void cancel();
}
