// Stand-in for Minecraft's Player, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.EventHooks;

/** A player: inventory, abilities, food, experience, and a melee attack that can be critical. */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public final InventoryMenu inventoryMenu;
    public int experienceLevel;
    public int totalExperience;

    protected Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        setUUID(gameProfile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED).add(Attributes.FLYING_SPEED, 0.05).add(Attributes.BLOCK_INTERACTION_RANGE);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public void onUpdateAbilities() { }
    public abstract boolean isCreative();
    public abstract boolean isSpectator();

    @Override
    public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override
    public String getScoreboardName() { return gameProfile.getName(); }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.ordinal() - 2);
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.ordinal() - 2, stack);
            default -> { }
        }
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || abilities.invulnerable && !source.is(net.minecraft.world.damagesource.DamageTypes.FELL_OUT_OF_WORLD)
                && !source.is(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL);
    }

    /**
     * Hits the target with the player's attack damage; a fall in progress makes it a critical hit,
     * and the critical-hit event decides the multiplier.
     */
    public void attack(Entity target) {
        if (!target.isAttackable()) return;
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        // This stub counts any fall in progress, off the ground and not riding, as a critical hit;
        // the game also needs the attack charged, no sprinting, no climbing or water, no blindness
        // and a living target.
        boolean vanillaCrit = fallDistance > 0 && !onGround() && !isPassenger();
        float multiplier = EventHooks.fireCriticalHit(this, target, vanillaCrit, vanillaCrit ? 1.5F : 1.0F);
        if (multiplier > 0) damage *= multiplier;
        target.hurt(damageSources().playerAttack(this), damage);
        swing(InteractionHand.MAIN_HAND);
    }

    public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message); }
    public void sendSystemMessage(Component message) { }

    public void giveExperiencePoints(int points) {
        totalExperience += points;
        // This stub uses a flat 7 points per level, so 20 points give level 2; in the game each
        // level costs more points than the last.
        experienceLevel = totalExperience / 7;
    }

    public double blockInteractionRange() { return getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE); }
    /**
     * This stub always gives the main hand, where the game reports the hand actually in use.
     */
    public InteractionHand getUsedItemHand() { return InteractionHand.MAIN_HAND; }
}
