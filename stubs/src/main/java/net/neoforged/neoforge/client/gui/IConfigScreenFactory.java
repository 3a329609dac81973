// Stand-in for NeoForge/FML's IConfigScreenFactory, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.client.gui;

import java.util.Optional;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

@FunctionalInterface
public interface IConfigScreenFactory extends IExtensionPoint {
    Screen createScreen(ModContainer container, Screen modListScreen);

    // The factory the mod's container registered as an extension point, if any.
    static Optional<IConfigScreenFactory> getForMod(IModInfo mod) {
        return ModList.get().getModContainerById(mod.getModId()).flatMap(c -> c.getCustomExtension(IConfigScreenFactory.class));
    }
}
