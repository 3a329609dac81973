/*
 * Declares the mod's sound events as deferred registry entries under the "headhunter_mod"
 * namespace. Each public holder is created through register, which adds a supplier to the shared
 * REGISTRY, and the SoundEvent objects themselves are built only when the game runs registration
 * for that register. Other code keeps a holder and reads its value once registration is done, so
 * reading one earlier fails. The holders' initializers call register, which uses REGISTRY, so
 * REGISTRY must stay declared above them in static initializer order.
 */
package net.cydanex.headhuntermod.init;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class HeadhunterModModSounds {
	/**
	 * Every holder below is added to this register, and none of them is registered unless this
	 * register is added to the mod event bus before registration runs. If this declaration moved
	 * below any holder, it would still be null when that holder's initializer calls register.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "headhunter_mod");
	/**
	 * Each holder's registry path is exactly the lowercase string passed here, so with the
	 * namespace it forms an id such as headhunter_mod:pistolshootsound, which sound definitions
	 * and /playsound refer to. Paths must be unique within REGISTRY and use only characters
	 * allowed in resource locations.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> PISTOLSPECIALMOVE1SOUND = register("pistolspecialmove1sound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SUPERSHOTFIRINGSOUND = register("supershotfiringsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> PISTOLSHOOTSOUND = register("pistolshootsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SPAWNNECKCRACKSOUND = register("spawnneckcracksound");
	public static final DeferredHolder<SoundEvent, SoundEvent> COUNTERATTACKFOLLOWUPSOUND = register("counterattackfollowupsound");
	/**
	 * The numbered hurt entries are independent of each other, so their declaration order does not
	 * matter because each is looked up by its own id; HEADHUNTERHURTSOUND1, declared further down,
	 * is registered the same way.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> HEADHUNTERHURTSOUND2 = register("headhunterhurtsound2");
	public static final DeferredHolder<SoundEvent, SoundEvent> HEADHUNTERHURTSOUND3 = register("headhunterhurtsound3");
	public static final DeferredHolder<SoundEvent, SoundEvent> HEADHUNTERHURTSOUND4 = register("headhunterhurtsound4");
	public static final DeferredHolder<SoundEvent, SoundEvent> HEADHUNTERHURTSOUND5 = register("headhunterhurtsound5");
	public static final DeferredHolder<SoundEvent, SoundEvent> HEADHUNTERHURTSOUND6 = register("headhunterhurtsound6");
	public static final DeferredHolder<SoundEvent, SoundEvent> HEADHUNTERDEATHSOUND = register("headhunterdeathsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SLAMSWORDLANDSOUND = register("slamswordlandsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> CHARGEFINISHERGROUNDCRACKSOUND = register("chargefinishergroundcracksound");
	public static final DeferredHolder<SoundEvent, SoundEvent> JUMPLANDINGSOUND = register("jumplandingsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> JUMPSTARTSOUND = register("jumpstartsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> KICKSOUND = register("kicksound");
	public static final DeferredHolder<SoundEvent, SoundEvent> OMINOUSSPAWNSOUND = register("ominousspawnsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SHIELDDEFLECTBULLETSOUND = register("shielddeflectbulletsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SLAMGROUNDCRACKSOUND = register("slamgroundcracksound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SILENTPISTOLBOUNCEOFFSHIELDSOUND = register("silentpistolbounceoffshieldsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> IMPENDINGDOOMSUSPENSESOUND = register("impendingdoomsuspensesound");
	public static final DeferredHolder<SoundEvent, SoundEvent> IMPENDINGDOOMDAMAGESOUND = register("impendingdoomdamagesound");
	public static final DeferredHolder<SoundEvent, SoundEvent> HITINEFFECTIVESOUND = register("hitineffectivesound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SUPERSHOTEQUIPSOUND = register("supershotequipsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> COUNTERATTACKSOUND = register("counterattacksound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCESWING3 = register("sworddanceswing3");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCECHARGEDSWING = register("sworddancechargedswing");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCECIRCULARATTACKSOUND = register("sworddancecircularattacksound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCESWING = register("sworddanceswing");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCESWING2 = register("sworddanceswing2");
	public static final DeferredHolder<SoundEvent, SoundEvent> DEFLECTSWORDWAVESOUND = register("deflectswordwavesound");
	public static final DeferredHolder<SoundEvent, SoundEvent> DEFLECTSWORDWAVE2 = register("deflectswordwave2");
	public static final DeferredHolder<SoundEvent, SoundEvent> DEFLECTSWORDWAVE3 = register("deflectswordwave3");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCESPINSWINGSOUND = register("sworddancespinswingsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> COUNTERATTACKLAUGH = register("counterattacklaugh");
	public static final DeferredHolder<SoundEvent, SoundEvent> AWAKENINGROARSOUND = register("awakeningroarsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCELONGLAUGHSOUND = register("sworddancelonglaughsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> LAUGHSOUND = register("laughsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> GRUNTSOUND = register("gruntsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCEABSORBPOWERSOUND = register("sworddanceabsorbpowersound");
	public static final DeferredHolder<SoundEvent, SoundEvent> DASHWHIRLWINDCHARGEUP = register("dashwhirlwindchargeup");
	public static final DeferredHolder<SoundEvent, SoundEvent> WHIRLWINDSPINSOUND = register("whirlwindspinsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> WHIRLWINDSLAMSOUND = register("whirlwindslamsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> SPARKLINGBONESTRACK = register("sparklingbonestrack");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCECHARGEUP = register("sworddancechargeup");
	public static final DeferredHolder<SoundEvent, SoundEvent> CONCERTOLOWDEF = register("concertolowdef");
	public static final DeferredHolder<SoundEvent, SoundEvent> ILLIAKANLOWDEF = register("illiakanlowdef");
	public static final DeferredHolder<SoundEvent, SoundEvent> MONARCHLOWDEF = register("monarchlowdef");
	public static final DeferredHolder<SoundEvent, SoundEvent> DOUBLESLASHFIRSTSWINGSOUND = register("doubleslashfirstswingsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> DOUBLESLASHSECONDSWINGSOUND = register("doubleslashsecondswingsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> HEADHUNTERHURTSOUND1 = register("headhunterhurtsound1");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCEPART1 = register("sworddancepart1");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCEPART2 = register("sworddancepart2");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCEPART3 = register("sworddancepart3");
	public static final DeferredHolder<SoundEvent, SoundEvent> SWORDDANCEPART4 = register("sworddancepart4");
	public static final DeferredHolder<SoundEvent, SoundEvent> PARTICLEBEAMSTARTSOUND = register("particlebeamstartsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> DOOMSDAYSUCCEEDSOUND = register("doomsdaysucceedsound");
	public static final DeferredHolder<SoundEvent, SoundEvent> PARTICLEBEAMSOUND = register("particlebeamsound");
	/**
	 * A new sound only needs another holder here with a fresh lowercase name, but its id also
	 * needs a matching sound definition or nothing will be heard when it plays.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> BRELOPERAFULLLOWDEF = register("breloperafulllowdef");

	/**
	 * The supplier, rather than a ready SoundEvent, lets the event be created lazily during
	 * registration, and the lambda captures name so each entry builds its own id.
	 * createVariableRangeEvent makes the audible distance scale with the volume the sound is
	 * played at instead of using a fixed range.
	 */
	private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
		return REGISTRY.register(name, () -> SoundEvent.createVariableRangeEvent(DataCompat.resourceLocation("headhunter_mod", name)));
	}

}
