/*
 * Reuses the vanilla spawn item, passing "true" as the stored difficulty.
 */
package net.cydanex.headhuntermod.item;

public class TrueHHInstantSpawnItem extends VanillaHHInstantSpawnItem {
	public TrueHHInstantSpawnItem() {
		super("true");
	}
}
