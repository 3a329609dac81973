// Stand-in for Minecraft's ResolvableProfile, written from this project's calls (not the maker's code).
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;
import java.util.concurrent.CompletableFuture;

// A player profile for heads; there is no profile service here, so resolving yields the profile as given.
public record ResolvableProfile(GameProfile gameProfile) {
    public CompletableFuture<ResolvableProfile> resolve() { return CompletableFuture.completedFuture(this); }
}
