// Stand-in for Minecraft's Blocks, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().air()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    /**
     * A plain Block here, where Minecraft's water is a LiquidBlock.
     */
    public static final Block WATER = register("water", new Block(Properties.of().noCollission()));
    public static final Block NETHER_PORTAL = register("nether_portal", new NetherPortalBlock(Properties.of().noCollission()));

    static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block); }
}
