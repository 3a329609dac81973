package dev.selvolia.compat.mc;

/** The old mob categories as plain values ports can compare against. */
public class MobType {

    /**
     * Each category is a distinct instance, so they are compared by identity.
     */
    public static final MobType UNDEFINED = new MobType();
    public static final MobType UNDEAD = new MobType();
    public static final MobType ARTHROPOD = new MobType();
    public static final MobType ILLAGER = new MobType();
    public static final MobType WATER = new MobType();

    /** Something that reports its category through {@code getMobType}. */
    public interface Holder {
        MobType getMobType();
    }
}
