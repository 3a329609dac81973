/*
 * Gives each player one PlayerVariables record through a capability and stores its five fields in
 * NBT. init adds the attach listener during mod construction; the provider then answers lookups of
 * PLAYER_VARIABLES_CAPABILITY with its single instance and serializes it. Procedures such as
 * HHMusicAndTargetProProcedure fetch the record with CapabilityRuntime.getCapability and write its
 * public fields directly.
 */
package net.cydanex.headhuntermod.network;

import dev.selvolia.compat.AttachCapabilitiesEvent;
import dev.selvolia.compat.Capability;
import dev.selvolia.compat.CapabilityManager;
import dev.selvolia.compat.CapabilityToken;
import dev.selvolia.compat.ICapabilityProvider;
import dev.selvolia.compat.INBTSerializable;
import dev.selvolia.compat.LazyOptional;
import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLConstructModEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * On the mod bus so init receives FMLConstructModEvent; the listener it adds goes on
 * NeoForge.EVENT_BUS instead.
 */
@EventBusSubscriber(modid = "headhunter_mod", bus = EventBusSubscriber.Bus.MOD)
public class HeadhunterModModVariables {
	/**
	 * getCapability compares against this key by reference; any other key gets an empty
	 * LazyOptional.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	/**
	 * Every player gets one PlayerVariables when its capabilities are first asked for. The
	 * provider is saved with the player's persistent data.
	 */
	@SubscribeEvent
	public static void init(FMLConstructModEvent event) {
		CapabilityRuntime.addGenericListener(NeoForge.EVENT_BUS, Player.class, (AttachCapabilitiesEvent<Entity> attach) -> attach.addCapability(ResourceLocation.fromNamespaceAndPath("headhunter_mod", "player_variables"), new PlayerVariablesProvider()));
	}

	private static class PlayerVariablesProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * Always yields the same playerVariables object, so edits made through one lookup are seen
		 * by the next and by serializeNBT.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public CompoundTag serializeNBT() {
			// Keys match the field names one for one; deserializeNBT must read the same five keys
			// back.
			CompoundTag nbt = new CompoundTag();
			nbt.putString("HHLockedMusic", playerVariables.HHLockedMusic);
			nbt.putString("HHMusicMaster", playerVariables.HHMusicMaster);
			nbt.putDouble("HHMusicTimer", playerVariables.HHMusicTimer);
			nbt.putDouble("HHMusicLength", playerVariables.HHMusicLength);
			nbt.putBoolean("HHPlayerJoinsWorld", playerVariables.HHPlayerJoinsWorld);
			return nbt;
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			// A missing key reads back as an empty string, 0 or false, the same values the fields
			// start with, so a tag without these keys loads as a fresh record.
			playerVariables.HHLockedMusic = nbt.getString("HHLockedMusic");
			playerVariables.HHMusicMaster = nbt.getString("HHMusicMaster");
			playerVariables.HHMusicTimer = nbt.getDouble("HHMusicTimer");
			playerVariables.HHMusicLength = nbt.getDouble("HHMusicLength");
			playerVariables.HHPlayerJoinsWorld = nbt.getBoolean("HHPlayerJoinsWorld");
		}
	}

	public static class PlayerVariables {
		public String HHLockedMusic = "";
		public String HHMusicMaster = "";
		public double HHMusicTimer = 0;
		public double HHMusicLength = 0;
		public boolean HHPlayerJoinsWorld = false;

		/**
		 * There is no client to send the values to; they are kept on the server side only.
		 */
		public void syncPlayerVariables(Entity entity) {
		}
	}
}
