// Stand-in for the game: chat colours and styles.
package net.minecraft;

public enum ChatFormatting { BLACK, DARK_RED, GREEN, DARK_GRAY, GRAY, AQUA, RED, GOLD, YELLOW, WHITE, BOLD, ITALIC }
