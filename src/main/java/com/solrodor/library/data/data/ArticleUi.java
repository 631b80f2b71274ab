/*
 * Builds an article for display from one row of the article table, or from a Parcel when it passes
 * between Android components. Author names and image URLs are stored in the row as JSON arrays and
 * turned back into lists with Gson. The read and online-only flags are integer columns where 1
 * means true. The derived getters work from the stored type string and lead media name, comparing
 * the type case-insensitively with ArticleType values. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order.
 */
package com.solrodor.library.data.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.data.tacos.ArticleType;

import java.util.ArrayList;
import java.util.List;

/**
 * An article of one taco as the screens show it, read from the article table.
 */
public class ArticleUi implements Item, Parcelable {

    /**
     * tableId is the row's id column read as text, separate from the server's articleId.
     */
    private String tableId;
    private String articleId;
    private String articleShortId;
    private String tacoKey;
    private String type;
    private String teaserTitle;
    private String articleDetailHeading;
    private String socialHeadline;
    private String leadText;
    private String flag;
    private String opinionArticleTag;
    private String shareUrl;
    private String shareText;
    private String onlineContentUrl;
    private String publishedDate;
    /**
     * articleTimestamp holds the last-modified date, not the published one.
     */
    private String articleTimestamp;
    private List<String> authorNames;
    private List<String> authorImageUrls;
    private String leadMediaType;
    private String smallImageUrl;
    private String largeImageUrl;
    private boolean alreadyRead;
    private boolean onlineContentOnly;

    /**
     * Reads one row of the article table.
     */
    public ArticleUi(Cursor cursor) {
        // Each column is looked up with getColumnIndexOrThrow, so a cursor missing any of these
        // columns makes the constructor throw IllegalArgumentException.
        tableId = text(cursor, ArticleTypeHelper.COLUMN_ID);
        articleId = text(cursor, ArticleTypeHelper.COLUMN_ARTICLE_ID);
        articleShortId = text(cursor, ArticleTypeHelper.COLUMN_SHORT_ID);
        tacoKey = text(cursor, ArticleTypeHelper.COLUMN_TACO_KEY);
        type = text(cursor, ArticleTypeHelper.COLUMN_TYPE);
        teaserTitle = text(cursor, ArticleTypeHelper.COLUMN_TEASER_TITLE);
        articleDetailHeading = text(cursor, ArticleTypeHelper.COLUMN_HEADLINE);
        socialHeadline = text(cursor, ArticleTypeHelper.COLUMN_SOCIAL_HEADLINE);
        leadText = text(cursor, ArticleTypeHelper.COLUMN_LEAD_TEXT);
        flag = text(cursor, ArticleTypeHelper.COLUMN_FLAG);
        opinionArticleTag = text(cursor, ArticleTypeHelper.COLUMN_OPINION_TAG);
        shareUrl = text(cursor, ArticleTypeHelper.COLUMN_SHARE_URL);
        shareText = text(cursor, ArticleTypeHelper.COLUMN_SHARE_TEXT);
        onlineContentUrl = text(cursor, ArticleTypeHelper.COLUMN_ONLINE_CONTENT_URL);
        publishedDate = text(cursor, ArticleTypeHelper.COLUMN_PUBLISHED_DATE);
        articleTimestamp = text(cursor, ArticleTypeHelper.COLUMN_LAST_MODIFIED_DATE);
        // Both author columns hold JSON arrays; textList turns a missing value into an empty list,
        // so the author lists are never null after this constructor.
        authorNames = textList(text(cursor, ArticleTypeHelper.COLUMN_AUTHOR_NAMES));
        authorImageUrls = textList(text(cursor, ArticleTypeHelper.COLUMN_AUTHOR_IMAGE_URLS));
        leadMediaType = text(cursor, ArticleTypeHelper.COLUMN_LEAD_MEDIA_TYPE);
        smallImageUrl = text(cursor, ArticleTypeHelper.COLUMN_SMALL_IMAGE_URL);
        largeImageUrl = text(cursor, ArticleTypeHelper.COLUMN_LARGE_IMAGE_URL);
        // Only exactly 1 counts as true; any other stored number reads as false.
        alreadyRead = cursor.getInt(cursor.getColumnIndexOrThrow(ArticleTypeHelper.COLUMN_IS_READ)) == 1;
        onlineContentOnly = cursor.getInt(cursor.getColumnIndexOrThrow(ArticleTypeHelper.COLUMN_WEB_CONTENT_ONLY)) == 1;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering one side without
     * the other shifts every later field.
     */
    protected ArticleUi(Parcel in) {
        tableId = in.readString();
        articleId = in.readString();
        articleShortId = in.readString();
        tacoKey = in.readString();
        type = in.readString();
        teaserTitle = in.readString();
        articleDetailHeading = in.readString();
        socialHeadline = in.readString();
        leadText = in.readString();
        flag = in.readString();
        opinionArticleTag = in.readString();
        shareUrl = in.readString();
        shareText = in.readString();
        onlineContentUrl = in.readString();
        publishedDate = in.readString();
        articleTimestamp = in.readString();
        authorNames = in.createStringArrayList();
        authorImageUrls = in.createStringArrayList();
        leadMediaType = in.readString();
        smallImageUrl = in.readString();
        largeImageUrl = in.readString();
        alreadyRead = in.readInt() == 1;
        onlineContentOnly = in.readInt() == 1;
    }

    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static List<String> textList(String json) {
        // Gson returns null for null or empty input, and that is replaced by an empty list;
        // ["A","B"] gives a two-item list.
        List<String> list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public String getTableId() {
        return tableId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleShortId() {
        return articleShortId;
    }

    public String getTacoKey() {
        return tacoKey;
    }

    /**
     * Uses the key passed in, not this article's own tacoKey field, so the article can be keyed
     * under another taco.
     */
    public TacoArticleKey getTacoArticleId(String tacoKey) {
        return TacoArticleKey.create(tacoKey, articleId);
    }

    public String getTeaserTitle() {
        return teaserTitle;
    }

    public String getArticleDetailHeading() {
        return articleDetailHeading;
    }

    public String getSocialHeadline() {
        return socialHeadline;
    }

    public String getLeadText() {
        return leadText;
    }

    public String getFlag() {
        return flag;
    }

    public String getOpinionArticleTag() {
        return opinionArticleTag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getOnlineContentUrl() {
        return onlineContentUrl;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getArticleTimestamp() {
        return articleTimestamp;
    }

    public List<String> getAuthorNames() {
        return authorNames;
    }

    public List<String> getAuthorImageUrls() {
        return authorImageUrls;
    }

    public String getFormattedAuthorNames() {
        // Joins with a comma and a space, so [Ann, Bo] gives "Ann, Bo" and an empty list gives an
        // empty string.
        return TextUtils.join(", ", authorNames);
    }

    public LeadMedia.LeadMediaType getLeadMediaType() {
        // The stored name is turned into the enum on every call, not cached.
        return LeadMedia.LeadMediaType.fromName(leadMediaType);
    }

    public boolean isLeadMediaType() {
        // True for any lead media type other than NONE.
        return getLeadMediaType() != LeadMedia.LeadMediaType.NONE;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public boolean isAlreadyRead() {
        return alreadyRead;
    }

    public boolean isOpinionArticle() {
        // equalsIgnoreCase returns false for a null type, so an article with no type is not an
        // opinion article.
        return ArticleType.OPINION.getValue().equalsIgnoreCase(type);
    }

    public boolean isLiveFlagArticle() {
        // Either of the two live type values counts, compared case-insensitively.
        return ArticleType.LIVE_EVENT.getValue().equalsIgnoreCase(type)
                || ArticleType.LIVE_EVENT_CLONE.getValue().equalsIgnoreCase(type);
    }

    /**
     * Only news and opinion articles have content blocks; every other article, and one whose
     * content could not be processed, is shown as its web page.
     */
    public boolean isWebContentNecessary() {
        // With type "NEWS" and onlineContentOnly false, this gives false. The same type with
        // onlineContentOnly true gives true, and any type other than news or opinion gives true
        // whatever the flag.
        return onlineContentOnly || !(ArticleType.NEWS.getValue().equalsIgnoreCase(type) || isOpinionArticle());
    }

    public void setOnlineContentOnly(boolean onlineContentOnly) {
        // Changes only this object; nothing here updates the stored row.
        this.onlineContentOnly = onlineContentOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tableId);
        dest.writeString(articleId);
        dest.writeString(articleShortId);
        dest.writeString(tacoKey);
        dest.writeString(type);
        dest.writeString(teaserTitle);
        dest.writeString(articleDetailHeading);
        dest.writeString(socialHeadline);
        dest.writeString(leadText);
        dest.writeString(flag);
        dest.writeString(opinionArticleTag);
        dest.writeString(shareUrl);
        dest.writeString(shareText);
        dest.writeString(onlineContentUrl);
        dest.writeString(publishedDate);
        dest.writeString(articleTimestamp);
        // writeStringList pairs with createStringArrayList in the Parcel constructor.
        dest.writeStringList(authorNames);
        dest.writeStringList(authorImageUrls);
        dest.writeString(leadMediaType);
        dest.writeString(smallImageUrl);
        dest.writeString(largeImageUrl);
        // The booleans travel as 1 or 0 because they are written with writeInt.
        dest.writeInt(alreadyRead ? 1 : 0);
        dest.writeInt(onlineContentOnly ? 1 : 0);
    }

    public static final Creator<ArticleUi> CREATOR = new Creator<ArticleUi>() {
        @Override
        public ArticleUi createFromParcel(Parcel in) {
            return new ArticleUi(in);
        }

        @Override
        public ArticleUi[] newArray(int size) {
            return new ArticleUi[size];
        }
    };
}
