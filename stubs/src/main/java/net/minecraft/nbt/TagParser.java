// Stand-in for Minecraft's TagParser, written from this project's calls (not the maker's code).
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

// Reads SNBT text, e.g. {a:1b,b:"x",c:[1,2],d:[I;1,2]}.
public class TagParser {
    private final String s;
    private int i;

    private TagParser(String s) { this.s = s; }

    public static CompoundTag parseTag(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(text);
        p.skip();
        if (!p.peek('{')) throw p.error("Expected '{'");
        CompoundTag tag = p.compound();
        p.skip();
        if (p.i < text.length()) throw p.error("Trailing data");
        return tag;
    }

    private CommandSyntaxException error(String what) { return new CommandSyntaxException(what + " at position " + i + ": " + s); }
    private void skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
    private boolean peek(char c) { skip(); return i < s.length() && s.charAt(i) == c; }
    private void expect(char c) throws CommandSyntaxException {
        if (!peek(c)) throw error("Expected '" + c + "'");
        i++;
    }
    // Reads the separator before the next element; false at the closing bracket.
    private boolean more(char close, boolean first) throws CommandSyntaxException {
        if (peek(close)) { i++; return false; }
        // A trailing comma before the closing bracket fails here, though Minecraft's parser
        // accepts it.
        if (!first) expect(',');
        return true;
    }

    private Tag value() throws CommandSyntaxException {
        if (peek('{')) return compound();
        if (peek('[')) return list();
        if (peek('"') || peek('\'')) return StringTag.valueOf(quoted());
        return scalar(token());
    }

    private CompoundTag compound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        for (boolean first = true; more('}', first); first = false) {
            String key = peek('"') || peek('\'') ? quoted() : token();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.put(key, value());
        }
        return tag;
    }

    private Tag list() throws CommandSyntaxException {
        expect('[');
        if (i + 1 < s.length() && s.charAt(i + 1) == ';' && "BIL".indexOf(s.charAt(i)) >= 0) {
            char kind = s.charAt(i);
            i += 2;
            List<Number> values = new ArrayList<>();
            for (boolean first = true; more(']', first); first = false) {
                // Any number is narrowed, so [B;1,300] gives bytes 1 and 44; Minecraft's parser
                // needs each element in the array's own type.
                if (!(value() instanceof NumericTag n)) throw error("Expected a number in array");
                values.add(n.getAsNumber());
            }
            if (kind == 'B') {
                byte[] a = new byte[values.size()];
                for (int k = 0; k < a.length; k++) a[k] = values.get(k).byteValue();
                return new ByteArrayTag(a);
            }
            return kind == 'I' ? new IntArrayTag(values.stream().mapToInt(Number::intValue).toArray())
                : new LongArrayTag(values.stream().mapToLong(Number::longValue).toArray());
        }
        ListTag list = new ListTag();
        for (boolean first = true; more(']', first); first = false) {
            if (!list.addTag(list.size(), value())) throw error("Mixed element types in list");
        }
        return list;
    }

    private String quoted() throws CommandSyntaxException {
        char q = s.charAt(i++);
        StringBuilder b = new StringBuilder();
        while (i < s.length()) {
            char c = s.charAt(i++);
            if (c == q) return b.toString();
            if (c == '\\' && i < s.length()) c = s.charAt(i++);
            b.append(c);
        }
        throw error("Unclosed quoted string");
    }

    private String token() {
        skip();
        // Letters and digits beyond ASCII pass here; Minecraft allows only ASCII letters, digits
        // and _ - . + unquoted.
        int start = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "._+-".indexOf(s.charAt(i)) >= 0)) i++;
        return s.substring(start, i);
    }

    // Numbers by suffix (b s L f d, any case) or shape; true/false are bytes; anything else is a string.
    private Tag scalar(String t) throws CommandSyntaxException {
        if (t.isEmpty()) throw error("Expected value");
        if (t.equals("true") || t.equals("false")) return ByteTag.valueOf((byte) (t.equals("true") ? 1 : 0));
        try {
            // Leading zeros pass, so 007 becomes int 7; Minecraft's integer pattern rejects them
            // and keeps 007 as a string.
            if (t.matches("[-+]?\\d+")) return IntTag.valueOf(Integer.parseInt(t));
            if (t.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) return DoubleTag.valueOf(Double.parseDouble(t));
            String body = t.substring(0, t.length() - 1);
            switch (Character.toLowerCase(t.charAt(t.length() - 1))) {
                case 'b': if (body.matches("[-+]?\\d+")) return ByteTag.valueOf(Byte.parseByte(body)); break;
                case 's': if (body.matches("[-+]?\\d+")) return ShortTag.valueOf(Short.parseShort(body)); break;
                case 'l': if (body.matches("[-+]?\\d+")) return LongTag.valueOf(Long.parseLong(body)); break;
                case 'f': if (body.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) return FloatTag.valueOf(Float.parseFloat(body)); break;
                case 'd': if (body.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) return DoubleTag.valueOf(Double.parseDouble(body)); break;
                default: break;
            }
        } catch (NumberFormatException e) {
            // Out of range for its type: kept as text, as vanilla does.
        }
        return StringTag.valueOf(t);
    }
}
