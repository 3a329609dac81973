// Stand-in for Minecraft's PlayerTrigger, written from this project's calls (not the maker's code).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

// A trigger with no conditions of its own: fires whenever code calls trigger(player).
public class PlayerTrigger extends SimpleCriterionTrigger<PlayerTrigger.TriggerInstance> {
    static final Codec<TriggerInstance> CODEC = DataComponentType.nbtCodec(
        (t, p) -> new TriggerInstance(ContextAwarePredicate.loadOptional((CompoundTag) t)), (i, p) -> ContextAwarePredicate.saveOptional(i.player(), new CompoundTag()));

    public Codec<TriggerInstance> codec() { return CODEC; }

    public void trigger(ServerPlayer player) { trigger(player, instance -> true); }

    public record TriggerInstance(Optional<ContextAwarePredicate> player) implements SimpleCriterionTrigger.SimpleInstance {}
}
