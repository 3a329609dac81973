// Stand-in for Minecraft's MutableComponent, written from this project's calls (not the maker's code).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

// Literal text, or a translation key with arguments (args != null), followed by appended children.
public class MutableComponent implements Component {
    final String text;
    final Object[] args;
    final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    // No language data here, so a translatable shows its key (as the game does for a missing translation).
    @Override public String getString() {
        StringBuilder b = new StringBuilder(text);
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }
    public MutableComponent append(Component child) {
        siblings.add(child);
        return this;
    }
    public MutableComponent append(String text) { return append(Component.literal(text)); }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && text.equals(m.text) && Arrays.equals(args, m.args) && siblings.equals(m.siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, Arrays.hashCode(args), siblings); }
    @Override public String toString() { return args == null ? "literal{" + text + "}" + siblings : "translation{key='" + text + "', args=" + Arrays.toString(args) + "}" + siblings; }
}
