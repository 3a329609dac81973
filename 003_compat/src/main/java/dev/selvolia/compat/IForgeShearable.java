package dev.selvolia.compat;

import net.neoforged.neoforge.common.IShearable;

/**
 * Forge-style {@code IForgeShearable} bridge onto NeoForge's
 * {@link IShearable}.
 */
public interface IForgeShearable extends IShearable {
}
