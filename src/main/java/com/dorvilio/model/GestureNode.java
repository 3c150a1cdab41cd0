/*
 * Models one cell of the 3x3 gesture grid: a pixel rectangle, its center, a position number, a
 * touch state, and the ImageView that shows it. setState both records the state and swaps the
 * view's background drawable, so the grid's look follows the state. Equality and hashing compare
 * the four edges and the view, leaving index and state out, so a node stays equal to itself while
 * it is pressed and released.
 */
package com.dorvilio.model;

import android.widget.ImageView;

import com.dorvilio.R;

public class GestureNode {
	private int leftX;
	private int rightX;
	private int topY;
	private int bottomY;

	/**
	 * Integer midpoints are computed once in the constructor, for example leftX 420 and rightX 660
	 * give centerX 540. GestureView draws every line between these centers.
	 */
	private int centerX;
	private int centerY;

	/**
	 * The number given by the caller; GestureView appends it to the entered path string and uses
	 * it in its midpoint keys.
	 */
	private int index;

	// 0：普通，1：按下，2：错误
	private int state;

	/**
	 * The image whose background setState replaces on every state change.
	 */
	private ImageView view;
	
	public GestureNode(int leftX, int rightX, int topY, int bottomY,ImageView view,int index) {
		super();
		this.leftX = leftX;
		this.rightX = rightX;
		this.topY = topY;
		this.bottomY = bottomY;
		this.view = view;
		this.centerX = (leftX + rightX) / 2;
		this.centerY = (topY + bottomY) / 2;
		this.index = index;
	}

	public int getLeftX() {
		return leftX;
	}

	/**
	 * A value other than 0, 1 or 2 is still stored, but the background is left as it was.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case 0:
			this.view.setBackgroundResource(R.drawable.gesture_node_normal);
			break;
		case 1:
			this.view.setBackgroundResource(R.drawable.gesture_node_pressed);
			break;
		case 2:
			this.view.setBackgroundResource(R.drawable.gesture_node_wrong);
			break;
		}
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

	public int getCenterX() {
		return centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public int getState() {
		return state;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Compares bottom, view, left, right and top in turn and stops at the first mismatch; a null
	 * view matches only another null view.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GestureNode other = (GestureNode) obj;
		if (bottomY != other.bottomY)
			return false;
		if (view == null) {
			if (other.view != null)
				return false;
		} else if (!view.equals(other.view))
			return false;
		if (leftX != other.leftX)
			return false;
		if (rightX != other.rightX)
			return false;
		if (topY != other.topY)
			return false;
		return true;
	}

	/**
	 * Hashes the same five fields that equals compares, so equal nodes always get equal hash
	 * codes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bottomY;
		result = prime * result + ((view == null) ? 0 : view.hashCode());
		result = prime * result + leftX;
		result = prime * result + rightX;
		result = prime * result + topY;
		return result;
	}

	@Override
	public String toString() {
		// Prints only the four edges; center, index and state are left out.
		return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY=" + topY
				+ ", bottomY=" + bottomY + "]";
	}

}
