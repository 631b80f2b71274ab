/*
 * Runs the text size screen under Robolectric. The first test starts the content server, loads the
 * topic list and the top-stories topic, and opens article 1001 in a single-article screen. From
 * that screen's menu it reaches the size screen, moves the seek bar, and checks the preview, the
 * saved preference and the article's first paragraph. The second test starts the size screen on
 * its own, moves the bar away and back, and checks that no event is posted and nothing is saved.
 * In both tests a bar progress of 4 goes with an extra size of 0.
 */
package com.solrodor.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.newcastle.chronicle.R;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.TextSizeChangedEvent;
import com.solrodor.library.manager.TacoDataRequestManager;
import com.solrodor.library.manager.TacoRefreshManager;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.AppRun;
import com.solrodor.news.ui.activity.article_detail.SingleArticleActivity;
import com.solrodor.news.ui.adapter.holder.article.ParagraphHolder;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import contentserver.ContentServer;

/**
 * Text size: from an open article's menu, a larger size on the seek bar moves the preview and,
 * on leaving, redraws the article's paragraphs.
 */
@RunWith(RobolectricTestRunner.class)
public class TextSizeSelectionActivityTest {

    /**
     * Only the first test assigns this, so it stays null in the second test; the null check in
     * stopContent depends on that.
     */
    private ContentServer server;

    @After
    public void stopContent() throws InterruptedException {
        // Background jobs are ended before the server goes away. This runs after both tests,
        // including the one that started no server.
        AppRun.endJobs();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aLargerSizeMovesThePreviewAndReachesTheOpenArticlesParagraphs() throws Exception {
        server = AppRun.startContent(0);
        AppRun.firstRunDone();
        Future<Boolean> topicList = TacoRefreshManager.INSTANCE.fetchTacoListAsync();
        AppRun.runUntil(topicList::isDone, 30000);
        ObjectGraph objectGraph = new ObjectGraph();
        objectGraph.get(TacoDataRequestManager.class).requestTaco(Taco.createEmptyTacoWithKey("top-stories"));
        // A one-element array lets the polling lambda store the article it finds, because a lambda
        // can only capture effectively final locals.
        ArticleUi[] article = new ArticleUi[1];
        // Polls until article 1001 has been stored by the topic request above. The stored value is
        // then passed to the single-article screen's intent.
        AppRun.runUntil(() -> (article[0] = objectGraph.get(ArticleTypeHelper.class).getArticleUiByIdOrUrl("", "1001")) != null, 15000);
        Activity reading = Robolectric.buildActivity(SingleArticleActivity.class,
                SingleArticleActivity.createIntent(RuntimeEnvironment.getApplication(), article[0])).setup().get();
        AppRun.runUntil(() -> paragraph(reading) != null, 15000);
        // This is the paragraph's size before any change; the final wait compares against it.
        float before = paragraph(reading).getTextSize();
        // scaledDensity turns one scale-independent pixel into pixels. An extra size of 3 is
        // therefore expected as 3 * sp pixels on every text the setting reaches.
        float sp = reading.getResources().getDisplayMetrics().scaledDensity;

        shadowOf(reading).clickMenuItem(R.id.text_size);
        Intent intent = shadowOf(reading).getNextStartedActivity();
        ActivityController<TextSizeSelectionActivity> textSize = Robolectric.buildActivity(TextSizeSelectionActivity.class, intent).setup();
        SeekBar seekBar = (SeekBar) textSize.get().findViewById(R.id.text_size_seekbar);
        TextView preview = (TextView) textSize.get().findViewById(R.id.text_size_example);
        // A fresh preference has an extra size of 0, and the bar shows that as progress 4.
        assertEquals(4, seekBar.getProgress());
        float previewBefore = preview.getTextSize();
        seekBar.setProgress(7);
        // Worked example: progress goes from 4 to 7, which is three steps. With a scaledDensity of
        // 2.0, the preview grows by 6 px. The change shows at once, before the screen is left.
        assertEquals(previewBefore + 3 * sp, preview.getTextSize(), 0.01f);

        // The new size is stored, and reaches the article, only once the screen is paused and
        // stopped, as the next two checks show.
        textSize.pause().stop();
        assertEquals(3, new AppPreferences(reading).getTextExtraSize());
        // The paragraph is redrawn with the new size some time after the size screen stops. The
        // test polls for it, allowing a small float tolerance.
        AppRun.runUntil(() -> Math.abs(paragraph(reading).getTextSize() - (before + 3 * sp)) < 0.01f, 5000);
    }

    @Test
    public void leavingWithTheSizeUnchangedSavesAndPostsNothing() {
        List<TextSizeChangedEvent> posted = new ArrayList<>();
        // Anonymous bus subscriber that records every TextSizeChangedEvent posted while it is
        // registered.
        Object listener = new Object() {
            @Subscribe
            public void onTextSizeChanged(TextSizeChangedEvent event) {
                posted.add(event);
            }
        };
        MirrorBus.INSTANCE.getBus().register(listener);
        // Unregistering in finally keeps a failed step from leaving the listener on the shared bus
        // for later tests.
        try {
            // Built with no intent, so the screen starts from the stored preference alone.
            ActivityController<TextSizeSelectionActivity> textSize = Robolectric.buildActivity(TextSizeSelectionActivity.class).setup();
            SeekBar seekBar = (SeekBar) textSize.get().findViewById(R.id.text_size_seekbar);
            // Going to 6 and back to 4 ends at the starting progress. The test expects the net
            // change of zero to post no event and save nothing.
            seekBar.setProgress(6);
            seekBar.setProgress(4);
            textSize.pause().stop();
        } finally {
            MirrorBus.INSTANCE.getBus().unregister(listener);
        }
        assertEquals(0, posted.size());
        assertEquals(0, new AppPreferences(RuntimeEnvironment.getApplication()).getTextExtraSize());
    }

    /**
     * Measures and lays out the whole window at 1080 x 6000 so the article list binds children. It
     * returns the view of the first ParagraphHolder found. It returns null while the list is
     * absent or no paragraph is bound, which lets callers poll on it.
     */
    private static TextView paragraph(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 6000);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.article_content_recycle_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof ParagraphHolder) {
                return (TextView) holder.itemView;
            }
        }
        return null;
    }
}
