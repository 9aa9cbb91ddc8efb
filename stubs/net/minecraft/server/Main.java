// Stand-in for the game's dedicated server console (the host's part): loads the mods through
// fabric.mod.json, starts the server and reads console lines from stdin.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.function.Consumer;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public final class Main {
    public final MinecraftServer server;
    /** Set by the client stand-in to take the client's console lines. */
    public static Consumer<String[]> clientLines;

    public Main(MinecraftServer server) { this.server = server; }

    public static void main(String[] args) throws Exception {
        boolean client = java.util.Arrays.asList(args).contains("--client");
        FabricLoader.getInstance().launch(client ? EnvType.CLIENT : EnvType.SERVER, Path.of("config"));
        System.out.println("Registered: " + BuiltInRegistries.ENTITY_TYPE.keySet() + " " + BuiltInRegistries.BLOCK.keySet()
                + " " + BuiltInRegistries.ITEM.keySet().stream().filter(i -> !i.getNamespace().equals("minecraft")).toList()
                + " tabs " + BuiltInRegistries.CREATIVE_MODE_TAB.keySet() + ", " + BuiltInRegistries.SOUND_EVENT.size() + " sounds");
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        server.start();
        Main console = new Main(server);
        if (client) net.minecraft.client.Minecraft.getInstance().start(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // Text after whitespace and a # is dropped as a comment, which the game's console does
            // not do; there the text would reach the command.
            line = line.replaceAll("\\s+#.*$", "");
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            if (line.trim().equals("stop")) break;
            try {
                console.run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.stop();
    }

    public ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    static BlockPos pos(String[] a, int i) { return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2])); }

    /** One console line. */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim());
            return;
        }
        if (a.length > 1 && a[1].startsWith("/") && !a[0].equals("suggest")) {
            ServerPlayer p = player(a[0]);
            server.getCommands().performPrefixedCommand(new CommandSourceStack(server, p.level(), p.position(), p,
                    p.op ? PermissionSet.ALL : PermissionSet.NONE), line.trim().substring(a[0].length()).trim());
            return;
        }
        switch (a[0]) {
            case "join" -> {
                ServerPlayer p = new ServerPlayer(server, server.overworld(), a[1], a.length > 2 && a[2].equals("op"));
                // Joining players are placed at 0, 64, 0 rather than at the world spawn as in the
                // game.
                p.setPos(0, 64, 0);
                server.getPlayerList().getPlayers().add(p);
                server.overworld().addFreshEntity(p);
                System.out.println(a[1] + " joined the game" + (p.op ? " (op)" : ""));
            }
            // The game ticks on its own about twenty times a second; here time passes only on tick
            // lines.
            case "tick" -> { for (int i = Integer.parseInt(a[1]); i > 0; i--) server.tickServer(); }
            case "suggest" -> {
                String cmd = line.substring(line.indexOf('/') + 1);
                try {
                    System.out.println("suggestions: " + server.getCommands().getDispatcher().getCompletionSuggestions(cmd, server.createCommandSourceStack()).list());
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    System.out.println("error: " + e.getMessage());
                }
            }
            case "block" -> {
                ServerLevel l = server.overworld();
                BlockPos p = pos(a, 1);
                System.out.println("block " + p + ": " + l.getBlockState(p) + (l.getBlockEntity(p) != null ? " " + l.getBlockEntity(p).getUpdateTag(l.registryAccess()) : ""));
            }
            case "setblock" -> {
                server.overworld().setBlock(pos(a, 1), BuiltInRegistries.BLOCK.getValue(Identifier.parse(a[4])).defaultBlockState(), Block.UPDATE_ALL);
                // optional block entity data as JSON, as /setblock takes it
                if (a.length > 5) server.overworld().getBlockEntity(pos(a, 1)).loadWithComponents(new net.minecraft.world.level.storage.ValueInput(
                        com.google.gson.JsonParser.parseString(line.substring(line.indexOf('{'))).getAsJsonObject()));
            }
            case "give" -> {
                ServerPlayer p = player(a[1]);
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(a[2]));
                if (item == null) throw new IllegalArgumentException("unknown item " + a[2]);
                ItemStack left = p.getInventory().add(new ItemStack(item, a.length > 3 ? Integer.parseInt(a[3]) : 1));
                System.out.println("gave " + a[1] + " " + a[2] + (left.isEmpty() ? "" : ", " + left.getCount() + " did not fit"));
            }
            case "use" -> {
                ServerPlayer p = player(a[1]);
                ItemStack s = p.getItemInHand(InteractionHand.MAIN_HAND);
                if (s.isEmpty() || p.getCooldowns().isOnCooldown(s)) { System.out.println("nothing to use"); return; }
                InteractionResult r = s.getItem().use(p.level(), p, InteractionHand.MAIN_HAND);
                System.out.println("use " + s.getItem() + ": " + r + ", held now " + p.getItemInHand(InteractionHand.MAIN_HAND));
            }
            case "open" -> {
                ServerPlayer p = player(a[1]);
                BlockPos pos = pos(a, 2);
                InteractionResult r = Block.use(p.level().getBlockState(pos), p.level(), pos, p, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos));
                System.out.println("open " + pos + ": " + r);
                showMenu(p);
            }
            case "take" -> {
                ServerPlayer p = player(a[1]);
                if (p.containerMenu == null) { System.out.println("no menu open"); return; }
                System.out.println("took " + p.containerMenu.quickMoveStack(p, Integer.parseInt(a[2])));
            }
            case "close" -> { player(a[1]).closeContainer(); System.out.println(a[1] + " closed the menu"); }
            case "break" -> {
                BlockPos pos = pos(a, 1);
                System.out.println("break " + pos + ": " + server.overworld().removeBlock(pos, false));
            }
            case "inv" -> {
                ServerPlayer p = player(a[1]);
                StringBuilder b = new StringBuilder(a[1] + " has:");
                // Only the 36 main slots are listed; the armor and offhand slots of the game's
                // inventory are left out.
                for (int i = 0; i < 36; i++) if (!p.getInventory().getItem(i).isEmpty()) b.append(" [").append(i).append("] ").append(p.getInventory().getItem(i));
                System.out.println(b + ", food " + p.getFoodData().getFoodLevel() + ", effects " + p.getActiveEffects());
            }
            case "tp" -> {
                ServerPlayer p = player(a[1]);
                ServerLevel to = server.getLevel(a[2].equals("the_nether") ? Level.NETHER : Level.OVERWORLD);
                if (to != p.level()) {
                    p.level().getEntities().remove(p);
                    p.level().players().remove(p);
                    to.addFreshEntity(p);
                }
                p.setPos(Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]));
                System.out.println(a[1] + " is now in " + to.name() + " at " + p.position());
            }
            case "look" -> { player(a[1]).setYRot(Float.parseFloat(a[2])); }
            case "tooltip" -> {
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(a[1]));
                System.out.println(Component.translatable(item.getDescriptionId()).getString());
                item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, c -> System.out.println("  " + c.getString()), TooltipFlag.NORMAL);
            }
            default -> {
                if (clientLines != null) clientLines.accept(a);
                else System.out.println("Unknown console line: " + line);
            }
        }
    }

    private static void showMenu(ServerPlayer p) {
        if (p.containerMenu == null) return;
        StringBuilder b = new StringBuilder("menu:");
        var c = p.containerMenu.getContainer();
        for (int i = 0; i < c.getContainerSize(); i++) if (!c.getItem(i).isEmpty()) b.append(" [").append(i).append("] ").append(c.getItem(i));
        System.out.println(b);
    }
}
