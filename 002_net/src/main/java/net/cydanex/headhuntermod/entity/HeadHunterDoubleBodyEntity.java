/*
 * Animated body whose texture name is a synced data field, not a constant. Server code can set it
 * with setTexture and clients read it through getTexture. This lets one entity type show whichever
 * texture the spawning code chooses.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

/**
 * Decoy body StaggerCheckProcedure leaves during the doomsday stagger; hits on it are cancelled
 * and StaggerStunProcedure removes it.
 */
public class HeadHunterDoubleBodyEntity extends HHAnimatedMonster {
	/**
	 * Key for the synced string. It is registered against this class so the value is sent to
	 * clients with the other entity data.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.defineId(HeadHunterDoubleBodyEntity.class, EntityDataSerializers.STRING);

	public HeadHunterDoubleBodyEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<HeadHunterDoubleBodyEntity>) HeadhunterModModEntities.HEAD_HUNTER_DOUBLE_BODY.value(), world);
	}

	public HeadHunterDoubleBodyEntity(EntityType<HeadHunterDoubleBodyEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// Every instance starts with this texture until setTexture is called. The key must be
		// defined here, or reading or writing it would fail.
		builder.define(TEXTURE, "headhunterexperimentaltexture");
	}

	public void setTexture(String texture) {
		// Setting the value on the server marks it dirty, so tracking clients get the new name. A
		// set on a client changes only that client's copy.
		this.entityData.set(TEXTURE, texture);
	}

	public String getTexture() {
		// Reads the current synced value, which is the default until something calls setTexture.
		return this.entityData.get(TEXTURE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
