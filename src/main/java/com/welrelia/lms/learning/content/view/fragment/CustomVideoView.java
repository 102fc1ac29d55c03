/*
 * A VideoView whose measured size is fixed by this class rather than by the parent's layout specs.
 * Construction computes portrait dimensions from the hosting activity's display; setOrientation
 * switches between a 16:9 box and the full display, and onMeasure reports whichever size was last
 * stored.
 */
package com.welrelia.lms.learning.content.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    private Context context;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * False at construction, so init always computes portrait dimensions.
     */
    private boolean isLandscape = false;

    public CustomVideoView(Context context) {
        super(context);
        init(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public void setNewDimension(int measuredWidth, int measuredHeight) {
        this.measuredHeight = measuredHeight;
        this.measuredWidth = measuredWidth;
    }

    private void init(Context context){
        // The context must be an Activity, since both size methods cast it to one to read the
        // display.
        this.context = context;
        setOrientation(isLandscape);
    }

    public void setOrientation(boolean landscape){
        if(!landscape){
            setScreenSizePortrait();
        }else{
            setScreenSizeLandscape();
        }
    }

    private void setScreenSizeLandscape(){
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        setNewDimension(width, height);
    }

    private void setScreenSizePortrait(){
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // The shorter side of the display becomes the width, so the box fits even when the device
        // is held sideways.
        int menorValor = width;
        if(height < width)
            menorValor = height;

        int widthVideo = menorValor;
        // Height is 9/16 of that width with integer division: a 1080 by 1920 display gives 1080 by
        // 607.
        int heightVideo = menorValor * 9 / 16;

        setNewDimension(widthVideo, heightVideo);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, and its result is then replaced by the stored dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measuredWidth;
        int height = measuredHeight;

        setMeasuredDimension(width, height);
    }
}
