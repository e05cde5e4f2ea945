package com.ixdazo.meat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose height follows its width, height = width * hWeight / wWeight, once both
 * weights are set. Until then (both are 0 at first, as in a layout file) it measures as a plain
 * ImageView.
 */
class ProportionImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var wWeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    var hWeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (wWeight == 0 || hWeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, width * hWeight / wWeight)
    }
}
