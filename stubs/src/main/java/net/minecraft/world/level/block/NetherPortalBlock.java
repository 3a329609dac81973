// Stand-in for Minecraft's NetherPortalBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class NetherPortalBlock extends Block implements Portal {
    public NetherPortalBlock(Properties properties) { super(properties); }
}
