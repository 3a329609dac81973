// Stand-in for Minecraft's EntityAnchorArgument, written from this project's calls (not the maker's code).
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    /** The point of an entity that looks or is looked at: its feet or its eyes. */
    public enum Anchor {
        FEET, EYES
    }
}
