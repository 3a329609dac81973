package net.neoforged.fml.common;

/**
 * Marks a subscriber class that this port switched off: the loader registers only
 * {@link EventBusSubscriber} classes, so the listeners of a class marked with this one never run
 * (init/NativeTickFixes and HHMusicAlways do that work instead).
 */
public @interface EventBusSubscribeX {
}
