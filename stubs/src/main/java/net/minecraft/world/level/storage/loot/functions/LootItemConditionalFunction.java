// Stand-in for Minecraft's LootItemConditionalFunction, written from this project's calls (not the maker's code).
package net.minecraft.world.level.storage.loot.functions;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

// A loot function that applies only when all its conditions hold.
public abstract class LootItemConditionalFunction {
    protected final List<LootItemCondition> predicates;

    protected LootItemConditionalFunction(List<LootItemCondition> predicates) { this.predicates = predicates; }

    public abstract static class Builder<T extends Builder<T>> {
        protected final List<LootItemCondition> conditions = new ArrayList<>();

        protected abstract T getThis();

        public T when(LootItemCondition condition) {
            conditions.add(condition);
            return getThis();
        }

        public abstract LootItemConditionalFunction build();
    }
}
