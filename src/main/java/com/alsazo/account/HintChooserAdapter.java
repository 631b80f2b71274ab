/*
 * Backs a spinner-style chooser whose first row is a dimmed hint and whose other rows are labels
 * from a string-array resource, with a parallel values array supplying what getItem returns.
 * getView draws the collapsed view and sets only the text color. getDropDownView also marks the
 * row at selectedIndex with an accent color and a visible icon. Callers set selectedIndex through
 * setSelectedIndex; it starts at 0, the hint row, so no row is marked until it is changed.
 */
package com.alsazo.account;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrodor.account.R;

import java.util.ArrayList;
import java.util.List;

public class HintChooserAdapter extends BaseAdapter {

    private final CharSequence[] values;
    private final List<String> items = new ArrayList<>();
    private final Context context;
    /**
     * Row index, counting the hint as 0, that the drop-down highlights; the adapter never changes
     * it itself.
     */
    private int selectedIndex;

    public HintChooserAdapter(Context context, int valuesResource,
                              int labelsResource, int hintResource) {
        this.context = context;
        // The hint text goes in first, so items has one more entry than values.
        this.items.add(context.getString(hintResource));

        CharSequence[] labels = context.getResources().getTextArray(labelsResource);
        for (CharSequence label : labels) {
            this.items.add(label.toString());
        }

        values = context.getResources().getTextArray(valuesResource);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns an empty value. Other positions map to values[position - 1], so
        // both arrays must be the same length.
        return position == 0 ? "" : values[position - 1];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled and a supplied convertView is reused, so text, color and icon
        // visibility must all be reset on every call, which updateTextColor and updateIcon do.
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.trinity_mirror_row_hint_chooser, parent, false);
        }

        TextView text = (TextView) convertView.findViewById(R.id.tv_trinity_mirror_chooser_text);
        AppCompatImageView icon = (AppCompatImageView) convertView.findViewById(R.id.iv_trinity_mirror_chooser_icon);
        text.setText(items.get(position));

        updateTextColor(position, text);
        updateIcon(position, icon);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.trinity_mirror_row_hint_chooser_resume, parent, false);
        }

        TextView text = (TextView) convertView.findViewById(R.id.tv_trinity_mirror_chooser_text);
        text.setText(items.get(position));

        int color = android.R.color.black;
        if (position == 0) {
            color = R.color.trinity_mirror_text_color_dimmed;
        }
        text.setTextColor(ResourcesCompat.getColor(context.getResources(), color, context.getTheme()));

        return convertView;
    }

    private void updateIcon(int position, AppCompatImageView icon) {
        // Hidden first because a recycled row may still show it; it is shown only for the selected
        // row and never for the hint row, even when selectedIndex is 0.
        icon.setVisibility(View.GONE);

        if (position == selectedIndex){
            if (position != 0) {
                icon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTextColor(int position, TextView text) {
        int color = android.R.color.black;
        // The hint row keeps its dimmed color even if selected; with selectedIndex 2, row 0 is
        // dimmed, row 2 uses the accent color and every other row is black.
        if (position == 0){
            color = R.color.trinity_mirror_text_color_dimmed;
        } else if (position == selectedIndex){
            color = R.color.trinity_mirror_account_bg_color;
        }

        text.setTextColor(ResourcesCompat.getColor(context.getResources(), color, context.getTheme()));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
