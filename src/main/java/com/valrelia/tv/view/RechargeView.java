/*
 * A compound view for choosing a recharge amount: two preset buttons report 50 and 500, and an
 * edit field lets the user type any other amount. Each tap goes through setBackAndText, which
 * highlights the chosen option and resets the others, and then the RechargeviewListener receives
 * the amount as a string. An empty string means that no custom amount has been entered yet. Typed
 * text reaches the listener from the text watcher after each edit.
 */
package com.valrelia.tv.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valrelia.tv.R;

import java.util.ArrayList;
import java.util.List;

public class RechargeView extends LinearLayout implements View.OnClickListener {

    private View mInflate;
    private Button rechargeviewBt1;
    private Button rechargeviewBt2;
    private LinearLayout rechargeviewBt5;
    private EditText rechargeviewEt;
    public RechargeviewListener mRechargeviewListener;
    /**
     * Preset buttons in index order: 0 is the 50 button and 1 is the 500 button, the same indices
     * that setBackAndText takes.
     */
    private List<Button> views = new ArrayList<>();

    public RechargeView(Context context) {
        // Delegates so that both constructors inflate the layout through initView.
        this(context, null);

    }

    public RechargeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates straight into this LinearLayout, so the views of the layout become its
        // children.
        mInflate = LayoutInflater.from(context).inflate(R.layout.recharge_view, this);
        rechargeviewBt1 = (Button) mInflate.findViewById(R.id.rechargeview_bt1);
        views.add(rechargeviewBt1);
        rechargeviewBt2 = (Button) mInflate.findViewById(R.id.rechargeview_bt2);
        views.add(rechargeviewBt2);
        rechargeviewBt5 = (LinearLayout) mInflate.findViewById(R.id.rechargeview_bt5);
        rechargeviewBt5.setOnClickListener(this);
        rechargeviewEt = (EditText) mInflate.findViewById(R.id.rechargeview_et);
        rechargeviewBt1.setOnClickListener(this);
        rechargeviewBt2.setOnClickListener(this);
        rechargeviewEt.setOnClickListener(this);
        rechargeviewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A field that holds only "0" is emptied; clearing it fires this watcher again,
                // and the listener then gets an empty string.
                if (charSequence.length() == 1) {
                    if (charSequence.toString().equals("0")) {
                        rechargeviewEt.setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reports the text after every edit, including changes made by setText.
                if (mRechargeviewListener != null) {

                    mRechargeviewListener.getText(editable.toString());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Style first, then report: setBackAndText clears the field, which makes the watcher
            // report "", and the fixed amount sent next replaces it.
            case R.id.rechargeview_bt1://50
                setBackAndText(0);
                if (mRechargeviewListener != null) {
                    mRechargeviewListener.getText("50");
                }
                break;
            case R.id.rechargeview_et://编辑框
                // Focus is switched back on here because choosing a preset turns it off.
                rechargeviewEt.setFocusable(true);
                rechargeviewEt.setFocusableInTouchMode(true);
                rechargeviewEt.requestFocus();
                rechargeviewEt.findFocus();
                setBackAndText(2);
                if (mRechargeviewListener != null) {
                    mRechargeviewListener.getText("");
                }
                break;
            case R.id.rechargeview_bt2://500
                setBackAndText(1);
                if (mRechargeviewListener != null) {
                    mRechargeviewListener.getText("500");
                }
                break;
        }
    }

    /**
     * An index of 2 selects the custom field, and 0 or 1 selects that preset; any other value
     * deselects every preset and resets the style of the field.
     */
    public void setBackAndText(int i) {
        if (i == 2) {
            for (int j = 0; j < views.size(); j++) {
                views.get(j).setBackgroundResource(R.drawable.rechargeview_bt2);
                views.get(j).setTextColor(Color.parseColor("#212121"));
            }
            rechargeviewBt5.setBackgroundResource(R.drawable.rechargeview_bt1);
            rechargeviewEt.setHintTextColor(Color.parseColor("#D0D0D0"));
        } else {
            for (int j = 0; j < views.size(); j++) {
                // E.g. i = 1: button 0 gets the plain style, the custom container is reset and the
                // field cleared, and then button 1 gets the highlighted style.
                if (i == j) {
                    views.get(j).setBackgroundResource(R.drawable.rechargeview_bt1);
                    views.get(j).setTextColor(Color.parseColor("#FF4C02"));
                } else {
                    views.get(j).setBackgroundResource(R.drawable.rechargeview_bt2);
                    views.get(j).setTextColor(Color.parseColor("#212121"));
                    rechargeviewBt5.setBackgroundResource(R.drawable.rechargeview_bt2);
                    rechargeviewEt.setHintTextColor(Color.parseColor("#D0D0D0"));
                    rechargeviewEt.setText("");
                }
            }
            // The field stays non-focusable until it is tapped again.
            rechargeviewEt.setFocusable(false);
        }

    }


    public void setRechargeviewOnClickListener(RechargeviewListener mRechargeviewListener) {
        this.mRechargeviewListener = mRechargeviewListener;
    }

    /**
     * Receives the chosen amount as text; it may be empty or whatever the user typed.
     */
    public interface RechargeviewListener {
        public void getText(String text);
    }


}
