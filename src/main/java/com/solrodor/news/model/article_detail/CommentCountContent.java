package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * Marks the comment count row of an article's content list.
 */
public class CommentCountContent extends Content {
}
