// Stand-in for Brigadier: a command that does not parse.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final int cursor;

    public CommandSyntaxException(String message, int cursor) { super(message); this.cursor = cursor; }

    public int getCursor() { return cursor; }
}
