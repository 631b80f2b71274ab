package com.solrodor.news.ui.fragment.add_reorder;

import android.app.Activity;

/**
 * Contract the nested fragment uses to report unsaved changes to its parent.
 */
interface ReorderView {
    Activity getHostActivity();

    void enableSaveButton();

    void disableSaveButton();

    void showSnackbar();

    /**
     * The index is passed through to ReorderPresenter, which tracks each index on its own.
     */
    void markDirty(int index);

    void markClean(int index);

    void setChangeListener(ChangeListener changeListener);

    public interface ChangeListener {
        public void onChanged();
    }
}
