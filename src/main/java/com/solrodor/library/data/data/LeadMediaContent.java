package com.solrodor.library.data.data;

/**
 * The parsed server form of an article's lead image, video or gallery.
 */
public interface LeadMediaContent {
}
