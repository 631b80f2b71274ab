// Stand-in for support-dynamic-animation (DynamicAnimation): the view properties, the end listeners and their calls.
package android.support.animation;

import android.view.View;

import java.util.ArrayList;

public abstract class DynamicAnimation {
    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setTranslationY(value);
        }

        @Override
        float getValue(View view) {
            return view.getTranslationY();
        }
    };

    public static final ViewProperty SCALE_X = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setScaleX(value);
        }

        @Override
        float getValue(View view) {
            return view.getScaleX();
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setScaleY(value);
        }

        @Override
        float getValue(View view) {
            return view.getScaleY();
        }
    };

    private final ArrayList<OnAnimationEndListener> endListeners = new ArrayList<>();

    /**
     * This start is abstract, so each subclass supplies its own; the library's start is concrete
     * and throws unless it is called on the main thread.
     */
    public abstract void start();

    public DynamicAnimation addEndListener(OnAnimationEndListener listener) {
        if (!endListeners.contains(listener)) {
            endListeners.add(listener);
        }
        return this;
    }

    public void removeEndListener(OnAnimationEndListener listener) {
        endListeners.remove(listener);
    }

    /** Calls the end listeners over a copy of the list, so a listener may remove itself. */
    void notifyEnd(boolean canceled, float value, float velocity) {
        for (OnAnimationEndListener listener : new ArrayList<>(endListeners)) {
            listener.onAnimationEnd(this, canceled, value, velocity);
        }
    }

    /** A float property of a view that an animation drives. */
    public abstract static class ViewProperty {
        abstract void setValue(View view, float value);

        abstract float getValue(View view);
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }
}
