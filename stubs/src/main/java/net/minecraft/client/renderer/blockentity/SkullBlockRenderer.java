// Stand-in for Minecraft's SkullBlockRenderer, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.SkullBlock;

public class SkullBlockRenderer {
    // Skull textures by type; filled by whoever sets up the client (player skins are not resolved here).
    public static final Map<SkullBlock.Type, ResourceLocation> SKIN_BY_TYPE = new HashMap<>();

    public static RenderType getRenderType(SkullBlock.Type type, ResolvableProfile profile) { return RenderType.entityCutoutNoCullZOffset(SKIN_BY_TYPE.get(type)); }
}
