package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * Marks the recommendations row of an article's content list.
 */
public class TaboolaContent extends Content {
}
