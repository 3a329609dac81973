// Stand-in for NeoForge/FML's IAttachmentSerializer, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.attachment;

import net.minecraft.core.HolderLookup;

public interface IAttachmentSerializer<S, T> {
    T read(IAttachmentHolder holder, S tag, HolderLookup.Provider provider);
    S write(T attachment, HolderLookup.Provider provider);
}
