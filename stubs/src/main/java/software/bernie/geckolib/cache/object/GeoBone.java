// Stand-in for GeckoLib's GeoBone, written from this project's calls (not the maker's code).
package software.bernie.geckolib.cache.object;

public class GeoBone {
    private final String name;
    private float rotX, rotY;

    public GeoBone(String name) { this.name = name; }

    public String getName() { return name; }
    public void setRotX(float rotX) { this.rotX = rotX; }
    public void setRotY(float rotY) { this.rotY = rotY; }
}
