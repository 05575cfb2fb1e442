/*
 * Title bar built in code as a FrameLayout holding a left icon, a centred single-line title, a
 * right text with an optional icon, and a one-pixel bottom line. The constructor fills these from
 * the TitleBar XML attributes. Clicks on the three views go to one TitleBarListener, routed by
 * which view was tapped.
 */
package com.pribenia.stock.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenia.stock.R;

/**
 * 标题栏：左边返回图标（id为id_bar_left_view）、居中标题、右边文字或图标（id_bar_right_view）、底部分割线。
 * 布局属性：bar_title、bar_right_title、bar_right_icon、bar_left_icon
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View lineView;
    /**
     * Null until setOnTitleBarListener is called; while it is null, clicks are ignored.
     */
    private TitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 12 dp padding on the 48 dp wide left slot leaves a 24 dp icon inside a 48 dp tap
        // target.
        int padding = dp(12);
        setMinimumHeight(dp(48));

        leftView = new ImageView(context);
        leftView.setId(R.id.id_bar_left_view);
        leftView.setPadding(padding, padding, padding, padding);
        addView(leftView, new LayoutParams(dp(48), LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(17);
        titleView.setSingleLine();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightView = new TextView(context);
        rightView.setId(R.id.id_bar_right_view);
        rightView.setTextColor(0xFF333333);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(padding, 0, padding, 0);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        lineView = new View(context);
        lineView.setBackgroundColor(0xFFE5E5E5);
        // The bottom line is 1 pixel, not 1 dp, so it stays hairline-thin at every density.
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // A missing string attribute gives null, which leaves the title or the right text empty.
        titleView.setText(array.getString(R.styleable.TitleBar_bar_title));
        rightView.setText(array.getString(R.styleable.TitleBar_bar_right_title));
        Drawable rightIcon = array.getDrawable(R.styleable.TitleBar_bar_right_icon);
        // The right icon is drawn after the right text; a missing attribute gives null and so no
        // icon.
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
        // Without bar_left_icon, the grey left arrow is used.
        leftView.setImageResource(array.getResourceId(R.styleable.TitleBar_bar_left_icon, R.mipmap.img_arrow_left_grey));
        // The TypedArray must be recycled once all attributes are read.
        array.recycle();

        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        // A background set in XML is kept; white is applied only when none was given.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    private int dp(float dp) {
        // Rounds like DisplayUtil.dp2px: 12 dp at density 2.75 gives 33 + 0.5, which the cast
        // turns into 33 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLineColor(int color) {
        lineView.setBackgroundColor(color);
    }

    public void setLeftIcon(int resId) {
        leftView.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        } else {
            listener.onTitleClick(v);
        }
    }
}
