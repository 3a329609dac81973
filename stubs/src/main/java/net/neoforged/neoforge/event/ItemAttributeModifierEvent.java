// Stand-in for NeoForge/FML's ItemAttributeModifierEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final List<ItemAttributeModifiers.Entry> modifiers;
    public ItemAttributeModifierEvent(List<ItemAttributeModifiers.Entry> defaults) { modifiers = new ArrayList<>(defaults); }
    /**
     * getModifiers hands out the event's own mutable list, so changes to it change the event in
     * this stub, unlike NeoForge, which returns a view that cannot be modified.
     */
    public List<ItemAttributeModifiers.Entry> getModifiers() { return modifiers; }
    // Refuses a second modifier with the same id on the same attribute.
    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        if (modifiers.stream().anyMatch(e -> e.attribute().equals(attribute) && e.modifier().id().equals(modifier.id()))) return false;
        return modifiers.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
    }
    public boolean removeAllModifiersFor(Holder<Attribute> attribute) { return modifiers.removeIf(e -> e.attribute().equals(attribute)); }
}
