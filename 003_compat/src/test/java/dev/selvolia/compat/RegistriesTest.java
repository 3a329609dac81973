/*
 * Tests the custom widget registry that the test mod creates through the library. The first test
 * checks that the registry sits in the root registry, holds the mod's entries, and answers tag
 * queries through `ForgeCompat.tags`. The second test freezes it, registers through
 * `RegistryCompat`, and checks that vanilla registration still fails afterwards.
 */
package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selvolia.compat.CompatTestMod.Widget;
import dev.selvolia.compat.forge.ForgeCompat;
import dev.selvolia.compat.forge.registries.tags.ITag;
import dev.selvolia.compat.mc.RegistryCompat;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.tags.TagKey;
import org.junit.jupiter.api.Test;

/** A registry created through the library is filled by the mod, and its tags come from the data files. */
class RegistriesTest {
    @Test
    void createdRegistryIsFilledAndItsTagsAnswer() {
        Main.startServer();
        Registry<Widget> widgets = CompatTestMod.widgets.get();

        // The registry must be listed in the root registry under the location of its own key.
        assertSame(widgets, BuiltInRegistries.REGISTRY.get(CompatTestMod.WIDGET.location()));
        assertEquals(4, widgets.get(CompatTestMod.id("square")).sides());
        // The `even` tag must contain the four-sided square and must not contain the triangle.
        ITag<Widget> even = ForgeCompat.tags(widgets).getTag(TagKey.create(CompatTestMod.WIDGET, CompatTestMod.id("even")));
        assertTrue(even.contains(CompatTestMod.SQUARE.get()));
        assertFalse(even.contains(CompatTestMod.TRIANGLE.get()));
    }

    @Test
    void lateRegistrationGoesIntoAFrozenRegistryAndLeavesItFrozen() {
        Main.startServer();
        Registry<Widget> widgets = CompatTestMod.widgets.get();
        // The registry is frozen first, so the following registration runs against a frozen
        // registry.
        widgets.freeze();

        Widget hexagon = RegistryCompat.register(widgets, CompatTestMod.id("hexagon"), new Widget(6));

        assertSame(hexagon, widgets.get(CompatTestMod.id("hexagon")));
        // The plain vanilla register call still throws after the late registration, which shows
        // that the registry was frozen again.
        assertThrows(IllegalStateException.class, () -> Registry.register(widgets, CompatTestMod.id("pentagon"), new Widget(5)));
    }
}
