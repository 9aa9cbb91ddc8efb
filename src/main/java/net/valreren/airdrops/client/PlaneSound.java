/*
 * Keeps the engine loop's position, volume and pitch in step with the plane and the camera on
 * every tick, and fades the loop out over 20 ticks once the plane is removed.
 */
package net.valreren.airdrops.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.valreren.airdrops.Airdrops;
import net.valreren.airdrops.Mc;
import net.valreren.airdrops.entity.CargoPlaneEntity;

/** The looping engine sound of a plane, positioned at the plane and fading out with distance up to RANGE. */
public class PlaneSound extends AbstractTickableSoundInstance {

    /**
     * Attenuation is off, so update computes volume itself; at this distance and beyond, volume
     * sits at its floor.
     */
    private static final double RANGE = 420;

    private final CargoPlaneEntity plane;
    private float fade = 1;

    public PlaneSound(CargoPlaneEntity plane) {
        super(Airdrops.ENGINE.get(), SoundSource.NEUTRAL, SoundInstance.createUnseededRandom());
        this.plane = plane;
        looping = true;
        delay = 0;
        attenuation = Attenuation.NONE;
        // A small non-zero start volume that update replaces right away.
        volume = 0.01f;
        update();
    }

    @Override
    public boolean canStartSilent() {
        return true;
    }

    @Override
    public void tick() {
        if (Mc.removed(plane)) {
            // Drops 0.05 per tick, so it takes 20 ticks to fall from 1 to 0 before stop.
            fade -= 0.05f;
            if (fade <= 0) {
                stop();
                return;
            }
        }
        update();
    }

    private void update() {
        Vec3 me = Minecraft.getInstance().gameRenderer.mainCamera().position();
        x = (float) plane.getX();
        y = (float) plane.getY();
        z = (float) plane.getZ();
        Vec3 rel = new Vec3(plane.getX() - me.x, plane.getY() - me.y, plane.getZ() - me.z);
        double d = rel.length();
        // The fall-off is quadratic. At d = 210, near is 0.5 and volume is 0.25 times fade. The
        // 0.001 floor keeps volume above zero even out of range.
        float near = (float) Mth.clamp(1.0 - d / RANGE, 0, 1);
        volume = Math.max(0.001f, near * near * 1.0f * fade);
        // Positive when the plane moves away. Under 0.5 the direction is skipped to avoid dividing
        // by a tiny d. A radial of 1 gives pitch 0.93, and the clamp stops the shift at a radial
        // of ±2 (0.86 to 1.14).
        double radial = d > 0.5 ? plane.velocity().dot(rel) / d : 0; // speed away from the listener
        pitch = (float) Mth.clamp(1.0 - radial * 0.07, 0.86, 1.14); // Doppler shift
    }
}
