// Stand-in for GeckoLib's AnimationController, written from this project's calls (not the maker's code).
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

// Holds the animation its handler chose; animation files are not played, so only stop/start changes the state.
public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    protected RawAnimation currentRawAnimation;
    protected State animationState = State.STOPPED;
    protected boolean needsAnimationReload;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = stateHandler;
    }

    public String getName() { return name; }
    public State getAnimationState() { return animationState; }

    public void setAnimation(RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) { stop(); return; }
        if (needsAnimationReload || !animation.equals(currentRawAnimation)) {
            currentRawAnimation = animation;
            // Goes straight to RUNNING here; GeckoLib sets TRANSITIONING, queues the model's
            // animations and stops instead if they cannot be found.
            animationState = State.RUNNING;
            needsAnimationReload = false;
        }
    }
    public void forceAnimationReset() { needsAnimationReload = true; }
    public void stop() { animationState = State.STOPPED; }

    public enum State {
        RUNNING, TRANSITIONING, PAUSED, STOPPED
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
