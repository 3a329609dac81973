// Stand-in for NeoForge/FML's DeferredSpawnEggItem, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

// A spawn egg whose entity type is fetched from the supplier each time the egg is used.
public class DeferredSpawnEggItem extends SpawnEggItem {
    final Supplier<? extends EntityType<? extends Mob>> type;

    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(null, backgroundColor, highlightColor, properties);
        this.type = type;
    }

    protected EntityType<? extends Mob> getDefaultType() { return type.get(); }

    // An uncoloured egg that looks the type up by its registry id when used.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static DeferredSpawnEggItem deferredOnlyById(EntityType<?> type) {
        return new DeferredSpawnEggItem(() -> (EntityType) BuiltInRegistries.ENTITY_TYPE.get(BuiltInRegistries.ENTITY_TYPE.getKey(type)), 0, 0, new Item.Properties());
    }
}
