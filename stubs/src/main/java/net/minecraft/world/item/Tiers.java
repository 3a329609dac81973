// Stand-in for Minecraft's Tiers, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * The numbers match Minecraft's tiers, but gold uses the wooden tool's tag instead of its own gold
 * tag, and no tier has a repair ingredient.
 */
public enum Tiers implements Tier {
    WOOD(() -> BlockTags.INCORRECT_FOR_WOODEN_TOOL, 59, 2.0F, 0.0F, 15),
    STONE(() -> BlockTags.INCORRECT_FOR_STONE_TOOL, 131, 4.0F, 1.0F, 5),
    IRON(() -> BlockTags.INCORRECT_FOR_IRON_TOOL, 250, 6.0F, 2.0F, 14),
    DIAMOND(() -> BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 1561, 8.0F, 3.0F, 10),
    // Gold mines what wood mines.
    GOLD(() -> BlockTags.INCORRECT_FOR_WOODEN_TOOL, 32, 12.0F, 0.0F, 22),
    NETHERITE(() -> BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 2031, 9.0F, 4.0F, 15);

    final Supplier<TagKey<Block>> incorrect;
    final int uses, enchantmentValue;
    final float speed, damage;

    Tiers(Supplier<TagKey<Block>> incorrect, int uses, float speed, float damage, int enchantmentValue) {
        this.incorrect = incorrect; this.uses = uses; this.speed = speed; this.damage = damage; this.enchantmentValue = enchantmentValue;
    }

    public int getUses() { return uses; }

    public float getSpeed() { return speed; }

    public float getAttackDamageBonus() { return damage; }

    public TagKey<Block> getIncorrectBlocksForDrops() { return incorrect.get(); }

    public int getEnchantmentValue() { return enchantmentValue; }
}
