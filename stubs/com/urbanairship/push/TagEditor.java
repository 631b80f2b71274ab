// Stand-in for Urban Airship (TagEditor), with the ProGuard-style member names its callers use: gathers tags to add and remove, then applies them.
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
    public TagEditor a(Set<String> tags) {
        tagsToAdd.addAll(tags);
        tagsToRemove.removeAll(tags);
        return this;
    }

    /** Removes the tags. */
    public TagEditor b(Set<String> tags) {
        tagsToRemove.addAll(tags);
        tagsToAdd.removeAll(tags);
        return this;
    }

    /** Applies the additions and removals to the device's tags. */
    public void a() {
        pushManager.editTags(tagsToAdd, tagsToRemove);
    }
}
