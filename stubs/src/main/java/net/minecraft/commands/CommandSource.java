// Stand-in for Minecraft's CommandSource, written from this project's calls (not the maker's code).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Who receives a command's output. */
public interface CommandSource {
    /** Drops all output. */
    CommandSource NULL = new CommandSource() {
        @Override
        public void sendSystemMessage(Component message) { }
    };

    void sendSystemMessage(Component message);
}
