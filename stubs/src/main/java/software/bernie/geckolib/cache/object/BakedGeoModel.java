// Stand-in for GeckoLib's BakedGeoModel, written from this project's calls (not the maker's code).
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
}
