package dev.selvolia.compat.mc;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.format.DateTimeFormatter;

/** Codec adapters for archived code. */
public final class LegacyCodecCompat {
    private LegacyCodecCompat() {}

    /**
     * String codec for an {@link Instant} using the given formatter; parse failures become
     * {@link DataResult} errors.
     */
    public static Codec<Instant> instantCodec(DateTimeFormatter formatter) {
        // Encoding uses the same formatter, so it must be able to format an Instant, for example
        // by having a zone.
        return Codec.STRING.comapFlatMap(text -> {
            try {
                return DataResult.success(Instant.from(formatter.parse(text)));
            } catch (DateTimeException invalid) {
                // A text that cannot be parsed becomes an error result rather than an exception.
                return DataResult.error(invalid::getMessage);
            }
        }, formatter::format);
    }
}
