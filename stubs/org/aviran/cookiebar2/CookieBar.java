// Stand-in for the CookieBar2 library (not served by any registry), written for this project: a
// banner with an icon, a title and a message laid over the top of the activity, removed after its
// duration.
package org.aviran.cookiebar2;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CookieBar {

    public static Builder Build(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int backgroundColor, titleColor, messageColor, icon;
        private long duration = 2000;
        private String title, message;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** colorRes: a colour resource id, as for the other colours. */
        public Builder setBackgroundColor(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public Builder setTitleColor(int colorRes) {
            this.titleColor = colorRes;
            return this;
        }

        public Builder setMessageColor(int colorRes) {
            this.messageColor = colorRes;
            return this;
        }

        public Builder setDuration(long millis) {
            this.duration = millis;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setIcon(int drawable) {
            this.icon = drawable;
            return this;
        }

        public void show() {
            Resources res = activity.getResources();
            int pad = (int) (12 * res.getDisplayMetrics().density);
            final LinearLayout bar = new LinearLayout(activity);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setPadding(pad, pad * 2, pad, pad);
            bar.setBackgroundColor(res.getColor(backgroundColor));
            ImageView image = new ImageView(activity);
            image.setImageResource(icon);
            bar.addView(image, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(res.getColor(titleColor));
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setTextColor(res.getColor(messageColor));
            texts.addView(titleView);
            texts.addView(messageView);
            bar.addView(texts);
            final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    root.removeView(bar);
                }
            }, duration);
        }
    }
}
