/*
 * Text block that is clipped to maxLineCount lines while collapsed and has a toggle link to expand
 * or collapse it. update applies the line limit and the label for the current state, then posts
 * checkLines. checkLines measures the full text and shows the toggle only when the text needs more
 * than maxLineCount lines.
 */
package com.pribenia.stock.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可折叠文字：超过maxLineCount行时折叠，并显示"全文"/"收起"切换
 */
public class CollapsibleTextView extends LinearLayout {
    public static final int STATE_EXPANDED = 1;
    public static final int STATE_COLLAPSED = 2;

    private final TextView content;
    private final TextView toggle;
    private int maxLineCount = 3;
    private int mState = STATE_COLLAPSED;

    private final Runnable checkLines = new Runnable() {
        @Override
        @SuppressWarnings("deprecation")
        public void run() {
            // Width left for text inside the content's compound padding; it is 0 before the first
            // layout.
            int width = content.getWidth() - content.getCompoundPaddingLeft() - content.getCompoundPaddingRight();
            // Without a width the line count cannot be known, so the toggle keeps its current
            // visibility until a later check.
            if (width <= 0) {
                return;
            }
            // Lays out the whole text with the content's paint, spacing and font padding, ignoring
            // setMaxLines, so the count matches the real line breaks in either state; 5 lines with
            // maxLineCount 3 shows the toggle.
            StaticLayout layout = new StaticLayout(content.getText(), content.getPaint(), width,
                    Layout.Alignment.ALIGN_NORMAL, content.getLineSpacingMultiplier(),
                    content.getLineSpacingExtra(), content.getIncludeFontPadding());
            toggle.setVisibility(layout.getLineCount() > maxLineCount ? VISIBLE : GONE);
        }
    };

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(0xFF333333);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new TextView(context);
        toggle.setTextColor(Color.BLUE);
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than collapsed flips to collapsed.
                setmState(mState == STATE_COLLAPSED ? STATE_EXPANDED : STATE_COLLAPSED);
            }
        });
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        update();
    }

    public void setText(CharSequence text) {
        content.setText(text);
        update();
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
        update();
    }

    /**
     * 2 折叠，1 展开
     */
    public void setmState(int state) {
        mState = state;
        update();
    }

    /**
     * 切换文字的颜色
     */
    public void setColor(int color) {
        toggle.setTextColor(color);
    }

    private void update() {
        // Any value other than STATE_COLLAPSED counts as expanded here.
        content.setMaxLines(mState == STATE_COLLAPSED ? maxLineCount : Integer.MAX_VALUE);
        toggle.setText(mState == STATE_COLLAPSED ? "全文" : "收起");
        // Dropping a pending check first leaves only one queued measurement after several quick
        // updates.
        removeCallbacks(checkLines);
        post(checkLines);
    }
}
