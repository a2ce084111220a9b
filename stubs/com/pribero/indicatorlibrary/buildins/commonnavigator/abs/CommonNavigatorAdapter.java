// Stand-in for the MagicIndicator tab-strip library (not served here): only the members the app calls.
package com.pribero.indicatorlibrary.buildins.commonnavigator.abs;

import android.content.Context;

/** Gives the navigator its title count, one title view per index and the indicator. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerIndicator getIndicator(Context context);

    public abstract IPagerTitleView getTitleView(Context context, int index);
}
