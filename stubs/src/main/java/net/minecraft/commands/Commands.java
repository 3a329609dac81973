// Stand-in for Minecraft's Commands, written for this project's host (not the maker's code).
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * The server's command dispatcher: a plain parser for the commands the console and the mods use.
 * Commands with a game effect take it; sounds, particles and titles print one line.
 */
public class Commands {
    /**
     * Any failure is written to the server log as "[command failed]". Vanilla reports the failure
     * to the command's source instead.
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            run(source, new Args(line));
        } catch (RuntimeException e) {
            Main.log("[command failed] " + line + ": " + e.getMessage());
        }
    }

    private void run(CommandSourceStack src, Args a) {
        String name = a.next();
        // Only these names are understood. "use", "attack" and "interact" are not vanilla
        // commands. "tick <n>" runs n ticks here, where vanilla's tick command takes subcommands.
        // "list" prints every entity in the level with its state, where vanilla lists online
        // players.
        switch (name) {
            case "execute" -> execute(src, a);
            case "summon" -> summon(src, a);
            case "give" -> give(src, a);
            case "use" -> use(src, a);
            case "attack" -> attack(src, a);
            case "interact" -> interact(src, a);
            case "effect" -> effect(src, a);
            case "kill" -> selectOrSelf(src, a).forEach(Entity::kill);
            case "gamemode" -> {
                var mode = net.minecraft.world.level.GameType.valueOf(a.next().toUpperCase(Locale.ROOT));
                selectOrSelf(src, a).forEach(e -> { if (e instanceof ServerPlayer p && p.setGameMode(mode)) Main.log("[gamemode] " + p.getScoreboardName() + " " + mode); });
            }
            case "tp", "teleport" -> teleport(src, a);
            case "team" -> team(src, a);
            case "tick" -> tick(src, a);
            case "list" -> list(src);
            case "playsound" -> {
                var sound = net.minecraft.sounds.SoundEvent.createVariableRangeEvent(ResourceLocation.parse(a.next()));
                String category = a.next();
                var source = net.minecraft.sounds.SoundSource.valueOf(category.equals("record") ? "RECORDS" : category.equals("player") ? "PLAYERS" : category.toUpperCase(Locale.ROOT));
                for (Entity p : select(src, a.next())) {
                    if (p instanceof ServerPlayer player) player.playNotifySound(sound, source, 1, 1);
                }
            }
            // stopsound and title only log their words here, while vanilla sends them to the
            // players.
            case "stopsound" -> select(src, a.next()).forEach(p -> Main.log("[stop sound to " + p.getScoreboardName() + "] " + a.rest()));
            case "title" -> select(src, a.next()).forEach(p -> Main.log("[title to " + p.getScoreboardName() + "] " + a.rest()));
            case "particle" -> particle(src, a);
            case "item" -> item(src, a);
            default -> throw new IllegalArgumentException("unknown command " + name);
        }
    }

    /**
     * Only as, at, positioned and run are read here, while vanilla execute has many more parts.
     * Vanilla's "at" also takes the entity's dimension, but here it sets only the position and
     * rotation.
     */
    private void execute(CommandSourceStack src, Args a) {
        while (a.hasNext()) {
            String sub = a.next();
            switch (sub) {
                case "as" -> {
                    List<Entity> targets = select(src, a.next());
                    String rest = a.rest();
                    for (Entity e : targets) run(src.withEntity(e), new Args("execute " + rest));
                    return;
                }
                case "at" -> {
                    List<Entity> targets = select(src, a.next());
                    String rest = a.rest();
                    for (Entity e : targets) {
                        run(src.withPosition(e.position()).withRotation(new Vec2(e.getXRot(), e.getYRot())), new Args("execute " + rest));
                    }
                    return;
                }
                case "positioned" -> src = src.withPosition(a.vec(src));
                case "run" -> {
                    run(src, new Args(a.rest()));
                    return;
                }
                default -> throw new IllegalArgumentException("unknown execute part " + sub);
            }
        }
    }

    private void summon(CommandSourceStack src, Args a) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a.next()));
        if (type == null) throw new IllegalArgumentException("unknown entity type");
        Vec3 pos = a.hasNext() ? a.vec(src) : src.getPosition();
        ServerLevel level = src.getLevel();
        Entity entity = type.create(level);
        if (entity == null) throw new IllegalArgumentException("cannot summon " + type);
        entity.moveTo(pos.x, pos.y, pos.z, 0, 0);
        // Given data is merged into the entity; only an entity summoned without data gets the spawn set-up.
        if (a.hasNext()) {
            try {
                entity.load(entity.saveWithoutId(new net.minecraft.nbt.CompoundTag()).merge(TagParser.parseTag(a.rest())));
            } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        } else if (entity instanceof Mob mob) {
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(BlockPos.containing(pos)), MobSpawnType.COMMAND, null);
        }
        level.addFreshEntity(entity);
    }

    private void give(CommandSourceStack src, Args a) {
        List<Entity> targets = select(src, a.next());
        String spec = a.next();
        int brace = spec.indexOf('{');
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(brace < 0 ? spec : spec.substring(0, brace)));
        int count = a.hasNext() ? Integer.parseInt(a.next()) : 1;
        for (Entity e : targets) {
            if (!(e instanceof Player player)) continue;
            ItemStack stack = new ItemStack(item, count);
            if (brace >= 0) {
                try {
                    stack.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                            net.minecraft.world.item.component.CustomData.of(TagParser.parseTag(spec.substring(brace))));
                } catch (Exception ignored) {
                    // data the parser cannot read is left out; the item itself is still given
                }
            }
            player.getInventory().add(stack);
            Main.log("[give] " + count + " " + BuiltInRegistries.ITEM.getKey(item) + " to " + player.getScoreboardName());
        }
    }

    /** Right-clicks the held item: the right-click event first, then the item's own use. */
    private void use(CommandSourceStack src, Args a) {
        Player player = (Player) src.getEntity();
        InteractionHand hand = a.hasNext() && a.next().startsWith("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack stack = player.getItemInHand(hand);
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)).isCanceled()) return;
        var result = stack.use(player.level(), player, hand);
        player.setItemInHand(hand, result.getObject());
        Main.log("[use] " + stack + " -> " + result.getResult());
    }

    /** Hits the target; "crit" makes it the hit of a falling player, a critical one. */
    private void attack(CommandSourceStack src, Args a) {
        Player player = (Player) src.getEntity();
        List<Entity> targets = select(src, a.next());
        boolean crit = a.hasNext() && a.next().equals("crit");
        for (Entity target : targets) {
            if (crit) {
                player.fallDistance = 1;
                player.setOnGround(false);
            }
            player.attack(target);
            player.fallDistance = 0;
        }
    }

    /** Right-clicks the target: the entity-interact event, then the item, then the entity. */
    private void interact(CommandSourceStack src, Args a) {
        Player player = (Player) src.getEntity();
        List<Entity> targets = select(src, a.next());
        InteractionHand hand = a.hasNext() && a.next().startsWith("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        for (Entity target : targets) {
            if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target)).isCanceled()) continue;
            ItemStack stack = player.getItemInHand(hand);
            if (target instanceof LivingEntity living && stack.interactLivingEntity(player, living, hand).consumesAction()) continue;
            target.interact(player, hand);
        }
    }

    /** {@code effect give <targets> <effect> [seconds] [amplifier]}, {@code effect clear <targets> [effect]}. */
    private void effect(CommandSourceStack src, Args a) {
        String mode = a.next();
        if (mode.equals("clear")) {
            List<Entity> targets = select(src, a.next());
            Holder<MobEffect> effect = a.hasNext() ? effect(a.next()) : null;
            for (Entity e : targets) {
                if (e instanceof LivingEntity living) {
                    if (effect == null) living.removeAllEffects();
                    else living.removeEffect(effect);
                }
            }
            return;
        }
        // A first word other than give or clear is taken as the targets, where vanilla rejects it
        // as an unknown subcommand.
        List<Entity> targets = select(src, mode.equals("give") ? a.next() : mode);
        Holder<MobEffect> effect = effect(a.next());
        int seconds = a.hasNext() ? Integer.parseInt(a.next()) : 30;
        int amplifier = a.hasNext() ? Integer.parseInt(a.next()) : 0;
        for (Entity e : targets) {
            if (e instanceof LivingEntity living) living.addEffect(new MobEffectInstance(effect, seconds * 20, amplifier));
        }
    }

    private static Holder<MobEffect> effect(String id) {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse(id));
        if (effect == null) throw new IllegalArgumentException("unknown effect " + id);
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
    }

    /** {@code tp <pos>}, {@code tp <targets> <pos>|<entity>}, each optionally {@code facing entity <target>} or {@code facing <pos>}. */
    private void teleport(CommandSourceStack src, Args a) {
        List<Entity> targets;
        Vec3 to;
        String first = a.peek();
        if (Args.isCoordinate(first)) {
            targets = List.of(src.getEntity());
            to = a.vec(src);
        } else {
            targets = select(src, a.next());
            if (!a.hasNext()) throw new IllegalArgumentException("no destination");
            if (Args.isCoordinate(a.peek())) {
                to = a.vec(src);
            } else {
                to = select(src, a.next()).get(0).position();
            }
        }
        Vec3 facing = null;
        if (a.hasNext() && a.next().equals("facing")) {
            if (a.peek().equals("entity")) {
                a.next();
                List<Entity> look = select(src, a.next());
                facing = look.isEmpty() ? null : look.get(0).getEyePosition();
            } else {
                facing = a.vec(src);
            }
        }
        for (Entity e : targets) {
            e.teleportTo(to.x, to.y, to.z);
            if (facing != null) e.lookAt(EntityAnchorArgument.Anchor.EYES, facing);
        }
    }

    private void team(CommandSourceStack src, Args a) {
        String sub = a.next();
        var scoreboard = src.getLevel().getScoreboard();
        switch (sub) {
            case "add" -> scoreboard.addPlayerTeam(a.next());
            case "join" -> {
                PlayerTeam team = scoreboard.getPlayerTeam(a.next());
                if (team == null) throw new IllegalArgumentException("unknown team");
                List<Entity> members = a.hasNext() ? select(src, a.next()) : List.of(src.getEntity());
                members.forEach(e -> scoreboard.addPlayerToTeam(e.getScoreboardName(), team));
            }
            case "leave" -> select(src, a.next()).forEach(e -> scoreboard.removePlayerFromTeam(e.getScoreboardName()));
            default -> throw new IllegalArgumentException("unknown team part " + sub);
        }
    }

    private void tick(CommandSourceStack src, Args a) {
        int n = a.hasNext() ? Integer.parseInt(a.next()) : 1;
        for (int i = 0; i < n; i++) src.getServer().tickServer();
        Main.log("[tick] " + n + " ticks, now " + src.getServer().getTickCount());
    }

    private void list(CommandSourceStack src) {
        for (Entity e : src.getLevel().getAllEntities()) {
            StringBuilder line = new StringBuilder(String.format("%d %s %s at %.1f %.1f %.1f", e.getId(),
                    BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()), e.getName().getString(), e.getX(), e.getY(), e.getZ()));
            if (e instanceof LivingEntity living) {
                line.append(String.format(" health %.1f/%.1f", living.getHealth(), living.getMaxHealth()));
                if (e instanceof Mob mob && mob.getTarget() != null) line.append(" target ").append(mob.getTarget().getId());
                String effects = living.getActiveEffects().stream()
                        .map(i -> BuiltInRegistries.MOB_EFFECT.getKey(i.getEffect().value()) + " " + i.getAmplifier() + " " + i.getDuration() + "t")
                        .collect(Collectors.joining(", "));
                if (!effects.isEmpty()) line.append(" effects [").append(effects).append(']');
                List<String> gear = new ArrayList<>();
                for (var slot : net.minecraft.world.entity.EquipmentSlot.values()) {
                    ItemStack stack = living.getItemBySlot(slot);
                    if (stack.isEmpty()) continue;
                    String enchantments = stack.getTagEnchantments().entrySet().stream()
                            .map(en -> en.getKey().unwrapKey().map(k -> k.location().toString()).orElse("?") + " " + en.getIntValue())
                            .collect(Collectors.joining(", "));
                    gear.add(slot.getName() + " " + stack.getItem() + (enchantments.isEmpty() ? "" : " {" + enchantments + "}"));
                }
                if (!gear.isEmpty()) line.append(" gear ").append(gear);
            }
            if (!e.getPersistentData().isEmpty()) line.append(" data ").append(e.getPersistentData());
            Main.log(line.toString());
        }
    }

    /** {@code item replace entity <targets> <slot> with <item> [count]}; slots weapon(.mainhand), weapon.offhand, armor.head/chest/legs/feet. */
    private void item(CommandSourceStack src, Args a) {
        // Only entity targets and the six slots below are handled, unlike vanilla, which also
        // takes block targets, a "from" source and many more slots.
        if (!a.next().equals("replace") || !a.next().equals("entity")) throw new IllegalArgumentException("only item replace entity");
        List<Entity> targets = select(src, a.next());
        var slot = switch (a.next()) {
            case "weapon", "weapon.mainhand" -> net.minecraft.world.entity.EquipmentSlot.MAINHAND;
            case "weapon.offhand" -> net.minecraft.world.entity.EquipmentSlot.OFFHAND;
            case "armor.head" -> net.minecraft.world.entity.EquipmentSlot.HEAD;
            case "armor.chest" -> net.minecraft.world.entity.EquipmentSlot.CHEST;
            case "armor.legs" -> net.minecraft.world.entity.EquipmentSlot.LEGS;
            case "armor.feet" -> net.minecraft.world.entity.EquipmentSlot.FEET;
            default -> throw new IllegalArgumentException("unknown slot");
        };
        if (!a.next().equals("with")) throw new IllegalArgumentException("expected with");
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(a.next()));
        int count = a.hasNext() ? Integer.parseInt(a.next()) : 1;
        for (Entity e : targets) {
            if (e instanceof LivingEntity living) living.setItemSlot(slot, new ItemStack(item, count));
        }
    }

    private void particle(CommandSourceStack src, Args a) {
        var type = BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.parse(a.next()));
        Vec3 pos = a.hasNext() ? a.vec(src) : src.getPosition();
        // Only particle types that are their own options are sent, as one particle with no spread.
        // Words after the position are not read, while vanilla reads delta, speed and count.
        if (type instanceof ParticleOptions options) src.getLevel().sendParticles(options, pos.x, pos.y, pos.z, 1, 0, 0, 0, 0);
    }

    private List<Entity> selectOrSelf(CommandSourceStack src, Args a) {
        return a.hasNext() ? select(src, a.next()) : List.of(src.getEntity());
    }

    /** Resolves a target: @s, @p, @a, @r, @e[type=…,distance=..N,limit=N,sort=nearest], a player name, a UUID or an entity id. */
    static List<Entity> select(CommandSourceStack src, String selector) {
        ServerLevel level = src.getLevel();
        Vec3 at = src.getPosition();
        Comparator<Entity> nearest = Comparator.comparingDouble(e -> e.distanceToSqr(at));
        List<Entity> all = new ArrayList<>();
        level.getAllEntities().forEach(e -> {
            if (!e.isRemoved()) all.add(e);
        });
        if (selector.equals("@s")) return src.getEntity() == null ? List.of() : List.of(src.getEntity());
        if (selector.startsWith("@p") || selector.startsWith("@a") || selector.startsWith("@r")) {
            List<Entity> players = new ArrayList<>(level.players());
            players.sort(nearest);
            if (selector.startsWith("@a")) return players;
            if (players.isEmpty()) return List.of();
            return List.of(selector.startsWith("@r") ? players.get(level.getRandom().nextInt(players.size())) : players.get(0));
        }
        if (selector.startsWith("@e")) {
            List<Entity> found = new ArrayList<>(all);
            int limit = Integer.MAX_VALUE;
            if (selector.length() > 3) {
                for (String f : selector.substring(3, selector.length() - 1).split(",")) {
                    String[] kv = f.split("=", 2);
                    // Options not listed here are skipped, unlike vanilla, which rejects an
                    // unknown selector option.
                    switch (kv[0].trim()) {
                        case "type" -> {
                            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(kv[1].trim()));
                            found.removeIf(e -> e.getType() != type);
                        }
                        case "distance" -> {
                            double max = Double.parseDouble(kv[1].trim().replace("..", ""));
                            found.removeIf(e -> e.distanceToSqr(at) > max * max);
                        }
                        case "limit" -> limit = Integer.parseInt(kv[1].trim());
                        // Any sort value sorts nearest first, while vanilla also offers furthest,
                        // random and arbitrary.
                        case "sort" -> found.sort(nearest);
                        default -> { }
                    }
                }
            }
            return found.subList(0, Math.min(limit, found.size()));
        }
        ServerPlayer player = src.getServer().getPlayerList().getPlayerByName(selector);
        if (player != null) return List.of(player);
        try {
            Entity e = level.getEntity(UUID.fromString(selector));
            return e == null ? List.of() : List.of(e);
        } catch (IllegalArgumentException notUuid) {
            // A bare number is taken as an entity id, which vanilla selectors do not accept.
            Entity e = selector.matches("\\d+") ? level.getEntity(Integer.parseInt(selector)) : null;
            if (e == null) throw new IllegalArgumentException("no entity " + selector);
            return List.of(e);
        }
    }

    /** The words of a command; braces, brackets and quotes keep their content in one word. */
    static final class Args {
        private final List<String> words = new ArrayList<>();
        private int pos;

        Args(String line) {
            StringBuilder word = new StringBuilder();
            int depth = 0;
            char quote = 0;
            for (char c : line.trim().toCharArray()) {
                if (quote != 0) {
                    if (c == quote) quote = 0;
                } else if (c == '"' || c == '\'') {
                    quote = c;
                } else if (c == '{' || c == '[') {
                    depth++;
                } else if (c == '}' || c == ']') {
                    depth--;
                } else if (Character.isWhitespace(c) && depth == 0) {
                    if (word.length() > 0) words.add(word.toString());
                    word.setLength(0);
                    continue;
                }
                word.append(c);
            }
            if (word.length() > 0) words.add(word.toString());
        }

        boolean hasNext() { return pos < words.size(); }
        String peek() { return words.get(pos); }
        String next() {
            if (!hasNext()) throw new IllegalArgumentException("missing argument");
            return words.get(pos++);
        }
        String rest() {
            String r = String.join(" ", words.subList(pos, words.size()));
            pos = words.size();
            return r;
        }

        static boolean isCoordinate(String w) { return w.startsWith("~") || w.startsWith("^") || w.matches("-?[0-9.]+"); }

        /** Three coordinates; ~ and ^ are relative to the source's position. */
        Vec3 vec(CommandSourceStack src) {
            Vec3 base = src.getPosition();
            return new Vec3(coord(next(), base.x), coord(next(), base.y), coord(next(), base.z));
        }

        private static double coord(String w, double base) {
            if (w.startsWith("~") || w.startsWith("^")) return base + (w.length() > 1 ? Double.parseDouble(w.substring(1)) : 0);
            return Double.parseDouble(w.toLowerCase(Locale.ROOT));
        }
    }
}
