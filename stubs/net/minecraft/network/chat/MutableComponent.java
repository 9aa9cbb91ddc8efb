// Stand-in for the game: chat text that can be styled and extended.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translate) { this.text = text; this.translate = translate; }

    /**
     * Formats only accumulate here, so RESET is kept beside the others; in the game, RESET clears
     * the style.
     */
    public MutableComponent withStyle(ChatFormatting... f) { style.addAll(Arrays.asList(f)); return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public Set<ChatFormatting> getStyle() { return style; }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(translate ? Language.getInstance().getOrDefault(text) : text);
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, translate);
        c.style.addAll(style);
        c.siblings.addAll(siblings);
        return c;
    }

    @Override public String toString() { return getString(); }
}
