// Stand-in for Minecraft's IoSupplier, written from this project's calls (not the maker's code).
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
