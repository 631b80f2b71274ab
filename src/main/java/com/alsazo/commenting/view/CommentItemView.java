/*
 * Shows one published comment row. The view inflates its layout into itself, looks up its child
 * views, wires the like, dislike and options listeners, and creates a CommentPresenter. Binding
 * runs from view to presenter and back: bind hands the view model to the presenter, which calls
 * the CommentView setters here. The click listeners read the presenter field only when clicked.
 * The options popup routes chosen items to the presenter through OptionsMenuItemClickListener.
 */
package com.alsazo.commenting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solrodor.app.R;
import com.rbelchior.tmbutton.TMButton;
import com.alsazo.account.ServiceLocator;

public class CommentItemView extends android.support.constraint.ConstraintLayout implements CommentPresenter.CommentView {

    /**
     * These are the menu item ids, and they are also used as the item order, so the popup lists
     * reply, share, report. OptionsMenuItemClickListener switches on the same values.
     */
    static final int MENU_REPLY = 0;
    static final int MENU_SHARE = 1;
    static final int MENU_REPORT = 2;

    ImageView avatarView;
    TextView senderView;
    TextView timestampView;
    TextView textView;
    TextView moderatorView;
    TMButton likeButton;
    TextView likesView;
    TMButton dislikeButton;
    TextView dislikesView;
    TextView repliesCountView;
    ImageView optionsView;
    CommentPresenter presenter;

    /**
     * Code-only constructor: no XML attributes and no default style.
     */
    public CommentItemView(Context context) {
        this(context, null, 0);
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void bind(CommentViewModel item) {
        presenter.bind(item);
    }

    private void initView() {
        setLayoutParams(new android.support.constraint.ConstraintLayout.LayoutParams(
                android.support.constraint.ConstraintLayout.LayoutParams.MATCH_PARENT,
                android.support.constraint.ConstraintLayout.LayoutParams.WRAP_CONTENT));
        setClipChildren(false);
        setClipToPadding(false);

        // Only the bottom padding changes, adding a normal gap below each row while keeping the
        // other padding.
        int gap = getResources().getDimensionPixelSize(
                R.dimen.trinity_mirror_gap_normal);
        setPadding(getPaddingLeft(), getPaddingTop(),
                getPaddingRight(), gap);

        // Attaching to this view makes the layout's children direct children of this
        // ConstraintLayout, which setLeftMargin relies on when it casts their layout params.
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.trinity_mirror_comment_view, this, true);

        // Views must be looked up before listeners are set on them, or the setters would hit null
        // fields. The presenter comes last because the listeners only read it on click.
        bindViews();
        setClickListeners();
        createPresenter();
    }

    private void createPresenter() {
        presenter = new CommentPresenter(
                this, ServiceLocator.getDateFormatter());
    }

    private void bindViews() {
        avatarView = (ImageView)
                findViewById(R.id.iv_trinity_mirror_comment_profile);
        senderView = (TextView)
                findViewById(R.id.tv_trinity_mirror_comment_sender);
        timestampView = (TextView)
                findViewById(R.id.tv_trinity_mirror_comment_timestamp);
        textView = (TextView)
                findViewById(R.id.tv_trinity_mirror_comment_text);
        moderatorView = (TextView)
                findViewById(R.id.tv_trinity_mirror_comment_moderator);
        likeButton = (TMButton)
                findViewById(R.id.iv_trinity_mirror_comment_like);
        likesView = (TextView)
                findViewById(R.id.tv_trinity_mirror_comment_likes);
        dislikeButton = (TMButton)
                findViewById(R.id.iv_trinity_mirror_comment_dislike);
        dislikesView = (TextView)
                findViewById(R.id.tv_trinity_mirror_comment_dislikes);
        repliesCountView = (TextView)
                findViewById(R.id.tv_trinity_mirror_comment_replies_count);
        optionsView = (ImageView)
                findViewById(R.id.iv_trinity_mirror_comment_options);
    }

    private void setClickListeners() {
        likeButton.setOnClickListener(LikeClickListener.create(this));
        dislikeButton.setOnClickListener(DislikeClickListener.create(this));
        optionsView.setOnClickListener(OptionsClickListener.create(this));
    }

    void showOptionsMenu(View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.getMenu().add(
                Menu.NONE,
                MENU_REPLY,
                MENU_REPLY,
                R.string.trinity_mirror_reply);
        popup.getMenu().add(
                Menu.NONE,
                MENU_SHARE,
                MENU_SHARE,
                R.string.trinity_mirror_share);
        popup.getMenu().add(
                Menu.NONE,
                MENU_REPORT,
                MENU_REPORT,
                R.string.trinity_mirror_report);
        popup.setOnMenuItemClickListener(OptionsMenuItemClickListener.create(this));
        popup.show();
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        // TextUtils.isEmpty treats null as empty too, so a missing url shows the default avatar
        // instead of keeping an image from a recycled row.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(R.drawable.ic_comments_avatar);
        } else {
            ServiceLocator.getImageLoader().load(avatarUrl, avatarView);
        }
    }

    @Override
    public void setSender(String sender) {
        senderView.setText(sender);
    }

    @Override
    public void setTimestamp(String timestamp) {
        timestampView.setText(timestamp);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setText(String text) {
        // Comment text is rendered as HTML. From API 24 the flagged overload is used; older
        // versions fall back to the deprecated single-argument form.
        Spanned message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(text);
        textView.setText(message);
    }

    @Override
    public void setLikes(int likes) {
        likesView.setText(String.valueOf(likes));
    }

    @Override
    public void setDislikes(int dislikes) {
        dislikesView.setText(String.valueOf(dislikes));
    }

    @Override
    public void showModerator() {
        show(moderatorView);
    }

    @Override
    public void hideModerator() {
        hide(moderatorView);
    }

    @Override
    public void setRepliesCount(int repliesCount) {
        // Shown again each time because hideReplies may have hidden this recycled row earlier.
        show(repliesCountView);
        // The count is prefixed to the plural word chosen for it, so 3 gives "3 " followed by the
        // quantity text for 3.
        repliesCountView.setText(
                repliesCount + " " +
                getResources().getQuantityText(
                        R.plurals.trinity_mirror_replies_count, repliesCount));
    }

    @Override
    public void hideReplies() {
        hide(repliesCountView);
    }

    @Override
    public void setNestingLevel(int nestingLevel) {
        int size = getResources().getDimensionPixelSize(
                R.dimen.trinity_mirror_comment_nesting_level);
        // The indent grows by one step per level, with one step even at the top: level 0 gives
        // size, level 2 gives 3 times size.
        int margin = (nestingLevel + 1) * size;
        setLeftMargin(avatarView, margin);
        setLeftMargin(textView, margin);
        setLeftMargin(likeButton, margin);
    }

    private static void setLeftMargin(View view, int margin) {
        // The cast requires the view to sit directly in a ConstraintLayout; setting the params
        // back makes the new margin take effect.
        android.support.constraint.ConstraintLayout.LayoutParams params =
                (android.support.constraint.ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }

    @Override
    public void setBackgroundShade(boolean shaded) {
        // Picks the color resource, then resolves it against the current theme.
        int color = shaded ?
                R.color.trinity_mirror_comment_shaded_bg :
                R.color.trinity_mirror_comment_bg;
        setBackgroundColor(
                ResourcesCompat.getColor(
                        getResources(),
                        color,
                        getContext().getTheme()));
    }

    /**
     * Offers the comment's text, as shown, to the apps that take plain text.
     */
    @Override
    public void shareText() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // toString drops the spans, leaving plain characters.
        intent.putExtra(Intent.EXTRA_TEXT, textView.getText().toString());
        // The chooser asks the user to pick a target app and is titled with the share label.
        getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.trinity_mirror_share)));
    }

    static void show(View view) {
        view.setVisibility(VISIBLE);
    }

    static void hide(View view) {
        // GONE also removes the view's space from the layout, unlike INVISIBLE.
        view.setVisibility(GONE);
    }
}
