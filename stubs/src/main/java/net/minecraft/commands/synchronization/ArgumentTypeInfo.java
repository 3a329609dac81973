// Stand-in for Minecraft's ArgumentTypeInfo, written from this project's calls (not the maker's code).
package net.minecraft.commands.synchronization;

public interface ArgumentTypeInfo<T, U> {
}
