// Stand-in for the bubble-seekbar library's BubbleConfigBuilder, which no registry serves: collects
// the settings the app makes and applies them to its BubbleSeekBar on build().
package com.xw.repo;

public class BubbleConfigBuilder {

    final BubbleSeekBar seekBar;
    float min;
    float max = 100;
    float progress;
    int sectionCount = 10;
    boolean showSectionMark;
    boolean seekBySection;

    BubbleConfigBuilder(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    public BubbleConfigBuilder sectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    public BubbleConfigBuilder showSectionMark() {
        this.showSectionMark = true;
        return this;
    }

    public BubbleConfigBuilder seekBySection() {
        this.seekBySection = true;
        return this;
    }

    public void build() {
        seekBar.config(this);
    }
}
