/*
 * Opens the comments screen for an article id under Robolectric and checks the list built from the
 * server's streams: nested replies, paging, pull to refresh and the error state. It also checks
 * the commenting service's count for an article and the answer it gives from its cache. open
 * passes the id in the extra_article_id extra and makes the activity visible, so the list lays out
 * and binds its rows. The row helpers go through view holders, so they work only for positions
 * currently bound. Waiting uses waitUntil from the account tests.
 */
package com.alsazo.commenting;

import static com.alsazo.account.AccountFlowTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsazo.account.AccountManager;
import com.alsazo.commenting.model.CommentData;
import com.alsazo.commenting.view.CommentsListActivity;
import com.solrodor.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The comments jobs on the Gigya stand-in's streams: mirror-1001 holds seven threads (ten comments
 * with the replies), mirror-1002 is disabled, and other articles have no stream.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private Application app;

    @Before
    public void setUp() {
        // The Application has set the module up.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listShowsThreadsWithNestedRepliesAndPagesUntilNoMore() {
        Activity activity = open("1001");
        RecyclerView list = activity.findViewById(R.id.trinity_mirror_comments_recycler_view);
        // The first page: five threads, eight rows with the replies, and the paginator's loading row.
        waitUntil(() -> list.getAdapter().getItemCount() == 9);
        // Row 1 replies to row 0 and row 2 replies to row 1. Each level's indent is the avatar's
        // left margin.
        assertEquals("Bob", sender(list, 1));
        assertTrue(indent(list, 2) > indent(list, 1));
        assertTrue(indent(list, 1) > indent(list, 0));
        assertEquals(1, list.getAdapter().getItemViewType(3));
        // Row 0 shows one dislike and has its moderator label hidden.
        assertEquals("1", text(list, 0, R.id.tv_trinity_mirror_comment_dislikes));
        assertEquals(View.GONE, moderatorVisibility(list, 0));

        // At the end, the second page brings the last two threads, and no page follows.
        list.scrollToPosition(8);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, moderatorVisibility(list, 7));
        // Scrolling to the last row and waiting a second shows that no further page is added,
        // because the count stays at ten.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        Activity activity = open("1001");
        RecyclerView list = activity.findViewById(R.id.trinity_mirror_comments_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 9);

        SwipeRefreshLayout refresh = activity.findViewById(R.id.trinity_mirror_comments_refresh_layout);
        // setRefreshing does not call the refresh listener, so the test reads the private
        // mListener field by reflection and calls it itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The indicator is on right after the call and turns off when the reload completes.
        assertTrue(refresh.isRefreshing());
        // The first page, fetched again, replaces the list rather than adding to it.
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void articleWithoutStreamShowsTheEmptyState() {
        Activity activity = open("1003");
        // Article 1003 has no stream, so the screen reports the error in a snackbar and leaves the
        // list empty.
        waitUntil(() -> activity.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app.getString(R.string.trinity_mirror_comments_error), text.getText().toString());
        RecyclerView list = activity.findViewById(R.id.trinity_mirror_comments_recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void commentCountComesBackAndASecondCallIsServedFromTheCache() {
        CommentService service = AccountManager.getInstance().getCommentingService();
        List<CommentData> answers = new ArrayList<>();
        service.getComments(Collections.singletonList("1001")).subscribe(answers::add);
        waitUntil(() -> answers.size() == 1);
        // Ten counts every comment of 1001, replies included. The result is keyed by article id.
        assertEquals(10, answers.get(0).getAuthors().get("1001").getCommentCount());

        // The stand-in answers on a later turn of the main looper; the cache answers at once.
        service.getComments(Collections.singletonList("1001")).subscribe(answers::add);
        // Checked straight after subscribe, without pumping the looper.
        assertEquals(2, answers.size());
        assertEquals(10, answers.get(1).getAuthors().get("1001").getCommentCount());
        // The cached answer holds only the article that was asked for.
        assertFalse(answers.get(1).getAuthors().containsKey("1002"));
    }

    private Activity open(String articleId) {
        Intent intent = new Intent(app, CommentsListActivity.class).putExtra("extra_article_id", articleId);
        // visible() attaches the window so the RecyclerView can lay out and bind rows.
        return Robolectric.buildActivity(CommentsListActivity.class, intent).setup().visible().get();
    }

    private static String sender(RecyclerView list, int position) {
        return text(list, position, R.id.tv_trinity_mirror_comment_sender);
    }

    private static String text(RecyclerView list, int position, int id) {
        TextView text = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return text.getText().toString();
    }

    private static int moderatorVisibility(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_trinity_mirror_comment_moderator).getVisibility();
    }

    private static int indent(RecyclerView list, int position) {
        View avatar = list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.iv_trinity_mirror_comment_profile);
        // The avatar's left margin is what the nesting checks compare.
        return ((ViewGroup.MarginLayoutParams) avatar.getLayoutParams()).leftMargin;
    }
}
