// Stand-in for Minecraft's DiggerItem, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.Block;

public class DiggerItem extends Item {
    public final Tier tier;
    public final TagKey<Block> mineable;

    /**
     * Unlike Minecraft, no tool component is built from the tier and the mineable tag here, so the
     * item carries no mining speeds or rules.
     */
    public DiggerItem(Tier tier, TagKey<Block> mineable, Properties properties) {
        super(properties.durability(tier.getUses()));
        this.tier = tier;
        this.mineable = mineable;
    }

    // Main-hand damage (base plus the tier's bonus) and attack speed.
    public static ItemAttributeModifiers createAttributes(Tier tier, float damage, float speed) {
        return ItemAttributeModifiers.builder()
            .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, damage + tier.getAttackDamageBonus(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
            .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, speed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
            .build();
    }
}
