// Stand-in for NeoForge/FML's AnvilUpdateEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class AnvilUpdateEvent extends Event {
    private int cost;
    public AnvilUpdateEvent(int cost) { this.cost = cost; }
    public void setCost(int cost) { this.cost = cost; }
}
