// Stand-in for FML's FMLConstructModEvent, written from this project's calls (not the maker's code).
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on a mod's bus right after the mod is constructed; queued work runs after the listeners. */
public class FMLConstructModEvent extends Event implements IModBusEvent {
    private final ModContainer container;
    private final List<Runnable> work = new ArrayList<>();

    public FMLConstructModEvent(ModContainer container) {
        this.container = container;
    }

    public ModContainer getContainer() { return container; }

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            task.run();
            done.complete(null);
        });
        return done;
    }

    /** Runs what the listeners queued, in order. */
    public void runQueuedWork() { work.forEach(Runnable::run); }
}
