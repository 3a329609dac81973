// Stand-in for Minecraft's TorchBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class TorchBlock extends Block {
    public final SimpleParticleType flameParticle;

    public TorchBlock(SimpleParticleType flameParticle, Properties properties) { super(properties); this.flameParticle = flameParticle; }
}
