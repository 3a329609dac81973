// Stand-in for Minecraft's SimpleCriterionTrigger, written from this project's calls (not the maker's code).
package net.minecraft.advancements.critereon;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.Criterion;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    // Awards the player every criterion of this trigger, in the server's advancements, whose instance passes the test.
    // Player predicates are not checked: this host does not evaluate loot conditions.
    @SuppressWarnings("unchecked")
    protected void trigger(ServerPlayer player, Predicate<T> test) {
        for (AdvancementHolder holder : player.server.getAdvancements().getAllAdvancements()) {
            for (Map.Entry<String, Criterion<?>> e : holder.value().criteria().entrySet()) {
                if (e.getValue().trigger() == this && test.test((T) e.getValue().triggerInstance())) player.getAdvancements().award(holder, e.getKey());
            }
        }
    }

    public interface SimpleInstance {
        Optional<ContextAwarePredicate> player();
    }
}
