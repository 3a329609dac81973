package dev.selvolia.compat.mc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;

/**
 * Base for ported advancement trigger conditions. Implements {@link SimpleCriterionTrigger.SimpleInstance}
 * so it can be used directly as the instance type of a {@code SimpleCriterionTrigger}.
 */
public abstract class AbstractCriterionTriggerInstance implements SimpleCriterionTrigger.SimpleInstance {
    /** Id of this criterion, set at construction. */
    private final ResourceLocation criterion;
    /** Associated player predicate, may be null. */
    private final ContextAwarePredicate player;

    public AbstractCriterionTriggerInstance(ResourceLocation criterion,
            ContextAwarePredicate player) {
        this.criterion = criterion;
        this.player = player;
    }

    public ResourceLocation getCriterion() {
        return this.criterion;
    }

    /** The player predicate, or {@link CriterionCompat#ANY} when none was given. */
    protected ContextAwarePredicate getPlayerPredicate() {
        // Gives callers a non-null predicate while the field itself stays null, so player() can
        // still report absence.
        return this.player == null ? CriterionCompat.ANY : this.player;
    }

    @Override
    public Optional<ContextAwarePredicate> player() {
        // Both null and ANY count as empty, so an unrestricted predicate is treated the same as no
        // predicate.
        if (this.player == null || this.player == CriterionCompat.ANY) {
            return Optional.empty();
        }
        return Optional.of(this.player);
    }

    public JsonObject serializeToJson(SerializationContext context) {
        JsonObject json = new JsonObject();
        // When the predicate converts to a JSON null, the "player" key is left out entirely.
        JsonElement playerElement = CriterionCompat.predicateToJson(this.player, context);
        if (!playerElement.isJsonNull()) {
            json.add("player", playerElement);
        }
        return json;
    }

    @Override
    public String toString() {
        return "AbstractCriterionInstance{" +
                "criterion=" + criterion +
                '}';
    }
}
