// Stand-in for NewbieGuide 2.4 (com.app.hubert.guide.NewbieGuide), written from the app's callers
// (MainActivity, TypeFragment, HoleGiveActivity, WishGiveActivity, QuickPublishDialog2): starts a
// Builder for a guide shown over an activity, or over the activity of a fragment.
package com.app.hubert.guide;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
