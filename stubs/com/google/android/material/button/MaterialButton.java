// Stand-in for Material Components' MaterialButton (served only as an AAR): a Button whose stroke colour is drawn.
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {

    private ColorStateList strokeColor;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Material's MaterialButton only recolours the stroke; this replaces the background with a
     * white fill and a 3 dp stroke.
     */
    public void setStrokeColor(ColorStateList strokeColor) {
        this.strokeColor = strokeColor;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(Math.round(3 * getResources().getDisplayMetrics().density), strokeColor);
        setBackground(background);
    }

    public ColorStateList getStrokeColor() {
        return strokeColor;
    }
}
