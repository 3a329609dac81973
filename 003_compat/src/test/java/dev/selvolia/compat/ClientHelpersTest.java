/*
 * Checks ClientCompat's colour packing and selection-list geometry helpers on plain values,
 * without a running client.
 */
package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.selvolia.compat.mc.client.ClientCompat;

import net.minecraft.client.gui.components.AbstractSelectionList;
import org.junit.jupiter.api.Test;

/** The colour packing the models draw with, and the list geometry the screens lay out with. */
class ClientHelpersTest {
    @Test
    void coloursPackAndUnpack() {
        // Arguments are red, green, blue, alpha: 1 gives 0xFF, 0.5 gives 127, -2 is clamped to 0,
        // and 0.8 gives 204 (0xCC), which makes 0xCCFF7F00.
        int colour = ClientCompat.argb(1F, 0.5F, -2F, 0.8F);

        assertEquals(0xCCFF7F00, colour);
        assertEquals(1F, ClientCompat.red(colour));
        assertEquals(127 / 255F, ClientCompat.green(colour));
        assertEquals(0F, ClientCompat.blue(colour));
        assertEquals(204 / 255F, ClientCompat.alpha(colour));
    }

    @Test
    void listEdgesMoveWithoutMovingTheOppositeEdge() {
        // Width 200, height 100, top 20 and item height 10, so the list starts with bottom 120 and
        // right edge 200.
        AbstractSelectionList<Object> list = new AbstractSelectionList<>(null, 200, 100, 20, 10) {};

        // Moving the top from 20 to 50 and the left from 0 to 30 leaves the bottom at 120 and the
        // right at 200.
        ClientCompat.setListTop(list, 50);
        ClientCompat.setListLeft(list, 30);

        assertEquals(120, ClientCompat.listBottom(list));
        assertEquals(200, ClientCompat.listRight(list));
        // Afterwards the right edge is the kept left 30 plus the new width 300, giving 330, and
        // the bottom becomes 240.
        ClientCompat.updateSize(list, 300, 0, 40, 240);
        assertEquals(240, ClientCompat.listBottom(list));
        assertEquals(330, ClientCompat.listRight(list));
    }
}
