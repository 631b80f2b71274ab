/*
 * Drives comment loading for one article: a swipe stream triggers full reloads that replace the
 * list, and a debounced page-request stream appends the next page. Both pipelines run loadComments
 * on the IO scheduler, deliver results on the main scheduler, and share the refreshing flag, the
 * cursor and the morePages flag. attachView must come before any emission, and detachView cancels
 * both pipelines.
 */
package com.alsazo.commenting.view;

import com.alsazo.account.AccountManager;
import com.alsazo.commenting.CollectionUtils;
import com.alsazo.commenting.CommentService;
import com.alsazo.commenting.model.CommentThread;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;

/**
 * Holds paging state: cursor is empty for the first page and morePages lets the paginator go on.
 */
class CommentsPresenter {
	private CommentsView view;
	private CommentService repository;
	/**
	 * Read by the paginator through isRefreshing to hold back page requests while a load is
	 * running.
	 */
	private boolean refreshing = false;
	private boolean morePages = false;
	private String cursor = "";
	private String articleId;
	private final Scheduler mainScheduler;
	private final Scheduler ioScheduler;

	CommentTreeBuilder converter;
	private rx.subscriptions.CompositeSubscription subscriptions;

	CommentsPresenter(String articleId,
					  CommentService repository,
					  CommentTreeBuilder converter,
					  Scheduler mainScheduler,
					  Scheduler ioScheduler) {

		this.articleId = articleId;
		this.repository = repository;
		this.converter = converter;
		this.mainScheduler = mainScheduler;
		this.ioScheduler = ioScheduler;
		this.subscriptions = new rx.subscriptions.CompositeSubscription();
	}

	static CommentsPresenter create(String articleId) {
		return new CommentsPresenter(articleId,
				AccountManager.getInstance().getCommentingService(),
				new CommentTreeBuilder(),
				rx.android.schedulers.AndroidSchedulers.mainThread(),
				rx.schedulers.Schedulers.io());
	}

	public void attachView(CommentsView view) {
		this.view = view;

		subscribeToRefreshEvents();
		subscribeToRefreshRequests();
	}

	public void detachView() {
		subscriptions.clear();
	}

	private void subscribeToRefreshRequests() {
		// Debounce folds requests arriving within 250 ms into one, and switchMap drops a
		// still-running page load when a newer request arrives.
		addSubscription(
				view.refreshRequests()
						.debounce(250, TimeUnit.MILLISECONDS)
						.doOnNext(MarkLoadingAction.create(this))
						.switchMap(LoadCommentsFunc.create(this))
						.observeOn(mainScheduler)
						.subscribe(MoreCommentsAction.create(this),
								LoadErrorAction.create(this)));
	}

	private void subscribeToRefreshEvents() {
		// doOnNext resets paging before switchMap calls loadComments, so a refresh always reads
		// the cleared cursor.
		addSubscription(
				view.observeRefreshes()
						.doOnNext(RefreshStateAction.create(this))
						.switchMap(LoadAfterRefreshFunc.create(this))
						.observeOn(mainScheduler)
						.subscribe(RefreshCommentsAction.create(this),
								RefreshErrorAction.create(this)));
	}

	/**
	 * Reads the cursor when called, not when subscribed. A failed fetch becomes an empty list,
	 * which the result handlers then report as an error, so both pipelines stay subscribed.
	 */
	final rx.Observable<List<CommentViewModel>> loadComments() {
		return repository.getComment(articleId, cursor)
				.doOnNext(BindCommentAction.create(this))
				.map(ToCommentListFunc.create(this))
				.onErrorReturn(EmptyListOnErrorFunc.create())
				.subscribeOn(ioScheduler);
	}

	void saveThreadState(CommentThread thread) {
		// hasMore() being true lets the paginator ask for the next page, from the next cursor.
		morePages = thread.hasMore();
		cursor = thread.getNextCursor();
	}

	private void resetPaging() {
		morePages = false;
		cursor = "";
	}

	void onLoadStarted() {
		refreshing = true;
	}

	/**
	 * Example: a second page of 20 comments is appended and the spinner is hidden; an empty page
	 * goes to onLoadError and leaves the list unchanged.
	 */
	void onMoreCommentsLoaded(List<CommentViewModel> comments) {
		if (checkNotEmpty(comments)) {
			refreshing = false;
			view.hideRefreshing();
			view.addComments(comments);
		}
	}

	/**
	 * A swipe passes true and invalidates the repository's data for the article; the initial false
	 * skips that step.
	 */
	void refresh(boolean force) {
		if (force) {
			repository.invalidate(articleId);
		}
		refreshing = true;
		view.showRefreshing();
		resetPaging();
	}

	void onCommentsRefreshed(List<CommentViewModel> comments) {
		if (checkNotEmpty(comments)) {
			refreshing = false;
			view.hideRefreshing();
			view.replaceComments(comments);
		}
	}


	// An empty result is reported as a load error
	private boolean checkNotEmpty(List<CommentViewModel> comments) {
		if (CollectionUtils.isEmpty(comments)) {
			onLoadError(new EmptyCommentsException());
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The throwable is not inspected, so every failure produces the same spinner reset and error
	 * message.
	 */
	void onLoadError(Throwable e) {
		refreshing = false;
		view.hideRefreshing();
		view.showError();
	}

	private void addSubscription(rx.Subscription subscription) {
		subscriptions.add(subscription);
	}

	boolean hasLoadedAllPages() {
		return !morePages;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	interface CommentsView {
		rx.Observable<Boolean> observeRefreshes();

		void replaceComments(List<CommentViewModel> comments);

		rx.Observable<Void> refreshRequests();

		void addComments(List<CommentViewModel> newComments);

		void showError();

		void showRefreshing();

		void hideRefreshing();
	}

	private static class EmptyCommentsException extends Throwable {
	}
}
