// Stand-in for GeckoLib's Animation, written from this project's calls (not the maker's code).
package software.bernie.geckolib.animation;

public class Animation {
    public enum LoopType {
        DEFAULT, PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP
    }
}
