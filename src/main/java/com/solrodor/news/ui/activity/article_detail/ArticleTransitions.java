/*
 * Builds the transitions used when moving into and out of an article. TransitionFactory makes
 * fresh slide transitions for given views. SharedElementTransitions lazily builds one cached enter
 * and one cached return transition that animate the lead and teaser images by bounds and slide the
 * cover icon and flag label; the two differ only in the edge number given to the slide.
 * TransitionAnimations fades single views in and out and restores their properties when each
 * animation ends or is cancelled.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.transition.ChangeBounds;
import android.transition.ChangeClipBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.solrodor.news.ui.view.transition.custom.CurvedPathMotion;
import com.solrodor.news.ui.view.transition.custom.SlideOutTransition;
import com.solrodor.news.ui.view.transition.custom.SlideTransition;
import com.newcastle.chronicle.R;

public class ArticleTransitions {

    public static class TransitionFactory {

        public static Transition createSlideInTransition(View... views) {
            // Null or empty views leave the transition without explicit targets, so it applies to
            // every view in the scene. The in and out variants differ in class and in the edge
            // number passed.
            Transition transition = new SlideTransition(2);
            if (views != null && views.length > 0) {
                for (View view : views) {
                    transition.addTarget(view);
                }
            }
            return transition;
        }


        public static Transition createSlideOutTransition(View... views) {
            Transition transition = new SlideOutTransition(1);
            if (views != null && views.length > 0) {
                for (View view : views) {
                    transition.addTarget(view);
                }
            }
            return transition;
        }
    }

    public static class SharedElementTransitions {
        /**
         * Kept in static fields after the first call, so every later caller in the process gets
         * the same instances.
         */
        static Transition enterTransition;
        static Transition returnTransition;

        public static Transition getEnterTransition() {
            if (enterTransition == null) {
                Transition slideInFragmentTransition = createSlideTransition(1);
                TransitionSet fragmentTransition = createBoundsTransition();
                enterTransition = wrapTransition(slideInFragmentTransition, fragmentTransition);
            }
            return enterTransition;
        }

        public static Transition getReturnTransition() {
            if (returnTransition == null) {
                Transition slideInFragmentTransition = createSlideTransition(2);
                TransitionSet fragmentTransition = createBoundsTransition();
                returnTransition = wrapTransition(slideInFragmentTransition, fragmentTransition);
            }
            return returnTransition;
        }

        private static TransitionSet wrapTransition(Transition slideInFragmentTransition,
                                                    TransitionSet fragmentTransition) {
            // The 300 ms duration is set before the children are added, so both children take it.
            // The set targets exactly the four ids its children use, and each child excludes the
            // other's ids, so the images only change bounds and the icon and label only slide.
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.setDuration(300);

            transitionSet.addTransition(fragmentTransition);
            transitionSet.addTransition(slideInFragmentTransition);

            // The set passes this path motion to its children, so moving views follow a curve with
            // height 30 instead of a straight line.
            CurvedPathMotion motionPath = new CurvedPathMotion();
            motionPath.setCurveHeight(30);
            transitionSet.setPathMotion(motionPath);

            transitionSet.addTarget(R.id.cover_image_icon);
            transitionSet.addTarget(R.id.flag_label_TextView);
            transitionSet.addTarget(R.id.article_lead_media_image_view);
            transitionSet.addTarget(R.id.teaser_main_image);
            return transitionSet;
        }

        private static Transition createSlideTransition(int slidingEdge) {
            Transition transition = new SlideTransition(slidingEdge);
            transition.addTarget(R.id.cover_image_icon);
            transition.addTarget(R.id.flag_label_TextView);
            transition.excludeTarget(R.id.article_lead_media_image_view, true);
            transition.excludeTarget(R.id.teaser_main_image, true);
            return transition;
        }

        private static TransitionSet createBoundsTransition() {
            TransitionSet transitionSet = new TransitionSet();

            transitionSet.addTransition(new ChangeBounds());
            transitionSet.addTransition(new ChangeTransform());
            transitionSet.addTransition(new ChangeClipBounds());
            transitionSet.addTransition((new ChangeImageTransform()));

            transitionSet.addTarget(R.id.article_lead_media_image_view);
            transitionSet.addTarget(R.id.teaser_main_image);

            transitionSet.excludeTarget(R.id.cover_image_icon, true);
            transitionSet.excludeTarget(R.id.flag_label_TextView, true);

            return transitionSet;
        }

        public static class TransitionAnimations {
            static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
            static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

            public static void fadeInView(final View view) {
                // Cancelling first runs the previous animation's cancel listener, which for a
                // fade-out hides the view. The visibility set below comes after it, so a fade-in
                // started during a fade-out still ends visible.
                view.animate().cancel();
                // Starts transparent at 60% size and grows to full size and opacity over 350 ms,
                // slowing towards the end.
                view.setAlpha(0);
                view.setScaleX(.6f);
                view.setScaleY(.6f);
                view.setVisibility(View.VISIBLE);

                final long DURATION = 350;
                view.animate().alpha(1).scaleX(1f).scaleY(1f).setDuration(DURATION).setInterpolator(decelerateInterpolator).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Ending and cancelling both restore full alpha and scale, so an
                        // interrupted fade-in never leaves the view half-shown.
                        resetView(view);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        resetView(view);
                    }
                });
            }

            public static void fadeOutView(final View view) {
                view.animate().cancel();

                final long DURATION = 350;

                // Only alpha animates here, speeding up as it goes. At end or cancel the view is
                // reset to full opacity and then set GONE, so the next fadeInView or plain show
                // starts from normal values.
                view.animate().alpha(0).setDuration(DURATION).setInterpolator(accelerateInterpolator).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        resetView(view);
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        resetView(view);
                        view.setVisibility(View.GONE);
                    }
                });
            }

            /**
             * Restores the defaults both animations rely on, including translationY, which neither
             * animation here changes.
             */
            private static void resetView(View view) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(1);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setTranslationY(0);
            }
        }
    }
}
