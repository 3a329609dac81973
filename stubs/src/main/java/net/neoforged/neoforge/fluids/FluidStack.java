// Stand-in for NeoForge/FML's FluidStack, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.fluids;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

// A fluid, an amount in millibuckets and the stack's components.
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);
    final Fluid fluid;
    int amount;
    final DataComponentMap components = new DataComponentMap();

    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }

    public boolean isEmpty() { return fluid == null || fluid == Fluids.EMPTY || amount <= 0; }

    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    public <T> T get(DataComponentType<? extends T> type) { return components.get(type); }

    public boolean has(DataComponentType<?> type) { return components.has(type); }

    public <T> T set(DataComponentType<? super T> type, T value) { return components.set(type, value); }

    public <T> T remove(DataComponentType<? extends T> type) { return components.remove(type); }

    public String toString() { return getAmount() + " " + getFluid(); }
}
