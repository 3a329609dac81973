// Stand-in for Minecraft's Entity, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.EntityCapability;

/**
 * A thing in a level: position, motion (position += motion each tick, gravity unless no-gravity,
 * the ground at {@link Level#GROUND_Y}), rotation, persistent and synced data, removal.
 */
public abstract class Entity implements net.neoforged.neoforge.attachment.IAttachmentHolder {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = IDS.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private boolean onGround;
    public boolean noPhysics;
    public boolean noCulling;
    public int invulnerableTime;
    public int tickCount;
    public float fallDistance;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Component customName;
    private boolean customNameVisible, noGravity, invulnerable;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private EntityDimensions dimensions;
    private AABB bb;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private int portalCooldown;
    protected final SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        setPos(0, 0, 0);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public SynchedEntityData getEntityData() { return entityData; }

    // -- identity ------------------------------------------------------------------------------

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public DamageSources damageSources() { return level.damageSources(); }

    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }
    public Component getDisplayName() { return getName(); }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { this.customName = name; }
    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> t.createDefault(this));
    }
    public <T> T setData(AttachmentType<T> type, T value) {
        @SuppressWarnings("unchecked") T old = (T) attachments.put(type, value);
        return old;
    }

    public <T, C> T getCapability(EntityCapability<T, C> capability, C context) {
        return capability.getCapability(this, context);
    }
    public <T> T getCapability(EntityCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    // -- position and motion -----------------------------------------------------------------

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getY(double scale) { return y + getBbHeight() * scale; }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float w = dimensions.width() / 2;
        this.bb = new AABB(x - w, y, z - w, x + w, y + dimensions.height(), z + w);
    }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        yRotO = yRot;
        xRotO = xRot;
    }
    public void moveTo(double x, double y, double z) { setPos(x, y, z); }
    public void moveTo(Vec3 pos) { setPos(pos); }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); }
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) { moveTo(x, y, z, yRot, xRot); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public void addDeltaMovement(Vec3 add) { this.deltaMovement = deltaMovement.add(add); }
    public void push(double x, double y, double z) { addDeltaMovement(new Vec3(x, y, z)); }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    /**
     * Pitch is clamped on every set, so 120 becomes 90. Minecraft's setXRot stores any finite
     * value as given and clamps only in callers such as turn and absMoveTo.
     */
    public void setXRot(float xRot) { this.xRot = Mth.clamp(xRot, -90, 90); }
    /**
     * This gives the body yaw, and setYHeadRot is ignored. Minecraft's Entity returns 0 here, and
     * only LivingEntity keeps a separate head yaw.
     */
    public float getYHeadRot() { return yRot; }
    public void setYHeadRot(float yHeadRot) { }
    public void setYBodyRot(float yBodyRot) { }

    public Vec3 getLookAngle() { return getViewVector(1); }
    /**
     * partialTick is ignored, so the vector follows only the current rotation. Minecraft
     * interpolates from the previous rotation.
     */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(getXRot(), getYRot()); }
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public net.minecraft.world.phys.Vec2 getRotationVector() { return new net.minecraft.world.phys.Vec2(getXRot(), getYRot()); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }
    public Vec3 getUpVector(float partialTick) { return calculateViewVector(getXRot() - 90, getYRot()); }

    /** Turns to face the point, from the eyes or feet as the anchor says. */
    public void lookAt(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES ? getEyePosition() : position();
        double dx = target.x - from.x, dy = target.y - from.y, dz = target.z - from.z;
        setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90);
        setYHeadRot(getYRot());
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    // -- size ----------------------------------------------------------------------------------

    protected EntityDimensions getDefaultDimensions(Pose pose) { return type.getDimensions(); }
    public EntityDimensions getDimensions(Pose pose) { return getDefaultDimensions(pose); }
    public void refreshDimensions() {
        dimensions = getDimensions(Pose.STANDING);
        setPos(x, y, z);
    }
    public AABB getBoundingBox() { return bb; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public float getEyeHeight() { return dimensions.height() * 0.85F; }
    public float getEyeHeight(Pose pose) { return getDimensions(pose).height() * 0.85F; }

    // -- ticking -------------------------------------------------------------------------------

    /** Called by the level before each tick; only mobs despawn. */
    public void checkDespawn() { }

    /**
     * Movement runs on every tick here. Minecraft's Entity.tick only runs baseTick and leaves
     * moving to the subclasses.
     */
    public void tick() {
        baseTick();
        move();
    }

    public void baseTick() {
        xRotO = xRot;
        yRotO = yRot;
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
        if (portalCooldown > 0) portalCooldown--;
        // Fire-immune entities also lose one fire tick per tick here. Minecraft takes four off
        // them, and it puts fire out in water, which this stub never does.
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !fireImmune()) hurt(damageSources().onFire(), 1);
            remainingFireTicks--;
        }
    }

    /** Applies gravity, then moves by the motion; landing on the ground stops the fall. */
    protected void move() {
        if (noPhysics) {
            // No collision: the motion is applied as it is, through the ground.
            if (!noGravity) deltaMovement = deltaMovement.add(0, -getGravity(), 0);
            setPos(x + deltaMovement.x, y + deltaMovement.y, z + deltaMovement.z);
            return;
        }
        if (!noGravity && !onGround) deltaMovement = deltaMovement.add(0, -getGravity(), 0);
        double ny = y + deltaMovement.y;
        double ground = level.getGroundY(x, z);
        boolean landed = ny <= ground && !noGravity;
        if (landed) {
            ny = ground;
            if (!onGround) checkFallDamage(fallDistance);
            fallDistance = 0;
            deltaMovement = new Vec3(deltaMovement.x * 0.6, 0, deltaMovement.z * 0.6);
        } else if (deltaMovement.y < 0) {
            fallDistance -= (float) deltaMovement.y;
        }
        onGround = landed;
        setPos(x + deltaMovement.x, ny, z + deltaMovement.z);
        if (onGround) deltaMovement = new Vec3(deltaMovement.x * 0.6, 0, deltaMovement.z * 0.6);
    }

    /**
     * Every entity falls by 0.08 per tick here. Minecraft's Entity has a default gravity of 0, and
     * subclasses such as LivingEntity set their own.
     */
    protected double getGravity() { return 0.08; }
    protected void checkFallDamage(float distance) { }

    // -- fire, damage, life --------------------------------------------------------------------

    public boolean fireImmune() { return type.fireImmune(); }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void clearFire() { remainingFireTicks = 0; }
    public boolean isInWaterRainOrBubble() { return level.isWaterAt(blockPosition()) || level.isRainingAt(blockPosition()); }
    public boolean isInWater() { return level.isWaterAt(blockPosition()); }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isInvulnerableTo(DamageSource source) {
        // Only the out_of_world key gets past setInvulnerable here. Minecraft also lets through
        // the bypass tag and creative players, and it makes fire-immune entities ignore fire
        // damage.
        return isRemoved() || invulnerable && !source.is(net.minecraft.world.damagesource.DamageTypes.FELL_OUT_OF_WORLD);
    }

    /** Plain entities take no damage; living ones override. */
    public boolean hurt(DamageSource source, float amount) { return false; }
    public void animateHurt(float yaw) { }
    public boolean isAttackable() { return true; }
    public boolean isPickable() { return !isRemoved(); }
    public boolean ignoreExplosion(Explosion explosion) { return false; }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }
    /**
     * The entity leaves its vehicle for every reason, unloads included. Minecraft stops riding
     * only when shouldDestroy is true, and it also reports the removal to the level.
     */
    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            stopRiding();
            passengers.forEach(p -> p.vehicle = null);
            passengers.clear();
        }
    }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }
    public void onAddedToLevel() { }
    public void onRemovedFromLevel() { }

    // -- interaction ---------------------------------------------------------------------------

    public void playerTouch(Player player) { }
    public net.minecraft.world.InteractionResult interact(Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public Team getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }
    public String getScoreboardName() { return getStringUUID(); }
    public boolean isAlliedTo(Entity other) { return other != null && isAlliedTo(other.getTeam()); }
    public boolean isAlliedTo(Team team) { return getTeam() != null && getTeam().isAlliedTo(team); }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }
    public net.minecraft.sounds.SoundSource getSoundSource() { return net.minecraft.sounds.SoundSource.NEUTRAL; }
    public void gameEvent(Holder<GameEvent> event) { }
    public void gameEvent(Holder<GameEvent> event, Entity cause) { }

    // -- riding --------------------------------------------------------------------------------

    public boolean startRiding(Entity vehicle) {
        // A rider is refused here while it is already riding. Minecraft's startRiding dismounts
        // from the old vehicle first.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public List<Entity> getPassengers() { return passengers; }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }

    // -- dimensions and portals ----------------------------------------------------------------

    public boolean canChangeDimensions() { return true; }
    public boolean canChangeDimensions(Level from, Level to) { return canChangeDimensions(); }
    public boolean canUsePortal(boolean allowPassengers) { return (allowPassengers || !isPassenger()) && isAlive(); }
    public boolean isOnPortalCooldown() { return portalCooldown > 0; }
    public void setAsInsidePortal(Portal portal, BlockPos pos) { }

    /** Moves to the transition's level and place; this stand-in keeps the same entity object. */
    public Entity changeDimension(DimensionTransition transition) {
        if (!(level instanceof ServerLevel from) || isRemoved()) return null;
        ServerLevel to = transition.newLevel();
        if (to != from) {
            from.removeEntityQuietly(this);
            this.level = to;
        }
        moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        setDeltaMovement(transition.speed());
        if (to != from) to.addDuringTeleport(this);
        transition.postDimensionTransition().onTransition(this);
        return this;
    }

    // -- network and save ----------------------------------------------------------------------

    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        return new ClientboundAddEntityPacket(this, serverEntity);
    }
    public void startSeenByPlayer(ServerPlayer player) { }
    public void stopSeenByPlayer(ServerPlayer player) { }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position and rotation go under X, Y, Z, Yaw and Pitch, while Minecraft uses the Pos and
        // Rotation lists, so the two layouts do not match.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        tag.putUUID("UUID", uuid);
        // The name is kept as plain text and read back as a literal, so its styling is lost.
        // Minecraft stores it as a JSON text component.
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        CompoundTag saved = new CompoundTag();
        attachments.forEach((type, value) -> writeAttachment(saved, type, value));
        if (!saved.isEmpty()) tag.put("neoforge:attachments", saved);
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Attachments with a serializer are saved under their registry id. */
    @SuppressWarnings("unchecked")
    private <T> void writeAttachment(CompoundTag saved, AttachmentType<?> type, T value) {
        var serializer = (net.neoforged.neoforge.attachment.IAttachmentSerializer<net.minecraft.nbt.Tag, T>) type.serializer;
        net.minecraft.resources.ResourceLocation id = net.neoforged.neoforge.registries.NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
        net.minecraft.nbt.Tag written = serializer == null || id == null ? null : serializer.write(value, level == null ? null : registryAccess());
        if (written != null) saved.put(id.toString(), written);
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        setYRot(tag.getFloat("Yaw"));
        setXRot(tag.getFloat("Pitch"));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        if (tag.contains("CustomName")) customName = Component.literal(tag.getString("CustomName"));
        if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData");
        CompoundTag saved = tag.getCompound("neoforge:attachments");
        for (String key : saved.getAllKeys()) {
            AttachmentType<?> type = net.neoforged.neoforge.registries.NeoForgeRegistries.ATTACHMENT_TYPES.get(net.minecraft.resources.ResourceLocation.parse(key));
            if (type != null && type.serializer != null) attachments.put(type, readAttachment(type, saved.get(key)));
        }
        readAdditionalSaveData(tag);
    }

    @SuppressWarnings("unchecked")
    private <T> T readAttachment(AttachmentType<T> type, net.minecraft.nbt.Tag tag) {
        return ((net.neoforged.neoforge.attachment.IAttachmentSerializer<net.minecraft.nbt.Tag, T>) type.serializer).read(this, tag,
                level == null ? null : registryAccess());
    }

    protected void addAdditionalSaveData(CompoundTag tag) { }
    protected void readAdditionalSaveData(CompoundTag tag) { }

    @Override
    public String toString() {
        return String.format("%s#%d[%.1f, %.1f, %.1f]", type.getDescriptionId(), id, x, y, z);
    }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

        public boolean shouldDestroy() { return destroy; }
    }
}
