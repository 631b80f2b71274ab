/*
 * Shows an article's comments in a list and serves as the presenter's view. Swipes become a
 * Boolean stream, and scroll-driven page requests go through a subject; the presenter subscribes
 * to both in attachView and pushes lists, spinner state and errors back. Everything is built in
 * onViewCreated, which the other methods rely on, and onDestroyView unbinds the paginator and
 * drops the presenter's subscriptions.
 */
package com.alsazo.commenting.view;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrodor.app.R;

import java.util.List;

public class CommentsFragment extends Fragment implements CommentsPresenter.CommentsView {
	private static final String EXTRA_ARTICLE_ID = "extra_article_id";

	private CommentsPresenter presenter;
	private CommentsAdapter adapter;
	/**
	 * Package-visible so RefreshSetupAction and ClearRefreshAction can set and clear its listener;
	 * null until onViewCreated.
	 */
	SwipeRefreshLayout refreshLayout;

	private com.paginate.Paginate paginator;
	private rx.subjects.PublishSubject<Void> refreshSubject = rx.subjects.PublishSubject.create();
	private View rootView;

	/**
	 * Paginator callbacks: onLoadMore() asks for the next page, isLoading() reports a load in
	 * flight, hasLoadedAllItems() reports that no more pages exist.
	 */
	private final com.paginate.Paginate.Callbacks paginationCallbacks = new com.paginate.Paginate.Callbacks() {
		@Override
		public void onLoadMore() {
			refreshSubject.onNext(null);
		}

		@Override
		public boolean isLoading() {
			return presenter.isRefreshing();
		}

		@Override
		public boolean hasLoadedAllItems() {
			return presenter.hasLoadedAllPages();
		}
	};


	public static CommentsFragment newInstance(String articleId) {
		CommentsFragment fragment = new CommentsFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_ARTICLE_ID, articleId);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.trinity_mirror_fragment_comments, container, false);
	}

	@Override
	public void onViewCreated(final View rootView, Bundle savedInstanceState) {
		this.rootView = rootView;

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.trinity_mirror_comments_refresh_layout);

		final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.trinity_mirror_comments_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
		adapter = new CommentsAdapter();
		recyclerView.setAdapter(adapter);

		// The article ID comes from newInstance's arguments, and the paginator callbacks query
		// this presenter.
		presenter = CommentsPresenter.create(getArguments().getString(EXTRA_ARTICLE_ID));

		// Calls onLoadMore once the list scrolls within the trigger threshold of 3 items of its
		// end.
		paginator = com.paginate.Paginate.with(recyclerView, paginationCallbacks)
				.setLoadingTriggerThreshold(3)
				.build();

		// Attached last because subscribing immediately emits the initial refresh, which needs the
		// adapter and refresh layout ready.
		presenter.attachView(this);
	}

	@Override
	public void onDestroyView() {
		paginator.unbind();
		presenter.detachView();
		super.onDestroyView();
	}

	/**
	 * The leading false triggers the first load without forcing invalidation. The create action
	 * installs the swipe listener on subscribe, and ERROR backpressure fails the stream if swipes
	 * outrun the consumer.
	 */
	@Override
	public rx.Observable<Boolean> observeRefreshes() {
		// Emits true whenever the user swipes to refresh
		return rx.Observable.create(RefreshSetupAction.create(this), rx.Emitter.BackpressureMode.ERROR)
				.startWith(false);
	}

	@Override
	public rx.Observable<Void> refreshRequests() {
		return refreshSubject.asObservable();
	}

	@Override
	public void replaceComments(List<CommentViewModel> comments) {
		adapter.setItems(comments);
	}

	@Override
	public void addComments(List<CommentViewModel> comments) {
		adapter.addItems(comments);
	}

	@Override
	public void showError() {
		// An error ends pagination, so an empty or failed page stops further onLoadMore calls.
		disablePagination();

		Snackbar.make(rootView, R.string.trinity_mirror_comments_error, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void showRefreshing() {
		// The spinner appears only when items are already listed, so the first load after attach
		// shows no swipe spinner.
		if (adapter.getItemCount() > 0) {
			refreshLayout.setRefreshing(true);
		}
	}

	@Override
	public void hideRefreshing() {
		refreshLayout.setRefreshing(false);
	}

	private void disablePagination() {
		paginator.setHasMoreDataToLoad(false);
	}
}
