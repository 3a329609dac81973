// Stand-in for NeoForge/FML's AddPackFindersEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event;

import java.util.function.Consumer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
    private final PackType packType;
    private final Consumer<Consumer<Consumer<Pack>>> sources;
    // A source is handed a pack consumer and offers its packs to it.
    public AddPackFindersEvent(PackType packType, Consumer<Consumer<Consumer<Pack>>> sources) { this.packType = packType; this.sources = sources; }
    public PackType getPackType() { return packType; }
    public void addRepositorySource(Consumer<Consumer<Pack>> source) { sources.accept(source); }
}
