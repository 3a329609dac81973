// Stand-in for Minecraft's SoundEvents, written from this project's calls (not the maker's code).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// Only the vanilla sounds this project names, as constants or by id.
public class SoundEvents {
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_GENERIC = register("item.armor.equip_generic");
    public static final SoundEvent CROSSBOW_SHOOT = register("item.crossbow.shoot").value();
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = register("entity.generic.explode");
    // Looked up by id through BuiltInRegistries.SOUND_EVENT.
    static { for (String id : new String[] {"entity.creeper.primed", "entity.firework_rocket.large_blast_far", "entity.zombie.break_wooden_door"}) register(id); }

    static Holder.Reference<SoundEvent> register(String id) { ResourceLocation loc = ResourceLocation.withDefaultNamespace(id); return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, loc, SoundEvent.createVariableRangeEvent(loc)); }
}
