package com.pribero.frefreshrecyclerview;

import android.view.View;

/**
 * The footer a FamiliarRefreshRecyclerView shows below the list while it loads more.
 */
public interface ILoadMoreView {
    /**
     * Idle state, also shown after a completed load.
     */
    void showNormal();

    void showMessage(String msg);

    void showError();

    void showLoading();

    boolean isLoading();

    View getView();
}
