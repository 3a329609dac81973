/*
 * Turns a HeadHunter guidebook held by an entity into a vanilla written book and uses up one
 * guidebook. execute tests four cases in a fixed order: basic book in the main hand, basic in the
 * offhand, intermediate in the main hand, then intermediate in the offhand. Only the first match
 * runs. The matching branch does two things. On the server it runs a /give command whose book
 * pages and metadata are written inline as SNBT. Then, for players, it removes one guidebook of
 * that kind from the inventory. No state is kept between calls; everything comes from the entity
 * passed in.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.cydanex.headhuntermod.init.HeadhunterModModItems;

/**
 * Holds only the static execute entry point, so callers never need an instance.
 */
public class GuidebookBasicRightclickedProcedure {

   /**
    * Nothing to set up, because execute reads all it needs from its argument.
    */
   public GuidebookBasicRightclickedProcedure() {
   }

   /**
    * The caller passes the entity that used the item. A null entity returns without doing
    * anything.
    */
   public static void execute(Entity entity) {
      if (entity != null) {
         // A non-living entity is checked against ItemStack.EMPTY, whose item never equals a
         // guidebook, so it falls through all four branches with no effect. The check compares
         // Item identity only, so stack size and NBT are ignored.
         if (HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_BASIC.value() == (entity instanceof LivingEntity ? ((LivingEntity)entity).getMainHandItem() : ItemStack.EMPTY).getItem()) {
            // The give runs only when this call happens on the server side with a live server, so
            // the client-side call of the same interaction does not issue a second command.
            if (!entity.level().isClientSide() && entity.getServer() != null) {
                // The source sits at the entity's position and rotation with permission level 4,
                // high enough for /give, and uses CommandSource.NULL so command feedback is
                // discarded. Because @p picks the player nearest that position, a player using the
                // book normally receives it. A mob holding a guidebook would instead give the book
                // to whichever player stands closest. The SNBT escaping is layered: Java turns
                // \\\\n into \\n, SNBT unescapes that to \n, and JSON text reads it as a newline.
                Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel ? (ServerLevel)entity.level() : null, 4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
                        "/give @p written_book{pages:['[\"\",{\"text\":\"Table of Contents\",\"bold\":true},{\"text\":\"\\\\nPage Number:\\\\n2-3: Spawn Information\\\\n4-5: Fight mechanics\\\\n6: Equipment to bring\\\\n7: Loot\\\\n8: Additional notes\\\\non Hunter\\'s Brand\\\\n \",\"color\":\"reset\"}]','[\"\",{\"text\":\"Spawn Information\",\"bold\":true},{\"text\":\"\\\\nThe HeadHunter can be summoned by an item crafted with a sword, leather cap and a piece of gunpowder. \\\\nChoose a large flat area to fight the HeadHunter, you wouldn\\'t want terrain to put you at a disadvantage.\\\\n\\\\n\\\\n \",\"color\":\"reset\"}]','{\"text\":\"Death will be frequent, remember that sneak right clicking with this item will remove nearby HeadHunters, allowing you to retrieve your drops. Vanilla mode is harder than the wither, hard mode rivals the toughest modded bosses, anything above that is just extra challenge\"}','[\"\",{\"text\":\"Core Fight Mechanics\",\"bold\":true},{\"text\":\"\\\\n1. Getting hit applies \",\"color\":\"reset\"},{\"text\":\"Impending Doom Stacks\",\"color\":\"dark_red\"},{\"text\":\", and you will lose \",\"color\":\"reset\"},{\"text\":\"10% of your max hp per stack\",\"color\":\"dark_red\"},{\"text\":\" when this effect wears off. You will need \",\"color\":\"reset\"},{\"text\":\"milk\",\"color\":\"dark_red\"},{\"text\":\" to fully cleanse this effect, you may find that debuff removal from other sources are \\\\u0020not effective.\",\"color\":\"reset\"}]','[\"\",{\"text\":\"2. \"},{\"text\":\"Bring a shield\",\"color\":\"dark_red\"},{\"text\":\".\",\"color\":\"reset\"},{\"text\":\" The HeadHunter wields a pistol and a greatsword. You will need to block pistol shots with a shield, since they do not miss. As for greatsword attacks, they are usually ring shaped explosions so dodge accordingly. At half health he transforms and \"},{\"text\":\"death awaits\\\\ndeath awaits death awaits \",\"obfuscated\":true}]','[\"\",{\"text\":\"Packing list\",\"bold\":true},{\"text\":\"\\\\nIt is up to you but\\\\nI recommend:\\\\n1. Shield and\\\\na melee weapon\\\\n2. Healing items, golden\\\\ncarrots preferably\\\\n3. Milk, lots of milk\\\\n4. Movement skills/items\\\\nsuch as ender pearls\\\\n5. Speed potions (optional)\\\\n\\\\n \",\"color\":\"reset\"}]','[\"\",{\"text\":\"Loot\",\"bold\":true},{\"text\":\"\\\\n\",\"color\":\"reset\"},{\"text\":\"Bloodied Diamond: \",\"underlined\":true},{\"text\":\"\\\\nRight click a weapon with this item in your offhand to apply a special enchantment up to 3 times\\\\n\",\"color\":\"reset\"},{\"text\":\"Hunter\\'s Brand:\",\"underlined\":true},{\"text\":\"\\\\nCritical hits apply a mark, do as much damage for 5 seconds and afterwards it deals big damage to the marked target\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Additional Notes Hunter\\'s Brand\",\"bold\":true},{\"text\":\"\\\\nDamage and number of hits scales from:\\\\nDebuffs applied\\\\nDamage done\\\\nDamage per hit\\\\nin those 5 seconds since mark was applied\\\\nHunter\\'s Brand also has a chance to apply random debuffs on hit. The mark has a cooldown\",\"color\":\"reset\"}]'],title:\"The HeadHunter\",author:\"The Formless Guide\",generation:1,display:{Lore:[\"Contains basic information about the HeadHunter boss fight, meant for vanilla difficulty\"]}}");
            }

            // Removal sits outside the server-side check and runs whenever the entity is a Player.
            // Non-player holders still trigger the give but lose nothing.
            if (entity instanceof Player _player) {
               // This stack exists only to supply the Item that the predicate below compares
               // against.
               ItemStack _setstack = new ItemStack((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_BASIC.value());
               // A maximum count of 1 removes at most one matching item. The scan covers the
               // inventory and then the player's crafting-grid slots, and it takes the first match
               // it reaches. That may be a different slot from the hand that was used, but the
               // total still drops by exactly one, so three basic guidebooks become two.
               _player.getInventory().clearOrCountMatchingItems((p) -> {
                  // Matches any stack of the same Item, whatever its NBT or count.
                  return _setstack.getItem() == p.getItem();
               }, 1, _player.inventoryMenu.getCraftSlots());
            }
         } else if (HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_BASIC.value() == (entity instanceof LivingEntity ? ((LivingEntity)entity).getOffhandItem() : ItemStack.EMPTY).getItem()) {
            // Same server-only guard as the main-hand branch, for the same reason.
            if (!entity.level().isClientSide() && entity.getServer() != null) {
               // Identical command source and page text to the basic main-hand branch. Any edit to
               // the basic book's pages must be repeated here, or the two hands would hand out
               // different books.
               Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel ? (ServerLevel)entity.level() : null, 4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),"/give @p written_book{pages:['[\"\",{\"text\":\"Table of Contents\",\"bold\":true},{\"text\":\"\\\\nPage Number:\\\\n2-3: Spawn Information\\\\n4-5: Fight mechanics\\\\n6: Equipment to bring\\\\n7: Loot\\\\n8: Additional notes\\\\non Hunter\\'s Brand\\\\n \",\"color\":\"reset\"}]','[\"\",{\"text\":\"Spawn Information\",\"bold\":true},{\"text\":\"\\\\nThe HeadHunter can be summoned by an item crafted with a sword, leather cap and a piece of gunpowder. \\\\nChoose a large flat area to fight the HeadHunter, you wouldn\\'t want terrain to put you at a disadvantage.\\\\n\\\\n\\\\n \",\"color\":\"reset\"}]','{\"text\":\"Death will be frequent, remember that sneak right clicking with this item will remove nearby HeadHunters, allowing you to retrieve your drops. Vanilla mode is harder than the wither, hard mode rivals the toughest modded bosses, anything above that is just extra challenge\"}','[\"\",{\"text\":\"Core Fight Mechanics\",\"bold\":true},{\"text\":\"\\\\n1. Getting hit applies \",\"color\":\"reset\"},{\"text\":\"Impending Doom Stacks\",\"color\":\"dark_red\"},{\"text\":\", and you will lose \",\"color\":\"reset\"},{\"text\":\"10% of your max hp per stack\",\"color\":\"dark_red\"},{\"text\":\" when this effect wears off. You will need \",\"color\":\"reset\"},{\"text\":\"milk\",\"color\":\"dark_red\"},{\"text\":\" to fully cleanse this effect, you may find that debuff removal from other sources are \\\\u0020not effective.\",\"color\":\"reset\"}]','[\"\",{\"text\":\"2. \"},{\"text\":\"Bring a shield\",\"color\":\"dark_red\"},{\"text\":\".\",\"color\":\"reset\"},{\"text\":\" The HeadHunter wields a pistol and a greatsword. You will need to block pistol shots with a shield, since they do not miss. As for greatsword attacks, they are usually ring shaped explosions so dodge accordingly. At half health he transforms and \"},{\"text\":\"death awaits\\\\ndeath awaits death awaits \",\"obfuscated\":true}]','[\"\",{\"text\":\"Packing list\",\"bold\":true},{\"text\":\"\\\\nIt is up to you but\\\\nI recommend:\\\\n1. Shield and\\\\na melee weapon\\\\n2. Healing items, golden\\\\ncarrots preferably\\\\n3. Milk, lots of milk\\\\n4. Movement skills/items\\\\nsuch as ender pearls\\\\n5. Speed potions (optional)\\\\n\\\\n \",\"color\":\"reset\"}]','[\"\",{\"text\":\"Loot\",\"bold\":true},{\"text\":\"\\\\n\",\"color\":\"reset\"},{\"text\":\"Bloodied Diamond: \",\"underlined\":true},{\"text\":\"\\\\nRight click a weapon with this item in your offhand to apply a special enchantment up to 3 times\\\\n\",\"color\":\"reset\"},{\"text\":\"Hunter\\'s Brand:\",\"underlined\":true},{\"text\":\"\\\\nCritical hits apply a mark, do as much damage for 5 seconds and afterwards it deals big damage to the marked target\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Additional Notes Hunter\\'s Brand\",\"bold\":true},{\"text\":\"\\\\nDamage and number of hits scales from:\\\\nDebuffs applied\\\\nDamage done\\\\nDamage per hit\\\\nin those 5 seconds since mark was applied\\\\nHunter\\'s Brand also has a chance to apply random debuffs on hit. The mark has a cooldown\",\"color\":\"reset\"}]'],title:\"The HeadHunter\",author:\"The Formless Guide\",generation:1,display:{Lore:[\"Contains basic information about the HeadHunter boss fight, meant for vanilla difficulty\"]}}");
            }

            // Consumption mirrors the main-hand case. The item removed is one basic guidebook from
            // wherever the scan finds it first, not necessarily the offhand slot.
            if (entity instanceof Player _player) {
               // Again only the Item of this stack is used, by the predicate.
               ItemStack _setstack = new ItemStack((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_BASIC.value());
               // At most one basic guidebook is taken, searching the inventory and then the
               // crafting slots.
               _player.getInventory().clearOrCountMatchingItems((p) -> {
                  // Item-identity match, so every basic guidebook stack qualifies regardless of
                  // its tag data.
                  return _setstack.getItem() == p.getItem();
               }, 1, _player.inventoryMenu.getCraftSlots());
            }
         }else if (HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_INTERMEDIATE.value() == (entity instanceof LivingEntity ? ((LivingEntity)entity).getMainHandItem() : ItemStack.EMPTY).getItem()) {
            // Server-only, so the intermediate book is given once per use rather than also from
            // the client call.
            if (!entity.level().isClientSide() && entity.getServer() != null) {
               // Gives a different written book than the basic branches: its own pages, a title
               // marked as the second edition, generation 1, and no display Lore tag. Each page is
               // a JSON text component held in a single-quoted SNBT string. Apostrophes inside are
               // written as \\' so SNBT reads an escaped quote instead of ending the string.
               Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel ? (ServerLevel)entity.level() : null, 4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
                        "/give @p written_book{pages:['[\"\",{\"text\":\"HeadHunter additional mechanics\",\"bold\":true},{\"text\":\"\\\\n2: Intro\\\\n2: Feather Falling\\\\n3: Max damage cap & damage adaptation\\\\n4: Minimum damage\\\\n5: Particle Beam\\\\n6: Doomsday Call\\\\n7: Sword Dance\\\\n8: Using buffs properly\\\\n9: Using enderpearls\\\\n\\\\n\\\\n \",\"color\":\"reset\"}]','[\"\",{\"text\":\"Intro\",\"bold\":true},{\"text\":\"\\\\nHard difficulty and above doesn\\'t have any new patterns or gimmicks. However because he hits harder, has lower cooldowns and applies more impending doom, you will need to be more aware of his attacks, all of which have visual and audio cues\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Feather Falling\",\"bold\":true},{\"text\":\"\\\\nMost greatsword attacks will launch you into the air. Use feather falling, water buckets or other methods to cushion your fall to avoid sudden deaths. \",\"color\":\"reset\"}]','[\"\",{\"text\":\"Damage cap and adaptation\",\"bold\":true},{\"text\":\"\\\\nThe HeadHunter has a 2.5% damage cap and after getting hit too many times gains increasing amounts of resistance for a short time. Do your damage in quick bursts and wait for the resistance to wear off.\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Particle Beam\",\"bold\":true},{\"text\":\"\\\\nAfter \",\"color\":\"reset\"},{\"text\":\"transforming \",\"obfuscated\":true},{\"text\":\"the HeadHunter may occasionally charge a white beam. Stay somewhat close to the HeadHunter, but not too close, and run for your life. Damage reduction will be helpful for preventing disappointing deaths.\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Doomsday Call\",\"bold\":true},{\"text\":\"\\\\nCharges up a giant ball of death, and deals massive damage to everything near it if he succeeds. To interrupt him you will need to hit him \",\"color\":\"reset\"},{\"text\":\"enough times\",\"color\":\"dark_red\"},{\"text\":\" with \",\"color\":\"reset\"},{\"text\":\"enough damage\",\"color\":\"dark_red\"},{\"text\":\". Critical hits are more effective. Breaking his stance gives you a big damage window\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Sword Dance\",\"bold\":true},{\"text\":\"\\\\nImmediately after \",\"color\":\"reset\"},{\"text\":\"awakening \",\"obfuscated\":true},{\"text\":\"he will prepare this lethal move. You can block sword waves by hitting them. He is invincible during this skill so focus on defence. To evade his target lock dodge in the opposite direction when he starts attacking\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Using buffs properly\",\"bold\":true},{\"text\":\"\\\\nImpending doom has a short timer, so you will need to cleanse away your buffs and re-apply them regularly. Use potions with short durations and time them properly. You also can tank low stacks of imepnding doom to avoid drinking milk.\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Using Ender Pearls\",\"bold\":true},{\"text\":\"\\\\nMost greatsword attacks have long charge up times with massive blast radiuses. Using enderpearls during these moves can be a life saver. Try to bring a stack of these for harder difficulties.\\\\n \",\"color\":\"reset\"}]'],title:\"The HeadHunter 2nd edition\",author:\"The Formless Guide\",generation:1}");
            }

            // Player-only removal, again outside the side check, so it runs on whichever side
            // calls execute.
            if (entity instanceof Player _player) {
               // Builds an intermediate-guidebook stack solely to read its Item in the predicate.
               ItemStack _setstack = new ItemStack((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_INTERMEDIATE.value());
               // Removes at most one intermediate guidebook, the first one found across the
               // inventory and then the crafting slots. A player holding one copy ends with none.
               _player.getInventory().clearOrCountMatchingItems((p) -> {
                  // Comparing Items means any intermediate guidebook matches, not just the held
                  // stack.
                  return _setstack.getItem() == p.getItem();
               }, 1, _player.inventoryMenu.getCraftSlots());
            }
         } else if (HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_INTERMEDIATE.value() == (entity instanceof LivingEntity ? ((LivingEntity)entity).getOffhandItem() : ItemStack.EMPTY).getItem()) {
            // Same server-side guard as the other branches.
            if (!entity.level().isClientSide() && entity.getServer() != null) {
               // The command text must stay in step with the intermediate main-hand branch so that
               // both hands yield the same book.
               Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel ? (ServerLevel)entity.level() : null, 4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),"/give @p written_book{pages:['[\"\",{\"text\":\"HeadHunter additional mechanics\",\"bold\":true},{\"text\":\"\\\\n2: Intro\\\\n2: Feather Falling\\\\n3: Max damage cap & damage adaptation\\\\n4: Minimum damage\\\\n5: Particle Beam\\\\n6: Doomsday Call\\\\n7: Sword Dance\\\\n8: Using buffs properly\\\\n9: Using enderpearls\\\\n\\\\n\\\\n \",\"color\":\"reset\"}]','[\"\",{\"text\":\"Intro\",\"bold\":true},{\"text\":\"\\\\nHard difficulty and above doesn\\'t have any new patterns or gimmicks. However because he hits harder, has lower cooldowns and applies more impending doom, you will need to be more aware of his attacks, all of which have visual and audio cues\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Feather Falling\",\"bold\":true},{\"text\":\"\\\\nMost greatsword attacks will launch you into the air. Use feather falling, water buckets or other methods to cushion your fall to avoid sudden deaths. \",\"color\":\"reset\"}]','[\"\",{\"text\":\"Damage cap and adaptation\",\"bold\":true},{\"text\":\"\\\\nThe HeadHunter has a 2.5% damage cap and after getting hit too many times gains increasing amounts of resistance for a short time. Do your damage in quick bursts and wait for the resistance to wear off.\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Particle Beam\",\"bold\":true},{\"text\":\"\\\\nAfter \",\"color\":\"reset\"},{\"text\":\"transforming \",\"obfuscated\":true},{\"text\":\"the HeadHunter may occasionally charge a white beam. Stay somewhat close to the HeadHunter, but not too close, and run for your life. Damage reduction will be helpful for preventing disappointing deaths.\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Doomsday Call\",\"bold\":true},{\"text\":\"\\\\nCharges up a giant ball of death, and deals massive damage to everything near it if he succeeds. To interrupt him you will need to hit him \",\"color\":\"reset\"},{\"text\":\"enough times\",\"color\":\"dark_red\"},{\"text\":\" with \",\"color\":\"reset\"},{\"text\":\"enough damage\",\"color\":\"dark_red\"},{\"text\":\". Critical hits are more effective. Breaking his stance gives you a big damage window\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Sword Dance\",\"bold\":true},{\"text\":\"\\\\nImmediately after \",\"color\":\"reset\"},{\"text\":\"awakening \",\"obfuscated\":true},{\"text\":\"he will prepare this lethal move. You can block sword waves by hitting them. He is invincible during this skill so focus on defence. To evade his target lock dodge in the opposite direction when he starts attacking\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Using buffs properly\",\"bold\":true},{\"text\":\"\\\\nImpending doom has a short timer, so you will need to cleanse away your buffs and re-apply them regularly. Use potions with short durations and time them properly. You also can tank low stacks of imepnding doom to avoid drinking milk.\",\"color\":\"reset\"}]','[\"\",{\"text\":\"Using Ender Pearls\",\"bold\":true},{\"text\":\"\\\\nMost greatsword attacks have long charge up times with massive blast radiuses. Using enderpearls during these moves can be a life saver. Try to bring a stack of these for harder difficulties.\\\\n \",\"color\":\"reset\"}]'],title:\"The HeadHunter 2nd edition\",author:\"The Formless Guide\",generation:1}");
            }

            // Only players lose a guidebook. Other living entities that reach this branch keep
            // theirs.
            if (entity instanceof Player _player) {
               // Only the Item of this stack matters, through the predicate below.
               ItemStack _setstack = new ItemStack((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_INTERMEDIATE.value());
               // A cap of 1 means one intermediate guidebook is removed per use, from the first
               // matching slot the scan reaches.
               _player.getInventory().clearOrCountMatchingItems((p) -> {
                  // Matches by Item alone, so tag differences between guidebook stacks do not stop
                  // the removal.
                  return _setstack.getItem() == p.getItem();
               }, 1, _player.inventoryMenu.getCraftSlots());
            }
         }
      }
   }
}
