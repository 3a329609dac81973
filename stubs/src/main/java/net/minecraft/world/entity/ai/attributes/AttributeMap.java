// Stand-in for Minecraft's AttributeMap, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/** The attribute instances of one living entity, made from its type's supplier. */
public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((attribute, base) -> {
            // Changes are ignored here through an empty callback, while Minecraft's map records
            // changed attributes so it can sync them to clients.
            AttributeInstance instance = new AttributeInstance(attribute, i -> { });
            instance.setBaseValue(base);
            instances.put(attribute, instance);
        });
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.get(attribute); }
    public boolean hasAttribute(Holder<Attribute> attribute) { return instances.containsKey(attribute); }
    public double getValue(Holder<Attribute> attribute) { return require(attribute).getValue(); }
    public double getBaseValue(Holder<Attribute> attribute) { return require(attribute).getBaseValue(); }
    public Collection<AttributeInstance> getAttributes() { return instances.values(); }

    private AttributeInstance require(Holder<Attribute> attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance;
    }
}
