package dev.selvolia.compat;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Capability token: subclasses are anonymous {@code new CapabilityToken<IFoo>() {}} and the
 * type argument is the token's identity, so {@link #getType()} returns the raw name of that type.
 */
public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType p) {
            Type arg = p.getActualTypeArguments()[0];
            // Generic arguments are stripped so only the raw type names the capability.
            return (arg instanceof ParameterizedType pa ? pa.getRawType() : arg).getTypeName();
        }
        // Fallback when the subclass does not name a type argument directly, e.g. a raw or
        // intermediate subclass; each such class then gets its own identity.
        return getClass().getName();
    }

    @Override
    public String toString() {
        return "CapabilityToken[" + getType() + "]";
    }
}
