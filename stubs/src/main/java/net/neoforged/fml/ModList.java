// Stand-in for FML's ModList, written from this project's calls (not the maker's code).
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;

/** The loaded mods, in load order. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModContainer> mods = new ArrayList<>();

    public static ModList get() { return INSTANCE; }

    public void add(ModContainer container) { mods.add(container); }
    public List<ModContainer> getSortedMods() { return mods; }
    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }
    public void forEachModContainer(BiConsumer<String, ModContainer> action) { mods.forEach(m -> action.accept(m.getModId(), m)); }
}
