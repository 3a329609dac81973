package dev.selvolia.compat;

import com.google.gson.JsonObject;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;

/**
 * Base for custom advancement-trigger instances: stores the criterion id and an optional player
 * predicate, and exposes them to subclasses as a {@code SimpleCriterionTrigger.SimpleInstance}.
 */
public abstract class AbstractCriterionTriggerInstance implements SimpleCriterionTrigger.SimpleInstance {
    private final ResourceLocation criterion;
    private final ContextAwarePredicate player;

    /**
     * Either argument may be null; the predicate's absence is only surfaced through player() and
     * the serializer, never rejected here.
     */
    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
        this.criterion = criterion;
        this.player = player;
    }

    // The stored predicate may be null; it is reported as an empty Optional then.
    @Override
    public Optional<ContextAwarePredicate> player() {
        return Optional.ofNullable(player);
    }

    public ResourceLocation getCriterion() {
        return criterion;
    }

    protected ContextAwarePredicate getPlayerPredicate() {
        return player;
    }

    // Writes the player predicate, if any, under the "player" key.
    public JsonObject serializeToJson(SerializationContext context) {
        JsonObject json = new JsonObject();
        if (player != null) {
            json.add("player", Adapters.predicateToJson(player, context));
        }
        return json;
    }

    @Override
    public String toString() {
        return "AbstractCriterionInstance{criterion=" + criterion + "}";
    }
}
