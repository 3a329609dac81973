// Stand-in for Minecraft's DamageTypes, written from this project's calls (not the maker's code).
package net.minecraft.world.damagesource;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the game's own damage types; the host fills the damage type registry from them. */
public interface DamageTypes {
    ResourceKey<DamageType> GENERIC = key("generic");
    ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    ResourceKey<DamageType> FALL = key("fall");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world");
    ResourceKey<DamageType> THORNS = key("thorns");
    ResourceKey<DamageType> ON_FIRE = key("on_fire");
    ResourceKey<DamageType> MAGIC = key("magic");
    ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
    ResourceKey<DamageType> WITHER = key("wither");
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = key("player");
    ResourceKey<DamageType> EXPLOSION = key("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");
    ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    /**
     * ALL has no match in Minecraft's DamageTypes. It holds just the fourteen keys declared above,
     * a small part of the game's own list.
     */
    List<ResourceKey<DamageType>> ALL = List.of(GENERIC, GENERIC_KILL, FALL, FELL_OUT_OF_WORLD, THORNS, ON_FIRE, MAGIC,
            INDIRECT_MAGIC, WITHER, MOB_ATTACK, PLAYER_ATTACK, EXPLOSION, PLAYER_EXPLOSION, LIGHTNING_BOLT);

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
