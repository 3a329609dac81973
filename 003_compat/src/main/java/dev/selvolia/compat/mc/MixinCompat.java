/*
 * Static helpers that Mixin targets call with the target object typed as Object, cast back to the
 * real game class. Private fields and methods are reached through method handles that are resolved
 * once, when the class loads, through private lookups. If a lookup fails, its handle stays null.
 * Calling a null handle throws, and most helpers catch that and return an empty or null result;
 * only `jigsawAddPieces` passes the failure on. The rest convert trade offers to and from a tag
 * through the offers codec, read the GUI-scaled window size, and answer buffer and lock requests
 * with fixed values.
 */
package dev.selvolia.compat.mc;

import com.mojang.serialization.DynamicOps;

import dev.selvolia.compat.Compat;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Reflective hooks for Mixin targets that reach private fields and methods.
 */
public final class MixinCompat {

    /** Handed out wherever a lock is expected; nothing else takes it. */
    private static final ReadWriteLock NO_LOCK = new ReentrantReadWriteLock();

    /**
     * Each handle is resolved during class initialization. A missing field or mismatched type
     * leaves it null, and the catch blocks in the helpers below then see a NullPointerException
     * when it is invoked.
     */
    private static final MethodHandle CLOUD_POTION = getter(AreaEffectCloud.class, "potionContents", PotionContents.class);
    private static final MethodHandle ITEMS_BY_ID = getter(SynchedEntityData.class, "itemsById", SynchedEntityData.DataItem[].class);
    private static final MethodHandle OFFERS = getter(ZombieVillager.class, "tradeOffers", MerchantOffers.class);
    /**
     * The type must match the private method exactly: a void return and these thirteen parameters
     * in this order. Otherwise `staticMethod` yields null.
     */
    private static final MethodHandle ADD_PIECES = staticMethod(JigsawPlacement.class, "addPieces",
            MethodType.methodType(void.class, RandomState.class, int.class, boolean.class, ChunkGenerator.class,
                    StructureTemplateManager.class, LevelHeightAccessor.class, RandomSource.class,
                    Registry.class, PoolElementStructurePiece.class, List.class, VoxelShape.class,
                    PoolAliasLookup.class, LiquidSettings.class));

    private MixinCompat() {}

    /** A live list over the cloud's potion contents. */
    public static List<MobEffectInstance> areaEffectCloudEffects(Object self) {
        AreaEffectCloud cloud = (AreaEffectCloud) self;
        // Reads and writes go straight through to the cloud, so the list is a view rather than a
        // copy. `set` is not overridden, so it keeps `AbstractList`'s
        // `UnsupportedOperationException`.
        return new AbstractList<>() {
            /** Re-read on every call so it never goes stale. */
            private PotionContents contents() {
                try {
                    return (PotionContents) CLOUD_POTION.invoke(cloud);
                } catch (Throwable t) {
                    // An unreadable field makes the list look empty instead of throwing.
                    return PotionContents.EMPTY;
                }
            }

            // Only the custom effects are exposed, not those that come from the base potion.
            @Override public MobEffectInstance get(int i) { return contents().customEffects().get(i); }
            @Override public int size() { return contents().customEffects().size(); }

            // Always reports true, because `addEffect` gives no result to pass on.
            @Override public boolean add(MobEffectInstance effect) {
                cloud.addEffect(effect);
                return true;
            }

            @Override public MobEffectInstance remove(int i) {
                PotionContents c = contents();
                // The effects are copied into a mutable list and a new contents object is written
                // back, keeping the potion and colour.
                List<MobEffectInstance> effects = new ArrayList<>(c.customEffects());
                // An index outside the list throws `IndexOutOfBoundsException` here, before the
                // cloud is changed.
                MobEffectInstance removed = effects.remove(i);
                cloud.setPotionContents(new PotionContents(c.potion(), c.customColor(), effects));
                return removed;
            }

            @Override public void clear() {
                PotionContents c = contents();
                cloud.setPotionContents(new PotionContents(c.potion(), c.customColor(), List.of()));
            }
        };
    }

    /** A plain snapshot of the data items, keyed by id. */
    public static Int2ObjectMap<SynchedEntityData.DataItem<?>> synchedEntityDataItemsById(Object self) {
        // The array index is used as the id, and null slots are skipped. For example, items [a,
        // null, b] give {0: a, 2: b}. A failed read yields an empty map.
        Int2ObjectOpenHashMap map = new Int2ObjectOpenHashMap();
        try {
            SynchedEntityData.DataItem<?>[] items = (SynchedEntityData.DataItem<?>[]) ITEMS_BY_ID.invoke((SynchedEntityData) self);
            for (int i = 0; i < items.length; i++)
                if (items[i] != null)
                    map.put(i, items[i]);
        } catch (Throwable ignored) {
        }
        return map;
    }

    /** A shared lock that nothing else takes. */
    public static java.util.concurrent.locks.ReadWriteLock synchedEntityDataLock(Object self) {
        // Every caller gets the same lock instance, whatever `self` is.
        return NO_LOCK;
    }

    /** The villager's trade offers as a tag, or null if it has none or they can't be read. */
    public static CompoundTag zombieVillagerTradeOffers(Object self) {
        try {
            MerchantOffers offers = (MerchantOffers) OFFERS.invoke((ZombieVillager) self);
            // An unset field gives null rather than an empty tag.
            return offers == null ? null : offersTag(offers);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Offers as the tag 1.20 used to hold them. */
    public static CompoundTag offersTag(MerchantOffers offers) {
        CompoundTag tag = new CompoundTag();
        // The encoded list is stored under "Recipes". If encoding fails, the tag stays empty.
        MerchantOffers.CODEC.encodeStart(Compat.lookup().createSerializationContext(NbtOps.INSTANCE), offers)
                .result().ifPresent(list -> tag.put("Recipes", list));
        return tag;
    }

    /** Rebuilds offers from the tag {@link #offersTag} writes. */
    public static MerchantOffers offersFromTag(CompoundTag tag) {
        if (tag == null) return new MerchantOffers();
        // A tag without "Recipes" is parsed as the list itself. If parsing fails, the result is
        // empty offers rather than an exception.
        Tag list = tag.contains("Recipes") ? tag.get("Recipes") : tag;
        return MerchantOffers.CODEC.parse(Compat.lookup().createSerializationContext(NbtOps.INSTANCE), list)
                .result().orElseGet(MerchantOffers::new);
    }

    /** The GUI-scaled width of the game window. */
    public static int guiScreenWidth(Object self) {
        // `self` is unused; the size always comes from the client's single window.
        return Minecraft.getInstance().getWindow().getGuiScaledWidth();
    }

    /** Same as {@link #guiScreenWidth} for the screen's height. */
    public static int guiScreenHeight(Object self) {
        return Minecraft.getInstance().getWindow().getGuiScaledHeight();
    }

    /** No vertex buffer is exposed; always null. */
    public static ByteBuffer bufferBuilderBuffer(Object self) {
        return null;
    }

    /** Ignored. */
    public static void setBufferBuilderBuffer(Object self, ByteBuffer buffer) {}

    /** Calls {@code JigsawPlacement.addPieces} with an empty pool alias lookup and water-logging liquid settings. */
    public static void jigsawAddPieces(RandomState randomState, int maxDepth, boolean useExpansionHack,
                                       ChunkGenerator generator, StructureTemplateManager templates,
                                       LevelHeightAccessor level, RandomSource random,
                                       Registry<StructureTemplatePool> pools,
                                       PoolElementStructurePiece start, List<PoolElementStructurePiece> pieces,
                                       VoxelShape free) {
        try {
            // The last two arguments are fixed here, so callers pass only the eleven shown.
            ADD_PIECES.invoke(randomState, maxDepth, useExpansionHack, generator, templates, level, random,
                    pools, start, pieces, free, PoolAliasLookup.EMPTY, LiquidSettings.APPLY_WATERLOGGING);
        } catch (RuntimeException | Error e) {
            // Unchecked exceptions and errors pass through unchanged. Checked ones are wrapped,
            // because `invoke` declares Throwable.
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    private static MethodHandle getter(Class<?> owner, String name, Class<?> type) {
        try {
            // `privateLookupIn` needs this module to have deep access to the owner's package. An
            // access failure is a RuntimeException and also returns null.
            return MethodHandles.privateLookupIn(owner, MethodHandles.lookup()).findGetter(owner, name, type);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static MethodHandle staticMethod(Class<?> owner, String name, MethodType type) {
        try {
            return MethodHandles.privateLookupIn(owner, MethodHandles.lookup()).findStatic(owner, name, type);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
