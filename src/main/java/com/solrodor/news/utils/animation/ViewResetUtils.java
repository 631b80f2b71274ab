package com.solrodor.news.utils.animation;

import android.support.v4.view.ah;
import android.view.View;
import android.view.animation.Interpolator;

public final class ViewResetUtils {

    // Puts the view's animated properties back to their resting values before it is reused.
    public static void reset(View view) {
        ah.c(view, 1.0f);
        ah.h(view, 1.0f);
        ah.g(view, 1.0f);
        ah.b(view, 0.0f);
        ah.a(view, 0.0f);
        ah.d(view, 0.0f);
        ah.f(view, 0.0f);
        ah.e(view, 0.0f);
        // Integer division comes first: a measured height of 101 gives 50.0f. Both this value and
        // the width value are 0 before the view has been measured.
        ah.j(view, (float) (view.getMeasuredHeight() / 2));
        ah.i(view, (float) (view.getMeasuredWidth() / 2));
        ah.r(view).a((Interpolator) null).b(0L);
    }

}
