// Stand-in for Minecraft's Criterion, written from this project's calls (not the maker's code).
package net.minecraft.advancements;

public record Criterion<T>(CriterionTrigger<T> trigger, T triggerInstance) {}
