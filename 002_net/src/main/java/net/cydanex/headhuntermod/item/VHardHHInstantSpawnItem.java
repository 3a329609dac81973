/*
 * Reuses the vanilla spawn item, passing "vhard" as the stored difficulty.
 */
package net.cydanex.headhuntermod.item;

public class VHardHHInstantSpawnItem extends VanillaHHInstantSpawnItem {
	public VHardHHInstantSpawnItem() {
		super("vhard");
	}
}
