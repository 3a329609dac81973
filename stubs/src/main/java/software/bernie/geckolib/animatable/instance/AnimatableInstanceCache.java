// Stand-in for GeckoLib's AnimatableInstanceCache, written from this project's calls (not the maker's code).
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;

// Holds the animatable whose animation instances it caches.
public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;

    public AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }
}
