/*
 * Drives the account module under Robolectric through its screens: registration, logout, login,
 * password reset, social sign-in and the account view. A content server is started once for the
 * class and answers the nickname check, and setUp points the service locator at its URL before
 * each test. Fields and buttons on the login screen are found by their position in its layout
 * rather than by id. The tests share the AccountManager singleton, so register starts with a
 * logout, and waitUntil pumps the main looper while answers arrive from other threads.
 */
package com.alsazo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alsazo.account.view.AccessView;
import com.alsazo.account.view.SocialButton;
import com.solrodor.account.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * The account jobs through the screens and AccountManager, on the Gigya stand-in and the content
 * stand-in (which answers the nickname check).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    private static ContentServer server;
    private Application app;

    /**
     * The content stand-in answers the nickname check from the nicknames it holds.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        server = ContentServer.withDefaultFiles();
        server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // The Application has set the module up.
        app = RuntimeEnvironment.getApplication();
        // The nickname service URL comes from the server started above and is set again before
        // each test.
        ServiceLocator.setNicknameServiceUrl(server.baseUrl());
    }

    @Test
    public void registersInTwoStepsThenLogsOutAndLogsIn() {
        register("reader@example.com", "secret1");
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // The finalized token is not left for the next registration.
        assertFalse(ServiceLocator.getProgressTracker().hasRegToken());

        AccountManager.getInstance().logout();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Logout opens the login screen; the shadow application records that intent without
        // running it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AlsaZoLoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = logIn("reader@example.com", "secret1");
        // Login finishes asynchronously, and the screen finishes once it succeeds, so the check
        // waits for that before reading the state.
        waitUntil(login::isFinishing);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheirErrors() {
        register("wrong@example.com", "secret2");
        AccountManager.getInstance().logout();

        // With an empty password, field 1 shows the not-empty error, read straight after the click
        // that logIn made.
        Activity login = logIn("wrong@example.com", "");
        assertEquals(app.getString(R.string.trinity_mirror_error_not_empty), input(login, 1).getError().toString());

        input(login, 1).setText("not-the-password");
        // Index 2 is the login button. The wrong-password message appears as a snackbar once the
        // answer comes back.
        button(login, 2).performClick();
        waitUntil(() -> snackbarText(login) != null);
        assertEquals(app.getString(R.string.trinity_mirror_error_invalid_login_or_pass), snackbarText(login));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void resetForUnknownEmailShowsNotFound() {
        Activity login = Robolectric.buildActivity(AlsaZoLoginActivity.class).setup().get();
        input(login, 0).setText("nobody@example.com");
        // Index 3 is the reset button, which acts on the e-mail typed into field 0.
        button(login, 3).performClick();
        waitUntil(() -> snackbarText(login) != null);
        assertEquals(app.getString(R.string.trinity_mirror_error_account_not_found), snackbarText(login));
    }

    @Test
    public void socialSignInGoesOnToRegistration() {
        Activity login = Robolectric.buildActivity(AlsaZoLoginActivity.class).setup().get();
        // Index 4 is the first of the social network buttons.
        button(login, 4).performClick();
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AlsaZoRegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accessViewShowsTheStoredUserAfterLogin() {
        register("shown@example.com", "secret3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccessView accessView = new AccessView(host);
        List<Result<Account>> details = new ArrayList<>();
        accessView.addAccountListener(details::add);
        host.setContentView(accessView);
        // Idling the main looper lets the attached view load the stored account and notify its
        // listener before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shown@example.com", details.get(0).getValue().getEmail());
        TextView user = accessView.findViewById(R.id.tv_trinity_mirror_account_user);
        TextView email = accessView.findViewById(R.id.tv_trinity_mirror_account_email);
        // The user line shows the nickname, which register took from the part of the e-mail before
        // the at sign.
        assertEquals("shown", user.getText().toString());
        assertEquals("shown@example.com", email.getText().toString());
    }

    /**
     * Fills the two steps of the registration form, nickname taken from the e-mail's local part.
     */
    private void register(String email, String password) {
        // Logging out first keeps a session left by an earlier test from affecting the form.
        AccountManager.getInstance().logout();
        AlsaZoRegisterActivity activity = Robolectric.buildActivity(AlsaZoRegisterActivity.class).setup().get();
        Map<String, FieldValue> values = new HashMap<>();
        for (String[] pair : new String[][]{{"nickname", email.substring(0, email.indexOf('@'))},
                {"name", "Ann"}, {"last_name", "Reader"}, {"email", email}, {"password", password},
                {"confirm_password", password}}) {
            values.put(pair[0], new FieldValue(pair[0], pair[1]));
        }
        form(activity).setFieldValues(values);
        // Two clicks on the same button cover the two form steps, and the wait then lasts until
        // the screen finishes.
        submit(activity);
        submit(activity);
        waitUntil(activity::isFinishing);
    }

    private static RegisterEmailFragment form(Activity activity) {
        // Idling first lets pending fragment transactions run, so the form fragment is present at
        // index 0.
        shadowOf(Looper.getMainLooper()).idle();
        return (RegisterEmailFragment) activity.getFragmentManager().getFragments().get(0);
    }

    private static void submit(Activity activity) {
        form(activity).getView().findViewById(R.id.bt_trinity_mirror_register_email_create).performClick();
    }

    private static Activity logIn(String email, String password) {
        Activity login = Robolectric.buildActivity(AlsaZoLoginActivity.class).setup().get();
        input(login, 0).setText(email);
        input(login, 1).setText(password);
        button(login, 2).performClick();
        return login;
    }

    /** The login screen's children: e-mail, password, login, reset, then the social networks. */
    private static View child(Activity login, int index) {
        // The content view's first child is the scroll container, and its first child holds the
        // fields and buttons in layout order.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) scroll.getChildAt(0)).getChildAt(index);
    }

    private static EditText input(Activity login, int index) {
        return (EditText) child(login, index);
    }

    private static SocialButton button(Activity login, int index) {
        return (SocialButton) child(login, index);
    }

    private static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // Null until a snackbar has been shown in this window.
        return text == null ? null : text.getText().toString();
    }

    /** Runs the main looper until the condition holds; network answers come from other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // Ten-second limit. fail throws, which ends the loop.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            // Each pass advances the main looper by 10 ms and runs any task that has become due,
            // then sleeps so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop carries on until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }
}
