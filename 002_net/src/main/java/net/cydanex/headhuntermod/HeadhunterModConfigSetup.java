package net.cydanex.headhuntermod;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config values in the [head_hunter] section:
 * setCap is the HeadHunter cap.
 * setAdapt is how much the HeadHunter's damage taken decreases per adaptation step.
 * nullImmune is whether the HeadHunter is immune to unsourced damage.
 */
public class HeadhunterModConfigSetup {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.ConfigValue<Double> SETCAP;
    public static final ModConfigSpec.ConfigValue<Double> SETADAPT;
    public static final ModConfigSpec.ConfigValue<Boolean> NULLIMMUNE;

    static {
        // Values defined between push and pop go into the [head_hunter] section.
        BUILDER.push("head_hunter");

        SETCAP = BUILDER.comment("Headhunter cap").defineInRange("setCap", 11.0, 1.0, 1000000.0);
        // The default of 0.25 matches DEFAULT_STEP in HHAdaptation.
        SETADAPT = BUILDER.comment("Headhunter adapt decrease amount (0.0 means dont decrease, while 1.0 means immediately decrease to 0 dmg taken").defineInRange("setAdapt", 0.25, 0.0, 1.0);
        NULLIMMUNE = BUILDER.comment("Headhunter immunity to unsourced damage").define("nullImmune", true);

        BUILDER.pop();
        // BUILDER must be declared above this block, or it would still be null here.
        SPEC = BUILDER.build();
    }
}
