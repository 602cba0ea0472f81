/*
 * Builds its children in code: first a transparent EditText 1 px wide, then six bordered TextViews
 * of equal weight. The EditText holds the real digits, and a length filter caps them at six. A
 * TextWatcher redraws the boxes and notifies the listener after every change. A tap on the row
 * focuses the EditText and asks the input method to show the keyboard. Reads and clears go
 * straight to the EditText, so a clear also runs the watcher.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes for a six-digit payment password. The digits go into one hidden EditText; each box
 * shows a dot for a digit typed.
 */
public class GridPasswordView extends LinearLayout {
    private static final int LENGTH = 6;
    private final EditText input;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setCursorVisible(false);
        // At alpha 0 the field is invisible but can still take focus and input; the boxes show
        // what was typed.
        input.setAlpha(0);
        // The field is 1 px wide and has no weight, so the six weighted boxes share nearly all of
        // the width.
        addView(input, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            boxes[i].setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.GRAY);
            boxes[i].setBackground(border);
            addView(boxes[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                for (int i = 0; i < LENGTH; i++) {
                    // Boxes fill from left to right: with three digits, boxes 0–2 show a dot and
                    // boxes 3–5 stay blank.
                    boxes[i].setText(i < psw.length() ? "●" : "");
                }
                // onInputFinish fires right after onTextChanged each time the text reaches six
                // characters. Deleting a digit and typing it again fires it again.
                if (listener != null) {
                    listener.onTextChanged(psw);
                    if (psw.length() == LENGTH) listener.onInputFinish(psw);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    public void clearPassword() {
        // Setting empty text runs afterTextChanged, so the boxes go blank and the listener gets
        // onTextChanged with an empty string.
        input.setText("");
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
