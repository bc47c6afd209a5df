// Stand-in for the FullScreenDialog library (not served by any registry), written for this
// project: a full-screen dialog with a bar (close, title, confirm) over a content fragment that
// implements FullScreenDialogContent.
package com.franmontiel.fullscreendialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FullScreenDialogFragment extends DialogFragment implements FullScreenDialogController {

    public interface OnConfirmListener {
        void onConfirm(@Nullable Bundle result);
    }

    public interface OnDiscardListener {
        void onDiscard();
    }

    private static final String TITLE = "title", CONFIRM = "confirm", CONTENT = "content", ARGS = "args";
    private static final int CONTENT_ID = 0x0f5d0001;

    private OnConfirmListener onConfirmListener;
    private OnDiscardListener onDiscardListener;
    private Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = getContext();
        int pad = (int) (8 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        Button close = new Button(c);
        close.setText("✕");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!content().onDiscardClick(FullScreenDialogFragment.this)) discard();
            }
        });
        TextView title = new TextView(c);
        title.setText(getArguments().getString(TITLE));
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        confirmButton = new Button(c);
        confirmButton.setText(getArguments().getString(CONFIRM));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!content().onConfirmClick(FullScreenDialogFragment.this)) confirm(null);
            }
        });
        bar.addView(close);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmButton);
        FrameLayout frame = new FrameLayout(c);
        frame.setId(CONTENT_ID);
        root.addView(bar);
        root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            Fragment content = Fragment.instantiate(getContext(), getArguments().getString(CONTENT),
                    getArguments().getBundle(ARGS));
            getChildFragmentManager().beginTransaction().add(CONTENT_ID, content).commitNow();
        }
        content().onDialogCreated(this);
    }

    private FullScreenDialogContent content() {
        return (FullScreenDialogContent) getChildFragmentManager().findFragmentById(CONTENT_ID);
    }

    @Override
    public void discard() {
        dismiss();
        if (onDiscardListener != null) onDiscardListener.onDiscard();
    }

    @Override
    public void confirm(@Nullable Bundle result) {
        dismiss();
        if (onConfirmListener != null) onConfirmListener.onConfirm(result);
    }

    @Override
    public void setConfirmButtonEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    public static class Builder {
        private final Bundle args = new Bundle();
        private OnConfirmListener onConfirmListener;
        private OnDiscardListener onDiscardListener;

        public Builder(Context context) {
        }

        public Builder setTitle(String title) {
            args.putString(TITLE, title);
            return this;
        }

        public Builder setConfirmButton(String text) {
            args.putString(CONFIRM, text);
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            onConfirmListener = listener;
            return this;
        }

        public Builder setOnDiscardListener(OnDiscardListener listener) {
            onDiscardListener = listener;
            return this;
        }

        /** content: a fragment class that implements FullScreenDialogContent. */
        public Builder setContent(Class<? extends Fragment> content, @Nullable Bundle contentArguments) {
            args.putString(CONTENT, content.getName());
            args.putBundle(ARGS, contentArguments);
            return this;
        }

        public FullScreenDialogFragment build() {
            FullScreenDialogFragment dialog = new FullScreenDialogFragment();
            dialog.setArguments(args);
            dialog.onConfirmListener = onConfirmListener;
            dialog.onDiscardListener = onDiscardListener;
            return dialog;
        }
    }
}
