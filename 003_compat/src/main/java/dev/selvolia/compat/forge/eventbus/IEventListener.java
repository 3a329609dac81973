/*
 * Callback that receives an event as an untyped Object.
 */
package dev.selvolia.compat.forge.eventbus;

public interface IEventListener {
    void invoke(Object event);
}
