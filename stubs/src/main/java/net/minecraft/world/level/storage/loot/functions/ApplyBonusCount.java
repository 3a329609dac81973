// Stand-in for Minecraft's ApplyBonusCount, written from this project's calls (not the maker's code).
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

// Raises a drop's count by the tool's level of an enchantment, by a named formula.
public class ApplyBonusCount extends LootItemConditionalFunction {
    public final Holder<Enchantment> enchantment;
    public final String formula;

    ApplyBonusCount(List<LootItemCondition> predicates, Holder<Enchantment> enchantment, String formula) {
        super(predicates);
        this.enchantment = enchantment;
        this.formula = formula;
    }

    // The ore formula: a random extra multiplier of up to the enchantment level.
    public static LootItemConditionalFunction.Builder<?> addOreBonusCount(Holder<Enchantment> enchantment) { return new Builder(enchantment, "minecraft:ore_drops"); }

    static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        final Holder<Enchantment> enchantment;
        final String formula;

        Builder(Holder<Enchantment> enchantment, String formula) { this.enchantment = enchantment; this.formula = formula; }

        protected Builder getThis() { return this; }

        public LootItemConditionalFunction build() { return new ApplyBonusCount(List.copyOf(conditions), enchantment, formula); }
    }
}
