// Stand-in for GeckoLib's DataTicket, written from this project's calls (not the maker's code).
package software.bernie.geckolib.constant.dataticket;

// A typed key for extra render data; tickets are compared by identity.
public class DataTicket<D> {
    private final String id;
    private final Class<? extends D> objectType;

    public DataTicket(String id, Class<? extends D> objectType) { this.id = id; this.objectType = objectType; }

    public String id() { return id; }
    public Class<? extends D> objectType() { return objectType; }
}
