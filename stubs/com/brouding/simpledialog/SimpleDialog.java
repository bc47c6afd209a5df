// Stand-in for the brouding SimpleDialog library (not served by any registry), written for this
// project: a plain dialog with an optional image, title, text, progress picture and up to two
// buttons. A button closes the dialog, then runs its callback.
package com.brouding.simpledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SimpleDialog extends Dialog {

    public enum BtnAction { POSITIVE, NEGATIVE }

    public interface BtnCallback {
        void onClick(@NonNull SimpleDialog dialog, @NonNull BtnAction which);
    }

    private SimpleDialog(final Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(b.cancelable);
        Context c = b.context;
        int pad = dp(c, 20);
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad / 2);
        layout.setBackgroundColor(Color.WHITE);
        if (b.guideImage != 0) {
            ImageView image = new ImageView(c);
            image.setImageResource(b.guideImage);
            layout.addView(image, new LinearLayout.LayoutParams(dp(c, 64), dp(c, 64)));
        }
        if (b.title != null) {
            TextView title = text(c, b.title, 20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            layout.addView(title);
        }
        if (b.content != null) {
            TextView content = text(c, b.content, 16);
            content.setLineSpacing(dp(c, b.contentSpacing), 1f);
            layout.addView(content);
        }
        if (b.progress) {
            View progress;
            if (b.progressGif != 0) {
                ImageView gif = new ImageView(c);
                gif.setImageResource(b.progressGif);
                progress = gif;
            } else {
                progress = new ProgressBar(c);
            }
            layout.addView(progress, new LinearLayout.LayoutParams(dp(c, 48), dp(c, 48)));
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        if (b.cancelText != null) {
            final Button cancel = button(c, b.cancelText, b.cancelColor, false, BtnAction.NEGATIVE, b.onCancel);
            buttons.addView(cancel);
            if (b.cancelShowTime > 0) {
                cancel.setVisibility(View.GONE);
                cancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancel.setVisibility(View.VISIBLE);
                    }
                }, b.cancelShowTime);
            }
        }
        if (b.confirmText != null) {
            buttons.addView(button(c, b.confirmText, b.confirmColor, b.confirmBold, BtnAction.POSITIVE, b.onConfirm));
        }
        layout.addView(buttons);
        setContentView(layout);
    }

    private static int dp(Context c, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    private static TextView text(Context c, String s, int sp) {
        TextView view = new TextView(c);
        view.setText(s);
        view.setTextSize(sp);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(0, 0, 0, dp(c, 12));
        return view;
    }

    private Button button(Context c, String s, int color, boolean bold, final BtnAction action, final BtnCallback callback) {
        Button button = new Button(c);
        button.setText(s);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        if (bold) button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onClick(SimpleDialog.this, action);
            }
        });
        return button;
    }

    public static class Builder {
        private final Context context;
        private String title, content, confirmText, cancelText;
        private int contentSpacing, guideImage, progressGif, cancelShowTime;
        private int confirmColor = Color.BLACK, cancelColor = Color.GRAY;
        private boolean confirmBold, cancelable = true, progress;
        private BtnCallback onConfirm, onCancel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            return setContent(content, 0);
        }

        /** lineSpacing: extra space between the text's lines, in dp. */
        public Builder setContent(String content, int lineSpacing) {
            this.content = content;
            this.contentSpacing = lineSpacing;
            return this;
        }

        public Builder setGuideImage(int drawable) {
            this.guideImage = drawable;
            return this;
        }

        public Builder showProgress(boolean progress) {
            this.progress = progress;
            return this;
        }

        public Builder setProgressGIF(int raw) {
            this.progressGif = raw;
            return this;
        }

        public Builder setBtnConfirmText(String text) {
            return setBtnConfirmText(text, false);
        }

        public Builder setBtnConfirmText(String text, boolean bold) {
            this.confirmText = text;
            this.confirmBold = bold;
            return this;
        }

        /** colorRes: a colour resource id. */
        public Builder setBtnConfirmTextColor(int colorRes) {
            this.confirmColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder setBtnConfirmTextColor(String color) {
            this.confirmColor = Color.parseColor(color);
            return this;
        }

        public Builder setBtnCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setBtnCancelTextColor(int colorRes) {
            this.cancelColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder setBtnCancelTextColor(String color) {
            this.cancelColor = Color.parseColor(color);
            return this;
        }

        /** The cancel button shows only after this many milliseconds. */
        public Builder setBtnCancelShowTime(int millis) {
            this.cancelShowTime = millis;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder onConfirm(BtnCallback callback) {
            this.onConfirm = callback;
            return this;
        }

        public Builder onCancel(BtnCallback callback) {
            this.onCancel = callback;
            return this;
        }

        /** Builds a new dialog each time and shows it. */
        public SimpleDialog show() {
            SimpleDialog dialog = new SimpleDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
