package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * Marks the progress row shown until an article's content is loaded.
 */
public class LoadingContent extends Content {
}
