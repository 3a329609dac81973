// Stand-in for GeckoLib's RawAnimation, written from this project's calls (not the maker's code).
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

// An ordered list of animation stages; equal stage lists are equal animations.
public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation then(String animationName, Animation.LoopType loopType) { stages.add(new Stage(animationName, loopType, 0)); return this; }
    public List<Stage> getAnimationStages() { return stages; }

    public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }
    public int hashCode() { return stages.hashCode(); }

    public record Stage(String animationName, Animation.LoopType loopType, int additionalTicks) {
    }
}
