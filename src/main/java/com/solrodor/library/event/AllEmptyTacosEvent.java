package com.solrodor.library.event;

/**
 * Posted when the taco list has been stored again, so the stored taco data must be read anew.
 */
public class AllEmptyTacosEvent {
}
