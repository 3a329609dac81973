/*
 * Tests enchanting one iron axe twice through `ItemCompat`. The first enchantment is named by a
 * Forge field name and the second by a data-driven id, and each is read back at its level. A
 * second test checks that a tag created on a `FluidStack` through `ForgeCompat` is the one later
 * read.
 */
package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.selvolia.compat.forge.ForgeCompat;
import dev.selvolia.compat.mc.Enchantment;
import dev.selvolia.compat.mc.ItemCompat;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;

/** A stack enchanted by a Forge field name or a data-driven id carries the level, read back the same way; a fluid stack keeps its tag. */
class ItemsTest {
    @Test
    void enchantingAStackIsReadBackAtItsLevel() {
        MinecraftServer server = Main.startServer();
        ItemStack axe = new ItemStack(Items.IRON_AXE);
        // The id is in the test mod's namespace, so this enchantment comes from data rather than
        // from a vanilla field.
        Enchantment keen = Enchantment.vanilla(CompatTestMod.id("keen"));

        ItemCompat.enchant(axe, ItemCompat.vanillaEnchantment("MOB_LOOTING"), 3);
        ItemCompat.enchant(axe, keen, 2);

        assertEquals(3, ItemCompat.getItemEnchantmentLevel(ItemCompat.vanillaEnchantment("MOB_LOOTING"), axe));
        // The vanilla helper, looked up through the server's enchantment registry, also reads 3.
        // This shows that `MOB_LOOTING` resolved to the `LOOTING` key.
        assertEquals(3, EnchantmentHelper.getItemEnchantmentLevel(
                server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.LOOTING), axe));
        assertEquals(2, ItemCompat.getItemEnchantmentLevel(keen, axe));
    }

    @Test
    void aTagCreatedOnAFluidStackKeepsWhatIsWrittenToIt() {
        FluidStack stack = new FluidStack(new Fluid(), 1000);

        // `getOrCreateTag` must return the tag held by the stack. Otherwise the value `heat` = 3
        // written here would not be seen by `getTag`.
        ForgeCompat.getOrCreateTag(stack).putInt("heat", 3);

        assertEquals(3, ForgeCompat.getTag(stack).getInt("heat"));
    }
}
