/*
 * Draws the path of a gesture-password pattern and turns the touched points into a digit code.
 * Each touch event adds the GesturePoint whose box the finger enters to selectedList and tints
 * that point's ImageView background. The view then redraws lines between point centers, plus a
 * trailing line to the finger. On lift or cancel, onDrawFinished joins the points' numbers in
 * order and either compares them with passWord or hands them to the callback, locking input when
 * the code is non-empty. The host must call clearDrawlineState to unlock and reset, optionally
 * after showing the path in the error color for a delay.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.garnevel.garnevel.model.bean.GesturePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码路径绘制：在 GestureContentView 的九宫格下面画手指连过的线。
 * 手指抬起后把连过的点的编号（1-9）拼成密码：校验模式与保存的密码比较，设置模式交给回调。
 */
public class GestureDrawline extends View {

    // 选中的点和线的颜色
    private static final int COLOR_SELECTED = Color.parseColor("#F65245");
    // 出错时的点和线的颜色
    private static final int COLOR_ERROR = Color.parseColor("#BD0A0A");

    private Paint paint;
    // 九宫格的点
    private List<GesturePoint> list;
    // 已连上的点，按连接顺序
    private List<GesturePoint> selectedList = new ArrayList<>();
    /**
     * True compares the finished code with passWord and reports checkedSuccess or checkedFail;
     * false passes the code to onGestureCodeInput.
     */
    private boolean isVerify;
    // 校验模式下保存的手势密码
    private String passWord;
    /**
     * Called once per finished gesture with no null check, so it must be supplied.
     */
    private GestureCallBack callBack;
    // 手指当前位置
    private float moveX;
    private float moveY;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL; only then is the trailing line to the finger
     * drawn.
     */
    private boolean isDrawing = false;
    // 一次绘制结束后，在 clearDrawlineState 之前不再接受绘制
    private boolean isDrawEnable = true;

    public interface GestureCallBack {
        /**
         * 设置模式：用户绘制完成，inputCode 为连过的点的编号
         */
        void onGestureCodeInput(String inputCode);

        /**
         * 校验模式：与保存的密码一致
         */
        void checkedSuccess();

        /**
         * 校验模式：与保存的密码不一致
         */
        void checkedFail(String passward);
    }

    public GestureDrawline(Context context, List<GesturePoint> list, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.list = list;
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 6dp converted to pixels, e.g. 18px at density 3.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        paint.setColor(COLOR_SELECTED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts at 1 so each segment joins a point to the one connected before it; with fewer
        // than two points no segment is drawn.
        for (int i = 1; i < selectedList.size(); i++) {
            GesturePoint from = selectedList.get(i - 1);
            GesturePoint to = selectedList.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        // 最后一个点到手指的线
        if (isDrawing && !selectedList.isEmpty()) {
            GesturePoint last = selectedList.get(selectedList.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), moveX, moveY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still returns true so the gesture stays consumed while input is locked, until
        // clearDrawlineState enables it again.
        if (!isDrawEnable) {
            return true;
        }
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrawing = true;
                selectPointAt(moveX, moveY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                selectPointAt(moveX, moveY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel ends the gesture the same way as lifting the finger.
            case MotionEvent.ACTION_CANCEL:
                // Cleared before invalidate so the redraw drops the trailing line to the finger.
                isDrawing = false;
                invalidate();
                onDrawFinished();
                break;
        }
        // Returning true for every event keeps the MOVE and UP events of the same gesture coming
        // to this view.
        return true;
    }

    private void onDrawFinished() {
        // Numbers are appended in connection order, so touching 1, then 5, then 9 gives "159".
        StringBuilder passWordSb = new StringBuilder();
        for (GesturePoint point : selectedList) {
            passWordSb.append(point.getNum());
        }
        String code = passWordSb.toString();
        // 没连上任何点时可以直接重画
        if (!code.isEmpty()) {
            isDrawEnable = false;
        }
        // Runs even for an empty code, so in verify mode a gesture that touched no point reports
        // checkedFail with an empty string.
        if (isVerify) {
            // A null saved password never matches, so every code fails.
            if (passWord != null && passWord.equals(code)) {
                callBack.checkedSuccess();
            } else {
                callBack.checkedFail(code);
            }
        } else {
            callBack.onGestureCodeInput(code);
        }
    }

    /**
     * 手指落在某个未选中的点上时把它连上
     */
    private void selectPointAt(float x, float y) {
        // The hit test uses half-open boxes and stops at the first box holding the finger; a point
        // is joined only when the finger enters its box, so a skipped middle point is not filled
        // in.
        for (GesturePoint point : list) {
            if (x >= point.getLeftX() && x < point.getRightX() && y >= point.getTopY() && y < point.getBottomY()) {
                // Re-entering an already joined point does nothing, so each number appears at most
                // once in the code.
                if (!selectedList.contains(point)) {
                    selectedList.add(point);
                    setPointColor(point, COLOR_SELECTED);
                }
                return;
            }
        }
    }

    /**
     * 清除绘制的状态
     *
     * @param delayTime 大于0时先把已连的点和线标成出错的颜色，delayTime 毫秒后再清除
     */
    public void clearDrawlineState(long delayTime) {
        // Changing the shared paint also recolors the existing segments on the next draw, since
        // onDraw uses this one paint for every line.
        if (delayTime > 0) {
            paint.setColor(COLOR_ERROR);
            for (GesturePoint point : selectedList) {
                setPointColor(point, COLOR_ERROR);
            }
            invalidate();
            // Input stays locked for the whole delay, because isDrawEnable is only set back to
            // true in resetState.
            postDelayed(this::resetState, delayTime);
        } else {
            resetState();
        }
    }

    private void resetState() {
        // Clears the tint on every grid point, not just the selected ones.
        for (GesturePoint point : list) {
            setPointColor(point, 0);
        }
        selectedList.clear();
        paint.setColor(COLOR_SELECTED);
        isDrawing = false;
        isDrawEnable = true;
        invalidate();
    }

    /**
     * 给点的背景着色，color 为0时恢复原样
     */
    private void setPointColor(GesturePoint point, int color) {
        ImageView image = point.getImage();
        Drawable background = image.getBackground();
        if (background == null) {
            return;
        }
        // mutate gives this background its own state, so the color filter does not spread to other
        // views sharing the same drawable.
        background = background.mutate();
        // Zero is the reset value here, so fully transparent cannot be used as a tint.
        if (color == 0) {
            background.clearColorFilter();
        } else {
            // SRC_ATOP paints the color over only the drawable's non-transparent pixels, keeping
            // its shape.
            background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        image.invalidate();
    }

    /**
     * The center comes from the point's hit box, e.g. left 100 and right 200 give 150.
     */
    private float centerX(GesturePoint point) {
        return (point.getLeftX() + point.getRightX()) / 2f;
    }

    private float centerY(GesturePoint point) {
        return (point.getTopY() + point.getBottomY()) / 2f;
    }
}
