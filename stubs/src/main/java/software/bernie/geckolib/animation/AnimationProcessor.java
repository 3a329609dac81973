// Stand-in for GeckoLib's AnimationProcessor, written from this project's calls (not the maker's code).
package software.bernie.geckolib.animation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;

// Bones of the active model by name; geo files are not loaded here, so bones are registered by whoever builds the model.
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public GeoBone getBone(String name) { return bones.get(name); }
    public Collection<GeoBone> getRegisteredBones() { return bones.values(); }
}
