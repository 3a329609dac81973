// Stand-in for NeoForge/FML's AttachmentType, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public class AttachmentType<T> {
    final Supplier<T> factory;
    public final IAttachmentSerializer<?, T> serializer;
    AttachmentType(Builder<T> b) { factory = b.factory; serializer = b.serializer; }
    public T createDefault(IAttachmentHolder holder) { return factory.get(); }
    public static <T> Builder<T> builder(Supplier<T> factory) { return new Builder<>(factory); }

    public static class Builder<T> {
        final Supplier<T> factory;
        IAttachmentSerializer<?, T> serializer;
        Builder(Supplier<T> factory) { this.factory = factory; }
        public Builder<T> serialize(IAttachmentSerializer<?, T> serializer) { this.serializer = serializer; return this; }
        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
