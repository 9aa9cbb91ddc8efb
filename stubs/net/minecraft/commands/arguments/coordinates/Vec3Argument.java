// Stand-in for the game: a position argument of three coordinates; whole absolute x and z are
// moved to the block centre.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public final class Vec3Argument implements ArgumentType<Coordinates> {
    private Vec3Argument() {}

    public static Vec3Argument vec3() { return new Vec3Argument(); }
    public static Vec3 getVec3(CommandContext<CommandSourceStack> c, String name) { return c.getArgument(name, Coordinates.class).getPosition(c.getSource()); }

    @Override public Coordinates parse(StringReader r) throws CommandSyntaxException {
        int start = r.getCursor();
        double[] v = new double[3];
        boolean[] rel = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!r.canRead() || r.peek() != ' ') { r.setCursor(start); throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", start); }
                r.skip();
            }
            int at = r.getCursor();
            String s = r.readUnquotedString();
            // Only ~ counts as relative. The game also accepts ^ local coordinates, which this
            // stub fails to parse as numbers and rejects.
            rel[i] = s.startsWith("~");
            String num = rel[i] ? s.substring(1) : s;
            try {
                v[i] = num.isEmpty() ? (rel[i] ? 0 : Double.NaN) : Double.parseDouble(num);
            } catch (NumberFormatException e) {
                v[i] = Double.NaN;
            }
            if (Double.isNaN(v[i])) { r.setCursor(start); throw new CommandSyntaxException("Expected a coordinate, found '" + s + "'", at); }
            if (!rel[i] && i != 1 && !num.contains(".")) v[i] += 0.5;
        }
        return new Coordinates(v, rel);
    }
}
