// Stand-in for the Velocity API (com.velocitypowered.api.scheduler.TaskStatus): only the members this plug-in calls.
package com.velocitypowered.api.scheduler;

public enum TaskStatus {
    SCHEDULED,
    CANCELLED,
    FINISHED
}
