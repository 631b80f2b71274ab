package com.solrodor.library.event;

/**
 * Posted when topics have been added or removed on the add-topics page.
 */
public class OnAddTopicsSelectionEvent {
}
