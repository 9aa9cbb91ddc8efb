// Stand-in for the game: a stack of poses; a pose here is only a translation.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(0, 0, 0)); }

    public Pose last() { return stack.peek(); }
    public void pushPose() { Pose p = last(); stack.push(new Pose(p.x, p.y, p.z)); }
    public void popPose() { stack.pop(); }
    public void translate(double dx, double dy, double dz) { Pose p = last(); p.x += (float) dx; p.y += (float) dy; p.z += (float) dz; }

    public static final class Pose {
        public float x, y, z;

        Pose(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    }
}
