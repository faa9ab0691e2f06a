/*
 * An image view from the RoundedImageView library that always clips its picture to an oval, which
 * is a circle for square views.
 */
package com.melmenia.aextreme.afinal.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/** Round avatar image. */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
