package dev.selvolia.compat.mc;

import dev.selvolia.compat.IPlantable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.util.TriState;

/** Helpers that build the 1.21 set-type-based variants of blocks the 1.20 ports subclassed. */
public final class BlockCompat {

    private BlockCompat() {
    }

    /** 1.20 {@code ButtonBlock(props, blockSetType, ticks, arrows)} -> 1.21 {@code (blockSetType, ticks, props)}. */
    public static net.minecraft.world.level.block.ButtonBlock button(BlockBehaviour.Properties properties,
            BlockSetType type, int ticksToStayPressed, boolean arrowsCanPress) {
        // Every factory here returns an anonymous subclass, so the block's runtime class is never
        // the vanilla class itself.
        if (type.canButtonBeActivatedByArrows() != arrowsCanPress) {
            type = new BlockSetType(type.name(), type.canOpenByHand(), type.canOpenByWindCharge(), arrowsCanPress,
                    type.pressurePlateSensitivity(), type.soundType(), type.doorClose(), type.doorOpen(),
                    type.trapdoorClose(), type.trapdoorOpen(), type.pressurePlateClickOff(),
                    type.pressurePlateClickOn(), type.buttonClickOff(), type.buttonClickOn());
        }
        return new net.minecraft.world.level.block.ButtonBlock(type, ticksToStayPressed, properties) {
        };
    }

    /** 1.20 {@code StairBlock(Supplier<BlockState>, props)} -> 1.21 {@code StairBlock(BlockState, props)}. */
    public static net.minecraft.world.level.block.StairBlock stair(java.util.function.Supplier<BlockState> base,
            BlockBehaviour.Properties properties) {
        // The supplier is read once, here, so the base block state must already be resolvable when
        // this is constructed.
        return new net.minecraft.world.level.block.StairBlock(base.get(), properties) {
        };
    }

    /** 1.20 {@code StairBlock(BlockState, props)} -> 1.21 (same shape). */
    public static net.minecraft.world.level.block.StairBlock stair(BlockState base,
            BlockBehaviour.Properties properties) {
        return new net.minecraft.world.level.block.StairBlock(base, properties) {
        };
    }

    /** Door with the given {@link BlockSetType}. */
    public static net.minecraft.world.level.block.DoorBlock door(BlockBehaviour.Properties properties,
            BlockSetType type) {
        return new net.minecraft.world.level.block.DoorBlock(type, properties) {
        };
    }

    /** Trap door with the given {@link BlockSetType}. */
    public static net.minecraft.world.level.block.TrapDoorBlock trapDoor(BlockBehaviour.Properties properties,
            BlockSetType type) {
        return new net.minecraft.world.level.block.TrapDoorBlock(type, properties) {
        };
    }

    /**
     * 1.20 {@code PressurePlateBlock(Sensitivity, props, blockSetType)} ->
     * 1.21 {@code (blockSetType, props)}; the sensitivity is baked into the {@link BlockSetType}.
     */
    public static net.minecraft.world.level.block.PressurePlateBlock pressurePlate(
            net.minecraft.world.level.block.state.properties.BlockSetType.PressurePlateSensitivity sensitivity,
            BlockBehaviour.Properties properties, BlockSetType type) {
        return new net.minecraft.world.level.block.PressurePlateBlock(withSensitivity(type, sensitivity),
                properties) {
        };
    }

    /**
     * A {@link BlockSetType} equal to {@code type} except for its pressure plate sensitivity. Every other
     * field is copied by name off the source set-type.
     */
    public static BlockSetType withSensitivity(BlockSetType type,
            net.minecraft.world.level.block.state.properties.BlockSetType.PressurePlateSensitivity sensitivity) {
        // The same instance is returned when nothing changes, so identity comparisons with the
        // original set type keep working.
        if (type.pressurePlateSensitivity() == sensitivity) {
            return type;
        }
        // The copy keeps the original name. Arguments follow the record constructor's order, with
        // only the sensitivity replaced.
        return new net.minecraft.world.level.block.state.properties.BlockSetType(
                type.name(),
                type.canOpenByHand(), type.canOpenByWindCharge(), type.canButtonBeActivatedByArrows(),
                sensitivity,
                type.soundType(),
                type.doorClose(), type.doorOpen(),
                type.trapdoorClose(), type.trapdoorOpen(),
                type.pressurePlateClickOff(), type.pressurePlateClickOn(),
                type.buttonClickOff(), type.buttonClickOn());
    }

    /** 1.20 {@code TorchBlock(props, ParticleOptions)} -> 1.21 {@code (SimpleParticleType, props)}. */
    public static net.minecraft.world.level.block.TorchBlock torch(BlockBehaviour.Properties properties,
            net.minecraft.core.particles.ParticleOptions flame) {
        return new net.minecraft.world.level.block.TorchBlock(simpleParticle(flame), properties) {
        };
    }

    /** 1.20 {@code WallTorchBlock(props, ParticleOptions)} -> 1.21 {@code (SimpleParticleType, props)}. */
    public static net.minecraft.world.level.block.WallTorchBlock wallTorch(BlockBehaviour.Properties properties,
            net.minecraft.core.particles.ParticleOptions flame) {
        return new net.minecraft.world.level.block.WallTorchBlock(simpleParticle(flame), properties) {
        };
    }

    /** The {@link net.minecraft.core.particles.SimpleParticleType} a torch flame renders, defaulting to flame. */
    public static net.minecraft.core.particles.SimpleParticleType simpleParticle(
            net.minecraft.core.particles.ParticleOptions flame) {
        // A null flame, or one whose type is not a SimpleParticleType, falls through to FLAME.
        if (flame instanceof net.minecraft.core.particles.SimpleParticleType simple) {
            return simple;
        }
        if (flame != null && flame.getType() instanceof net.minecraft.core.particles.SimpleParticleType simple) {
            return simple;
        }
        return net.minecraft.core.particles.ParticleTypes.FLAME;
    }

    /** A transparent block with the given properties. */
    public static net.minecraft.world.level.block.TransparentBlock transparent(BlockBehaviour.Properties properties) {
        return new net.minecraft.world.level.block.TransparentBlock(properties) {
        };
    }

    /** Copies the properties of an existing block. */
    public static BlockBehaviour.Properties copy(BlockBehaviour block) {
        // Copies the block's behaviour properties through the legacy copy path; the two blocks do
        // not share the object.
        return BlockBehaviour.Properties.ofLegacyCopy(block);
    }

    /**
     * Maps an {@link InteractionResult} to the matching {@link ItemInteractionResult}; {@code PASS}
     * skips the default block interaction.
     */
    public static ItemInteractionResult toItemResult(InteractionResult result) {
        // The switch covers every enum constant, so a new InteractionResult value stops this from
        // compiling. PASS maps to the skip result, so vanilla does not go on to the plain block
        // interaction.
        return switch (result) {
            case SUCCESS, SUCCESS_NO_ITEM_USED -> ItemInteractionResult.SUCCESS;
            case CONSUME -> ItemInteractionResult.CONSUME;
            case CONSUME_PARTIAL -> ItemInteractionResult.CONSUME_PARTIAL;
            case FAIL -> ItemInteractionResult.FAIL;
            case PASS -> ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        };
    }

    /** Cached parent use-method handles, keyed by the lookup class. */
    private record UseHandles(java.lang.invoke.MethodHandle useItemOn, java.lang.invoke.MethodHandle useWithoutItem) {
    }

    private static final java.util.Map<Class<?>, UseHandles> SUPER_USE = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Calls the parent class's {@code useItemOn}; when that passes to the default block interaction,
     * calls the parent's {@code useWithoutItem} instead of the subclass's override.
     */
    public static InteractionResult superUse(java.lang.invoke.MethodHandles.Lookup lookup,
            net.minecraft.world.level.block.Block self, BlockState state, Level level, BlockPos pos,
            net.minecraft.world.entity.player.Player player, InteractionHand hand, BlockHitResult hit) {
        // Handles are resolved once per lookup class. Passing c to findSpecial binds each call to
        // the parent's implementation and bypasses c's overrides. The lookup needs private access
        // to c; otherwise this throws and nothing is cached.
        UseHandles h = SUPER_USE.computeIfAbsent(lookup.lookupClass(), c -> {
            try {
                Class<?> parent = c.getSuperclass();
                java.lang.invoke.MethodHandle item = lookup.findSpecial(parent, "useItemOn",
                        java.lang.invoke.MethodType.methodType(net.minecraft.world.ItemInteractionResult.class,
                                net.minecraft.world.item.ItemStack.class, BlockState.class, Level.class,
                                BlockPos.class, net.minecraft.world.entity.player.Player.class,
                                InteractionHand.class, BlockHitResult.class),
                        c);
                java.lang.invoke.MethodHandle plain = lookup.findSpecial(parent, "useWithoutItem",
                        java.lang.invoke.MethodType.methodType(InteractionResult.class, BlockState.class,
                                Level.class, BlockPos.class, net.minecraft.world.entity.player.Player.class,
                                BlockHitResult.class),
                        c);
                return new UseHandles(item, plain);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot reach the parent block use methods of " + c.getName(), e);
            }
        });
        try {
            // invoke adapts the argument types. The held item is read from the given hand at call
            // time.
            ItemInteractionResult itemResult = (ItemInteractionResult) h.useItemOn
                    .invoke(self, player.getItemInHand(hand), state, level, pos, player, hand, hit);
            if (itemResult.consumesAction()
                    || itemResult != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
                return itemResult.result();
            }
            // Reached only when the parent's item interaction passed to the default block
            // interaction.
            return (InteractionResult) h.useWithoutItem.invoke(self, state, level, pos, player, hit);
        } catch (Throwable t) {
            // Any failure, including checked throwables from the handle, goes back out through
            // GoalCompat.rethrow.
            throw GoalCompat.rethrow(t);
        }
    }

    /**
     * Runs the held-item interaction and, when it passes to the default block interaction with the
     * main hand, the plain block interaction, as vanilla does.
     */
    public static InteractionResult use(BlockState state, Level level, net.minecraft.world.entity.player.Player player,
            InteractionHand hand, BlockHitResult hit) {
        // Mirrors vanilla's order: the held-item interaction first, then the plain block
        // interaction only for the main hand.
        ItemInteractionResult itemResult = state.useItemOn(player.getItemInHand(hand), level, player, hand, hit);
        if (itemResult.consumesAction()) {
            return itemResult.result();
        }
        if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            return state.useWithoutItem(level, player, hit);
        }
        // An off-hand pass returns PASS without the plain interaction, so the plain block
        // interaction cannot run for both hands.
        return InteractionResult.PASS;
    }

    /** Whether the jukebox's song player is playing. */
    public static boolean isRecordPlaying(net.minecraft.world.level.block.entity.JukeboxBlockEntity jukebox) {
        return jukebox.getSongPlayer().isPlaying();
    }

    /**
     * Asks the soil whether it sustains the plant resolved next to {@code pos} in {@code facing}. When the
     * soil has no opinion, a {@link BushBlock} plant's {@code mayPlaceOn} decides; otherwise false.
     */
    public static boolean canSustainPlant(BlockState soil, BlockGetter level, BlockPos pos, Direction facing,
                                          IPlantable plantable) {
        // The plant is resolved at the neighbouring position, while the soil is asked about its
        // own position.
        BlockPos plantPos = pos.relative(facing);
        BlockState plant = plantOf(plantable, level, plantPos);
        TriState answer = soil.canSustainPlant(level, pos, facing, plant);
        if (answer.isDefault()) {
            // MAY_PLACE_ON is null when the lookup failed during class initialisation; then a
            // default answer means false.
            if (plant.getBlock() instanceof BushBlock bush && MAY_PLACE_ON != null) {
                try {
                    return (boolean) MAY_PLACE_ON.invoke(bush, soil, level, pos);
                } catch (Throwable t) {
                    // Any failure from the reflective call counts as the soil not sustaining the
                    // plant.
                    return false;
                }
            }
            return false;
        }
        return answer.isTrue();
    }

    /** {@code BushBlock.mayPlaceOn} (protected), or null when it cannot be reached. */
    private static final java.lang.invoke.MethodHandle MAY_PLACE_ON = mayPlaceOnHandle();

    private static java.lang.invoke.MethodHandle mayPlaceOnHandle() {
        try {
            // A private lookup is needed because mayPlaceOn is protected. Any failure yields null
            // instead of breaking class initialisation.
            return java.lang.invoke.MethodHandles.privateLookupIn(BushBlock.class, java.lang.invoke.MethodHandles.lookup())
                    .findVirtual(BushBlock.class, "mayPlaceOn",
                            java.lang.invoke.MethodType.methodType(boolean.class, BlockState.class, BlockGetter.class,
                                    BlockPos.class));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The plant state: from an {@link IPlantable}, from a plant {@link Block}'s own {@code getPlant} method
     * when it has one, else the block's state at {@code pos} or its default state.
     */
    private static BlockState plantOf(Object plantable, BlockGetter level, BlockPos pos) {
        // An IPlantable is checked before Block, so a block that is also an IPlantable uses its
        // own getPlant.
        if (plantable instanceof IPlantable p) {
            return p.getPlant(level, pos);
        }
        if (plantable instanceof Block block) {
            try {
                // getMethod only finds public methods, including inherited ones. A non-public
                // getPlant falls through to the block-state fallback.
                java.lang.reflect.Method method = block.getClass().getMethod("getPlant", BlockGetter.class, BlockPos.class);
                if (method.getReturnType() == BlockState.class) {
                    return (BlockState) method.invoke(block, level, pos);
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // Fall back to an exposed block state below.
            }
            BlockState here = level.getBlockState(pos);
            // The state in the world is used only when it belongs to this block; otherwise the
            // block's default state stands in.
            return here.getBlock() == block ? here : block.defaultBlockState();
        }
        // Any other object, including null, falls back to whatever state is already at the plant
        // position.
        return level.getBlockState(pos);
    }
}
