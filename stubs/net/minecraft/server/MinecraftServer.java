// Stand-in for the game: the server with its levels, players, commands and ticks; it saves the
// levels to world/ and loads them back.
package net.minecraft.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList players = new PlayerList();
    private final ServerTickRateManager tickRate = new ServerTickRateManager();
    private final ReloadableServerRegistries.Holder registries = new ReloadableServerRegistries.Holder();
    private final Commands commands = new Commands();
    private final Path worldDir;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        // Only two levels exist; the game also creates the End.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        // Fabric passes this callback a CommandBuildContext and the registration environment; here
        // both arrive as null.
        net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), null, null);
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return players; }
    public ServerTickRateManager tickRateManager() { return tickRate; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return registries; }
    public Commands getCommands() { return commands; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, overworld(), new Vec3(0, 64, 0), null, PermissionSet.ALL); }

    /** Starts the server: loads the saved world, then the started event. */
    public void start() {
        // Fabric's SERVER_STARTING event, which the game fires before the world loads, is never
        // fired here.
        load();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void tickServer() {
        // Only the end-of-tick event fires; Fabric's START_SERVER_TICK, which comes before the
        // levels tick in the game, is never fired.
        if (tickRate.runsNormally()) for (ServerLevel l : levels.values()) l.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** The stopping event, then the save. */
    public void stop() {
        // SERVER_STOPPED, which the game fires after the save, is never fired here.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        save();
    }

    private Path file(ServerLevel l) { return worldDir.resolve(l.name() + ".json"); }

    /**
     * Writes one JSON file per level, holding only the changed blocks, block entities and
     * entities, where the game writes region files; saving happens only on stop.
     */
    public void save() {
        try {
            Files.createDirectories(worldDir);
            for (ServerLevel l : levels.values()) {
                JsonObject o = new JsonObject();
                JsonArray blocks = new JsonArray(), bes = new JsonArray(), entities = new JsonArray();
                l.getChangedBlocks().forEach((p, s) -> {
                    JsonObject b = new JsonObject();
                    b.add("pos", pos(p));
                    b.addProperty("state", s.getBlock().id().toString());
                    s.getValues().forEach((k, v) -> b.addProperty(k.name(), Property.name(v)));
                    blocks.add(b);
                });
                for (BlockEntity be : l.getBlockEntities().values()) {
                    JsonObject b = new JsonObject();
                    b.add("pos", pos(be.getBlockPos()));
                    be.saveWithId(new ValueOutput(b));
                    bes.add(b);
                }
                for (Entity e : l.getEntities()) {
                    if (!e.shouldBeSaved()) continue;
                    JsonObject j = new JsonObject();
                    e.save(new ValueOutput(j));
                    entities.add(j);
                }
                o.add("blocks", blocks);
                o.add("block_entities", bes);
                o.add("entities", entities);
                Files.writeString(file(l), new GsonBuilder().setPrettyPrinting().create().toJson(o));
            }
            System.out.println("Saved the world to " + worldDir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray pos(BlockPos p) { JsonArray a = new JsonArray(); a.add(p.getX()); a.add(p.getY()); a.add(p.getZ()); return a; }
    private static BlockPos pos(JsonElement e) { JsonArray a = e.getAsJsonArray(); return new BlockPos(a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsInt()); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void load() {
        for (ServerLevel l : levels.values()) {
            if (!Files.isRegularFile(file(l))) continue;
            try {
                JsonObject o = JsonParser.parseString(Files.readString(file(l))).getAsJsonObject();
                for (JsonElement e : o.getAsJsonArray("blocks")) {
                    JsonObject b = e.getAsJsonObject();
                    Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(b.get("state").getAsString()));
                    if (block == null) continue;
                    BlockState s = block.defaultBlockState();
                    for (Property p : s.getValues().keySet()) if (b.has(p.name())) s = s.setValue(p, p.parse(b.get(p.name()).getAsString()));
                    l.setBlock(pos(b.get("pos")), s, 2);
                }
                for (JsonElement e : o.getAsJsonArray("block_entities")) {
                    BlockEntity be = l.getBlockEntity(pos(e.getAsJsonObject().get("pos")));
                    if (be != null) be.loadWithComponents(new ValueInput(e.getAsJsonObject()));
                }
                for (JsonElement e : o.getAsJsonArray("entities")) {
                    JsonObject j = e.getAsJsonObject();
                    EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(j.get("id").getAsString()));
                    Entity en = type == null ? null : type.create(l, EntitySpawnReason.LOAD);
                    if (en == null) continue;
                    en.load(new ValueInput(j), j.getAsJsonArray("Pos"), j.getAsJsonArray("Motion"));
                    l.addFreshEntity(en);
                }
                System.out.println("Loaded " + l.name() + " from " + file(l));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
