// Stand-in for Brigadier: an integer argument within a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) { this.min = min; this.max = max; }

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> c, String name) { return c.getArgument(name, Integer.class); }

    @Override public Integer parse(StringReader r) throws CommandSyntaxException {
        int start = r.getCursor();
        int v = r.readInt();
        if (v < min) { r.setCursor(start); throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + v, start); }
        if (v > max) { r.setCursor(start); throw new CommandSyntaxException("Integer must not be more than " + max + ", found " + v, start); }
        return v;
    }
}
