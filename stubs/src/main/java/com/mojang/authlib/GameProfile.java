// Stand-in for Mojang's library's GameProfile, written from this project's calls (not the maker's code).
package com.mojang.authlib;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.authlib.properties.Property;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;
    private final Multimap<String, Property> properties = LinkedHashMultimap.create();

    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }

    public UUID getId() { return id; }
    public String getName() { return name; }
    /**
     * The real class returns a `PropertyMap`, while this stub returns a plain insertion-ordered
     * multimap.
     */
    public Multimap<String, Property> getProperties() { return properties; }

    @Override public boolean equals(Object o) { return o instanceof GameProfile p && Objects.equals(id, p.id) && Objects.equals(name, p.name); }
    @Override public int hashCode() { return Objects.hash(id, name); }
    @Override public String toString() { return "GameProfile[id=" + id + ", name=" + name + ", properties=" + properties + "]"; }
}
