// Stand-in for NeoForge/FML's NewRegistryEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class NewRegistryEvent extends Event implements IModBusEvent {
    // Builds the registry and adds it to the registry of registries.
    public <T> Registry<T> create(RegistryBuilder<T> builder) {
        Registry<T> registry = builder.create();
        Registry.register(BuiltInRegistries.REGISTRY, registry.key().location(), registry);
        return registry;
    }
}
