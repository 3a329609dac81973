// Stand-in for Minecraft's WallTorchBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class WallTorchBlock extends TorchBlock {
    public WallTorchBlock(SimpleParticleType flameParticle, Properties properties) { super(flameParticle, properties); }
}
