// Stand-in for Minecraft's ItemDurabilityTrigger, written from this project's calls (not the maker's code).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

// Fires when an item's damage changes; conditions on the durability left and on the change.
public class ItemDurabilityTrigger extends SimpleCriterionTrigger<ItemDurabilityTrigger.TriggerInstance> {
    static final Codec<TriggerInstance> CODEC = DataComponentType.nbtCodec((t, p) -> {
        CompoundTag c = (CompoundTag) t;
        return new TriggerInstance(ContextAwarePredicate.loadOptional(c), MinMaxBounds.Ints.load(c.get("durability")), MinMaxBounds.Ints.load(c.get("delta")));
    }, (i, p) -> {
        CompoundTag c = ContextAwarePredicate.saveOptional(i.player(), new CompoundTag());
        c.put("durability", i.durability().save());
        c.put("delta", i.delta().save());
        return c;
    });

    public Codec<TriggerInstance> codec() { return CODEC; }

    // newDamage is the item's damage after the change.
    public void trigger(ServerPlayer player, ItemStack item, int newDamage) { trigger(player, instance -> instance.matches(item, newDamage)); }

    public record TriggerInstance(Optional<ContextAwarePredicate> player, MinMaxBounds.Ints durability, MinMaxBounds.Ints delta) implements SimpleCriterionTrigger.SimpleInstance {
        public boolean matches(ItemStack item, int newDamage) {
            return durability.matches(item.getMaxDamage() - newDamage) && delta.matches(item.getDamageValue() - newDamage);
        }
    }
}
