/*
 * Keeps the ordered Content items of an article view, with the lead item always at index 0. It
 * starts as a lead placeholder plus a LoadingContent, which isLoaded checks at index 1.
 * showDefaultContent swaps in a lead and a web item, while setContents builds the full list and
 * places an advert through an RxJava chain of small helper classes.
 */
package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ArticleContentList {
    /**
     * Package-private so AdvertInsertAction can insert into it; every setter replaces the list
     * instead of clearing it.
     */
    List<Content> contents;

    private boolean taboolaEnabled;
    private boolean adsEnabled;
    private NetworkChecker networkChecker;

    public ArticleContentList(boolean taboolaEnabled, boolean adsEnabled, NetworkChecker networkChecker) {
        this.taboolaEnabled = taboolaEnabled;
        this.adsEnabled = adsEnabled;
        this.networkChecker = networkChecker;
        init();
    }

    private void init() {
        addPlaceholders();
    }

    private void addPlaceholders() {
        contents = new ArrayList<>(2);
        contents.add(0, new ArticleLeadContent());
        contents.add(1, new LoadingContent());
    }

    public void showDefaultContent() {
        contents = new ArrayList<>(2);
        contents.add(new ArticleLeadContent());
        contents.add(new ArticleWebContent());
    }

    public void setContents(List<Content> contentList) {
        contents = new ArrayList<>(4 + contentList.size());
        // The input must be non-empty; its first item is wrapped as the lead, and the rest are
        // copied after it.
        Content lead = contentList.get(0);
        contents.add(0, new ArticleLeadContent(lead));
        contents.addAll(1, contentList.subList(1, contentList.size()));

        // The advert goes in before the trailing items are added, and Observable.from runs
        // synchronously, so a fallback at the end of the list lands before them.
        addAdvert();
        addTrailingContent();
    }

    public int size() {
        return contents.size();
    }

    public Content getContent(int position) {
        return contents.get(position);
    }

    public Content getLeadContent() {
        return getContent(0);
    }

    private void addAdvert() {
        if (adsEnabled && networkChecker.isOnline()) {
            buildAdvertObservable(contents)
                    .subscribe(AdvertInsertAction.create(this));
        }
    }

    private void addTrailingContent() {
        if (taboolaEnabled) {
            contents.add(new TaboolaContent());
        }
        contents.add(new FooterContent());
    }

    public boolean isLoaded() {
        if (contents.size() >= 2) {
            Content loadingContent = contents.get(1);
            return !(loadingContent instanceof LoadingContent);
        }
        return false;
    }

    /**
     * Emits the list index where the advert goes, worked out from the paragraphs of contentList.
     * On error it emits the current list size, so the advert lands at the end.
     */
    private Observable<Integer> buildAdvertObservable(List<Content> contentList) {
        // skip(1) ignores the lead, and elementAt(7) picks the eighth paragraph, which the map
        // turns into a list index: with the lead at 0 and paragraphs at 1 to 8 this gives 8, so
        // the advert follows seven paragraphs. With fewer than eight paragraphs, elementAt fails
        // and the fallback runs.
        return Observable.from(contentList)
                .skip(1)
                .filter(ParagraphFilter.create(this))
                .elementAt(3 + 4)
                .map(ContentIndexFunc.create(contentList))
                .onErrorReturn(SizeOnErrorFunc.create(contentList));
    }

    boolean isParagraph(Content content) {
        return ContentType.PARAGRAPH.isContentType(content.getContentType());
    }

}
