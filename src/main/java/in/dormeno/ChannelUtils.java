/*
 * Converts dp to pixels by the screen density, rounded: 8 dp at density 1.5 gives 12.
 */
package in.dormeno;

import android.content.Context;

public class ChannelUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
