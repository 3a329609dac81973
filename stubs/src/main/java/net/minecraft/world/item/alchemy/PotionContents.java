// Stand-in for Minecraft's PotionContents, written from this project's calls (not the maker's code).
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
    // Colour of a potion without effects (water).
    static final int BASE_POTION_COLOR = 0xFF385DC6;

    // The base potion's effects, then the custom ones.
    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>();
        potion.ifPresent(p -> all.addAll(p.value().getEffects()));
        all.addAll(customEffects);
        return all;
    }

    public int getColor() { return customColor.orElseGet(() -> getColor(getAllEffects())); }

    public static int getColor(Holder<Potion> potion) { return getColor(potion.value().getEffects()); }

    // The visible effects' colours averaged, each weighted by its amplifier + 1.
    public static int getColor(Iterable<MobEffectInstance> effects) {
        int r = 0, g = 0, b = 0, weight = 0;
        for (MobEffectInstance e : effects) {
            if (!e.isVisible()) continue;
            int color = e.getEffect().value().getColor(), w = e.getAmplifier() + 1;
            r += w * (color >> 16 & 255); g += w * (color >> 8 & 255); b += w * (color & 255);
            weight += w;
        }
        return weight == 0 ? BASE_POTION_COLOR : 0xFF000000 | (r / weight) << 16 | (g / weight) << 8 | (b / weight);
    }

    public static Tag save(PotionContents value, HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        value.potion.ifPresent(p -> tag.putString("potion", BuiltInRegistries.POTION.getKey(p.value()).toString()));
        value.customColor.ifPresent(c -> tag.putInt("custom_color", c));
        ListTag effects = new ListTag();
        for (MobEffectInstance e : value.customEffects) effects.add(e.save());
        if (!effects.isEmpty()) tag.put("custom_effects", effects);
        return tag;
    }

    public static PotionContents load(Tag tag, HolderLookup.Provider registries) {
        CompoundTag c = (CompoundTag) tag;
        Optional<Holder<Potion>> potion = Optional.empty();
        if (c.contains("potion")) {
            Potion p = BuiltInRegistries.POTION.get(ResourceLocation.parse(c.getString("potion")));
            // An unknown potion id is dropped here and the custom effects and colour still load,
            // while Minecraft's codec fails on it and loses the whole component.
            if (p != null) potion = Optional.of(BuiltInRegistries.POTION.wrapAsHolder(p));
        }
        List<MobEffectInstance> effects = new ArrayList<>();
        ListTag list = c.getList("custom_effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            MobEffectInstance e = MobEffectInstance.load(list.getCompound(i));
            if (e != null) effects.add(e);
        }
        return new PotionContents(potion, c.contains("custom_color") ? Optional.of(c.getInt("custom_color")) : Optional.empty(), List.copyOf(effects));
    }
}
