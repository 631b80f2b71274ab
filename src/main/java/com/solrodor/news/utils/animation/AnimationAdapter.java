/*
 * Wraps another RecyclerView adapter and forwards view holder creation, binding, counts, ids, view
 * types and view lifecycle calls to it, adding an entry animation after each bind. Subclasses
 * supply the animators. This class decides whether an item animates by comparing its adapter
 * position with the highest position animated so far. Items therefore animate the first time they
 * scroll into view and are reset to rest when bound again.
 */
package com.solrodor.news.utils.animation;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    private int animationDuration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Starts at -1 so that position 0 animates on its first bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Never changed after construction, so the once-only rule always applies.
     */
    private boolean animateOnce = true;

    AnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped) {
        this.wrappedAdapter = wrapped;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // Registering the observer on the wrapped adapter as well lets that adapter's own notify
        // calls reach the RecyclerView directly.
        this.wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        this.wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.wrappedAdapter.onBindViewHolder(holder, position);
        // Animates after the wrapped bind, so the animators act on a fully bound item view.
        animateItem(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        this.wrappedAdapter.onBindViewHolder(holder, position, payloads);
        animateItem(holder);
    }

    protected abstract Animator[] createAnimators(View view);

    private void animateItem(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // For example, once positions 0 to 5 have animated, the last position is 5. Binding 3
        // again on scroll-back only resets the view, while binding 6 animates and moves the last
        // position to 6.
        if (this.animateOnce && position <= this.lastAnimatedPosition) {
            // The reset is needed because a reused view may still carry alpha or translation
            // values from an earlier animation.
            ViewResetUtils.reset(holder.itemView);
            return;
        }
        for (Animator anim : this.createAnimators(holder.itemView)) {
            anim.setDuration(this.animationDuration).start();
            anim.setInterpolator(this.interpolator);
        }
        this.lastAnimatedPosition = position;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return this.wrappedAdapter.getItemCount();
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setLastAnimatedPosition(int lastAnimatedPosition) {
        // Setting -1 replays the animation for every item. A value at or above a position
        // suppresses animation for all items up to that position.
        this.lastAnimatedPosition = lastAnimatedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return this.wrappedAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return this.wrappedAdapter.getItemId(position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

}
