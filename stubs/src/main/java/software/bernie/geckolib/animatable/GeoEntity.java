// Stand-in for GeckoLib's GeoEntity, written from this project's calls (not the maker's code).
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
