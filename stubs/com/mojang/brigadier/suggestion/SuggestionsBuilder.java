// Stand-in for Brigadier: collects completions for the word being typed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<String> list = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) { this.input = input; this.start = start; }

    public String getRemaining() { return input.substring(start); }

    public SuggestionsBuilder suggest(String text) {
        // Brigadier's suggest skips only text equal to the remaining input; no prefix filter.
        if (text.toLowerCase().startsWith(getRemaining().toLowerCase()) && !list.contains(text)) list.add(text);
        return this;
    }

    public Suggestions build() { return new Suggestions(start, List.copyOf(list)); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
