// Stand-in for Minecraft's MerchantOffers, written from this project's calls (not the maker's code).
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

// A merchant's trades, saved as a list of offer compounds.
public class MerchantOffers extends ArrayList<MerchantOffer> {
    public static final Codec<MerchantOffers> CODEC = DataComponentType.nbtCodec((t, p) -> {
        MerchantOffers offers = new MerchantOffers();
        ListTag list = (ListTag) t;
        for (int i = 0; i < list.size(); i++) offers.add(MerchantOffer.load(list.getCompound(i), p));
        return offers;
    }, (offers, p) -> {
        ListTag list = new ListTag();
        for (MerchantOffer offer : offers) list.add(offer.save(p));
        return list;
    });

    public MerchantOffers() {}
}
