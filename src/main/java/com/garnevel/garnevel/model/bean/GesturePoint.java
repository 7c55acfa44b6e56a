/*
 * Describes one point of the gesture grid by its pixel bounds, the ImageView that shows it and its
 * number. All values are fixed at construction.
 */
package com.garnevel.garnevel.model.bean;

import android.widget.ImageView;

/**
 * 手势密码九宫格中的一个点：所在区域、显示的图片和编号
 */
public class GesturePoint {

    private int leftX;
    private int rightX;
    private int topY;
    private int bottomY;
    private ImageView image;
    private int num;

    /**
     * Arguments come as left, right, top, bottom, not as x/y pairs, so both horizontal bounds go
     * first.
     */
    public GesturePoint(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.image = image;
        this.num = num;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    public ImageView getImage() {
        return image;
    }

    public int getNum() {
        return num;
    }
}
