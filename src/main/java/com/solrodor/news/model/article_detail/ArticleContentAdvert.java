package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * Marks the advert row of an article's content list.
 */
public class ArticleContentAdvert extends Content {
}
