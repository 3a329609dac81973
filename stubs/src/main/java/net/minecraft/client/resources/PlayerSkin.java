// Stand-in for Minecraft's PlayerSkin, written from this project's calls (not the maker's code).
package net.minecraft.client.resources;

public class PlayerSkin {
    public enum Model {
        SLIM("slim"), WIDE("default");

        private final String id;

        Model(String id) { this.id = id; }

        public String id() { return id; }
        // Anything but "slim" is the wide model.
        public static Model byName(String name) { return "slim".equals(name) ? SLIM : WIDE; }
    }
}
