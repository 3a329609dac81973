// Stand-in for Minecraft's References, written from this project's calls (not the maker's code).
package net.minecraft.util.datafix.fixes;

import com.mojang.datafixers.DSL;

public class References {
    public static final DSL.TypeReference ITEM_STACK = () -> "item_stack";
}
