/*
 * Passes each java.util.logging record to an slf4j logger, choosing the slf4j method by level
 * band.
 */
package welsara;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The plug-in's java.util.logging logger on Velocity: it hands each record on to the proxy's slf4j logger.
 */
final class Slf4jLogger extends Logger {
    private final org.slf4j.Logger target;

    Slf4jLogger(org.slf4j.Logger target, String name) {
        super(name, null);
        this.target = target;
    }

    @Override
    public void log(LogRecord record) {
        // Records below this logger's own level are dropped before any mapping.
        if (!this.isLoggable(record.getLevel())) {
            return;
        }
        int level = record.getLevel().intValue();
        // The raw message is passed on; record parameters are not filled into it.
        String message = record.getMessage();
        Throwable thrown = record.getThrown();
        // Bands compare integer values, so a level between the standard ones still maps. For
        // example, CONFIG (700) and FINE (500) are both below INFO (800) and go to debug.
        if (level >= Level.SEVERE.intValue()) {
            this.target.error(message, thrown);
        } else if (level >= Level.WARNING.intValue()) {
            this.target.warn(message, thrown);
        } else if (level >= Level.INFO.intValue()) {
            this.target.info(message, thrown);
        } else {
            this.target.debug(message, thrown);
        }
    }
}
