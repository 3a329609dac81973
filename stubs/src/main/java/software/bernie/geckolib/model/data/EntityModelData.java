// Stand-in for GeckoLib's EntityModelData, written from this project's calls (not the maker's code).
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
