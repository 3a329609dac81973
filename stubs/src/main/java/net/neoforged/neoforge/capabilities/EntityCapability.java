// Stand-in for NeoForge/FML's EntityCapability, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityCapability<T, C> {
    public final String name;
    /**
     * Keeps one provider per type; NeoForge keeps and tries all.
     */
    final Map<EntityType<?>, BiFunction<Entity, C, T>> providers = new HashMap<>();
    public EntityCapability(String name) { this.name = name; }
    public T getCapability(Entity entity, C context) {
        BiFunction<Entity, C, T> p = providers.get(entity.getType());
        return p == null ? null : p.apply(entity, context);
    }
}
