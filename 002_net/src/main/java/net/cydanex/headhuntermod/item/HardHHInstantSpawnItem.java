/*
 * Reuses the vanilla spawn item, passing "hard" as the stored difficulty.
 */
package net.cydanex.headhuntermod.item;

public class HardHHInstantSpawnItem extends VanillaHHInstantSpawnItem {
	public HardHHInstantSpawnItem() {
		super("hard");
	}
}
