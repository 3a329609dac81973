// Stand-in for Minecraft's AdvancementProgress, written from this project's calls (not the maker's code).
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;

// Which of an advancement's criteria are done.
public class AdvancementProgress {
    final Map<String, Boolean> criteria = new LinkedHashMap<>();

    // Tracks the advancement's criteria, keeping what was already done.
    public void update(Advancement advancement) {
        criteria.keySet().retainAll(advancement.criteria().keySet());
        for (String name : advancement.criteria().keySet()) criteria.putIfAbsent(name, false);
    }

    public boolean isDone() { return !criteria.isEmpty() && !criteria.containsValue(false); }

    // True when the criterion exists and was not done before.
    public boolean grantProgress(String criterion) { return Boolean.FALSE.equals(criteria.replace(criterion, true)); }

    public Iterable<String> getRemainingCriteria() { return criteria.keySet().stream().filter(c -> !criteria.get(c)).toList(); }

    public String toString() { return "AdvancementProgress" + criteria; }
}
