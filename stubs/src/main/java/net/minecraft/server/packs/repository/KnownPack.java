// Stand-in for Minecraft's KnownPack, written from this project's calls (not the maker's code).
package net.minecraft.server.packs.repository;

public record KnownPack(String namespace, String id, String version) {
}
