/*
 * Connect switch view that inflates its own layout, fills three child fields through ButterKnife,
 * and shows the on or off state by swapping the visible circle and recoloring the card.
 */
package com.fast.vpn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class SwitchViewConnect extends FrameLayout {
    public FrameLayout rootView;
    @BindView(R.id.cardConnect)
    public CardView cardConnect;
    @BindView(R.id.circleOff)
    public View circleOff;
    @BindView(R.id.circleOn)
    public View circleOn;


    public SwitchViewConnect(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before binding, since the bind step finds the children by id inside
        // this view.
        inflate(getContext(), R.layout.switch_view_connect, this);
        rootView = findViewById(R.id.root);
        // The view serves as both the field target and the view tree searched.
        ButterKnife.bind(this,this);
    }

    public void setChecked(boolean checked) {
        if (checked) {
            circleOn.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden circle's space, so the layout does not
            // shift on toggle.
            circleOff.setVisibility(INVISIBLE);
            cardConnect.setCardBackgroundColor(getResources().getColor(R.color.color_on));
        } else {
            circleOff.setVisibility(VISIBLE);
            circleOn.setVisibility(INVISIBLE);
            cardConnect.setCardBackgroundColor(getResources().getColor(R.color.color_off));
        }

    }
}
