// Stand-in for the bubble-seekbar library's BubbleSeekBar, which no registry serves: a seek bar over a
// float range [min, max] that keeps its sections and progress; with seekBySection the thumb moves
// from section to section, otherwise in fine steps.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    private static final int FINE_STEPS = 1000;

    private BubbleConfigBuilder config = new BubbleConfigBuilder(this);

    public BubbleSeekBar(Context context) {
        super(context);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return config;
    }

    void config(BubbleConfigBuilder builder) {
        config = builder;
        int steps = builder.seekBySection && builder.sectionCount > 0 ? builder.sectionCount : FINE_STEPS;
        setMax(steps);
        float range = builder.max - builder.min;
        setProgress(range == 0 ? 0 : Math.round((builder.progress - builder.min) / range * steps));
    }

    public float getProgressFloat() {
        return config.min + (config.max - config.min) * getProgress() / getMax();
    }
}
