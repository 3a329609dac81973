// Stand-in for NeoForge/FML's FMLEnvironment, written from this project's calls (not the maker's code).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
}
