package com.taldevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.utils.DensityUtil;

/**
 * TextView that can draw one part of its text in a second colour. setReplaceText stores the part
 * and requests a redraw. onDraw then finds the first match and paints the text before it, the
 * match and the text after it side by side with two Paints. If there is no part or no match,
 * drawing falls back to the normal TextView rendering.
 */
public class CustomToastTextView extends TextView {
    private Paint paintDefault;
    private Paint paintReplace;
    private String sText;
    private Color color;
    private Context context;

    public CustomToastTextView(Context context) {
        super(context);
        this.context = context;
        initControl();
    }

    public CustomToastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initControl();
    }

    public CustomToastTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initControl();
    }

    /**
     * Both paints use 18dp text regardless of the view's own text size. The default paint is white
     * and the replace paint uses the toasttext colour resource.
     */
    private void initControl() {
        sText = "";
        paintDefault = new Paint();
        paintDefault.setColor(Color.WHITE);
        paintDefault.setTextSize(DensityUtil.dip2px(context, 18));
        paintReplace = new Paint();
        paintReplace.setColor(context.getResources().getColor(R.color.toasttext));
        paintReplace.setTextSize(DensityUtil.dip2px(context, 18));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: with text "Saved 3 items" and sText "3", the view draws "Saved " in white, then
        // "3" at the measured width of "Saved ", then " items" after both widths. All three share
        // a baseline 20dp from the top, so padding and gravity are not applied.
        String allText = getText().toString();
        if (!TextUtils.isEmpty(sText)) {
            int index = allText.indexOf(sText);
            if (-1 != index) {
                String sLeft = allText.substring(0, index);
                String sRight = allText.substring(sLeft.length() + sText.length(), allText.length());
                canvas.drawText(sLeft, 0, DensityUtil.dip2px(context, 20), paintDefault);
                float fWidth = paintDefault.measureText(sLeft);
                canvas.drawText(sText, fWidth, DensityUtil.dip2px(context, 20), paintReplace);
                fWidth += paintReplace.measureText(sText);
                canvas.drawText(sRight, fWidth, DensityUtil.dip2px(context, 20), paintDefault);
                return;
            }
        }
        super.onDraw(canvas);
    }

    /**
     * postInvalidate may be called from any thread, and the next onDraw uses the new part.
     */
    public void setReplaceText(String text) {
        sText = text;
        postInvalidate();
    }
}
