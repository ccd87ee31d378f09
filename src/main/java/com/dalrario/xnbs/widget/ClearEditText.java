/*
 * Edit text that shows a clear icon at its end only while it has focus and holds text, and empties
 * the field when that icon is tapped. Its own focus and text listeners set the icon's visibility
 * through setDrawableVisible, which swaps only the right drawable.
 */
package com.dalrario.xnbs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalrario.xnbs.R;

public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {
    private Drawable clearDrawable;
    /**
     * Tracked so that text changes made while unfocused never show the icon.
     */
    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    private void initDrawable() {
        // Index 2 is the right drawable. One set in XML is reused; otherwise the bundled clear
        // icon is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(
                    R.drawable.ic_edit_clear);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so these are set once to the
        // intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
        setDrawableVisible(false);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        setDrawableVisible(hasFocus && getText().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setDrawableVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area runs from the drawable region to the right edge. With width 500,
                // paddingRight 20 and totalPaddingRight 70, taps with x above 450 clear the text.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight() + getPaddingRight())
                        && (event.getX() < getWidth());
                if (touchable) {
                    this.setText("");
                }
            }

        }
        // The event still goes to the base class, so cursor placement and focus keep working.
        return super.onTouchEvent(event);
    }

    /**
     * set the right icon
     *
     * @param visible Whether to display
     */
    protected void setDrawableVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
