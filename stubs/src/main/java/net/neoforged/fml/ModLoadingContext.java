// Stand-in for FML's ModLoadingContext, written from this project's calls (not the maker's code).
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

/** Which mod is being loaded right now; the loader sets it around each mod's construction and events. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer active;

    public static ModLoadingContext get() { return INSTANCE; }

    public ModContainer getActiveContainer() { return active; }
    public void setActiveContainer(ModContainer container) { this.active = container; }
    public IEventBus getModEventBus() { return active == null ? null : active.getEventBus(); }
}
