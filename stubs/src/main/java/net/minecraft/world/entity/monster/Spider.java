// Stand-in for Minecraft's Spider, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.monster;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;

public class Spider extends Monster {
    public Spider(EntityType<? extends Spider> type, Level level) {
        super(type, level);
    }

    /** The effect a spider of a spawn group is born with, if any. */
    public static class SpiderEffectsGroupData implements SpawnGroupData {
        public Holder<MobEffect> effect;
    }
}
