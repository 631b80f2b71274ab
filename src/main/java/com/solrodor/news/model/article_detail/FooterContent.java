package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * Marks the footer row (more articles) at the end of an article's content list.
 */
public class FooterContent extends Content {
}
