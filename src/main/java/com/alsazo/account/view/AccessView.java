/*
 * Compound view that shows either a sign-in prompt or the signed-in user's nickname, email and
 * avatar, driven by an AccountPresenter it creates over an AccountManager. Construction inflates
 * the layout, binds the child views, wires clicks, applies XML attributes and attaches the
 * presenter, in that order. Once attached to a window it asks the presenter to load the account.
 * The presenter then calls back through the AccountView methods to toggle the two panels, and full
 * account details are relayed to registered AccountListeners. Tapping the prompt fetches the
 * account, and the dropdown menu offers logout.
 */
package com.alsazo.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodor.account.R;
import com.alsazo.account.Account;
import com.alsazo.account.AccountManager;
import com.alsazo.account.Result;
import com.alsazo.account.ServiceLocator;
import com.alsazo.account.callback.AccountListener;
import com.alsazo.account.view.presenter.AccountPresenter;

import java.util.ArrayList;
import java.util.List;

public class AccessView extends RelativeLayout implements AccountPresenter.AccountView {

    /**
     * The two panels toggled by the presenter callbacks: the sign-in prompt and the signed-in
     * details.
     */
    private View notLoggedView;
    private View loggedView;

    private TextView titleView;
    private ImageView iconView;

    private TextView userName;
    private TextView email;
    private ImageView avatar;
    private ImageView dropdownMenu;

    /**
     * Created once in initPresenter; the click handlers and onAttachedToWindow dereference it.
     */
    private AccountPresenter presenter;
    private AccountManager accountManager;
    /**
     * Notified in registration order by showAccountDetails; a listener added twice is called
     * twice.
     */
    private List<AccountListener> listeners = new ArrayList<>();

    public AccessView(Context context) {
        this(context, null);
    }

    public AccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(attrs);
    }

    /**
     * Receives no AccountManager, so initPresenter falls back to the shared instance.
     */
    public AccessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(attrs);
    }

    /**
     * Package-private way to supply an AccountManager; it is assigned before setupView so that
     * initPresenter uses it instead of the shared instance.
     */
    AccessView(Context context, AttributeSet attrs, AccountManager accountManager) {
        super(context, attrs);
        this.accountManager = accountManager;
        setupView(attrs);
    }

    private void setupView(AttributeSet attrs) {
        // Inflation must come first because bindViews looks up children of this layout, and every
        // later step dereferences the bound fields. The presenter is attached last, once the view
        // is complete.
        LayoutInflater.from(getContext()).inflate(R.layout.trinity_mirror_account, this, true);
        bindViews();
        setClickListeners();
        applyAttributes(attrs);
        initPresenter();
    }

    private void initPresenter() {
        if (accountManager == null) {
            accountManager = AccountManager.getInstance();
        }
        presenter = new AccountPresenter(accountManager);
        presenter.attachView(this);
    }

    private void setClickListeners() {
        // presenter is read when the click happens, not when the listener is set, so wiring this
        // before initPresenter runs is fine.
        notLoggedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.fetchAccount();
            }
        });
        dropdownMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutMenu(v);
            }
        });
    }

    private void bindViews() {
        notLoggedView = findViewById(R.id.ll_trinity_mirror_account_not_logged);
        loggedView = findViewById(R.id.ll_trinity_mirror_account_logged);
        titleView = (TextView) findViewById(R.id.tv_trinity_mirror_account_not_logged_title);
        iconView = (ImageView) findViewById(R.id.iv_trinity_mirror_account_not_logged_icon);
        userName = (TextView) findViewById(R.id.tv_trinity_mirror_account_user);
        email = (TextView) findViewById(R.id.tv_trinity_mirror_account_email);
        avatar = (ImageView) findViewById(R.id.iv_trinity_mirror_account_logged_avatar);
        dropdownMenu = (ImageView) findViewById(R.id.iv_trinity_mirror_dropdown_menu);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Without attributes, as with the one-argument constructor, nothing is styled and the
        // logged panel keeps the layout's own background.
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                    R.styleable.access_view);
            // Only one theme attribute is requested, so it sits at index 0 of this array.
            TypedArray theme = getContext().getTheme()
                    .obtainStyledAttributes(new int[]{R.attr.trinity_mirror_base_color});

            applyTextAttributes(attributes);
            applyIconAttributes(attributes);
            applyBackground(attributes, theme);

            // Both arrays are recycled only after every apply step has read from them.
            attributes.recycle();
            theme.recycle();
        }
    }

    private void applyBackground(TypedArray attributes, TypedArray theme) {
        int backgroundColor;
        // The view's own attribute wins over the theme's base color, and -1 marks that neither
        // resolved to a resource.
        if (attributes.hasValue(R.styleable.access_view_background_logged)) {
            backgroundColor = attributes.getResourceId(R.styleable.access_view_background_logged, -1);
        } else {
            backgroundColor = theme.getResourceId(0, -1);
        }
        if (backgroundColor != -1) {
            // Resource ids go through setBackgroundResource, so the value may name either a color
            // or a drawable.
            setBackgroundLoggedResource(backgroundColor);
        } else if (backgroundColor == -1) {
            // When neither source gives a resource, the library's default account background color
            // is used.
            setBackgroundLoggedColor(getResources().getColor(R.color.trinity_mirror_account_bg_color));
        }
    }

    private void applyTextAttributes(TypedArray attributes) {
        if (attributes.hasValue(R.styleable.access_view_text_login_register)) {
            setTextLoginRegister(attributes.getResourceId(R.styleable.access_view_text_login_register, -1));
        }
        if (attributes.hasValue(R.styleable.access_view_text_color)) {
            setTextLoginRegisterColor(attributes.getColor(R.styleable.access_view_text_color,
                    -1));
        }
    }

    private void applyIconAttributes(TypedArray attributes) {
        if (attributes.hasValue(R.styleable.access_view_icon_login_register)) {
            setIconLoginRegister(attributes.getResourceId(R.styleable.access_view_icon_login_register, -1));
        }
        if (attributes.hasValue(R.styleable.access_view_text_size)) {
            // getDimensionPixelSize already converts to pixels, so the size is passed as
            // COMPLEX_UNIT_PX to avoid scaling it twice. For example, 16sp at a scaled density of
            // 2 arrives here as 32.
            setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimensionPixelSize(R.styleable.access_view_text_size, 0));
        }
        if (attributes.hasValue(R.styleable.access_view_icon_color)) {
            setIconLoginRegisterColor(attributes.getColor(R.styleable.access_view_icon_color, -1));
        }
    }

    /**
     * Set the size of the title.
     *
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     * @attr R.styleable#access_view_text_size
     */
    public void setTitleTextSize(int unit, int size) {
        titleView.setTextSize(unit, size);
    }

    /**
     * Set a resource as the icon.
     *
     * @param resource The icon resource.
     * @attr R.styleable#access_view_icon_login_register
     */
    public void setIconLoginRegister(int resource) {
        // Resolves the resource and hands it to setDrawableIcon, which rejects a null drawable.
        Drawable icon = getResources().getDrawable(resource);
        setDrawableIcon(icon);
    }

    /**
     * Set a drawable as the icon.
     *
     * @param icon The icon drawable.
     * @attr R.styleable#access_view_icon_login_register
     */
    public void setDrawableIcon(Drawable icon) {
        if (icon == null) {
            throw new IllegalArgumentException("the icon cannot be null.");
        }

        iconView.setImageDrawable(icon);
    }

    /**
     * Set a static text as the title.
     *
     * @param resource The static text resource.
     * @attr R.styleable#access_view_text_login_register
     */
    public void setTextLoginRegister(int resource) {
        setTextLoginRegister(getResources().getString(resource));
    }

    /**
     * Set a text as the title.
     *
     * @param title The title text.
     * @attr R.styleable#access_view_text_login_register
     */
    public void setTextLoginRegister(String title) {
        if (title == null) {
            throw new IllegalArgumentException("You can set null as title.");
        }

        titleView.setText(title);
    }

    /**
     * Set the title's text color.
     *
     * @param textColor The color of the text needed for title.
     * @attr R.styleable#access_view_text_color
     */
    public void setTextLoginRegisterColor(int textColor) {
        titleView.setTextColor(textColor);
    }

    /**
     * Set the icon's color.
     *
     * @param iconColor The color of the icon.
     * @attr R.styleable#access_view_icon_color
     */
    public void setIconLoginRegisterColor(int iconColor) {
        // Applies the color as a filter, so the icon's opaque pixels take this color.
        iconView.setColorFilter(iconColor);
    }

    /**
     * Set the logged background color.
     *
     * @param loggedBackgroundColor The background color.
     * @attr R.styleable#access_view_background_logged
     */
    public void setBackgroundLoggedColor(int loggedBackgroundColor) {
        loggedView.setBackgroundColor(loggedBackgroundColor);
    }

    /**
     * Set the logged background resource.
     *
     * @param loggedBackgroundResource The background resource.
     * @attr R.styleable#access_view_background_logged
     */
    public void setBackgroundLoggedResource(int loggedBackgroundResource) {
        loggedView.setBackgroundResource(loggedBackgroundResource);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is removed and added again reloads the account.
        presenter.loadAccount(true);
    }

    @Override
    public void showLoggedOut() {
        // Only makes the prompt visible; the logged panel is left to the other callbacks.
        notLoggedView.setVisibility(VISIBLE);
    }

    @Override
    public void showAccount(Result<Account> result) {
        // A failed result changes nothing, and both panels keep their current visibility.
        if (result.isSuccess()) {
            Account account = result.getValue();
            loggedView.setVisibility(VISIBLE);
            userName.setText(account.getNickname());
            email.setText(account.getEmail());
            setImage(account.getImageUrl());
        }
    }

    /**
     * Registers a listener for the account details that the view receives.
     */
    public void addAccountListener(AccountListener listener) {
        listeners.add(listener);
    }

    @Override
    public void showAccountDetails(Result<Account> result) {
        // Passes the same result object to each listener in registration order, whether it
        // succeeded or failed.
        for (AccountListener listener : listeners) {
            listener.onResult(result);
        }
    }

    private void setImage(String imgUrl) {
        // Both null and empty URLs hide the avatar instead of loading an image.
        if (TextUtils.isEmpty(imgUrl)) {
            avatar.setVisibility(GONE);
        } else {
            // The image loader is fetched from ServiceLocator on each call.
            ServiceLocator.getImageLoader().load(imgUrl, avatar);
            avatar.setVisibility(VISIBLE);
        }
    }


    @Override
    public void showProgress() {
        // Hides the sign-in prompt while loading; only showLoggedOut shows it again.
        notLoggedView.setVisibility(GONE);
    }

    @Override
    public void hideProgress() {
        // Hides the logged panel; showAccount shows it again for a successful result.
        loggedView.setVisibility(GONE);
    }

    private void showLogoutMenu(View v) {
        PopupMenu menu = new PopupMenu(getContext(), v);
        // The menu holds a single logout item, so any item click logs out.
        menu.getMenu().add(getResources().getString(R.string.trinity_mirror_logout));
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                presenter.logout();
                // Returning true marks the click as handled.
                return true;
            }
        });
        menu.show();
    }
}
