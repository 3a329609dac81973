package dev.selvolia.compat.forge.eventbus;

public class ListenerList {

    /**
     * Returns the listeners for the given priority; always empty here.
     *
     * @param priority the priority
     * @return an empty array of IEventListener
     */
    public IEventListener[] getListeners(int priority) {
        // Returns a new empty array each call for any priority; callers may iterate it but never
        // get listeners.
        return new IEventListener[0];
    }
}
