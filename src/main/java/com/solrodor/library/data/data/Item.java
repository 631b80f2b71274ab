package com.solrodor.library.data.data;

/**
 * Marks a model object that a list adapter can show.
 */
public interface Item {
}
