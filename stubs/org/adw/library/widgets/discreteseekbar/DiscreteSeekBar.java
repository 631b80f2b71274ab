// Stand-in for the DiscreteSeekBar library: the framework's seek bar, reporting to its listener.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        // A null listener throws on the first change here, where the library ignores a null
        // listener.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public interface OnProgressChangeListener {
        /** The progress changed, by the user or by the code. */
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        /** The user started dragging. */
        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        /** The user stopped dragging. */
        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }
}
