// Stand-in for the swipe-selector library's view (not served by any registry), written for this
// project: shows one item's title and description at a time; a swipe or the arrows beside it
// move to the previous or next item.
package com.roughike.swipeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeSelector extends LinearLayout {
    private SwipeItem[] items = new SwipeItem[0];
    private int selected;
    private final TextView title;
    private final TextView description;
    private final GestureDetector swipes;

    public SwipeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        title.setTextSize(20);
        description = new TextView(context);
        texts.addView(title);
        texts.addView(description);
        addView(arrow(context, "‹", -1));
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(arrow(context, "›", 1));
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                move(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    private Button arrow(Context context, String text, final int step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(step);
            }
        });
        return button;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipes.onTouchEvent(event);
    }

    private void move(int step) {
        if (selected + step >= 0 && selected + step < items.length) {
            selected += step;
            show();
        }
    }

    private void show() {
        title.setText(items.length > 0 ? items[selected].title : "");
        description.setText(items.length > 0 ? items[selected].description : "");
    }

    public void setItems(SwipeItem... items) {
        this.items = items;
        selected = 0;
        show();
    }

    /** The item shown, or null when there are none. */
    public SwipeItem getSelectedItem() {
        return items.length > 0 ? items[selected] : null;
    }
}
