// Stand-in for the game: math helpers.
package net.minecraft.util;

public final class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    private Mth() {}

    /**
     * These use exact Math.sin and Math.cos; the game reads sine from a precomputed table, so its
     * results differ slightly.
     */
    public static float sin(float a) { return (float) Math.sin(a); }
    public static float cos(float a) { return (float) Math.cos(a); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static float approach(float v, float target, float step) { return v < target ? Math.min(v + step, target) : Math.max(v - step, target); }
    public static float wrapDegrees(float d) { float w = d % 360f; if (w >= 180f) w -= 360f; if (w < -180f) w += 360f; return w; }
}
