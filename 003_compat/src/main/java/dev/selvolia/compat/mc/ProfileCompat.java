/*
 * Converts game profiles to and from a compound tag that holds a name, a UUID and a map of signed
 * or unsigned properties, and resolves profiles asynchronously. The read and write methods use the
 * same keys, so a profile written by one reads back through the other with its properties intact.
 * The resolve helper hands its result to a callback instead of returning it, so callers cannot
 * assume the callback has run when the method returns.
 */
package dev.selvolia.compat.mc;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * Reads and writes game profiles in the 1.20 NBT layout ({@code Name}, {@code Id},
 * {@code Properties}).
 */
public final class ProfileCompat {

    private ProfileCompat() {}

    public static GameProfile readGameProfile(CompoundTag tag) {
        var name = tag.getString("Name");
        UUID id = tag.hasUUID("Id") ? tag.getUUID("Id") : null;
        // A tag with neither a name nor an id counts as no profile, so an empty tag reads as null
        // rather than as an empty profile.
        if (name.isEmpty() && id == null) return null;
        // With no stored id, the profile is built with a UUID made from two zero longs, so a tag
        // that holds only a name still yields a profile.
        var profile = new GameProfile(id != null ? id : new UUID(0L, 0L), name);
        var propertyTag = tag.getCompound("Properties");
        for (var key : propertyTag.getAllKeys()) {
            // Each property name holds a list of compound entries, one per value, so a name with
            // several values adds several properties to the multimap.
            var tagList = propertyTag.getList(key, Tag.TAG_COMPOUND);
            for (int i = 0; i < tagList.size(); i++) {
                var entry = tagList.getCompound(i);
                // The signature is kept only when it is stored as a string, so unsigned properties
                // read back as unsigned.
                profile.getProperties().put(key, entry.contains("Signature", Tag.TAG_STRING)
                    ? new Property(key, entry.getString("Value"), entry.getString("Signature"))
                    : new Property(key, entry.getString("Value")));
            }
        }
        return profile;
    }

    public static CompoundTag writeGameProfile(CompoundTag tag, GameProfile profile) {
        // Null or empty names and a null id are left out, which matches what readGameProfile
        // treats as absent.
        if (profile.getName() != null && !profile.getName().isEmpty()) tag.putString("Name", profile.getName());
        if (profile.getId() != null) tag.putUUID("Id", profile.getId());
        var propertyTag = new CompoundTag();
        for (var key : profile.getProperties().keySet()) {
            var tagList = new ListTag();
            for (Property property : profile.getProperties().get(key)) {
                var entry = new CompoundTag();
                entry.putString("Value", property.value());
                if (property.signature() != null) entry.putString("Signature", property.signature());
                tagList.add(entry);
            }
            propertyTag.put(key, tagList);
        }
        // Properties is written only when at least one key exists, so a profile without properties
        // adds no empty compound.
        if (!propertyTag.isEmpty()) tag.put("Properties", propertyTag);
        return tag;
    }

    /**
     * Resolves the profile asynchronously and hands the completed profile to the callback;
     * a null profile is passed straight through.
     */
    public static void updateGameprofile(GameProfile profile, Consumer<GameProfile> callback) {
        // A null profile skips resolution and reaches the callback at once, on the calling thread.
        if (profile == null) {
            callback.accept(null);
            return;
        }
        // The callback runs when the resolve future completes, which may be after this method
        // returns, and it receives the resolved game profile rather than the one passed in.
        new ResolvableProfile(profile).resolve().thenAccept(resolved -> callback.accept(resolved.gameProfile()));
    }
}
