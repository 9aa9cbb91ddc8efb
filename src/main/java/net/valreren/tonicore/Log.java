/*
 * A named logger over SLF4J, with {} placeholders.
 */
package net.valreren.tonicore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps one SLF4J logger per name and passes the message and arguments through unchanged, so SLF4J
 * fills the {} placeholders.
 */
public final class Log {
    private final Logger log;

    private Log(String name) { log = LoggerFactory.getLogger(name); }

    public static Log of(String name) { return new Log(name); }

    public void info(String msg, Object... args) { log.info(msg, args); }
    public void warn(String msg, Object... args) { log.warn(msg, args); }
    public void error(String msg, Object... args) { log.error(msg, args); }
}
