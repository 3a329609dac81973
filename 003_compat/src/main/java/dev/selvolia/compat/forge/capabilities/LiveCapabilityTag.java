/*
 * A compound tag that adds no entries of its own and returns the container's current serialized
 * state whenever it is copied or written, so saved persistent data always reflects live values.
 */
package dev.selvolia.compat.forge.capabilities;

import java.io.DataOutput;
import java.io.IOException;

import net.minecraft.nbt.CompoundTag;

final class LiveCapabilityTag extends CompoundTag {
    final CapabilityContainer container;

    LiveCapabilityTag(CapabilityContainer container) {
        this.container = container;
    }

    @Override
    public CompoundTag copy() {
        return container.serialize();
    }

    protected CompoundTag shallowCopy() {
        return container.serialize();
    }

    @Override
    public void write(DataOutput output) throws IOException {
        container.serialize().write(output);
    }
}
