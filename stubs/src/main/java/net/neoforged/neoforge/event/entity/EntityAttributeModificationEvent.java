// Stand-in for NeoForge/FML's EntityAttributeModificationEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    // Per entity type: attribute -> base value to add to that type's attribute supplier.
    private final Map<EntityType<? extends LivingEntity>, Map<Holder<Attribute>, Double>> added = new LinkedHashMap<>();
    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        added.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(attribute, attribute.value().getDefaultValue());
    }
    public Map<EntityType<? extends LivingEntity>, Map<Holder<Attribute>, Double>> getAdded() { return added; }
}
