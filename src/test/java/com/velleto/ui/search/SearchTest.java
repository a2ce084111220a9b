/*
 * Drives the search screen, opened from the market fragment's title button, against the Backend
 * rule's served data, checking that each submitted keyword refills all four tabs at once. The rows
 * helper reads every tab's fragment view and turns the four lists into one string such as "1 0 0
 * 0", so each step can be checked in a single comparison.
 */
package com.velleto.ui.search;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import com.velleto.Backend;
import com.velleto.Host;
import com.velleto.R;
import com.velleto.ui.parity.ParityHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    /** Rows each tab shows: none under its empty view, else its list's, load-more footer aside. */
    private static String rows(ViewPager pager) {
        StringBuilder rows = new StringBuilder();
        for (int tab = 0; tab < 4; tab++) {
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            RecyclerView list = ((FamiliarRefreshRecyclerView) page.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
            View empty = page.findViewById(R.id.tv_null_refresh);
            // The empty view wins over the adapter: when it is shown the tab counts as 0 whatever
            // the list still holds. Otherwise the footer is subtracted, so an adapter with 2 items
            // (one result plus footer) gives 1.
            rows.append(empty != null && empty.isShown() ? 0 : list.getAdapter().getItemCount() - 1).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void searchKeyReloadsEveryTab() throws Exception {
        ParityHomeFragment market = Host.show(new ParityHomeFragment());
        market.getView().findViewById(R.id.title_right).performClick();
        ActSearch search = Robolectric.buildActivity(ActSearch.class,
                shadowOf(market.getActivity()).getNextStartedActivity()).setup().get();
        final ViewPager pager = (ViewPager) search.findViewById(R.id.viewpager);
        // The screen opens on the third of the four tabs (index 2), not the first.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Arrays.asList("资讯", "视频", "饰品", "游戏"), Host.texts(search.findViewById(R.id.mi_indicator)));
        EditText key = (EditText) search.findViewById(R.id.tv_title);

        key.setText("   ");
        // A key of spaces only is refused with a toast, and the tabs must stay empty.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // Running the main looper's pending work first means a load posted by the blank search
        // would already have filled a tab before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("0 0 0 0", rows(pager));

        key.setText(" 新版本 ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lists fill only after the served answer arrives, so the expected rows are given to
        // Backend.await as a condition rather than asserted at once. The padded key must still
        // find its single row in the first tab.
        Backend.await(() -> rows(pager).equals("1 0 0 0"));
        key.setText("AWP");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> rows(pager).equals("0 0 1 0"));
        key.setText("绝地");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> rows(pager).equals("0 0 0 1"));
    }
}
