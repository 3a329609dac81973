// Stand-in for Minecraft's User, written from this project's calls (not the maker's code).
package net.minecraft.client;

import java.util.UUID;

public class User {
    private final String name;
    private final UUID uuid;

    public User(String name, UUID uuid) { this.name = name; this.uuid = uuid; }

    public UUID getProfileId() { return uuid; }
}
