/*
 * Places nine node images in a 3x3 grid sized from the screen width and pairs them with a
 * GestureView that draws the stroke. The constructor builds the GestureNode list first and passes
 * that same list to GestureView, so hit-testing and drawing use the rectangles computed here.
 * setParentView then makes both views square at screen width and adds them to a container.
 */
package com.dorvilio.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvilio.R;
import com.dorvilio.model.GestureNode;
import com.dorvilio.screen.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GestureLayout extends ViewGroup{
	private GestureView pathView;
	private int[] size;
	private List<GestureNode> nodes;
	/**
	 * Side of one grid cell in pixels, a third of the screen width; a 1080 px screen gives 360.
	 */
	private int intervalSquare;
	
	/**
	 * Divisor for the inset on each side of a cell; a 360 px cell gets 360 / 6 = 60 px.
	 */
	private int intervalSpace = 6;
	
	private Context context;
	private boolean verifyMode;
	
	public GestureLayout(Context context, boolean verifyMode, String expectedPath, GestureListener listener) {
		super(context);
		size = DisplayUtils.getScreenSize(context);
		intervalSquare = size[0]/3;
		nodes = new ArrayList<GestureNode>();
		this.context = context;
		this.verifyMode = verifyMode;
		initNodes();
		pathView = new GestureView(context, nodes, verifyMode, expectedPath, listener);
	}
	
	private void initNodes() {
		for (int i = 0; i < 9; i++) {
			ImageView dot = new  ImageView(context);
			dot.setBackgroundResource(R.drawable.gesture_node_normal);
			addView(dot);
			this.invalidate();
			
			// Row-major order: i = 4 gives row 1, column 1, the center cell.
			int row = i / 3;
			int col = i % 3;
			// For a 360 px cell and i = 4: left = 360 + 60 = 420 and right = 360 + 360 - 60 = 660,
			// likewise top and bottom, so each node is a 240 px square inside its cell.
			int left = intervalSquare * col + intervalSquare/intervalSpace;
			int top = intervalSquare * row + intervalSquare/intervalSpace;
			int right = intervalSquare * col + intervalSquare - intervalSquare/intervalSpace;
			int bottom = intervalSquare * row + intervalSquare - intervalSquare/intervalSpace;
			// Index is i + 1, numbering nodes 1 to 9 row by row, which matches the keys of
			// GestureView's midpoint table.
			GestureNode point = new GestureNode(left, right, top, bottom, dot, i+1);

			nodes.add(point);
		}
	}
	
	/**
	 * 画完图后以指定延时重置画图板
	 * @param delay 延时（毫秒）
	 */
	public void resetAfterDelay(long delay) {
		pathView.resetAfterDelay(delay);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Repeats the formulas of initNodes so each image lies exactly over its node's hit
		// rectangle; changing one without the other would misalign touches and drawings.
		for (int i = 0; i < this.getChildCount(); i++) {
			int row = i / 3;
			int col = i % 3;
			View child = getChildAt(i);
			int left = intervalSquare * col + intervalSquare/intervalSpace;
			int top = intervalSquare * row + intervalSquare/intervalSpace;
			int right = intervalSquare * col + intervalSquare - intervalSquare/intervalSpace;
			int bottom = intervalSquare * row + intervalSquare - intervalSquare/intervalSpace;
			child.layout(left, top, right, bottom);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = getChildAt(i);
			// Children get this view's own measure specs; their real bounds are set in onLayout.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 设置手势背景板
	 * @param parent 放置手势图板的容器
	 */
	public void setParentView(ViewGroup parent) {
		int screenWidth = size[0];
		// Width and height both equal the screen width, the same square as the GestureView bitmap.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, screenWidth);
		this.setLayoutParams(params);
		pathView.setLayoutParams(params);
		// Added before this layout, so the line view is drawn beneath the node images.
		parent.addView(pathView);
		parent.addView(this);
	}
	
}
