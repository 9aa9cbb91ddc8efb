// Stand-in for Brigadier: completions for a command, from a position in it.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(int start, List<String> list) {}
