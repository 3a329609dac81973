/*
 * On each entity tick, moves a pending animation name from an entity's synced getter into its
 * public animationprocedure field and resets the getter's value to undefined, so each request is
 * handed over once. Only the seven listed classes take part, matched by exact name through
 * reflection. Their accessors are cached per class.
 */
package net.cydanex.headhuntermod.init;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class EntityAnimationFactory {

	private static final String PKG = "net.cydanex.headhuntermod.entity.";

	private static final String[] NAMES = {
			"HeadHunterEntity",
			"HHDeathEntityEntity",
			"HHSpawnEntityEntity",
			"HeadHunterDoubleBodyEntity",
			"ShadowGrabHandEntity",
			"VerticalBeamEntity",
			"TestingmobheadhunterEntity"
	};

	private static final class Acc {
		Method get;
		Method set;
		Field proc;
	}

	/**
	 * NONE marks classes that do not qualify, because ConcurrentHashMap cannot store null and
	 * returning null from computeIfAbsent would repeat the lookup every tick.
	 */
	private static final Acc NONE = new Acc();
	private static final ConcurrentHashMap<Class<?>, Acc> CACHE =
			new ConcurrentHashMap<>();

	private static Acc resolve(Class<?> type) {
		return CACHE.computeIfAbsent(type, t -> {
			String name = t.getName();
			for (String s : NAMES) {
				// Exact name equality means subclasses of a listed entity do not match. getMethod
				// and getField see only public members, so a missing one caches the class as NONE.
				if (name.equals(PKG + s)) {
					try {
						Acc acc = new Acc();
						acc.get = t.getMethod("getSyncedAnimation");
						acc.set = t.getMethod("setAnimation", String.class);
						acc.proc = t.getField("animationprocedure");
						return acc;
					} catch (Throwable ignored) {
						return NONE;
					}
				}
			}
			return NONE;
		});
	}

	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Pre pre) {
		Entity entity = pre.getEntity();
		if (entity == null)
			return;
		Acc acc = resolve(entity.getClass());
		if (acc == NONE)
			return;
		try {
			String s = (String) acc.get.invoke(entity);
			// Example: a synced value of attack is copied into animationprocedure and the getter
			// reset, so the next tick reads undefined and returns here.
			if (s == null || s.equals("undefined"))
				return;
			acc.set.invoke(entity, "undefined");
			acc.proc.set(entity, s);
		} catch (Throwable ignored) {
		}
	}
}
