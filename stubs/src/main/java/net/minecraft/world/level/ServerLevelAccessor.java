// Stand-in for Minecraft's ServerLevelAccessor, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
