// Stand-in for GeckoLib's PlayState, written from this project's calls (not the maker's code).
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE, STOP
}
