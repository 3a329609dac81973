// Stand-in for Minecraft's CommandSourceStack, written from this project's calls (not the maker's code).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/** Where a command runs: position, rotation, level, permission, and the entity running it. */
public class CommandSourceStack {
    /**
     * Fields are final, so each with-method builds a changed copy; withEntity also takes the
     * entity's name and display name.
     */
    private final CommandSource source;
    private final Vec3 position;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permission;
    private final String name;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String name,
            Component displayName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.position = position;
        this.rotation = rotation;
        this.level = level;
        this.permission = permission;
        this.name = name;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    public CommandSource getSource() { return source; }
    public Vec3 getPosition() { return position; }
    public ServerLevel getLevel() { return level; }
    public Component getDisplayName() { return displayName; }
    public MinecraftServer getServer() { return server; }
    public Entity getEntity() { return entity; }

    public CommandSourceStack withEntity(Entity entity) {
        return new CommandSourceStack(source, position, rotation, level, permission, entity.getName().getString(), entity.getDisplayName(), server, entity);
    }

    public CommandSourceStack withPosition(Vec3 position) {
        // Copies even an equal position, where Minecraft returns this unchanged.
        return new CommandSourceStack(source, position, rotation, level, permission, name, displayName, server, entity);
    }

    public CommandSourceStack withRotation(Vec2 rotation) {
        return new CommandSourceStack(source, position, rotation, level, permission, name, displayName, server, entity);
    }

}
