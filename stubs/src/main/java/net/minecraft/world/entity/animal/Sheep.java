// Stand-in for Minecraft's Sheep, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Sheep extends PathfinderMob {
    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    /** The wool colour of a dye, as opaque ARGB. */
    public static int getColor(DyeColor color) { return 0xFF000000 | color.getTextureDiffuseColor(); }
}
