/*
 * Turns touch strokes over the nine nodes into a string of node numbers and draws the connecting
 * lines into an off-screen bitmap that onDraw copies to the screen. Down and move events find
 * nodes by hit rectangle, mark them pressed, append their numbers to entered and record segments;
 * a straight line that jumps over an unused middle node adds that node too. On up, entered is
 * checked against expectedPath or handed to the listener. resetAfterDelay and ResetTask clear the
 * stroke, with inputEnabled blocking touches meanwhile.
 */
package com.dorvilio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.dorvilio.model.GestureNode;
import com.dorvilio.screen.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手势绘制板
 *
 */
public class GestureView extends View {
    /**
     * Position of the last down event.
     */
    private int touchX;
    private int touchY;

    /**
     * Node the path currently ends at, where each new line starts; null until the stroke reaches a
     * node.
     */
    private GestureNode currentNode;
    // 所有顶点的集合
    List<GestureNode> nodes;
    // 已经连线的节点的集合
    List<Pair<GestureNode, GestureNode>> segments;
    // 两点的中点集合
    private Map<String, GestureNode> midpoints;
    // 画布
    private Canvas canvas;

    /**
     * Square bitmap at screen width; lines drawn into it persist between frames until cleared by
     * redrawPath or showError.
     */
    private Bitmap bitmap;
    // 画笔
    private Paint paint;

    private int[] size;

    /**
     * When true, ACTION_UP compares entered with expectedPath instead of reporting it.
     */
    private boolean verifyMode;

    /**
     * Node numbers in the order visited, such as "1235"; package-private so ResetTask can replace
     * it.
     */
    StringBuilder entered;

    private String expectedPath;

    private GestureListener listener;

    /**
     * Set false while an error is on show and set back by ResetTask; while false every touch is
     * ignored.
     */
    boolean inputEnabled = true;

    public GestureView(Context context, List<GestureNode> nodes, boolean verifyMode, String expectedPath,
                        GestureListener listener) {
        super(context);
        size = DisplayUtils.getScreenSize(context);

        paint = new Paint(Paint.DITHER_FLAG);
        // Side equals the screen width, matching the square GestureLayout gives this view.
        bitmap = Bitmap.createBitmap(size[0], size[0], Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        /* 设置paint的　style　为STROKE：空心 */
        paint.setStyle(Paint.Style.STROKE);
        /* 设置paint的外框宽度 */
        paint.setStrokeWidth(10f);

        paint.setColor(Color.rgb(100, 60, 33));
        paint.setAntiAlias(true);
        this.nodes = nodes;
        segments = new ArrayList<Pair<GestureNode, GestureNode>>();
        // Must follow the assignment of nodes, because the table looks nodes up by number.
        initMidpoints();
        this.listener = listener;
        this.verifyMode = verifyMode;
        entered = new StringBuilder();
        this.expectedPath = expectedPath;
    }

    /**
     * Linear scan; returns null when no node has that number.
     */
    private GestureNode findNodeByIndex(int index) {
        GestureNode result = null;
        for (GestureNode point : nodes) {
            if (point.getIndex() == index) {
                result = point;
                break;
            }
        }
        return result;
    }

    /**
     * Left and top edges are inclusive, right and bottom exclusive; a point in the gap between
     * nodes matches none and returns null.
     */
    private GestureNode findNodeAt(int x, int y) {
        GestureNode result = null;
        for (GestureNode point : nodes) {
            int left = point.getLeftX();
            int right = point.getRightX();
            if (x >= left && x < right) {
                int top = point.getTopY();
                int bottom = point.getBottomY();
                if (y >= top && y < bottom) {
                    result = point;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The smaller number goes first, so 7 and 1 give the same key "1,7" as 1 and 7. Pairs that are
     * neighbours or a knight's move apart have no entry and yield null.
     */
    private GestureNode findMidpoint(GestureNode p1, GestureNode p2) {
        int index1 = p1.getIndex();
        int index2 = p2.getIndex();
        String key;
        if (index1 < index2) {
            key = new StringBuilder(String.valueOf(index1)).append(",").append(index2).toString();
        } else {
            key = new StringBuilder(String.valueOf(index2)).append(",").append(index1).toString();
        }
        return midpoints.get(key);
    }

    private void initMidpoints() {
        midpoints = new HashMap<String, GestureNode>();
        // 只需增加8个连接点的判断
        midpoints.put("1,3", findNodeByIndex(2));
        midpoints.put("1,7", findNodeByIndex(4));
        midpoints.put("1,9", findNodeByIndex(5));
        midpoints.put("2,8", findNodeByIndex(5));
        midpoints.put("3,7", findNodeByIndex(5));
        midpoints.put("3,9", findNodeByIndex(6));
        midpoints.put("4,6", findNodeByIndex(5));
        midpoints.put("7,9", findNodeByIndex(8));
    }

    /**
     * 重绘路径，用于清除残留的无效线段
     */
    final void redrawPath() {
        // Clears the whole bitmap and redraws only recorded segments, erasing the loose line from
        // the previous move event.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GestureNode, GestureNode> segment : this.segments) {
            canvas.drawLine(segment.first.getCenterX(), segment.first.getCenterY(), segment.second.getCenterX(),
                            segment.second.getCenterY(), this.paint);
        }
    }

    /**
     * 显示错误
     */
    private void showError() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Switches the paint to the error color; onTouchEvent sets the normal color again on the
        // next event it handles.
        paint.setColor(Color.rgb(154, 7, 21));
        for (Pair<GestureNode, GestureNode> segment : this.segments) {
            // 错误状态
            segment.first.setState(2);
            segment.second.setState(2);
            canvas.drawLine(segment.first.getCenterX(), segment.first.getCenterY(), segment.second.getCenterX(),
                            segment.second.getCenterY(), this.paint);
        }
        this.invalidate();
    }

    /**
     * With a delay above zero, input is blocked and the path is redrawn in error style until the
     * reset runs; with zero, the board is cleared with no error shown. The Handler binds to the
     * calling thread's looper, so this must run on a thread that has one, such as the UI thread.
     */
    public void resetAfterDelay(long delay) {
        if (delay > 0) {
            this.inputEnabled = false;
            this.showError();
        }
        Handler handler = new Handler();
        handler.postDelayed(new ResetTask(GestureView.this), delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.inputEnabled) {
            // The stroke color is set on every handled event, undoing the color left by showError.
            paint.setColor(Color.rgb(245, 142, 33));
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // A down between nodes leaves currentNode null; the first node reached in a later
                // move then starts the path.
                currentNode = findNodeAt(touchX, touchY);
                if (currentNode != null) {
                    // 按下状态
                    currentNode.setState(1);
                    entered.append(currentNode.getIndex());
                }
                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Clearing at the start of each move keeps only one loose line from currentNode to
                // the finger.
                this.redrawPath();
                GestureNode endPoint = findNodeAt((int)event.getX(), (int)event.getY());
                if (currentNode != null || endPoint != null) {
                    if (currentNode == null) {
                        currentNode = endPoint;
                        currentNode.setState(1);
                        entered.append(currentNode.getIndex());
                    }
                    // A node counts only when it differs from the current one and is not pressed
                    // yet, so each node enters the path at most once per stroke.
                    if (endPoint != null && !currentNode.equals(endPoint) && 1 != endPoint.getState()) {
                        // 画线
                        canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), endPoint.getCenterX(),
                                        endPoint.getCenterY(), this.paint);
                        // 设置点的状态
                        endPoint.setState(1);
                        // 添加线段信息
                        // 如果当前起始点与目标点之间有中间点则连接中间点
                        GestureNode middlePoint = findMidpoint(currentNode, endPoint);
                        // Moving from 1 straight to 3 with 2 untouched records segments 1-2 and
                        // 2-3 and appends "23"; if 2 was already used, one 1-3 segment is recorded
                        // and only "3" is appended.
                        if (middlePoint != null && 1 != middlePoint.getState()) {
                            Pair<GestureNode, GestureNode> segment1 = new Pair<GestureNode, GestureNode>(currentNode,
                                            middlePoint);
                            this.segments.add(segment1);
                            entered.append(middlePoint.getIndex());
                            Pair<GestureNode, GestureNode> segment2 = new Pair<GestureNode, GestureNode>(middlePoint,
                                            endPoint);
                            this.segments.add(segment2);
                            entered.append(endPoint.getIndex());
                            middlePoint.setState(1);
                            // 修改当前点为目标点
                            currentNode = endPoint;
                        } else {
                            Pair<GestureNode, GestureNode> segment = new Pair<GestureNode, GestureNode>(currentNode,
                                            endPoint);
                            this.segments.add(segment);
                            entered.append(endPoint.getIndex());
                            // 修改当前点为目标点
                            currentNode = endPoint;
                        }
                    } else {
                        // No new node under the finger: draw the loose line to the finger, which
                        // the next redrawPath erases.
                        canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), event.getX(), event.getY(),
                                        this.paint);
                    }
                    this.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Runs on every up, even for a stroke that touched no node and left entered empty.
                // Neither entered nor segments is cleared here; until ResetTask runs, the next
                // stroke appends to the same string.
                if (verifyMode) {
                    if (expectedPath.equals(entered.toString())) {
                        listener.onVerifySuccess();
                    } else {
                        listener.onVerifyFailure();
                    }
                } else {
                    listener.onPathEntered(entered.toString());
                }
            }
        }
        // Returns true for every event, even while input is disabled, so the view keeps receiving
        // the rest of each gesture.
        return true;
    }

}
