package dev.selvolia.compat.mc;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * Melee attack goal internals reached through method handles resolved with the caller's own
 * lookup, cached per caller class.
 */
public final class GoalCompat {

  private GoalCompat() {
  }

  /** The handles resolved for one caller class; {@code reach} is null when the caller has no override. */
  private record MeleeHandles(MethodHandle mob, MethodHandle isTimeToAttack, MethodHandle reach) {
  }

  private static final Map<Class<?>, MeleeHandles> MELEE = new ConcurrentHashMap<>();

  private static MeleeHandles melee(MethodHandles.Lookup lookup) {
    // The cache is keyed by caller class, so each caller resolves with its own access rights only
    // once. Members it cannot see fail for that caller alone.
    return MELEE.computeIfAbsent(lookup.lookupClass(), c -> resolveMelee(lookup));
  }

  private static MeleeHandles resolveMelee(MethodHandles.Lookup lookup) {
    try {
      Class<?> caller = lookup.lookupClass();
      MethodHandle mob = lookup.findGetter(MeleeAttackGoal.class, "mob", PathfinderMob.class);
      MethodHandle time = lookup.findVirtual(MeleeAttackGoal.class, "isTimeToAttack",
          MethodType.methodType(boolean.class));

      // The caller may define its own getAttackReachSqr; without one the default reach applies.
      MethodHandle reach;
      try {
        // The method is looked up on the caller class, so only a caller that declares or inherits
        // it gets a handle.
        reach = lookup.findVirtual(caller, "getAttackReachSqr",
            MethodType.methodType(double.class, LivingEntity.class));
      } catch (NoSuchMethodException none) {
        reach = null;
      }

      return new MeleeHandles(mob, time, reach);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot adapt melee attack goal " + lookup.lookupClass().getName(), e);
    }
  }

  /** Whether the goal can attack now: attack time due, target in reach, line of sight held. */
  public static boolean canPerformAttack(MethodHandles.Lookup lookup, MeleeAttackGoal goal, LivingEntity target) {
    MeleeHandles h = melee(lookup);
    try {
      PathfinderMob mob = (PathfinderMob) h.mob().invoke(goal);
      boolean time = (boolean) h.isTimeToAttack().invoke(goal);
      // The caller's own reach takes over from the default only when it resolved.
      double reach = h.reach() != null ? (double) h.reach().invoke(goal, target)
          : defaultAttackReachSqr(mob, target);
      return time
          && mob.distanceToSqr(target.getX(), target.getY(), target.getZ()) <= reach
          && mob.getSensing().hasLineOfSight(target);
    } catch (Throwable t) {
      // Checked throwables from invoke come out as IllegalStateException, and errors propagate
      // unchanged.
      throw rethrow(t);
    }
  }

  /** The default squared attack reach for the goal's mob against the target. */
  public static double defaultAttackReachSqr(MethodHandles.Lookup lookup, MeleeAttackGoal goal, LivingEntity target) {
    try {
      return defaultAttackReachSqr((PathfinderMob) melee(lookup).mob().invoke(goal), target);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /** The square of twice the mob's width, plus the target's width. */
  static double defaultAttackReachSqr(PathfinderMob mob, LivingEntity target) {
    // The mob's width is used twice. For example, a width of 0.6 against a target 0.6 wide gives
    // 1.2*1.2 + 0.6 = 2.04.
    return mob.getBbWidth() * 2.0F * mob.getBbWidth() * 2.0F + target.getBbWidth();
  }

  /** Runtime exceptions are returned as themselves, errors are thrown, checked ones wrap. */
  static RuntimeException rethrow(Throwable t) {
    if (t instanceof RuntimeException r) {
      return r;
    }
    if (t instanceof Error e) {
      // Errors are thrown directly, so the caller's throw never runs for them.
      throw e;
    }
    return new IllegalStateException(t);
  }
}
