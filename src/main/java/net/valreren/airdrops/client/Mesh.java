/*
 * Collects flat-shaded geometry into one vertex buffer per texture-and-translucency pair, ready
 * for Draw to submit. Callers set the current layer, colour, light and UV tile size, which persist
 * between calls. Geometry is placed through a 3×4 rotation-plus-translation matrix that push and
 * pop save and restore. box, cube, line, hexa, sections and cap all reduce to quad, which works
 * out one normal facing away from a given interior point and emits four vertices with UVs
 * projected from local coordinates. decal skips that path and emits a fixed-UV quad directly.
 * Static helpers build point rings to feed sections.
 */
package net.valreren.airdrops.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * Mesh builder: flat-shaded vertices with exact geometric normals, emitted
 * into growable per-texture buffers, with a manual affine stack.
 *
 * <p>Edges go through {@link #line} (a thin leaning box); cloth and skins
 * through {@link #sections}/{@link #hexa}.
 */
public final class Mesh {

    /**
     * Mutable 3-vector. Every operation overwrites this and returns it, so callers copy with new
     * V(o) before any arithmetic that must not touch the original, as line does.
     */
    public static final class V {
        public float x, y, z;
        public V() {}
        public V(float x, float y, float z) { set(x, y, z); }
        public V(V o) { this(o.x, o.y, o.z); }
        public V set(float x, float y, float z) { this.x = x; this.y = y; this.z = z; return this; }
        public V add(V o) { return set(x + o.x, y + o.y, z + o.z); }
        public V sub(V o) { return set(x - o.x, y - o.y, z - o.z); }
        public V mul(float s) { return set(x * s, y * s, z * s); }
        public V div(float s) { return mul(1f / s); }
        public V negate() { return mul(-1f); }
        public float lengthSquared() { return x * x + y * y + z * z; }
        public float length() { return (float) Math.sqrt(lengthSquared()); }
        /**
         * A vector shorter than 1e-9 is returned unchanged instead of being divided by near zero.
         */
        public V normalize() { float l = length(); return l > 1e-9f ? div(l) : this; }
        /**
         * Sets this to this × o; the receiver's old value is lost.
         */
        public V cross(V o) { return set(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x); }
    }

    /** One texture layer: interleaved 8 f32/vertex {x,y,z,u,v,nx,ny,nz} plus
     *  2 i32/vertex {argb, light} — the color/light ints must be exact, not f32. */
    public static final class Layer {
        public final Identifier tex;
        public final boolean translucent;
        /**
         * Both arrays start with room for 256 vertices, and add doubles them together, so their
         * capacities stay in step.
         */
        public float[] f = new float[8 * 256];
        public int[] i = new int[2 * 256];
        /**
         * Vertex count; only the first n entries of each array are meaningful.
         */
        public int n;

        Layer(Identifier tex, boolean translucent) {
            this.tex = tex;
            this.translucent = translucent;
        }

        void add(float x, float y, float z, float u, float v,
                 float nx, float ny, float nz, int argb, int light) {
            // Grows when vertex n would run past the float array. For example, the 257th vertex (n
            // = 256) needs 2056 floats, so both arrays double to hold 512 vertices.
            if ((n + 1) * 8 > f.length) {
                f = Arrays.copyOf(f, f.length * 2);
                i = Arrays.copyOf(i, i.length * 2);
            }
            int b = n * 8, q = n * 2;
            f[b] = x; f[b + 1] = y; f[b + 2] = z; f[b + 3] = u; f[b + 4] = v;
            f[b + 5] = nx; f[b + 6] = ny; f[b + 7] = nz;
            i[q] = argb; i[q + 1] = light;
            n++;
        }
    }

    /**
     * Layers in creation order, which is also the order Draw submits them.
     */
    private final List<Layer> layers = new ArrayList<>();
    /**
     * Target of emit. It stays null until layer(...) is first called, so geometry cannot be added
     * before that.
     */
    private Layer layer;
    /**
     * These apply to quads built through quad and vertex; emit and decal take their own colour and
     * light.
     */
    private int light, color = 0xFFFFFFFF;
    /**
     * World distance covered by one texture repeat in the planar UV projection.
     */
    private float tile = 1f;

    /** Per-quad colour for {@link #sections}. */
    public interface Paint {
        int color(int section, int vx);
    }
    /**
     * Scratch normal shared by quad and vertex: quad writes it and vertex reads it, so vertex only
     * gives sensible output when called from quad.
     */
    private final V n = new V();
    /** Affine stack: rows of an (assumed orthonormal) rotation plus translation. */
    private float[] m = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0};
    /**
     * Saved copies of m. Each pop must match an earlier push.
     */
    private final List<float[]> stack = new ArrayList<>();

    public Mesh(int light) {
        this.light = light;
    }

    public List<Layer> layers() { return layers; }

    public Mesh layer(Identifier tex, boolean translucent) {
        for (Layer l : layers) {
            // A layer is reused only when both texture and translucency match, so one texture
            // drawn both ways gets two separate layers.
            if (l.tex.equals(tex) && l.translucent == translucent) {
                layer = l;
                return this;
            }
        }
        layer = new Layer(tex, translucent);
        layers.add(layer);
        return this;
    }

    public Mesh layer(Identifier tex) {
        return layer(tex, false);
    }

    public Mesh light(int light) {
        this.light = light;
        return this;
    }

    public int light() {
        return light;
    }

    public Mesh color(int argb) {
        this.color = argb;
        return this;
    }

    public Mesh tile(float worldSize) {
        this.tile = worldSize;
        return this;
    }

    public void push() {
        // A copy is saved, so later edits to m cannot reach the saved state.
        stack.add(m.clone());
    }

    public void pop() {
        // With no matching push, this throws IndexOutOfBoundsException.
        m = stack.remove(stack.size() - 1);
    }

    public void translate(float tx, float ty, float tz) {
        // The offset is applied in the current local frame (t += R·d). That is why translate,
        // rotate, translate back turns geometry about a pivot, as the crate lid does at its hinge.
        m[3] += m[0] * tx + m[1] * ty + m[2] * tz;
        m[7] += m[4] * tx + m[5] * ty + m[6] * tz;
        m[11] += m[8] * tx + m[9] * ty + m[10] * tz;
    }

    /**
     * Post-multiplies the rotation part (R := R·A) and keeps the translation. A later rotation
     * therefore acts on vertices first, inside the frame set up by earlier calls.
     */
    private void mulRot(float a00, float a01, float a02, float a10, float a11, float a12, float a20, float a21, float a22) {
        float[] o = m;
        float[] r = new float[12];
        for (int row = 0; row < 3; row++) {
            float p0 = o[row * 4], p1 = o[row * 4 + 1], p2 = o[row * 4 + 2];
            r[row * 4] = p0 * a00 + p1 * a10 + p2 * a20;
            r[row * 4 + 1] = p0 * a01 + p1 * a11 + p2 * a21;
            r[row * 4 + 2] = p0 * a02 + p1 * a12 + p2 * a22;
            r[row * 4 + 3] = o[row * 4 + 3];
        }
        m = r;
    }

    public void rotX(float deg) {
        float s = (float) Math.sin(Math.toRadians(deg)), c = (float) Math.cos(Math.toRadians(deg));
        // A positive angle turns +y toward +z.
        mulRot(1, 0, 0, 0, c, -s, 0, s, c);
    }

    public void rotY(float deg) {
        float s = (float) Math.sin(Math.toRadians(deg)), c = (float) Math.cos(Math.toRadians(deg));
        // A positive angle turns +z toward +x.
        mulRot(c, 0, s, 0, 1, 0, -s, 0, c);
    }

    public void rotZ(float deg) {
        float s = (float) Math.sin(Math.toRadians(deg)), c = (float) Math.cos(Math.toRadians(deg));
        // A positive angle turns +x toward +y.
        mulRot(c, -s, 0, s, c, 0, 0, 0, 1);
    }

    /** Emit one vertex with the given normal (transformed by the stack). */
    public void emit(float x, float y, float z, float u, float v, float nx, float ny, float nz, int argb, int light) {
        // Positions get the full affine transform; normals get only the rotation rows. Normals
        // stay unit-length because the matrix only ever receives rotations and translations.
        float tx = m[0] * x + m[1] * y + m[2] * z + m[3];
        float ty = m[4] * x + m[5] * y + m[6] * z + m[7];
        float tz = m[8] * x + m[9] * y + m[10] * z + m[11];
        float qx = m[0] * nx + m[1] * ny + m[2] * nz;
        float qy = m[4] * nx + m[5] * ny + m[6] * nz;
        float qz = m[8] * nx + m[9] * ny + m[10] * nz;
        layer.add(tx, ty, tz, u, v, qx, qy, qz, argb, light);
    }

    /** Flat-shaded quad (v0..v3) with one normal, flipped to point away
     *  from the interior point; degenerate quads are skipped. */
    public void quad(V v0, V v1, V v2, V v3, float inx, float iny, float inz) {
        // The normal is the cross product of the two diagonals, which still gives one usable
        // normal for non-planar quads such as the jittered canopy bands.
        float ax = v2.x - v0.x, ay = v2.y - v0.y, az = v2.z - v0.z;
        float bx = v3.x - v1.x, by = v3.y - v1.y, bz = v3.z - v1.z;
        n.set(ay * bz - az * by, az * bx - ax * bz, ax * by - ay * bx);
        float l = n.length();
        if (l < 1e-7f) { // diagonals parallel? cross the first edge with the first diagonal
            float fx = v1.x - v0.x, fy = v1.y - v0.y, fz = v1.z - v0.z;
            n.set(fy * az - fz * ay, fz * ax - fx * az, fx * ay - fy * ax);
            l = n.length();
            // A quad with no area emits nothing, so layers always grow by whole quads of four
            // vertices.
            if (l < 1e-7f) return;
        }
        n.div(l);
        // The normal is flipped when it points from the quad centre toward the interior point.
        // Only the normal flips; the vertex order stays as passed.
        float cx = (v0.x + v1.x + v2.x + v3.x) * .25f - inx;
        float cy = (v0.y + v1.y + v2.y + v3.y) * .25f - iny;
        float cz = (v0.z + v1.z + v2.z + v3.z) * .25f - inz;
        if (n.x * cx + n.y * cy + n.z * cz < 0f) n.negate();
        vertex(v0);
        vertex(v1);
        vertex(v2);
        vertex(v3);
    }

    /** UV is planar-projected along the dominant normal axis, scaled by {@code tile}. */
    private void vertex(V p) {
        // Texture axes follow the dominant normal axis, with ties going to y, then x. u and v come
        // from the untransformed local point, so a texture stays fixed to its part as the part
        // rotates.
        float u, v, ax = Math.abs(n.x), ay = Math.abs(n.y);
        if (ay >= ax && ay >= Math.abs(n.z)) {
            u = p.x;
            v = p.z;
        } else if (ax >= Math.abs(n.z)) {
            u = p.z;
            v = -p.y;
        } else {
            u = p.x;
            v = -p.y;
        }
        // Dividing by tile sets the repeat size: with tile 2, a point at x = 1 on an upward face
        // gets u = 0.5.
        emit(p.x, p.y, p.z, u / tile, v / tile, n.x, n.y, n.z, color, light);
    }

    /** A single axis-aligned quad at fixed depth {@code z} with u/v 0..1 at
     *  the corners and normal +Z. Caller pushes/pops the transform. */
    public void decal(float x0, float y0, float x1, float y1, float z,
                      int argb, int light) {
        // Corners run counterclockwise seen from +z, with v = 1 on the lower edge y0 so the image
        // is upright. The +Z normal is rotated by the stack like any other.
        emit(x0, y0, z, 0f, 1f, 0f, 0f, 1f, argb, light);
        emit(x1, y0, z, 1f, 1f, 0f, 0f, 1f, argb, light);
        emit(x1, y1, z, 1f, 0f, 0f, 0f, 1f, argb, light);
        emit(x0, y1, z, 0f, 0f, 0f, 0f, 1f, argb, light);
    }

    /** Six quads over a box with corners {@code c[0..7]} (c0..c3 one face,
     *  c4..c7 the opposite face in the same order). */
    public void hexa(V[] c) {
        // The interior point is the mean of the eight corners, so every face normal points away
        // from the box centre. c must hold exactly eight corners, because the sum is divided by 8.
        float icx = 0f, icy = 0f, icz = 0f;
        for (V p : c) {
            icx += p.x;
            icy += p.y;
            icz += p.z;
        }
        icx /= 8f;
        icy /= 8f;
        icz /= 8f;
        quad(c[0], c[1], c[2], c[3], icx, icy, icz);
        quad(c[4], c[5], c[6], c[7], icx, icy, icz);
        // Side i joins edge i→j of the first face to the matching edge of the second face; (i + 1)
        // % 4 wraps the last side back to corner 0.
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            quad(c[i], c[j], c[j + 4], c[i + 4], icx, icy, icz);
        }
    }

    /** Axis-aligned box from min to max. */
    public void box(float x0, float y0, float z0, float x1, float y1, float z1) {
        // Corners 0–3 form the y0 face and 4–7 the y1 face in the same order, the layout hexa
        // expects.
        hexa(new V[]{new V(x0, y0, z0), new V(x1, y0, z0), new V(x1, y0, z1), new V(x0, y0, z1),
                new V(x0, y1, z0), new V(x1, y1, z0), new V(x1, y1, z1), new V(x0, y1, z1)});
    }

    public void cube(float px, float py, float pz, float sx, float sy, float sz) {
        // Takes a centre and half-extents: cube(0, 1, 0, .5, .5, .5) spans y from 0.5 to 1.5.
        box(px - sx, py - sy, pz - sz, px + sx, py + sy, pz + sz);
    }

    /** A thin leaning box (~{@code width} wide) from one point to another — the
     *  crisp way to draw an edge or a line. */
    public void line(V a, V b, float width) {
        V d = new V(b).sub(a);
        // Endpoints closer than 1e-4 give no direction, so nothing is drawn.
        if (d.lengthSquared() < 1e-8f) return;
        d.normalize();
        // The side axis comes from crossing world up with d. When d is within about 26° of
        // vertical (|d.y| ≥ 0.9), world x is used instead, because the up cross would shrink
        // toward zero.
        V s = (Math.abs(d.y) < 0.9f ? new V(0, 1, 0) : new V(1, 0, 0)).cross(d);
        s.normalize().mul(width * .5f);
        // u is perpendicular to both d and s. Both are scaled to half the width, so the line has a
        // width × width square section.
        V u = new V(d).cross(s).normalize().mul(width * .5f);
        V[] c = new V[8];
        // Corners 0–3 circle a and 4–7 circle b in the same order, matching hexa's face layout.
        for (int i = 0; i < 2; i++) {
            V org = (i == 0 ? a : b);
            c[i * 4] = new V(org).sub(s).sub(u);
            c[i * 4 + 1] = new V(org).add(s).sub(u);
            c[i * 4 + 2] = new V(org).add(s).add(u);
            c[i * 4 + 3] = new V(org).sub(s).add(u);
        }
        hexa(c);
    }

    /**
     * Connect consecutive closed rings with flat-shaded quads.
     * Per-quad colour via {@code paint} (0 = hole; null = flat {@code color});
     * {@code color} is restored afterwards. {@code capStart}/{@code capEnd}
     * fan-close the ends around the ring's centroid.
     */
    public void sections(V[][] sec, boolean capStart, boolean capEnd, Paint paint) {
        // Ring size comes from the first ring, so every ring needs at least that many points.
        int n = sec[0].length;
        for (int i = 0; i + 1 < sec.length; i++) {
            V ca = centroid(sec[i]), cb = centroid(sec[i + 1]);
            // The interior point is the midpoint of the two ring centroids, so band normals face
            // away from the axis running through the rings.
            float icx = (ca.x + cb.x) * .5f, icy = (ca.y + cb.y) * .5f, icz = (ca.z + cb.z) * .5f;
            for (int k = 0; k < n; k++) {
                int c = paint == null ? color : paint.color(i, k);
                if (c == 0) continue;
                // quad reads the color field, so the quad's colour is swapped in and restored
                // straight after.
                int saved = color; color = c;
                int k2 = (k + 1) % n;
                quad(sec[i][k], sec[i][k2], sec[i + 1][k2], sec[i + 1][k], icx, icy, icz);
                color = saved;
            }
        }
        // Bands ask paint for sections 0..sec.length - 2, while caps ask for -1 at the start and
        // sec.length - 1 at the end, so paint can tell caps apart. The neighbouring ring's
        // centroid is used as the interior point, so the cap faces outward.
        if (capStart) cap(sec[0], sec.length > 1 ? centroid(sec[1]) : null, paint == null ? color : paint.color(-1, 0));
        if (capEnd) cap(sec[sec.length - 1], sec.length > 1 ? centroid(sec[sec.length - 2]) : null,
                paint == null ? color : paint.color(sec.length - 1, 0));
    }

    private void cap(V[] ring, V inward, int c) {
        if (c == 0) return;
        V cen = centroid(ring);
        V target = inward == null ? cen : inward;
        int saved = color; color = c;
        for (int k = 0; k < ring.length; k++) {
            V v0 = ring[k], v1 = ring[(k + 1) % ring.length];
            // Each fan piece is a triangle passed as a quad with its last corner repeated.
            quad(cen, v0, v1, v1, target.x, target.y, target.z);
        }
        color = saved;
    }

    private static V centroid(V[] ring) {
        V c = new V();
        for (V p : ring) c.add(p);
        return c.div(ring.length);
    }

    /** Closed superellipse ring in the XY plane at depth {@code z}: {@code n}
     *  points around ({@code cx}, {@code cy}), half-width {@code hw},
     *  half-height {@code hh}, roundness {@code exp} (2 = oval, larger = more boxy). */
    public static V[] ringZ(float cx, float cy, float z, float hw, float hh, float exp, int n) {
        V[] v = new V[n];
        // ep = 2 / exp. exp = 2 gives ep = 1, a plain ellipse. Larger exp pushes |cos|^ep and
        // |sin|^ep toward 1, which squares the shape: at 45° with exp = 4, 0.707 becomes about
        // 0.841 of each half-size.
        float ep = 2f / exp;
        for (int k = 0; k < n; k++) {
            // Points start on +x and run counterclockwise seen from +z.
            double ang = 2 * Math.PI * k / n;
            float co = (float) Math.cos(ang), si = (float) Math.sin(ang);
            float nn = Math.signum(co) * (float) Math.pow(Math.abs(co), ep);
            float mm = Math.signum(si) * (float) Math.pow(Math.abs(si), ep);
            v[k] = new V(cx + hw * nn, cy + hh * mm, z);
        }
        return v;
    }

    /** Eight-point airfoil section at station {@code x}: leading edge
     *  {@code zLE}, trailing edge {@code zTE} (both at y = {@code cy}),
     *  thickness {@code t} (upper surface = positive y). */
    public static V[] airfoilX(float x, float cy, float zLE, float zTE, float t) {
        // Chord length, positive when the leading edge has the larger z. Points run from the
        // leading edge over the upper surface (peaking at 0.5t) to the trailing edge, then back
        // under the lower one (down to -0.4t). Every section therefore has eight points in
        // matching order, ready for sections.
        float ch = zLE - zTE;
        return new V[]{
                new V(x, cy, zLE),
                new V(x, cy + t * .45f, zLE - ch * .12f),
                new V(x, cy + t * .50f, zLE - ch * .35f),
                new V(x, cy + t * .20f, zTE + ch * .12f),
                new V(x, cy, zTE),
                new V(x, cy - t * .15f, zTE + ch * .12f),
                new V(x, cy - t * .40f, zLE - ch * .35f),
                new V(x, cy - t * .35f, zLE - ch * .12f)};
    }

    /** Symmetric eight-point airfoil section as a horizontal cross-section
     *  (constant {@code y}): leading edge at {@code zLE}, trailing edge at
     *  {@code zTE} (both x=0), thickness {@code t} across x. */
    public static V[] airfoilY(float y, float zLE, float zTE, float t) {
        // Same eight-point order as airfoilX, but mirrored across x = 0, with ±0.5t at 35% chord.
        float ch = zLE - zTE;
        return new V[]{
                new V(0, y, zLE),
                new V(t * .40f, y, zLE - ch * .12f),
                new V(t * .50f, y, zLE - ch * .35f),
                new V(t * .20f, y, zTE + ch * .12f),
                new V(0, y, zTE),
                new V(-t * .20f, y, zTE + ch * .12f),
                new V(-t * .50f, y, zLE - ch * .35f),
                new V(-t * .40f, y, zLE - ch * .12f)};
    }
}
