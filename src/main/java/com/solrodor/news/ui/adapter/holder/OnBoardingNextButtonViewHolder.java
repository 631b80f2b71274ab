/*
 * The holder for the onboarding next button. A click posts a new OnBoardingNextClickedEvent on the
 * shared MirrorBus and leaves the handling to subscribers. The adapter sets the label and id when
 * it creates the view, so bind has nothing to do.
 */
package com.solrodor.news.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.model.ArticleListItem;
import com.solrodor.news.ui.event.OnBoardingNextClickedEvent;
import com.newcastle.chronicle.R;

public class OnBoardingNextButtonViewHolder extends BaseViewHolder<ArticleListItem> {

    @BindView(R.id.on_boarding_next_Button)
    TextView nextButton;

    public OnBoardingNextButtonViewHolder(View itemView) {
        super(itemView);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MirrorBus.INSTANCE.getBus().post(new OnBoardingNextClickedEvent());
            }
        });
    }

    @Override
    public void bind(ArticleListItem item) {
        //do nothing
    }
}
