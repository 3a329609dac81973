package dev.selvolia.compat.mc;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Lets 1.20-style particle options, which write themselves through their own {@code writeToNetwork}
 * and are read back by a bound {@link Deserializer}, be used through stream codecs.
 */
public final class ParticleCompat {

    /**
     * Weak keys let a particle type be collected without unbinding; the map is synchronized
     * because binding and decoding may run on different threads.
     */
    private static final Map<ParticleType<?>, Deserializer<?>> DESERIALIZERS =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Reconstructs particle options from wire or command text.
     */
    public interface Deserializer<T extends ParticleOptions> {
        T fromCommand(ParticleType<T> type, StringReader reader) throws CommandSyntaxException;
        T fromNetwork(ParticleType<T> type, FriendlyByteBuf buf);
    }

    private ParticleCompat() {}

    /** Binds the decoder used when options of this type are read from the network; null is ignored. */
    public static void bind(ParticleType<?> type, Deserializer<?> deserializer) {
        // A later bind for the same type replaces the earlier one.
        if (deserializer != null) DESERIALIZERS.put(type, deserializer);
    }

    /** Unwraps a codec made from a map codec, or otherwise assumes the codec is one. */
    public static <T extends ParticleOptions> MapCodec<T> mapCodec(Codec<T> codec) {
        // A codec that is not a wrapped map codec is forced into one and may fail only when used.
        return codec instanceof MapCodec.MapCodecCodec<T> wrapped
                ? wrapped.codec() : MapCodec.assumeMapUnsafe(codec);
    }

    /** A network codec over the options' own writer and the deserializer bound to the type. */
    public static <T extends ParticleOptions> StreamCodec<RegistryFriendlyByteBuf, T> streamCodec(ParticleType<T> type) {
        return StreamCodec.of(
                (buf, options) -> writeToNetwork(options, buf),
                buf -> {
                    @SuppressWarnings("unchecked")
                    Deserializer<T> deserializer = (Deserializer<T>) DESERIALIZERS.get(type);
                    if (deserializer == null)
                        throw new IllegalStateException("no 1.20 deserializer bound to particle type " + type);
                    return deserializer.fromNetwork(type, buf);
                });
    }

    /** Runs a ported particle's retained 1.20 network encoder. */
    public static void writeToNetwork(ParticleOptions options, FriendlyByteBuf buf) {
        try {
            // getMethod finds only public methods, including inherited ones.
            java.lang.reflect.Method write = options.getClass().getMethod("writeToNetwork", FriendlyByteBuf.class);
            write.setAccessible(true);
            write.invoke(options, buf);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("1.20 particle options " + options.getClass().getName()
                    + " cannot write to the network", e);
        }
    }

    /** A new simple particle type, made through an anonymous subclass. */
    public static SimpleParticleType simple(boolean overrideLimiter) {
        // The anonymous subclass is what gives access to the constructor.
        return new SimpleParticleType(overrideLimiter) {};
    }

    /** The plain effect particle, standing in for the entity effect particle. */
    public static SimpleParticleType entityEffect() {
        return ParticleTypes.EFFECT;
    }
}
