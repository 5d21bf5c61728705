// Stand-in for the Velocity API (com.velocitypowered.api.event.Continuation): only the members this plug-in and its host use.
package com.velocitypowered.api.event;

public interface Continuation {
    void resume();

    void resumeWithException(Throwable exception);
}
