// Stand-in for Minecraft's EntityDataAccessor, written from this project's calls (not the maker's code).
package net.minecraft.network.syncher;

// Key of one synced entity data slot.
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
