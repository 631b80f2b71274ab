package com.solrodor.news.utils;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solrodor.news.ui.view.ParagraphContentTypeView;

/**
 * Names views for UI automation: when the app was launched with the "description" flag
 * (LaunchTracker), each setter puts the name or style key in the view's content description;
 * otherwise the setters do nothing. The builders make the names from a prefix and the item's own
 * name.
 */
public class ViewUtils {

    /**
     * Static helpers only.
     */
    private ViewUtils() {
    }

    /**
     * Every setter below goes through here. When the flag is off, the view keeps whatever
     * description it had.
     */
    public static void setDescription(View view, String description) {
        if (LaunchTracker.isDescriptionFlag()) {
            view.setContentDescription(description);
        }
    }

    /**
     * setViewTag through applyStyle differ only in name. Each one writes its argument as the
     * content description.
     */
    public static void setViewTag(View view, String tag) {
        setDescription(view, tag);
    }

    public static void setTrackingId(View view, String id) {
        setDescription(view, id);
    }

    public static void setViewIdentifier(View view, String id) {
        setDescription(view, id);
    }

    public static void tagView(View view, String tag) {
        setDescription(view, tag);
    }

    public static void setStyle(View view, String style) {
        setDescription(view, style);
    }

    public static void applyStyle(View view, String style) {
        setDescription(view, style);
    }

    /**
     * Names a cover's icon after the icon it shows.
     */
    public static void loadImage(ImageView iconView, String iconName) {
        setDescription(iconView, iconName);
    }

    /**
     * Names the toolbar's navigation button, not the toolbar itself.
     */
    public static void tagNavigationButton(Toolbar toolbar, String tag) {
        if (LaunchTracker.isDescriptionFlag()) {
            toolbar.setNavigationContentDescription(tag);
        }
    }

    /**
     * Redraws the list, so its rows show under the style just applied.
     */
    public static void refreshStyle(RecyclerView recyclerView) {
        // Only asks for a redraw. The adapter is not notified, so rows are not rebound.
        recyclerView.invalidate();
    }

    /**
     * Paragraphs record their style key after every layout pass while views are named.
     */
    public static boolean isRelayoutNeeded() {
        return LaunchTracker.isDescriptionFlag();
    }

    /**
     * For example, "16", "black" and "bold" give "paragraph_16_black_bold". A null part shows up
     * as "null".
     */
    public static String buildStyleKey(String size, String color, String typefaceStyle, ParagraphContentTypeView view) {
        return "paragraph_" + size + "_" + color + "_" + typefaceStyle;
    }

    public static String buildStyle(String size, String color, String typefaceStyle, ParagraphContentTypeView view) {
        return buildStyleKey(size, color, typefaceStyle, view);
    }

    public static String styleForArticle(String articleId) {
        return "article_" + articleId;
    }

    /**
     * The image's file name, the last segment of its URL; empty for no URL.
     */
    public static String resolveImageUrl(String url) {
        // getLastPathSegment gives the part after the last slash, so ".../img/cover.jpg" gives
        // "cover.jpg". A URL with no path gives null.
        return TextUtils.isEmpty(url) ? "" : Uri.parse(url).getLastPathSegment();
    }

    /**
     * Shares the "image_" prefix with imageId, so an image's file name and a title can produce the
     * same name.
     */
    public static String imageIdentifier(String url) {
        return "image_" + resolveImageUrl(url);
    }

    public static String topicListId(String topicGroup) {
        return "topic_list_" + topicGroup;
    }

    public static String imageId(String title) {
        return "image_" + title;
    }

    /**
     * For example, "red" and "white" give "next_button_red_white".
     */
    public static String nextButtonId(String primaryColor, String secondaryColor) {
        return "next_button_" + primaryColor + "_" + secondaryColor;
    }

    public static String titleId(String name) {
        return "title_" + name;
    }

    public static String subtitleId(String name) {
        return "subtitle_" + name;
    }

    public static String viewId(String name) {
        return "view_" + name;
    }

    public static String iconId(String name) {
        return "icon_" + name;
    }

    public static String labelId(String name) {
        return "label_" + name;
    }

    /**
     * checkboxId and getCheckBoxStyle give the same string for the same name, and so do titleId
     * and titleIdentifier.
     */
    public static String checkboxId(String name) {
        return "checkbox_" + name;
    }

    public static String titleIdentifier(String title) {
        return "title_" + title;
    }

    public static String switchIdentifier(String title) {
        return "switch_" + title;
    }

    public static String getItemStyle(String name) {
        return "item_" + name;
    }

    public static String getCheckBoxStyle(String name) {
        return "checkbox_" + name;
    }

    /**
     * The name changes with the group's state, so it has to be set again after each expand or
     * collapse.
     */
    public static String getGroupDropdownStyle(String title, boolean expanded) {
        return expanded ? getExpandedIcon(title) : getCollapsedIcon(title);
    }

    public static String getGroupTitleStyle(String title) {
        return "group_title_" + title;
    }

    public static String getIconElementTitleStyle(String title) {
        return "icon_element_title_" + title;
    }

    public static String getExpandedIcon(String title) {
        return "expanded_" + title;
    }

    public static String getCollapsedIcon(String title) {
        return "collapsed_" + title;
    }

    public static String getExpandableTitleStyle(String title) {
        return "expandable_title_" + title;
    }

    public static String getChildTitleStyle(String title) {
        return "child_title_" + title;
    }
}
