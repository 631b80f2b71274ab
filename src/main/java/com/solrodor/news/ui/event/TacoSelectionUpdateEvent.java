package com.solrodor.news.ui.event;

/**
 * Posted on the shared bus when a topic's checkbox changes; the topic is named by its title.
 */
public class TacoSelectionUpdateEvent {
    /**
     * Both fields are final and set once, so every subscriber reads the same name and state.
     */
    private final String name;
    private final boolean checked;

    public TacoSelectionUpdateEvent(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
