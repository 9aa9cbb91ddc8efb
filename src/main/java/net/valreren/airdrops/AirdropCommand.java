/*
 * Registers the op-only /airdrop command tree with Brigadier and sends each branch to
 * AirdropManager, AirdropConfig or the loot caches. The call branch nests pos, tier and count, so
 * each shorter form fills in default values before it reaches the shared call helper. Every
 * executor returns 1 on success; only the random branch can fail, and it returns 0 after sending a
 * failure message.
 */
package net.valreren.airdrops;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.valreren.tonicore.Text;

/**
 * {@code /airdrop ...}, all of it op.
 *
 * <pre>
 * /airdrop call [pos] [tier] [count]   a plane at once over pos (default: here), given or random tier
 * /airdrop random                      a random airdrop near a random player, right now
 * /airdrop next                        minutes until the next scheduled random airdrop
 * /airdrop reload                      reloads config/toniairdrops.properties and the loot txt
 * </pre>
 *
 * {@code count} (1-8) drops that many crates along one flight line.
 */
final class AirdropCommand {

    private AirdropCommand() {}

    /**
     * The requires check sits on the root literal, so it covers every sub-branch: a source without
     * gamemaster permission gets none of them, and the count argument is held to 1-8 by Brigadier
     * before call ever runs.
     */
    static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("airdrop").requires(AirdropCommand::op)
                .then(Commands.literal("call")
                        // default: at the caller's position, one random crate
                        .executes(c -> call(c, c.getSource().getPosition(), "random", 1))
                        .then(Commands.argument("pos", Vec3Argument.vec3())
                                .executes(c -> call(c, Vec3Argument.getVec3(c, "pos"), "random", 1))
                                .then(Commands.argument("tier", StringArgumentType.word())
                                        .suggests((c, b) -> {
                                            // Suggestions offer each Tier id plus the word random;
                                            // they are only hints, and the argument itself accepts
                                            // any single word.
                                            for (Tier t : Tier.values()) b.suggest(t.id);
                                            return b.suggest("random").buildFuture();
                                        })
                                        .executes(c -> call(c, Vec3Argument.getVec3(c, "pos"),
                                                StringArgumentType.getString(c, "tier"), 1))
                                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 8))
                                                .executes(c -> call(c, Vec3Argument.getVec3(c, "pos"),
                                                        StringArgumentType.getString(c, "tier"),
                                                        IntegerArgumentType.getInteger(c, "count")))))))
                .then(Commands.literal("random").executes(c -> {
                    // randomDrop returns null when no player qualifies and also when its spot
                    // search finds no landing point; either case ends here with result 0.
                    ServerPlayer p = AirdropManager.randomDrop(c.getSource().getServer());
                    if (p == null) {
                        c.getSource().sendFailure(Text.lit(
                                "No valid player for a random airdrop (needs an open-sky dimension)."));
                        return 0;
                    }
                    // Passing true also echoes the message to other operators; the reload and next
                    // replies go only to the caller.
                    ok(c, Text.lit("Random airdrop inbound near " + p.getName().getString()), true);
                    return 1;
                }))
                .then(Commands.literal("reload").executes(c -> {
                    AirdropConfig.init();
                    ModdedLoot.invalidate();
                    CustomLoot.invalidate();
                    // The counts are read only after both loot caches are invalidated, and skipped
                    // lines are mentioned only when there are any.
                    int n = CustomLoot.entries();
                    int bad = CustomLoot.skipped();
                    ok(c, Text.lit("Reloaded config/toniairdrops.properties and config/toniairdrops-loot.txt: "
                            + n + " custom loot entries"
                            + (CustomLoot.replaceMode() ? " (replace mode)" : "")
                            + (bad > 0 ? ", " + bad + " lines skipped (see the log)" : "") + "."), false);
                    return 1;
                }))
                .then(Commands.literal("next").executes(c -> {
                    long t = AirdropManager.ticksToNextRandom();
                    // Checked in order: disabled config, then nothing scheduled (-1), otherwise
                    // ticks turned into minutes at 1200 per minute and rounded up, so 1201 ticks
                    // shows 2 min and 0 ticks shows 0 min.
                    String msg = !AirdropConfig.RANDOM_DROPS.get() ? "Random airdrops are disabled in the config."
                            : t < 0 ? "No random airdrop scheduled yet."
                            : "Next random airdrop in " + Mth.ceil(t / 1200.0) + " min.";
                    ok(c, Text.lit(msg), false);
                    return 1;
                })));
    }

    private static boolean op(CommandSourceStack s) {
        return s.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    private static void ok(CommandContext<CommandSourceStack> c, Component m, boolean broadcast) {
        c.getSource().sendSuccess(() -> m, broadcast);
    }

    /**
     * Builds the cargo list, then launches one plane. With tier random each crate is rolled
     * separately, so a count of 3 can carry three different tiers; a named tier is resolved by
     * Tier.byName once per crate.
     */
    private static int call(CommandContext<CommandSourceStack> c, Vec3 pos, String tierName, int count) {
        ServerLevel level = c.getSource().getLevel();
        List<Tier> cargo = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            cargo.add(tierName.equalsIgnoreCase("random")
                    ? AirdropManager.rollTier(level.getRandom()) : Tier.byName(tierName));
        }
        // a random heading for the plane
        Vec3 target = AirdropManager.ground(level, pos);
        // The target is the surface of pos's column rather than pos itself, and the reply prints
        // that grounded point floored to blocks; an angle in [0, 2π) gives the unit heading (cos
        // a, 0, sin a), so a = π/2 flies along +Z.
        float a = level.getRandom().nextFloat() * Mc.TWO_PI;
        AirdropManager.launch(level, target, new Vec3(Mth.cos(a), 0, Mth.sin(a)), cargo, null);
        ok(c, Text.lit("Airdrop inbound: " + cargo + " at "
                + Mth.floor(target.x) + ", " + Mth.floor(target.y) + ", " + Mth.floor(target.z)), true);
        return 1;
    }
}
