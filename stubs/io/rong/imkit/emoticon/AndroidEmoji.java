// Stand-in for the Rong IM SDK's io.rong.imkit.emoticon.AndroidEmoji (not the vendor's code): the
// platform draws emoji itself here, so ensure() only turns the text into a spannable copy.
package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return new SpannableStringBuilder(input == null ? "" : input);
    }
}
