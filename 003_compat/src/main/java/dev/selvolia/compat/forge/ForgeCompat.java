/*
 * Helpers that let Forge-style calls run on NeoForge by rewriting each request into the matching
 * NeoForge event, config, registry, item or fluid call. Every member is static. The methods share
 * no mutable state; the only shared value is a reflected field, looked up once during class
 * initialization. Methods that register configs or extension points must run while a mod is being
 * loaded, because they resolve the active mod container and throw when there is none. Fluid-stack
 * NBT is stored in the CUSTOM_DATA component. The load and write methods use the keys FluidName,
 * Amount and Tag.
 */
package dev.selvolia.compat.forge;

import dev.selvolia.compat.EventResult;
import dev.selvolia.compat.forge.registries.RegistryBuilder;
import dev.selvolia.compat.forge.registries.tags.ITagManager;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.wrapper.RecipeWrapper;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Forge 风格 API 到 NeoForge 的翻译辅助方法集合。
 */
public final class ForgeCompat {

    /** 取消一次待结算伤害：把伤害设为 0。 */
    public static void cancelDamage(final LivingDamageEvent.Pre event, final boolean cancel) {
        // When cancel is false nothing is written, so any damage already set on the event stays as
        // it is. After a call with true, damageCanceled reports true for the same event.
        if (cancel) {
            // 以 0 伤害表示取消
            event.setNewDamage(0f);
        }
    }

    /** 判定一次待结算伤害是否已被取消：伤害量不大于 0 即视为已取消。 */
    public static boolean damageCanceled(final LivingDamageEvent.Pre event) {
        // Any non-positive amount counts as cancelled, whoever set it: 0.5 gives false, while 0 or
        // -1 give true.
        return event.getNewDamage() <= 0f;
    }

    /**
     * Private constructor, so the class is used only through its static members.
     */
    private ForgeCompat() {
    }

    /** 向事件总线投递事件，并报告其被取消与否（只有可取消事件才有此概念）。 */
    public static boolean post(final IEventBus bus, final Event event) {
        // 投递事件（监听器在 post 内执行）
        bus.post(event);
        // 只有可取消事件才可能报告已取消
        return event instanceof ICancellableEvent cancellable && cancellable.isCanceled();
    }

    /**
     *
     * <ul>
     *   <li>{@code DEFAULT}          —— 什么都不覆盖</li>
     *   <li>{@code SKIP_ENTITY}      —— 跳过当前实体（命中方块时：继续前进）</li>
     *   <li>{@code STOP_AT_CURRENT}  —— 保留伤害地停止</li>
     *   <li>{@code STOP_AT_CURRENT_NO_DAMAGE} —— 停止并清空伤害</li>
     * </ul>
     */
    public enum ImpactResult {
        DEFAULT,
        SKIP_ENTITY,
        STOP_AT_CURRENT,
        STOP_AT_CURRENT_NO_DAMAGE
    }

    /** 写入一个碰撞结果：非 {@code DEFAULT} 即取消事件。 */
    public static void setImpactResult(final ProjectileImpactEvent event, final ImpactResult result) {
        // Every non-DEFAULT value becomes the same cancelled flag. Reading it back through
        // getImpactResult yields SKIP_ENTITY, so writing STOP_AT_CURRENT and then reading returns
        // SKIP_ENTITY.
        event.setCanceled(result != ImpactResult.DEFAULT);
    }

    /** 读取碰撞结果：事件被取消则视为 {@code SKIP_ENTITY}，否则为 {@code DEFAULT}。 */
    public static ImpactResult getImpactResult(final ProjectileImpactEvent event) {
        return event.isCanceled() ? ImpactResult.SKIP_ENTITY : ImpactResult.DEFAULT;
    }

    /** 把三态 {@link EventResult} 翻译为 NeoForge 的 {@link TriState}。
     *  {@code DENY} 对应强制拒绝、{@code ALLOW} 对应强制允许，
     *  其余（含 {@code null}）保持原版判定。 */
    public static TriState toTriState(final EventResult result) {
        // The null check has to come before the switch, because switching on a null enum reference
        // throws NullPointerException.
        if (result == null) {
            return TriState.DEFAULT;
        }
        return switch (result) {
            case DENY -> TriState.FALSE;
            case ALLOW -> TriState.TRUE;
            // Any other EventResult constant falls here and leaves the vanilla decision in place.
            default -> TriState.DEFAULT;
        };
    }

    /** 将方块交互事件是否允许使用方块的决策翻译为 NeoForge 版本 */
    public static void setUseBlock(final net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock event,
                                   final EventResult result) {
        // A null result reaches toTriState and becomes TriState.DEFAULT, so passing null restores
        // the default behavior.
        event.setUseBlock(toTriState(result));
    }

    /** 将方块交互事件是否允许使用手持物品的决策翻译为 NeoForge 版本 */
    public static void setUseItem(final net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock event,
                                  final EventResult result) {
        event.setUseItem(toTriState(result));
    }

    /** 取当前正在加载的模组 {@link ModContainer}，无则抛 IllegalStateException */
    private static ModContainer active(final ModLoadingContext context) {
        // This is shared by both registerConfig overloads and the context-based
        // registerExtensionPoint. Outside a mod-loading phase it fails fast instead of passing
        // null on to the container call.
        final ModContainer container = context.getActiveContainer();
        if (container == null) {
            throw new IllegalStateException("no mod is being loaded");
        }
        return container;
    }

    /** 向当前正在加载的模组容器注册配置。 */
    public static void registerConfig(final ModLoadingContext context,
                                      final ModConfig.Type type,
                                      final IConfigSpec spec) {
        active(context).registerConfig(type, spec);
    }

    /** {@link #registerConfig(ModLoadingContext, ModConfig.Type, IConfigSpec)} 的文件名重载版本 */
    public static void registerConfig(final ModLoadingContext context,
                                      final ModConfig.Type type,
                                      final IConfigSpec spec,
                                      final String fileName) {
        active(context).registerConfig(type, spec, fileName);
    }

    /** 向当前正在加载的模组容器注册扩展点。配置界面工厂经客户端钩子注册，
     *  其余只接受 {@link IExtensionPoint} 的子类型，别的类型被忽略。 */
    public static void registerExtensionPoint(final ModLoadingContext context,
                                              final Class point,
                                              final java.util.function.Supplier extension) {
        registerExtensionPoint(active(context), point, extension);
    }

    /**
     * Uses raw Class and Supplier types, so callers can pass any class object. Which branch runs
     * is decided only at runtime.
     */
    public static void registerExtensionPoint(final ModContainer container,
                                              final Class point,
                                              final java.util.function.Supplier extension) {
        // The type is matched by its fully qualified name and handled before the IExtensionPoint
        // check. Because of that, the config screen factory is routed to ClientHooks even though
        // it is not an IExtensionPoint subtype. The return keeps it from also being registered on
        // the container.
        if (point.getName().equals("dev.selvolia.compat.forge.client.ConfigScreenHandler$ConfigScreenFactory")) {
            ClientHooks.registerConfigScreen(container, extension);
            return;
        }
        // Classes that are neither the config screen factory nor an IExtensionPoint subtype are
        // silently dropped.
        if (IExtensionPoint.class.isAssignableFrom(point)) {
            container.registerExtensionPoint(point, extension);
        }
    }

    /**
     * Registers the config screen factory through {@code ConfigScreenHandler}, which is
     * looked up by reflection so that the handler class is only loaded when this is called.
     */
    static final class ClientHooks {
        /**
         * The handler class and its static register method are looked up on every call and invoked
         * with a null receiver. InvocationTargetException is a ReflectiveOperationException, so an
         * exception thrown inside register is swallowed too, not only a missing class or method.
         */
        static void registerConfigScreen(final ModContainer container,
                                         final java.util.function.Supplier<?> screenFactory) {
            try {
                Class.forName("dev.selvolia.compat.forge.client.ConfigScreenHandler")
                        .getMethod("register", ModContainer.class, java.util.function.Supplier.class)
                        .invoke(null, container, screenFactory);
            } catch (final ReflectiveOperationException ignored) {
                // handler unavailable — leave the container without a config screen
            }
        }
    }

    /**
     * The return type is inferred from the caller, so a wrong expected type only fails with
     * ClassCastException at the call site.
     */
    public static <T> T getRaw(final ModConfigSpec spec, final String path) {
        return spec.getSpec().getRaw(path);
    }

    /**
     * Same lookup, with the path already split into segments.
     */
    public static <T> T getRaw(final ModConfigSpec spec, final List<String> path) {
        return spec.getSpec().getRaw(path);
    }

    /** 配置项的重启类型不为 {@code NONE} 时即需要重启。 */
    public static boolean needsWorldRestart(final ModConfigSpec.ValueSpec value) {
        // Any restart type other than NONE returns true, whatever kind of restart it asks for.
        return value.restartType() != ModConfigSpec.RestartType.NONE;
    }

    /** 在 {@link net.neoforged.neoforge.registries.NewRegistryEvent} 中创建注册表，并以供应者形式返回。 */
    public static <T> java.util.function.Supplier<net.minecraft.core.Registry<T>> createRegistry(final net.neoforged.neoforge.registries.NewRegistryEvent event,
                                                                                                final RegistryBuilder<T> builder) {
        // The registry is created exactly once, here, during the event. The returned supplier
        // captures that instance and returns the same object on every get.
        final net.minecraft.core.Registry<T> registry = event.create(builder.toNeoForge());
        return () -> registry;
    }

    /** 构造按 id 延迟解析实体类型的刷怪蛋。 */
    public static net.minecraft.world.item.SpawnEggItem spawnEgg(final net.minecraft.world.entity.EntityType<?> type) {
        return net.neoforged.neoforge.common.DeferredSpawnEggItem.deferredOnlyById(type);
    }

    // ========================================================================
    // 属性
    // ========================================================================

    /** 返回原版属性注册表中指定 id 的 {@link DeferredHolder}。 */
    private static DeferredHolder<Attribute, Attribute> attribute(final String path) {
        // withDefaultNamespace places the path in the vanilla namespace. Each call creates a fresh
        // holder object for the same id.
        return DeferredHolder.create(Registries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(path));
    }

    public static DeferredHolder<Attribute, Attribute> blockReach() {
        // For example, this resolves to the id minecraft:player.block_interaction_range in the
        // attribute registry.
        return attribute("player.block_interaction_range");
    }

    public static DeferredHolder<Attribute, Attribute> entityReach() {
        return attribute("player.entity_interaction_range");
    }

    public static DeferredHolder<Attribute, Attribute> stepHeight() {
        return attribute("generic.step_height");
    }

    public static DeferredHolder<Attribute, Attribute> gravity() {
        return attribute("generic.gravity");
    }

    // ========================================================================
    // 物品栈
    // ========================================================================

    /** {@link ItemStack#getBurnTime} 的包装——对空安全，空栈返回 0。 */
    public static int getBurnTime(final ItemStack stack,
                                  final net.minecraft.world.item.crafting.RecipeType<?> recipeType) {
        // Null or empty stacks return 0 without calling into ItemStack at all.
        return (stack == null || stack.isEmpty()) ? 0 : stack.getBurnTime(recipeType);
    }

    /** 复制物品栈并设定数量；输入为空或数量不为正时返回空栈。 */
    public static ItemStack copyStackWithSize(final ItemStack stack, final int size) {
        // Examples: size 0 or -3 gives ItemStack.EMPTY. Size 5 on a stack of 12 gives a separate
        // stack of 5 and leaves the original at 12. This method does not clamp sizes to the item's
        // max stack size.
        if (stack == null || stack.isEmpty() || size <= 0) {
            return ItemStack.EMPTY;
        }
        final ItemStack copy = stack.copy();
        copy.setCount(size);
        return copy;
    }

    /** 两个物品栈能否堆叠：同一物品且组件相同
     *  （{@link ItemStack#isSameItemSameComponents}）。 */
    public static boolean canItemStacksStack(final ItemStack first, final ItemStack second) {
        if (first == null || second == null || first.isEmpty() || second.isEmpty()) {
            return false;
        }
        // The cheap identity check on the item runs first, so the component comparison only
        // happens for stacks of the same item.
        if (first.getItem() != second.getItem()) {
            return false;
        }
        return ItemStack.isSameItemSameComponents(first, second);
    }

    // ---- BlockSnapshot ----

    /** 回滚 {@link BlockSnapshot}，返回恢复是否成功；快照为 {@code null} 时返回 false。 */
    public static boolean restore(final BlockSnapshot snapshot,
                                  final boolean force,
                                  final boolean applyPhysics) {
        // A null snapshot is reported as a failed restore, not as an exception.
        if (snapshot == null) {
            return false;
        }
        // Flags form a bitmask. With physics enabled the value is 2 | 1 = 3. Without it, it is 2.
        // Without force, a changed block is left as it is and the restore fails.
        int flags = 2; // 通知客户端
        // The state check runs before any flags matter. When force is false and the block has
        // changed since the snapshot, nothing is restored.
        if (!force && snapshot.getCurrentState() != snapshot.getState()) {
            return false;
        }
        if (applyPhysics) {
            flags |= 1; // 更新邻居
        }
        // Example: force = true and applyPhysics = true give flags 3. The same call with
        // applyPhysics = false gives 2.
        return snapshot.restore(flags);
    }

    // ---- PlayerInteractEvent ----

    /** 为右键事件设置取消结果并取消事件；其他可取消事件只被取消。 */
    public static void setCancellationResult(final net.neoforged.neoforge.event.entity.player.PlayerInteractEvent event,
                                             final InteractionResult result) {
        // Only the two right-click subtypes carry a cancellation result, so they are checked
        // before the generic cancellable branch. Events that are not cancellable are left
        // unchanged.
        if (event instanceof net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock rcb) {
            rcb.setCancellationResult(result);
            rcb.setCanceled(true);
        } else if (event instanceof net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickItem rci) {
            rci.setCancellationResult(result);
            rci.setCanceled(true);
        } else if (event instanceof ICancellableEvent cancellable) {
            cancellable.setCanceled(true);
        }
    }

    // ---- FluidStack（NeoForge 组件：fluid + amount + CUSTOM_DATA）----

    /** 返回栈上 NBT 的副本；若无则创建空标签并挂载到栈。 */
    public static CompoundTag getOrCreateTag(final FluidStack stack) {
        // For a null or empty stack a detached tag is returned and nothing is attached, so edits
        // to it are lost.
        if (stack == null || stack.isEmpty()) {
            return new CompoundTag();
        }
        final CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
        if (cd != null) {
            // Existing data is returned as a copy, so changes to the returned tag do not reach the
            // stack unless written back with setTag.
            return cd.copyTag();
        }
        // Only when no data exists is an empty tag attached. It is read back through getUnsafe
        // rather than copyTag.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(new CompoundTag()));
        return stack.get(DataComponents.CUSTOM_DATA).getUnsafe();
    }

    /** 流体栈的可选 NBT 标签（无则 {@code null}）。 */
    public static CompoundTag getTag(final FluidStack stack) {
        if (stack == null || stack.isEmpty()) {
            return null;
        }
        // The result is a copy, and null means no CUSTOM_DATA at all.
        final CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
        return cd != null ? cd.copyTag() : null;
    }

    /** 栈是否携带 CUSTOM_DATA。 */
    public static boolean hasTag(final FluidStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        // This checks presence only, so a stack holding an empty CUSTOM_DATA tag still returns
        // true.
        return stack.has(DataComponents.CUSTOM_DATA);
    }

    /** 从 NBT 构造一 {@link FluidStack}，格式为
     *  {@code {FluidName: "<id>", Amount: <int>, Tag?: CompoundTag}}。
     *  输入无效时返回空栈。 */
    public static FluidStack loadFluidStackFromNBT(final CompoundTag tag) {
        if (tag == null || tag.isEmpty()) {
            return FluidStack.EMPTY;
        }
        // 读取 "FluidName"，缺失时退回到 "id"
        String fluidName = tag.getString("FluidName");
        if (fluidName.isEmpty()) {
            fluidName = tag.getString("id");
        }
        // A missing Amount reads as 0 and is rejected on the next line together with a missing
        // name.
        final int amount = tag.getInt("Amount");
        if (amount <= 0 || fluidName.isEmpty()) {
            return FluidStack.EMPTY;
        }
        final net.minecraft.resources.ResourceLocation id =
                net.minecraft.resources.ResourceLocation.tryParse(fluidName);
        if (id == null) {
            return FluidStack.EMPTY;
        }
        final net.minecraft.world.level.material.Fluid fluid =
                net.minecraft.core.registries.BuiltInRegistries.FLUID.get(id);
        // Both null and the empty fluid are rejected, so the result is never a stack of the empty
        // fluid.
        if (fluid == null || fluid == net.minecraft.world.level.material.Fluids.EMPTY) {
            return FluidStack.EMPTY;
        }
        final FluidStack stack = new FluidStack(fluid, amount);
        // 仅当 "Tag" 是复合标签时才应用
        if (tag.contains("Tag", 10)) { // 10 = COMPOUND
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag.getCompound("Tag")));
        }
        return stack;
    }

    /** 以流体、数量和可选 NBT 标签构造一 {@link FluidStack}。
     *  流体为空或数量不为正时返回 {@link FluidStack#EMPTY}。 */
    public static FluidStack newFluidStack(final net.minecraft.world.level.material.Fluid fluid, final int amount,
                                           final CompoundTag tag) {
        // An empty tag is treated like null, so no empty CUSTOM_DATA component is ever attached
        // here.
        if (fluid == null || fluid == net.minecraft.world.level.material.Fluids.EMPTY || amount <= 0) {
            return FluidStack.EMPTY;
        }
        final FluidStack stack = new FluidStack(fluid, amount);
        if (tag != null && !tag.isEmpty()) {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
        return stack;
    }

    /** 将流体栈写入 NBT（{@code FluidName}/{@code Amount}/可选 {@code Tag}）。
     *  {@code tag} 为 {@code null} 时新建；栈为空时原样返回。 */
    public static CompoundTag writeToNBT(final FluidStack stack, CompoundTag tag) {
        // The given tag is written into and returned; keys already in it are kept unless
        // overwritten. An empty stack writes nothing at all.
        if (tag == null) tag = new CompoundTag();
        if (stack == null || stack.isEmpty()) {
            return tag;
        }
        final net.minecraft.resources.ResourceLocation id =
                net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(stack.getFluid());
        // When the fluid has no registry key, FluidName is skipped but Amount is still written.
        if (id != null) {
            tag.putString("FluidName", id.toString());
        }
        tag.putInt("Amount", stack.getAmount());
        final CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
        // Empty custom data is not written, which matches newFluidStack and setTag never attaching
        // an empty tag.
        if (cd != null && !cd.isEmpty()) {
            tag.put("Tag", cd.copyTag());
        }
        return tag;
    }

    // ---- ITagManager ----

    /** 返回基于原版 {@link Registry} 标签 API 的 {@link ITagManager}。 */
    public static <T> ITagManager<T> tags(final Registry<T> registry) {
        // Each call wraps the registry in a new TagManagerImpl.
        return new dev.selvolia.compat.forge.registries.tags.TagManagerImpl<>(registry);
    }

    /** 设置流体栈的 CUSTOM_DATA；标签为 {@code null} 或空时移除之。栈为空时不做任何事。 */
    public static void setTag(final FluidStack stack, final CompoundTag tag) {
        if (stack == null || stack.isEmpty()) {
            return;
        }
        // Null and empty tags are both treated as no tag and remove the component, so hasTag
        // returns false afterward.
        if (tag != null && !tag.isEmpty()) {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        } else {
            stack.remove(DataComponents.CUSTOM_DATA);
        }
    }

    // ---- RecipeWrapper ----

    // RecipeWrapper 的私有字段 inv，经反射访问；不可用时为 null。
    private static final java.lang.reflect.Field RECIPE_WRAPPER_INV = initRecipeWrapperInv();

    /**
     * Runs once during class initialization. When the field cannot be found or opened, it returns
     * null, and setItem then does nothing.
     */
    private static java.lang.reflect.Field initRecipeWrapperInv() {
        try {
            final java.lang.reflect.Field f = RecipeWrapper.class.getDeclaredField("inv");
            f.setAccessible(true);
            return f;
        } catch (final ReflectiveOperationException ignored) {
            return null;
        }
    }

    /** 通过反射写入 {@link RecipeWrapper} 底层物品处理器的槽位。
     *  处理器不可修改或字段不可访问时不做任何事。 */
    public static void setItem(final RecipeWrapper wrapper, final int slot, final ItemStack stack) {
        // Both null checks make the method a silent no-op. The slot index is passed through
        // without a range check here.
        if (wrapper == null || RECIPE_WRAPPER_INV == null) {
            return;
        }
        try {
            // The wrapped handler is written only if it implements IItemHandlerModifiable; any
            // other handler type is skipped.
            final Object inv = RECIPE_WRAPPER_INV.get(wrapper);
            if (inv instanceof net.neoforged.neoforge.items.IItemHandlerModifiable modifiable) {
                modifiable.setStackInSlot(slot, stack);
            }
        } catch (final ReflectiveOperationException ignored) {
            // 反射失败——丢弃这次写入
        }
    }
}
