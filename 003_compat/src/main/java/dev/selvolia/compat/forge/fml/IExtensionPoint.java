/*
 * Declares a DisplayTest record pairing a version supplier with a predicate over a remote version
 * string and a boolean.
 */
package dev.selvolia.compat.forge.fml;

import java.util.function.BiPredicate;
import java.util.function.Supplier;

public interface IExtensionPoint<T> {
    record DisplayTest(Supplier<String> suppliedVersion, BiPredicate<String, Boolean> remoteVersionTest) {
        public static final String IGNORESERVERONLY = "IGNORESERVERONLY";
    }
}
