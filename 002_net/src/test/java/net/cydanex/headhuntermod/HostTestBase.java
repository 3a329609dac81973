package net.cydanex.headhuntermod;

import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;

/** A fresh server with one player, started the host's way, and the console as that player. */
abstract class HostTestBase {
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeEach
    void start() {
        server = Main.startServer();
        level = server.overworld();
        player = server.addPlayer("Tester");
    }

    protected void run(String command) { server.getCommands().performPrefixedCommand(Main.source(player), command); }

    protected void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    /** Gives the player the spawn item and uses it: the Headhunter it spawns. */
    protected HeadHunterEntity spawn(String item) {
        run("give @s headhunter_mod:" + item);
        run("use");
        return level.getEntitiesOfClass(HeadHunterEntity.class, player.getBoundingBox().inflate(4)).get(0);
    }
}
