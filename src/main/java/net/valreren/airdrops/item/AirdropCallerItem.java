/*
 * Consumable item that, when used under open sky, asks AirdropManager to call an airdrop for the
 * using player and starts a cooldown; otherwise it refuses with a red action-bar message and a
 * villager "no" sound. Sky checks run on both client and server, while messaging, the airdrop call
 * and the cooldown happen only server-side. The tooltip adds three styled translated lines.
 */
package net.valreren.airdrops.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.valreren.airdrops.AirdropManager;
import net.valreren.airdrops.Mc;
import net.valreren.tonicore.Text;

public class AirdropCallerItem extends Item {

    public AirdropCallerItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        boolean openSky = Mc.openSky(level);
        // Short-circuits: if Mc.openSky is false, the level's sky check is skipped and canSee is
        // false. The position tested is the block just above the player's feet.
        boolean canSee = openSky && level.canSeeSky(player.blockPosition().above());

        if (!canSee) {
            if (!level.isClientSide()) {
                // The ServerPlayer cast relies on this server-only branch. A level failing
                // Mc.openSky gets no_signal; a passing level whose sky is blocked gets no_sky.
                Text.actionBar((ServerPlayer) player,
                        (openSky ? Text.tr("message.toniairdrops.no_sky") : Text.tr("message.toniairdrops.no_signal"))
                                .withStyle(ChatFormatting.RED));
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.VILLAGER_NO, SoundSource.PLAYERS, 0.4f, 0.6f);
            }
            // FAIL on both sides means the stack is not consumed and no cooldown starts.
            return InteractionResult.FAIL;
        }

        if (!level.isClientSide()) {
            AirdropManager.call((ServerPlayer) player);
            player.getCooldowns().addCooldown(stack, 200); // 10s
        }
        // Consumed on both sides so the client's predicted stack count matches the server's.
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, TooltipDisplay display,
                                Consumer<Component> tip, TooltipFlag flag) {
        tooltip(tip);
    }

    /**
     * Lines are appended in fixed order: gray, gold, then dark red italic.
     */
    private static void tooltip(Consumer<Component> tip) {
        tip.accept(Text.tr("item.toniairdrops.airdrop_caller.tip1").withStyle(ChatFormatting.GRAY));
        tip.accept(Text.tr("item.toniairdrops.airdrop_caller.tip2").withStyle(ChatFormatting.GOLD));
        tip.accept(Text.tr("item.toniairdrops.airdrop_caller.tip3").withStyle(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
    }
}
