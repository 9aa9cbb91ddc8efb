// Stand-in for Brigadier: a one-word string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {}

    public static StringArgumentType word() { return new StringArgumentType(); }
    public static String getString(CommandContext<?> c, String name) { return c.getArgument(name, String.class); }

    /**
     * An empty word throws here; Brigadier's word() returns it unchecked.
     */
    @Override public String parse(StringReader r) throws CommandSyntaxException {
        int start = r.getCursor();
        String s = r.readUnquotedString();
        if (s.isEmpty()) throw new CommandSyntaxException("Expected string", start);
        return s;
    }
}
