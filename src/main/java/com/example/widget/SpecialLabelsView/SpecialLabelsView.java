/*
 * Recolours the label children by position whenever the labels or either colour change: the first
 * FAMILY_LABEL_COUNT children take the family colour, all later ones the dangerous colour.
 */
package com.example.widget.SpecialLabelsView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import java.util.List;

/**
 * LabelsView whose first four labels (family, friends, neighborhood, deliver) are the familiar
 * ones, drawn in the family colour; the others are drawn in the dangerous colour.
 */
public class SpecialLabelsView extends LabelsView {

    private static final int FAMILY_LABEL_COUNT = 4;

    private ColorStateList familyLabelTextColor;
    private ColorStateList dangerousLabelTextColor;

    public SpecialLabelsView(Context context) {
        super(context);
    }

    public SpecialLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public <T> void setLabels(List<T> data, LabelTextProvider<T> provider) {
        // Colours are applied only after the parent has built the new label children, so every
        // fresh label gets its colour.
        super.setLabels(data, provider);
        applyLabelColors();
    }

    public void setFamilyLabelTextColor(ColorStateList color) {
        familyLabelTextColor = color;
        applyLabelColors();
    }

    public void setDangerousLabelTextColor(ColorStateList color) {
        dangerousLabelTextColor = color;
        applyLabelColors();
    }

    private void applyLabelColors() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            // With six labels, indices 0 to 3 get familyLabelTextColor and 4 and 5 get
            // dangerousLabelTextColor; a colour still null leaves that label's text colour as it
            // was.
            ColorStateList color = i < FAMILY_LABEL_COUNT ? familyLabelTextColor : dangerousLabelTextColor;
            if (color != null) {
                label.setTextColor(color);
            }
        }
    }
}
