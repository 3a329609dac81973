// Stand-in for Minecraft's MobEffectTextureManager, written from this project's calls (not the maker's code).
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
    public static final ResourceLocation ATLAS = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/mob_effects.png");

    // The sprite is named after the effect's registry id (null for an unregistered effect).
    public TextureAtlasSprite get(Holder<MobEffect> effect) { return new TextureAtlasSprite(ATLAS, effect.unwrapKey().map(ResourceKey::location).orElse(null)); }
}
