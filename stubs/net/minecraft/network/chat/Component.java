// Stand-in for the game: chat text.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text, translations resolved. */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, false); }

    static MutableComponent translatable(String key) { return new MutableComponent(key, true); }
}
