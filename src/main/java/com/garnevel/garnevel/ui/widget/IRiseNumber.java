/*
 * Contract for a number animator: set int or float values, a duration and an end listener, then
 * start.
 */
package com.garnevel.garnevel.ui.widget;

public interface IRiseNumber {
    void start();

    void setDuration(long duration);

    void withNumber(int number);

    void withNumber(float number);

    void setFromAndEndNumber(float start, float end);

    void setFromAndEndNumber(int start, int end);

    void setOnEndListener(NumberScrollTextView.EndListener callback);
}
