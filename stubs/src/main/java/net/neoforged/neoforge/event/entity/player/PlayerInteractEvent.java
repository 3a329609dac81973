// Stand-in for NeoForge/FML's PlayerInteractEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.util.TriState;

// Only the concrete events are cancellable: the project pattern-matches a PlayerInteractEvent against ICancellableEvent.
public abstract class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    /**
     * Nothing reads this back in this stub, whereas NeoForge exposes it through
     * getCancellationResult.
     */
    private InteractionResult cancellationResult = InteractionResult.PASS;
    public PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) { super(player); this.hand = hand; this.pos = pos; }
    public InteractionHand getHand() { return hand; }
    public BlockPos getPos() { return pos; }
    public Level getLevel() { return getEntity().level(); }
    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        private final Entity target;
        public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player, hand, target.blockPosition()); this.target = target; }
        public Entity getTarget() { return target; }
    }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickItem(Player player, InteractionHand hand) { super(player, hand, player.blockPosition()); }
    }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        /**
         * These settings have no getters here, so they are never read back, unlike NeoForge's
         * getUseBlock and getUseItem.
         */
        private TriState useBlock = TriState.DEFAULT, useItem = TriState.DEFAULT;
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos) { super(player, hand, pos); }
        public void setUseBlock(TriState state) { useBlock = state; }
        public void setUseItem(TriState state) { useItem = state; }
    }
}
