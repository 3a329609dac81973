// Stand-in for Minecraft's EquipmentSlot, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(false, "mainhand"), OFFHAND(false, "offhand"), FEET(true, "feet"), LEGS(true, "legs"),
    CHEST(true, "chest"), HEAD(true, "head"), BODY(true, "body");

    private final boolean armor;
    private final String name;

    EquipmentSlot(boolean armor, String name) {
        this.armor = armor;
        this.name = name;
    }

    public boolean isArmor() { return armor; }
    public String getName() { return name; }
}
