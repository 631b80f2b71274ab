package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * Marks the row that shows the article as a web page when its content cannot be loaded.
 */
public class ArticleWebContent extends Content {
}
