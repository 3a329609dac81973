// Stand-in for NeoForge/FML's IAttachmentHolder, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.attachment;

public interface IAttachmentHolder {
    <T> T getData(AttachmentType<T> type);
}
