/*
 * Compound button that shows a label and an optional icon, configured from XML attributes or
 * setters and tinted with a color taken from the theme. Setup inflates the layout, binds the three
 * children, applies attributes, applies the theme background and then makes the button clickable.
 * Background colors are applied as a tint on the inner container, not on this view, through the
 * overridden setBackgroundColor.
 */
package com.alsazo.account.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrodor.account.R;

public class SocialButton extends LinearLayout {

    private TextView label;
    private ImageView icon;
    private LinearLayout container;

    public SocialButton(Context context) {
        this(context, null);
    }

    public SocialButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(attrs);
    }

    public SocialButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(attrs);
    }

    private void setupView(AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's views as children, which bindViews
        // then finds.
        inflate(getContext(), R.layout.trinity_mirror_button_social_network, this);

        bindViews();
        applyAttributes(attrs);
        applyThemeBackground();
        // Makes the whole layout take touches, so click listeners set on it fire.
        setClickable(true);
    }

    private void applyThemeBackground() {
        // Runs even without XML attributes, so every button gets a background tint.
        TypedArray theme = getContext().getTheme()
                .obtainStyledAttributes(new int[]{R.attr.trinity_mirror_base_color});
        // The theme attribute is read as a resource id; -1 means it did not resolve to one, and
        // the library's default color is used instead.
        int resourceId = theme.getResourceId(0, -1);
        if (resourceId != -1) {
            setBackgroundColor(getResources().getColor(resourceId));
        } else {
            setBackgroundColor(getResources().getColor(R.color.trinity_mirror_account_bg_color));
        }
        theme.recycle();
    }

    private void bindViews() {
        label = (TextView) findViewById(R.id.tv_trinity_mirror_login_button_title);
        icon = (ImageView) findViewById(R.id.iv_trinity_mirror_login_button_icon);
        container = (LinearLayout) findViewById(R.id.ll_trinity_mirror_social_button);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.trinity_mirror_social_button);
            applyLabel(attributes);
            applyIcon(attributes);
            applyMinWidth(attributes);
            attributes.recycle();
        }
    }

    private void applyMinWidth(final TypedArray attributes) {
        // The -1 default means unset. Values of 0 and above are applied, so 0 sets the minimum
        // width to zero.
        int minWidth = attributes.getDimensionPixelSize(R.styleable.trinity_mirror_social_button_minWidth, -1);
        if(minWidth >= 0) {
            container.setMinimumWidth(minWidth);
        }
    }

    private void applyLabel(final TypedArray attributes) {
        if (attributes.hasValue(R.styleable.trinity_mirror_social_button_label)) {
            setText(attributes.getResourceId(R.styleable.trinity_mirror_social_button_label, -1));
        }
    }

    private void applyIcon(final TypedArray attributes) {
        if (attributes.hasValue(R.styleable.trinity_mirror_social_button_icon)) {
            // A present icon attribute is loaded and shown; when it is absent, the icon is hidden
            // through the -1 sentinel.
            setIcon(attributes.getResourceId(R.styleable.trinity_mirror_social_button_icon, -1));
        } else {
            // Runs only with attributes; without them the icon keeps the layout's default.
            setIcon(-1);
        }
    }

    /**
     * Set a resource as the icon.
     * Will hide the icon if the resource id passed in is -1.
     *
     * @param resource The icon resource.
     * @attr R.styleable#trinity_mirror_social_button_icon
     */
    public void setIcon(int resource) {
        if(resource != -1) {
            Drawable icon = getResources().getDrawable(resource);
            setDrawableIcon(icon);
            // Visibility is restored here because an earlier setIcon(-1) may have hidden the icon.
            this.icon.setVisibility(VISIBLE);
        } else {
            this.icon.setVisibility(GONE);
        }
    }

    /**
     * Set a drawable as the icon.
     *
     * @param icon The icon drawable.
     * @attr R.styleable#trinity_mirror_social_button_icon
     */
    public void setDrawableIcon(Drawable icon) {
        if (icon == null) {
            throw new IllegalArgumentException("the icon cannot be null.");
        }

        // Leaves visibility unchanged, so an icon hidden by setIcon(-1) stays hidden after this
        // call.
        this.icon.setImageDrawable(icon);
    }

    /**
     * Set a static text as the title.
     *
     * @param resource The static text resource.
     * @attr R.styleable#trinity_mirror_social_button_label
     */
    public void setText(int resource) {
        // The string resource is resolved first; an unknown id throws from getString.
        label.setText(getResources().getString(resource));
    }

    @Override
    public void setBackgroundColor(int color) {
        // A single empty state set matches every view state, so the color applies whether the
        // button is pressed, focused or disabled.
        ColorStateList colorList = new ColorStateList(
                new int[][]{
                            new int[]{}},
                new int[]{color});
        // Tints the inner container's background instead of replacing this view's own background.
        ViewCompat.setBackgroundTintList(container, colorList);
    }
}
