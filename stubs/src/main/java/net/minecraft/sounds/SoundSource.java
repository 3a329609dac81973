// Stand-in for Minecraft's SoundSource, written from this project's calls (not the maker's code).
package net.minecraft.sounds;

public enum SoundSource { RECORDS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT }
