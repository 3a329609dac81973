package net.cydanex.headhuntermod;

import java.util.UUID;

import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

public class PortFixes {
	/**
	 * Parses a stored entity UUID. An empty or malformed string such as "0" throws, and the callers
	 * catch that as "no entity".
	 */
	public static UUID fromString(String uuid) {
		return UUID.fromString(uuid);
	}

	/**
	 * The multiplier the hit applies: the event's multiplier on a critical hit, 1 otherwise.
	 */
	public static double critMultiplier(CriticalHitEvent event) {
		return event.isCriticalHit() ? event.getDamageMultiplier() : 1;
	}
}
