/*
 * Puts three radio buttons, each inside its own FrameLayout, into a NestRadioGroup and checks that
 * only one stays checked across that nesting and that the listener is told only of real changes.
 */
package com.velleto.widget;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NestRadioGroupTest {

    @Test
    public void oneButtonIsCheckedAcrossNestedLayouts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NestRadioGroup group = new NestRadioGroup(activity, null);
        RadioButton[] buttons = new RadioButton[3];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new RadioButton(activity);
            // Ids 100 to 102 are what the listener reports, so the expected list names buttons by
            // these numbers.
            buttons[i].setId(100 + i);
            FrameLayout cell = new FrameLayout(activity);
            cell.addView(buttons[i]);
            group.addView(cell);
        }
        final List<Integer> reported = new ArrayList<>();
        group.setOnCheckedChangeListener((g, checkedId) -> reported.add(checkedId));
        activity.setContentView(group);

        buttons[0].performClick();
        buttons[2].performClick();
        assertFalse(buttons[0].isChecked());
        assertFalse(buttons[1].isChecked());
        assertTrue(buttons[2].isChecked());
        // Clicking the already checked button again must report nothing, and no event is expected
        // for the first button being unchecked, so the list stays [100, 102].
        buttons[2].performClick();
        assertEquals(java.util.Arrays.asList(100, 102), reported);
    }
}
