// Stand-in for the MobSDK share/sign-in service (a service, not rebuilt): initialising it does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
