// Stand-in for Minecraft's CriterionTrigger, written from this project's calls (not the maker's code).
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T> {
    Codec<T> codec();
}
