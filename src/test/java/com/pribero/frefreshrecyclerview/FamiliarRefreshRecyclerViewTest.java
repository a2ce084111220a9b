/*
 * Robolectric tests of FamiliarRefreshRecyclerView's load-more rules and its header positions.
 * setUp hosts the view in an activity, installs a footer that appends each state it shows to
 * shown, counts load-more callbacks in loads and fills the list with 40 rows. Each test reaches
 * the end by scrolling to the last adapter position and laying out again.
 */
package com.pribero.frefreshrecyclerview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class FamiliarRefreshRecyclerViewTest {
    private FamiliarRefreshRecyclerView refresh;
    private FamiliarRecyclerView list;
    private TextView footer;
    private int loads;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refresh = new FamiliarRefreshRecyclerView(activity, null);
        activity.setContentView(refresh);
        footer = new TextView(activity);
        refresh.setLoadMoreView(new ILoadMoreView() {
            // Set only by showLoading and cleared by every other state, so isLoading reports
            // whether a load is under way.
            boolean loading;

            public void showNormal() { loading = false; shown.add("normal"); }

            public void showMessage(String msg) { loading = false; shown.add(msg); }

            public void showError() { loading = false; shown.add("error"); }

            public void showLoading() { loading = true; shown.add("loading"); }

            public boolean isLoading() { return loading; }

            public View getView() { return footer; }
        });
        refresh.setOnLoadMoreListener(() -> loads++);
        list = refresh.getFamiliarRecyclerView();
        List<String> items = new ArrayList<>();
        // Enough rows that the first layout does not reach the end; the first test expects no load
        // before any scrolling.
        for (int i = 0; i < 40; i++) items.add("item " + i);
        list.setAdapter(new BaseRecyclerAdapter<String>(activity, items) {
            public int getItemLayout(int viewType) {
                return android.R.layout.simple_list_item_1;
            }

            protected void onBindItem(BaseViewHolder holder, String item, int position) {
                holder.setText(android.R.id.text1, item);
            }
        });
        layout();
    }

    private void layout() {
        // Drains queued main-looper work first, then measures and lays out at a fixed 480x800.
        shadowOf(getMainLooper()).idle();
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, 800);
    }

    private void scrollToEnd() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout();
    }

    @Test
    public void loadMoreFiresOnceAtTheEndAndAgainOnlyAfterTheLoadEnds() {
        assertEquals(0, loads);
        scrollToEnd();
        assertEquals(1, loads);
        assertEquals("loading", shown.get(shown.size() - 1));
        list.scrollToPosition(0);
        layout();
        // Returning to the end while the footer is still loading must not fire a second load.
        scrollToEnd();
        assertEquals(1, loads);

        // After a failure the footer shows the error state, and the next arrival at the end loads
        // again.
        refresh.loadMoreFailed();
        assertEquals("error", shown.get(shown.size() - 1));
        list.scrollToPosition(0);
        layout();
        scrollToEnd();
        assertEquals(2, loads);
    }

    @Test
    public void noLoadMoreWhileRefreshingSwitchedOffOrWithoutMore() {
        // While a refresh runs, reaching the end must not load.
        refresh.setRefreshing(true);
        scrollToEnd();
        assertEquals(0, loads);
        refresh.refreshComplete();

        // Expected outcomes of the three settings: (true, false) gives no load and the footer
        // gone, (false, true) gives no load and the fixed no-more text, and (true, true) gives a
        // load.
        refresh.setLoadMoreState(true, false);
        list.scrollToPosition(0);
        layout();
        scrollToEnd();
        assertEquals(0, loads);
        assertEquals(View.GONE, footer.getVisibility());

        refresh.setLoadMoreState(false, true);
        list.scrollToPosition(0);
        layout();
        scrollToEnd();
        assertEquals(0, loads);
        assertEquals("没有更多了", shown.get(shown.size() - 1));

        refresh.setLoadMoreState(true, true);
        list.scrollToPosition(0);
        layout();
        scrollToEnd();
        assertEquals(1, loads);
    }

    @Test
    public void headersComeFirstAndClicksReportTheItemsOwnPosition() {
        TextView header = new TextView(list.getContext());
        header.setText("header");
        list.addHeaderView(header);
        final int[] clicked = {-1};
        refresh.setOnItemClickListener((parent, view, position) -> clicked[0] = position);
        list.scrollToPosition(0);
        layout();

        // The count is 42 for 40 items and one header, so the adapter counts one more row besides
        // them.
        assertEquals(42, list.getAdapter().getItemCount());
        assertTrue(list.getLayoutManager().findViewByPosition(0) == header);
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("item 0", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        // Adapter position 3 holds item 2. The listener is expected to get 2, the position among
        // the items rather than in the adapter.
        list.getLayoutManager().findViewByPosition(3).performClick();
        assertEquals(2, clicked[0]);
    }
}
