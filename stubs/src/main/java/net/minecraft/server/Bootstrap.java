// Stand-in for Minecraft's Bootstrap, written for this project's host (not the maker's code).
package net.minecraft.server;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

/** Fills the built-in registries with the game's own content, once. */
public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (Class<?> content : new Class<?>[] {
                net.minecraft.sounds.SoundEvents.class, net.minecraft.core.particles.ParticleTypes.class,
                net.minecraft.world.level.block.Blocks.class, net.minecraft.world.item.Items.class,
                net.minecraft.world.entity.ai.attributes.Attributes.class, net.minecraft.world.effect.MobEffects.class,
                net.minecraft.world.item.alchemy.Potions.class, EntityType.class }) {
            try {
                Class.forName(content.getName(), true, content.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // The zombie and the villager get only the base monster and mob attributes here, without
        // the speed, follow range, attack and armor values that the game's own attribute sets add.
        DefaultAttributes.put(EntityType.PLAYER, Player.createAttributes().build());
        DefaultAttributes.put(EntityType.ZOMBIE, Monster.createMonsterAttributes().build());
        DefaultAttributes.put(EntityType.VILLAGER, net.minecraft.world.entity.Mob.createMobAttributes().build());
        DefaultAttributes.put(EntityType.IRON_GOLEM, net.minecraft.world.entity.Mob.createMobAttributes()
                .add(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH, 100)
                .add(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE, 15).build());
    }
}
