/*
 * Tests parsing ids with `DataCompat` and scoping values on the `Context` stack. The stack tests
 * depend on call order. Values are pushed, read by type or by label, and then popped in reverse,
 * and reads after the last pop must come back null.
 */
package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selvolia.compat.mc.Context;
import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** Ids from strings, and values scoped on the context stack. */
class RegistryScopeTest {
    @Test
    void resourceLocationsParseAndRejectBadIds() {
        assertEquals(ResourceLocation.fromNamespaceAndPath("headhunter_mod", "sword_wave"),
                DataCompat.resourceLocation("headhunter_mod:sword_wave"));
        // A string with no namespace is given `minecraft`.
        assertEquals("minecraft:zombie", DataCompat.resourceLocation("zombie").toString());
        assertEquals("inqusitorport:champion", DataCompat.resourceLocation("inqusitorport", "champion").toString());
        // `Bad Id` contains a space and an uppercase letter. The validator answers false for it,
        // and the parser throws.
        assertFalse(DataCompat.isValidResourceLocation("Bad Id"));
        assertThrows(RuntimeException.class, () -> DataCompat.resourceLocation("Bad Id"));
    }

    @Test
    void innermostPushWinsUntilPopped() {
        assertNull(Context.current(String.class));
        Context.push("outer");
        Context.push(7);
        // This value is pushed with a label and is read by that label.
        Context.push("inner", "label");
        try {
            // The answer is still `outer` although `inner` was pushed later, so a labelled entry
            // is not returned by the lookup by type.
            assertEquals("outer", Context.current(String.class));
            assertEquals(7, Context.current(Integer.class));
            assertSame("inner", Context.get("label"));
            Context.push("shadow");
            assertEquals("shadow", Context.current(String.class));
            Context.pop();
            assertEquals("outer", Context.current(String.class));
        } finally {
            // Three pops undo the three pushes made before the `try` block.
            Context.pop();
            Context.pop();
            Context.pop();
        }
        assertNull(Context.current(String.class));
        // One more pop on the now empty stack must not throw, and the label must then be gone.
        Context.pop();
        assertTrue(Context.get("label") == null);
    }
}
