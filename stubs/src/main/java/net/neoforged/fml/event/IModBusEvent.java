// Stand-in for FML's IModBusEvent, written from this project's calls (not the maker's code).
package net.neoforged.fml.event;

/** Marks an event posted on a mod's own bus. */
public interface IModBusEvent {
}
