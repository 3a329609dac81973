// Stand-in for Minecraft's MerchantOffer, written from this project's calls (not the maker's code).
package net.minecraft.world.item.trading;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

// One trade: what is paid (costB may be EMPTY), what is given, and how often it was and may be used.
public record MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
    CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.put("buy", costA.save(registries));
        if (!costB.isEmpty()) tag.put("buyB", costB.save(registries));
        tag.put("sell", result.save(registries));
        tag.putInt("uses", uses);
        tag.putInt("maxUses", maxUses);
        tag.putInt("xp", xp);
        tag.putFloat("priceMultiplier", priceMultiplier);
        return tag;
    }

    static MerchantOffer load(CompoundTag tag, HolderLookup.Provider registries) {
        return new MerchantOffer(ItemStack.parseOptional(registries, tag.getCompound("buy")), ItemStack.parseOptional(registries, tag.getCompound("buyB")),
            ItemStack.parseOptional(registries, tag.getCompound("sell")), tag.getInt("uses"), tag.getInt("maxUses"), tag.getInt("xp"), tag.getFloat("priceMultiplier"));
    }
}
