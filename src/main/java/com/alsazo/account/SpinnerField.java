/*
 * Presents a choice field as a spinner backed by a HintChooserAdapter, with a separate text view
 * for errors. The adapter is told the selected position both when the user picks an item, through
 * the selection listener, and when setValue finds a match. The value reported is the text of the
 * selected item.
 */
package com.alsazo.account;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrodor.account.R;

public class SpinnerField extends FormFieldPresenter<LinearLayout> {

    private final AppCompatSpinner spinner;
    private final TextView errorView;
    private final HintChooserAdapter adapter;

    private final AdapterView.OnItemSelectedListener selectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        }
        @Override public void onNothingSelected(AdapterView<?> adapterView) {}
    };

    public SpinnerField(LinearLayout field, AppCompatSpinner spinner, HintChooserAdapter adapter, TextView errorView, String key) {
        super(field, key);
        this.spinner = spinner;
        this.errorView = errorView;
        this.adapter = adapter;
        this.spinner.setOnItemSelectedListener(selectionListener);
    }

    @Override
    public String getValue() {
        return spinner.getSelectedItem().toString();
    }

    @Override
    public void setValue(String string) {
        int count = adapter.getCount();
        for (int i=0;i<count;i++){
            if(adapter.getItem(i).toString().equals(string)){
                // Stops at the first match, so duplicate labels resolve to the lower position.
                spinner.setSelection(i);
                adapter.setSelectedIndex(i);
                break;
            }
        }
    }

    @Override
    public void clear() {
        spinner.setSelection(-1);
        adapter.setSelectedIndex(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errorText) {
        errorView.setText(errorText);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        // GONE, unlike INVISIBLE, also frees the space the error text took.
        errorView.setVisibility(View.GONE);
    }

    public static FormFieldPresenter createComboField(Context context, ComboField field) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout fieldLayout = (LinearLayout) inflater.inflate(R.layout.trinity_mirror_register_combo_field_def, null, false);

        AppCompatSpinner spinner = (AppCompatSpinner) fieldLayout.findViewById(R.id.spinner_trinity_mirror);
        // The same hint resource serves as the spinner prompt and is also handed to the adapter.
        spinner.setPrompt(context.getString(field.getHintResId()));
        HintChooserAdapter adapter = createAdapter(context, field.getValuesResId(), field.getLabelsResId(), field.getHintResId());
        spinner.setAdapter(adapter);
        // A negative default leaves the spinner at its initial position. Otherwise the default is
        // offset by one, so default index 0 selects position 1.
        if (field.getDefaultIndex() >= 0) {
            spinner.setSelection(field.getDefaultIndex() + 1);
        }

        TextView errorView = (TextView) fieldLayout.findViewById(R.id.tv_trinity_mirror_spinner_error);

        // The field name becomes the presenter key used by the fragment's value and error maps.
        return new SpinnerField(fieldLayout, spinner, adapter, errorView, field.getName());
    }

    private static HintChooserAdapter createAdapter(Context context, int valuesResId, int labelsResId, int hintResId) {
        return new HintChooserAdapter(context, valuesResId, labelsResId, hintResId);
    }


}
