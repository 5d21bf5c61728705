// Stand-in for the Velocity API (com.velocitypowered.api.event.EventTask): only the members this plug-in and its host use.
package com.velocitypowered.api.event;

public interface EventTask {
    boolean requiresAsync();

    void execute(Continuation continuation);

    static EventTask async(Runnable task) {
        return new EventTask() {
            @Override
            public boolean requiresAsync() {
                return true;
            }

            @Override
            public void execute(Continuation continuation) {
                try {
                    task.run();
                } catch (Throwable e) {
                    continuation.resumeWithException(e);
                    return;
                }
                continuation.resume();
            }
        };
    }
}
