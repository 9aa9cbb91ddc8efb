/*
 * Runs every airdrop from static, server-wide state that tick advances. Player calls wait in CALLS
 * until they turn into a launch. Each launch becomes a Flight in FLIGHTS, which moves a cargo
 * plane along a straight line and releases crates as its travelled distance passes each release
 * point. A private tick counter, not world time, drives flights, call delays and the random
 * schedule, and it stops while Mc.frozen reports true.
 */
package net.valreren.airdrops;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.valreren.airdrops.entity.CargoPlaneEntity;
import net.valreren.airdrops.entity.SupplyCrateEntity;

/**
 * Decides when and where an airdrop comes in, and flies it there.
 *
 * <p>There are three ways to call one and they all look the same in the sky:
 * <ul>
 *   <li><b>Manual</b>: {@link #call(ServerPlayer)} radios in, and a little later a plane drops
 *       three crates just ahead of the caller.</li>
 *   <li><b>Admin</b>: {@code /airdrop call} launches a plane over a chosen position.</li>
 *   <li><b>Random</b>: a timer; picks a player in an open-sky dimension, picks a point
 *       {@code RANDOM_MIN_DISTANCE}-{@code RANDOM_MAX_DISTANCE} blocks from them, and sends a
 *       plane there.</li>
 * </ul>
 *
 * <p>The plane flies a straight, level line over the drop zone and releases its crates one
 * after the other around the point above it.
 */
public final class AirdropManager {

    /** Distance along the flight line from the start of the flight to the drop zone. */
    static final double APPROACH = 176;
    /** Plane speed in blocks per tick. */
    static final double SPEED = 1.3;
    /** How far behind the plane's position the crates leave. */
    static final double REAR = 14;
    static final double DRIFT = 9;

    /**
     * Shared by tick, launch and call; entries leave FLIGHTS through the tick iterator and CALLS
     * through removeIf.
     */
    private static final List<Flight> FLIGHTS = new ArrayList<>();
    private static final List<Call> CALLS = new ArrayList<>();
    /**
     * The value of ticks at which the next random drop is due, or -1 while none is scheduled.
     */
    private static long nextRandom = -1;
    /**
     * Counts only unfrozen server ticks and is never reset; clear only drops nextRandom.
     */
    private static long ticks;

    private AirdropManager() {}

    /** One pass of the plane. */
    static final class Flight {
        final ServerLevel level;
        final Vec3 start;
        final Vec3 dir;
        final Vec3 target;
        final double y;
        final List<Tier> cargo;
        final UUID owner;
        /**
         * Null when the entity could not be created; the flight then still runs on its computed
         * path and still drops crates.
         */
        CargoPlaneEntity plane;
        /**
         * Ticks since launch; tickFlight raises it before moving the plane, so the travelled
         * distance is t times SPEED.
         */
        int t;
        int dropped;

        Flight(ServerLevel level, Vec3 start, Vec3 dir, double y, Vec3 target, List<Tier> cargo, UUID owner) {
            this.level = level;
            this.start = start;
            this.dir = dir;
            this.y = y;
            this.target = target;
            this.cargo = cargo;
            this.owner = owner;
        }

        double travelled() {
            return t * SPEED;
        }

        Vec3 pos() {
            double s = travelled();
            return new Vec3(start.x + dir.x * s, y, start.z + dir.z * s);
        }

        /** Travelled distance at which crate {@code i} is released, spaced around the middle crate. */
        double releaseAt(int i) {
            double spacing = 6;
            // Release points straddle APPROACH + 5 at 6-block steps: three crates are released at
            // 175, 181 and 187 blocks, and a single crate at 181.
            return APPROACH + 5 + (i - (cargo.size() - 1) / 2.0) * spacing;
        }
    }

    /** Launches one plane that drops the cargo over the target. */
    public static void launch(ServerLevel level, Vec3 target, Vec3 dir, List<Tier> cargo, UUID owner) {
        // level flight only
        dir = new Vec3(dir.x, 0, dir.z);
        // A heading with almost no horizontal part, such as straight up, falls back to +X so
        // normalize never divides by zero.
        if (dir.lengthSqr() < 1.0E-4) dir = new Vec3(1, 0, 0);
        dir = dir.normalize();
        // Cruise height is target height plus ALTITUDE, then raised to the sea-level floor and
        // capped at 48 above the build top; the cap is applied last, so it wins if the two
        // conflict. Target y 70 with ALTITUDE 64 gives 134.
        double y = target.y + AirdropConfig.ALTITUDE.get();
        y = Math.max(y, level.getSeaLevel() + 48); // at least 48 above sea level
        y = Math.min(y, Mc.maxY(level) + 48);      // at most 48 above the build limit
        // The plane starts APPROACH blocks back along the heading, so pos() reaches the target
        // after about 135 ticks (176 / 1.3).
        Vec3 start = new Vec3(target.x - dir.x * APPROACH, y, target.z - dir.z * APPROACH);
        Flight f = new Flight(level, start, dir, y, target, cargo, owner);
        spawnPlane(f);
        FLIGHTS.add(f);
        Airdrops.LOG.info("Airdrop inbound at " + Mth.floor(target.x) + ", " + Mth.floor(target.y)
                + ", " + Mth.floor(target.z) + " " + cargo);
    }

    private static void spawnPlane(Flight f) {
        CargoPlaneEntity plane = Mc.create(Airdrops.PLANE.get(), f.level);
        if (plane == null) return;
        // yaw so the plane faces its flight direction
        Vec3 p = f.pos();
        // Heading +X gives atan2(-1, 0), which is -90 degrees.
        Mc.moveTo(plane, p.x, p.y, p.z, (float) (Mth.atan2(-f.dir.x, f.dir.z) * Mc.RAD_TO_DEG), 0);
        plane.setVelocity(f.dir.scale(SPEED));
        f.level.addFreshEntity(plane);
        f.plane = plane;
    }

    private static void tickFlight(Flight f, Iterator<Flight> it) {
        f.t++;
        Vec3 p = f.pos();
        if (f.plane != null && !Mc.removed(f.plane)) f.plane.flyTo(p);

        // Before the last release, the ramp opens 70 blocks ahead of the first release point;
        // afterwards it stays open until 50 blocks past the last one, which for three crates is
        // from 105 to 237 blocks travelled.
        double s = f.travelled();
        // the ramp drops once the cargo is lining up, and hauls back in once it is done.
        boolean ramp = f.dropped < f.cargo.size()
                ? s > f.releaseAt(0) - 70
                : s < f.releaseAt(f.cargo.size() - 1) + 50;
        if (f.plane != null && !Mc.removed(f.plane)) f.plane.setRampOpen(ramp);

        // A loop rather than an if, so a tick that passes several release points still drops each
        // crate in order.
        while (f.dropped < f.cargo.size() && s >= f.releaseAt(f.dropped)) {
            dropCrate(f, f.dropped);
            f.dropped++;
        }
        // well past the drop zone: the flight is over
        if (s > 392) {
            // The flight ends past 392 blocks travelled, which is tick 302 (392 / 1.3 ≈ 301.5);
            // removal goes through the caller's iterator to avoid a concurrent modification.
            if (f.plane != null) f.plane.discard();
            it.remove();
        }
    }

    private static void dropCrate(Flight f, int i) {
        // leaves from behind the plane, slightly below it
        Vec3 rear = f.pos().subtract(f.dir.scale(REAR)).add(0, -1.8, 0);
        SupplyCrateEntity crate = Mc.create(Airdrops.CRATE_ENTITY.get(), f.level);
        if (crate == null) return;
        // landing points spread along the flight line, not all on the same X/Z
        double spread = (i - (f.cargo.size() - 1) / 2.0) * 4.0;
        // With three crates the landing points sit 4 blocks before the target, on it, and 4 blocks
        // after it along the heading.
        Vec3 aim = f.target.add(f.dir.scale(spread));
        crate.setup(f.cargo.get(i), aim, f.owner, i == 0);
        Mc.moveTo(crate, rear.x, rear.y, rear.z, f.plane != null ? Mc.yRot(f.plane) : 0, 0);
        // most of the plane's speed, slightly downward
        crate.setDeltaMovement(f.dir.scale(SPEED * 0.7).add(0, -0.1, 0));
        f.level.addFreshEntity(crate);

        // Only the first crate of each flight triggers the AWAY line, heard within 320 blocks of
        // the target and by the owner anywhere.
        if (i == 0) {
            Radio.Line line = Radio.pick(Radio.Kind.AWAY, f.level.getRandom());
            Radio.say(line, listeners(f.level, f.target, 320, f.owner), null);
        }
    }

    // -- calls by a player --------------------------------------------------------------

    /** A call on its way, it ends up as a plane. */
    static final class Call {
        final ServerLevel level;
        final UUID player;
        final List<Tier> cargo;
        int t;

        Call(ServerLevel level, UUID player, List<Tier> cargo) {
            this.level = level;
            this.player = player;
            this.cargo = cargo;
        }
    }

    /** The radio request now, a plane with three crates a little later. */
    public static void call(ServerPlayer player) {
        ServerLevel level = Mc.level(player);
        Radio.say(Radio.pick(Radio.Kind.REQUEST, level.getRandom()),
                listeners(level, player.position(), 48, player.getUUID()), null);
        // Every player call carries Legendary, Military and Supply in that order, so the Legendary
        // crate is released first and is the one that gets true in setup.
        CALLS.add(new Call(level, player.getUUID(), Arrays.asList(Tier.LEGENDARY, Tier.MILITARY, Tier.SUPPLY)));
    }

    /** True when the call is done: the plane is launched, or the caller is gone or in another level. */
    private static boolean tickCall(Call c) {
        c.t++;
        // The caller is looked up by UUID each tick, so logging out or changing dimension ends the
        // call without a plane.
        ServerPlayer player = c.level.getServer().getPlayerList().getPlayer(c.player);
        if (player == null || player.level() != c.level) return true;
        // The confirm line plays at tick 100 and the launch happens at tick 150, which is five and
        // seven and a half seconds at 20 ticks per second.
        if (c.t == 100) {
            Radio.say(Radio.pick(Radio.Kind.CONFIRM, c.level.getRandom()),
                    listeners(c.level, player.position(), 48, c.player), null);
        }
        if (c.t < 150) return false;
        // fly along the caller's view, the drop zone a few blocks ahead of them
        Vec3 look = new Vec3(player.getLookAngle().x, 0, player.getLookAngle().z);
        // Looking straight up or down leaves no horizontal heading, so a random one is used.
        if (look.lengthSqr() < 1.0E-4) {
            float a = c.level.getRandom().nextFloat() * Mc.TWO_PI;
            look = new Vec3(Mth.cos(a), 0, Mth.sin(a));
        }
        look = look.normalize();
        // The drop zone is the surface 7 blocks ahead; passing the caller's UUID as owner lets
        // them hear the later radio lines wherever they are.
        Vec3 target = ground(c.level, player.position().add(look.scale(7)));
        launch(c.level, target, look, c.cargo, c.player);
        return true;
    }

    // -- random drops -------------------------------------------------------------------

    /** Calls a random airdrop now, on a random player. Null when nobody can receive one. */
    public static ServerPlayer randomDrop(MinecraftServer server) {
        List<ServerPlayer> candidates = new ArrayList<>();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (p.isSpectator()) continue;
            ServerLevel l = Mc.level(p);
            // only dimensions with an open sky
            if (!Mc.openSky(l)) continue;
            candidates.add(p);
        }
        if (candidates.isEmpty()) return null;
        RandomSource r = Mc.overworld(server).getRandom();
        ServerPlayer p = candidates.get(r.nextInt(candidates.size()));
        ServerLevel level = Mc.level(p);

        int min = AirdropConfig.RANDOM_MIN_DISTANCE.get();
        int max = Math.max(min, AirdropConfig.RANDOM_MAX_DISTANCE.get());
        Vec3 target = null;
        // Up to 12 tries, each at a uniform angle and a distance in [min, max). A try in an
        // unloaded chunk is simply spent, and if every try fails no plane is sent.
        for (int tries = 0; tries < 12 && target == null; tries++) {
            float a = r.nextFloat() * Mc.TWO_PI;
            double d = min + r.nextDouble() * (max - min);
            BlockPos at = Mc.blockAt(Mc.x(p) + Mth.cos(a) * d, Mc.y(p), Mc.z(p) + Mth.sin(a) * d);
            if (!level.isLoaded(at)) continue;
            Vec3 g = ground(level, Mc.bottomCenter(at));
            // avoid water for the first tries, after that any loaded spot will do
            if (tries < 8 && !level.getFluidState(Mc.blockAt(g).below()).isEmpty()) continue;
            target = g;
        }
        if (target == null) return null;

        Tier tier = rollTier(r);
        // a heading skewed away from the straight line from the player
        Vec3 dir = target.subtract(p.position());
        // turn lies in [-0.6, 0.6) radians, about 34 degrees either way; the height difference can
        // leave a vertical part in dir, and launch flattens it.
        float turn = (r.nextFloat() - 0.5F) * 1.2F;
        dir = dir.yRot(turn);
        launch(level, target, dir, Arrays.asList(tier), null);

        // broadcast to everyone within 640 blocks, with the tier and the drop zone
        Radio.say(Radio.pick(Radio.Kind.BROADCAST, r), listeners(level, target, 640, null),
                "[" + tier.id.toUpperCase() + " crate, drop zone "
                        + Mth.floor(target.x) + ", " + Mth.floor(target.z) + "]");
        return p;
    }

    /** The tier of a random airdrop, from the odds in the config (best first, the rest Supply). */
    static Tier rollTier(RandomSource r) {
        int roll = r.nextInt(100);
        if (roll < AirdropConfig.LEGENDARY_CHANCE.get()) return Tier.LEGENDARY;
        if (roll < AirdropConfig.LEGENDARY_CHANCE.get() + AirdropConfig.MILITARY_CHANCE.get()) return Tier.MILITARY;
        return Tier.SUPPLY;
    }

    /** Ticks until the next random airdrop, -1 when none is scheduled yet. */
    public static long ticksToNextRandom() {
        return nextRandom < 0 ? -1 : Math.max(0, nextRandom - ticks);
    }

    private static void scheduleNext(RandomSource r) {
        int lo = AirdropConfig.RANDOM_MIN_MINUTES.get();
        int hi = Math.max(lo, AirdropConfig.RANDOM_MAX_MINUTES.get());
        // Minutes are picked inclusively: with 25 and 50, nextInt(26) adds 0-25 to 25, then the
        // total is multiplied by 1200 ticks per minute. Raising hi to lo keeps the nextInt bound
        // at least 1.
        nextRandom = ticks + (lo + r.nextInt(hi - lo + 1)) * 1200L;
    }

    // -- server tick --------------------------------------------------------------------

    public static void tick(MinecraftServer server) {
        if (Mc.frozen(server)) return;
        ticks++;

        Iterator<Flight> it = FLIGHTS.iterator();
        while (it.hasNext()) {
            Flight f = it.next();
            // The static lists outlive a server, so flights whose level belongs to another server
            // instance are dropped without being ticked.
            if (f.level.getServer() != server) {
                it.remove();
                continue;
            }
            tickFlight(f, it);
        }
        CALLS.removeIf(AirdropManager::tickCall);

        if (AirdropConfig.RANDOM_DROPS.get()) {
            if (nextRandom < 0) {
                scheduleNext(Mc.overworld(server).getRandom());
            } else if (ticks >= nextRandom) {
                scheduleNext(Mc.overworld(server).getRandom());
                if (!server.getPlayerList().getPlayers().isEmpty()) randomDrop(server);
            }
        }
    }

    /** Forgets all flights and pending calls, and the next random airdrop is rescheduled. */
    public static void clear(MinecraftServer server) {
        FLIGHTS.clear();
        CALLS.clear();
        nextRandom = -1;
    }

    // -- helpers ------------------------------------------------------------------------

    /**
     * The surface (ignoring leaves) in the column of the given point, centered on the block;
     * the point's own height when the column has no surface.
     */
    public static Vec3 ground(ServerLevel level, Vec3 at) {
        BlockPos p = Mc.blockAt(at);
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, p.getX(), p.getZ());
        // An empty column, such as void, reports the minimum height, so the point's own floored
        // height is used instead.
        if (y <= Mc.minY(level)) y = Mth.floor(at.y);
        return new Vec3(p.getX() + 0.5, y, p.getZ() + 0.5);
    }

    /** Who hears the radio at this spot: everyone within the radius, plus the owner wherever they are. */
    static List<ServerPlayer> listeners(ServerLevel level, Vec3 at, double radius, UUID owner) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : level.players()) {
            // Squared distances avoid a square root; players exactly on the radius are excluded,
            // and a null owner matches no UUID.
            if (p.getUUID().equals(owner) || p.position().distanceToSqr(at) < radius * radius) out.add(p);
        }
        if (owner != null) {
            ServerPlayer o = level.getServer().getPlayerList().getPlayer(owner);
            // Adds an owner standing in another level; the contains check keeps an owner already
            // found in this level from being added twice.
            if (o != null && !out.contains(o)) out.add(o);
        }
        return out;
    }
}
