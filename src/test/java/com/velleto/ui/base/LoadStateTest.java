/*
 * Checks the load-state switching that list screens share. A bare activity inflates act_base_list,
 * and a TitleBar built on it flips the empty, loading and error panels through setState and passes
 * retry taps to a listener.
 */
package com.velleto.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.velleto.R;
import com.velleto.utils.TitleBar;
import com.velleto.widget.LoadLayout;

import org.junit.Test;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The list screens' load states: 3 loading, 0 the list, 1 empty, 2 error with a retry. */
@RunWith(RobolectricTestRunner.class)
public class LoadStateTest {
    /**
     * A minimal host, so only the shared layout is under test. It must be public and static so
     * Robolectric can create it.
     */
    public static class ListActivity extends android.app.Activity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.act_base_list);
        }
    }

    @Test
    public void eachStateShowsItsOwnViewAndRetryReachesTheListener() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Built after the layout is inflated, so setState acts on the views looked up below.
        TitleBar titleBar = new TitleBar(activity);
        // The empty and error panels are found as the parents of their refresh texts, and the
        // loading view is the second child of load_layout. At first only the loading view shows.
        View empty = (View) activity.findViewById(R.id.tv_null_refresh).getParent();
        View error = (View) activity.findViewById(R.id.tv_refresh).getParent();
        View loading = ((ViewGroup) activity.findViewById(R.id.load_layout)).getChildAt(1);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), states(empty, loading, error));

        titleBar.setState(LoadLayout.STATE_EMPTY);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), states(empty, loading, error));

        // A one-element array lets the lambda count taps, since a captured local must be
        // effectively final.
        final int[] retries = {0};
        titleBar.setRetryListener(v -> retries[0]++);
        titleBar.setState(LoadLayout.STATE_ERROR);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), states(empty, loading, error));
        activity.findViewById(R.id.tv_refresh).performClick();
        assertEquals(1, retries[0]);

        // The content state hides all three panels, which leaves the list itself to show.
        titleBar.setState(LoadLayout.STATE_CONTENT);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), states(empty, loading, error));
    }

    /**
     * Returns the visibilities in argument order, so they can be compared with a fixed list.
     */
    private static List<Integer> states(View... views) {
        List<Integer> states = new ArrayList<>();
        for (View view : views) states.add(view.getVisibility());
        return states;
    }
}
