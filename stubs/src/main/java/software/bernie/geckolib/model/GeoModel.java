// Stand-in for GeckoLib's GeoModel, written from this project's calls (not the maker's code).
package software.bernie.geckolib.model;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();

    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);

    public AnimationProcessor<T> getAnimationProcessor() { return processor; }
    // The registered bones make up the model; the resource itself is not read.
    public BakedGeoModel getBakedModel(ResourceLocation location) { return new BakedGeoModel(List.copyOf(processor.getRegisteredBones())); }
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}
}
