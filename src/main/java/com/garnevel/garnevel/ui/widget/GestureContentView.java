/*
 * Lays out a 3 by 3 grid of gesture nodes and pairs it with a GestureDrawline that gets the node
 * bounds and the callback. The constructor builds the nine ImageViews and a GesturePoint for each,
 * numbered 1 to 9 in row order, then creates the line view over that list. setParentView must be
 * called to add both views to a parent. clearDrawlineState forwards to the line view.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.GesturePoint;
import com.garnevel.garnevel.util.TDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势图案监听
 *
 */
public class GestureContentView extends ViewGroup {

    /**
     * Divisor for the inset around each node inside its cell.
     */
    private int baseNum = 6;
    // 每个格子的宽度
    private int blockWidth = TDevice.getScreenWidthInt() / 3 - TDevice.getScreenWidthInt() / 12;
    // 用于保存GesturePoint
    private List<GesturePoint> list = new ArrayList<>();
    // 手指滑动时的路径线
    private GestureDrawline gestureDrawline;
    private boolean isVerify;
    private Context context;

    /**
     * @param callBack     设置手势监听
     */
    public GestureContentView(Context context, boolean isVerify, String email,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        this.context = context;
        this.isVerify = isVerify;
        // 初始化9个按钮
        addChild();
        // 初始化GestureDrawLine
        gestureDrawline = new GestureDrawline(context, list, isVerify, email, callBack);
    }

    /**
     * 初始化9个按钮
     */
    private void addChild() {
        for (int i = 0; i < 9; i++) {
            ImageView image = new ImageView(context);
            image.setBackgroundResource(R.drawable.gesture_node_normal);
            addView(image);
            invalidate();
            int row = i / 3;
            int col = i % 3;

            // On a 1080-pixel-wide screen the cell size is 360 minus 90, or 270, and the inset is
            // 270/6, or 45. Node 5 (row 1, column 1) gets left and top 315 and right and bottom
            // 495.
            int left = col * blockWidth + blockWidth / baseNum;
            int top = row * blockWidth + blockWidth / baseNum;
            int right = col * blockWidth + blockWidth - blockWidth / baseNum;
            int bottom = row * blockWidth + blockWidth - blockWidth / baseNum;

            // GesturePoint takes left, right, top and bottom in that order, then the number i + 1.
            GesturePoint gp = new GesturePoint(left, right, top, bottom, image, i + 1);
            list.add(gp);
        }
    }

    public void setParentView(ViewGroup view) {
        // The grid is added after the line view, so it sits above it. Both get the full screen
        // width and 0.85 of it as height, for example 1080 by 918.
        LayoutParams lp = new LayoutParams(TDevice.getScreenWidthInt(), (int) (TDevice.getScreenWidthInt() * 0.85));
        setLayoutParams(lp);
        gestureDrawline.setLayoutParams(lp);
        view.addView(gestureDrawline);
        view.addView(this);
    }

    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / 3;
            int col = i % 3;
            View child = getChildAt(i);

            // These are the same formulas as in addChild, so the drawn nodes line up with the
            // bounds stored in the GesturePoints.
            int left = col * blockWidth + blockWidth / baseNum;
            int top = row * blockWidth + blockWidth / baseNum;
            int right = col * blockWidth + blockWidth - blockWidth / baseNum;
            int bottom = row * blockWidth + blockWidth - blockWidth / baseNum;

            child.layout(left, top, right, bottom);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured with this view's own specs, and their final size comes from
            // onLayout.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 重置之前绘制的手势面板
     */
    public void clearDrawlineState(long time) {
        gestureDrawline.clearDrawlineState(time);
    }

}
