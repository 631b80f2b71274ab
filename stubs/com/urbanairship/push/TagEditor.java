// Stand-in for Urban Airship (TagEditor): gathers tags to add and remove, then applies them.
package com.urbanairship.push;

import java.util.HashSet;
import java.util.Set;

public class TagEditor {
    private final PushManager pushManager;
    private final Set<String> tagsToAdd = new HashSet<>();
    private final Set<String> tagsToRemove = new HashSet<>();

    TagEditor(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    /** Adds the tags. */
    public TagEditor addTags(Set<String> tags) {
        tagsToAdd.addAll(tags);
        tagsToRemove.removeAll(tags);
        return this;
    }

    /** Removes the tags. */
    public TagEditor removeTags(Set<String> tags) {
        tagsToRemove.addAll(tags);
        tagsToAdd.removeAll(tags);
        return this;
    }

    /** Applies the additions and removals to the device's tags. */
    public void apply() {
        pushManager.applyTagChanges(tagsToAdd, tagsToRemove);
    }
}
