// Stand-in for NeoForge/FML's RegisterGuiLayersEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

// Layers in drawing order (first drawn first); placing relative to an unregistered layer fails.
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    /**
     * The order starts empty, so placing a layer above or below a vanilla id throws here, whereas
     * NeoForge lists the vanilla layers before it posts the event.
     */
    private final List<ResourceLocation> order = new ArrayList<>();
    private final Map<ResourceLocation, LayeredDraw.Layer> layers = new HashMap<>();

    public void registerBelowAll(ResourceLocation id, LayeredDraw.Layer layer) { insert(0, id, layer); }
    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) { insert(order.size(), id, layer); }
    public void registerBelow(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) { insert(indexOf(other), id, layer); }
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) { insert(indexOf(other) + 1, id, layer); }

    public List<ResourceLocation> getOrder() { return order; }

    private int indexOf(ResourceLocation other) {
        int i = order.indexOf(other);
        if (i < 0) throw new IllegalArgumentException("Layer " + other + " is not registered");
        return i;
    }
    private void insert(int index, ResourceLocation id, LayeredDraw.Layer layer) {
        if (layers.putIfAbsent(id, layer) != null) throw new IllegalArgumentException("Layer already registered: " + id);
        order.add(index, id);
    }
}
