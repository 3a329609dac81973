// Stand-in for Minecraft's MultiLineLabel, written from this project's calls (not the maker's code).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public interface MultiLineLabel {
    int renderCentered(GuiGraphics graphics, int x, int y, int lineHeight, int color);
    int getLineCount();

    // Word-wraps the text so that no line is wider than maxWidth as measured by the font; newlines always break.
    static MultiLineLabel create(Font font, Component text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && font.width(joined) > maxWidth) { lines.add(line); line = word; } else line = joined;
            }
            lines.add(line);
        }
        return new MultiLineLabel() {
            public int renderCentered(GuiGraphics graphics, int x, int y, int lineHeight, int color) { return y + lines.size() * lineHeight; }
            public int getLineCount() { return lines.size(); }
        };
    }
}
