package quadalin.hype;

import android.content.Context;
import android.util.DisplayMetrics;

class Utility {
    /**
     * How many 100 dp columns fit the screen's width beside a 30 dp margin; at least one.
     */
    static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For example, 1080 px at density 3 is 360 dp, and (360 - 30) / 100 gives 3 columns.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return Math.max(1, (int) ((dpWidth - 30) / 100));
    }

    static int dpToPx(Context context, int dp) {
        // Rounded rather than truncated: 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
