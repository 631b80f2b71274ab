/*
 * Builds the registration screen in code and serves as the view for the form and social presenters
 * and as the form fragment's listener. showForm puts a fresh RegisterEmailFragment in the
 * container. Once that fragment reports its views ready, the presenter fills it with fields,
 * values, title and button text through the current form field. Submits and the back key hand the
 * collected field values to the presenter. It answers by moving to the next or first step, showing
 * errors or closing; a successful registration goes to AccountManager before the screen finishes.
 */
package com.alsazo.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solrodor.account.R;
import com.alsazo.account.view.SocialButton;

import java.util.List;
import java.util.Map;

/**
 * The registration screen: the social networks, and the two steps of the form in a
 * RegisterEmailFragment, a new one for each step.
 */
public class AlsaZoRegisterActivity extends AppCompatActivity implements RegisterPresenter.RegisterView,
        SocialRegisterPresenter.SocialRegisterView, RegisterListener {

    private LinearLayout root;
    private FrameLayout formContainer;
    private RegisterEmailFragment form;
    private RegisterPresenter presenter;
    private SocialRegisterPresenter socialPresenter;

    /**
     * The context may be the application's, so the screen starts in a new task.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AlsaZoRegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        formContainer = new FrameLayout(this);
        // A generated id lets the fragment transaction target this container, which comes from no
        // layout resource.
        formContainer.setId(View.generateViewId());
        root.addView(formContainer);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(root);
        setContentView(scrollView);

        presenter = new RegisterPresenter(this);
        socialPresenter = new SocialRegisterPresenter(this);
        // Both presenters exist before the first fragment is added, so onViewReady can call them.
        showForm();
    }

    /**
     * The form of the current step, shown once the new fragment's views are ready.
     */
    private void showForm() {
        // The field is replaced before the transaction commits, so later calls to showFields,
        // fillFields, setTitle and the rest go to the new fragment.
        form = new RegisterEmailFragment();
        form.setListener(this);
        getFragmentManager().beginTransaction().replace(formContainer.getId(), form).commit();
    }

    @Override
    public void onViewReady() {
        presenter.showForm();
    }

    @Override
    public void onSubmit(List<FieldValue> collectFieldValues) {
        presenter.submit(collectFieldValues);
    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass. The presenter gets the form's current values and
        // decides what happens, through closeScreen or showFirstStep.
        presenter.goBack(form.collectFieldValues());
    }

    @Override
    public void showFieldErrors(Map<String, MessageSource> fieldErrors) {
        form.setFieldErrors(fieldErrors);
    }

    @Override
    public void showError(AccountError accountError) {
        SnackbarHelper.showError(accountError, root, this);
    }

    @Override
    public void showMessage(int resId) {
        form.setCreateButtonText(resId);
    }

    /**
     * Hands the stored user to the callbacks given to AccountManager's open calls.
     */
    @Override
    public void onRegisterSuccess() {
        // The account comes back through the loader; the overload below passes it to
        // AccountManager and finishes.
        AccountManager.getInstance().provideUserTo(new ProfileLoader() {
            @Override
            public void load(Result<Account> result) {
                onRegisterSuccess(result);
            }
        });
    }

    @Override
    public void onRegisterSuccess(Result<Account> result) {
        AccountManager.getInstance().dispatchRegisterResult(result);
        finish();
    }

    @Override
    public void showFields(List<FormField> fields) {
        form.addFields(fields);
    }

    @Override
    public void fillFields(Map<String, FieldValue> fieldValues) {
        form.setFieldValues(fieldValues);
    }

    @Override
    public void showNextStep() {
        showForm();
    }

    @Override
    public void showFirstStep() {
        showForm();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showProgress() {
        ProgressDialogHelper.showProgressDialog(this, R.string.trinity_mirror_progress_message);
    }

    @Override
    public void hideProgress() {
        ProgressDialogHelper.dismissProgressDialog();
    }

    @Override
    public void setTitle(int titleRes) {
        form.setTitle(titleRes);
    }

    @Override
    public void showSocialNetwork(final SocialNetwork network) {
        SocialButton button = new SocialButton(this);
        button.setText(network.getLabelResId());
        button.setIcon(network.getIconResId());
        button.setBackgroundColor(getResources().getColor(network.getColorResId()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialPresenter.registerWithSocialNetwork(AlsaZoRegisterActivity.this, network);
            }
        });
        // Inserting before the last child keeps the form container at the bottom. With only the
        // container present, the first button goes to index 0, the next to index 1, and so on, in
        // the order the networks arrive.
        root.addView(button, root.getChildCount() - 1);
    }

    /**
     * A first social sign-in: its registration token asks for other fields, so the form starts
     * again.
     */
    @Override
    public void showUserProfile(Account user) {
        showForm();
    }
}
