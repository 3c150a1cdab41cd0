/*
 * Draws a small 3x3 preview of a pattern: each cell shows the pressed drawable when its number
 * appears in path and the normal drawable otherwise. Cell and gap sizes come from the pressed
 * drawable's intrinsic size, and setPath stores a new path and redraws.
 */
package com.dorvilio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dorvilio.R;

/**
 * 类似于手机系统的解锁界面控件
 */
public class LockIndicator extends View {
	private Paint paint;
	
	private Drawable pressedDrawable;
	
	private Drawable normalDrawable;
	
	private int rows = 3;
	private int columns = 3;
	/**
	 * These defaults stay in use only when the pressed drawable is null.
	 */
	private int nodeWidth = 40;
	private int nodeHeight = 40;
	
	private int strokeWidth = 3;
	
	private int spaceWidth = 5;
	private int spaceHeight = 5;
	private String path;
	
	public LockIndicator(Context context){
		this(context, null);
	}
	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs,0);
		paint = new Paint();
		paint.setAntiAlias(true); 
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		
		normalDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_normal);
		pressedDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_pressed);
		
		if(null!=pressedDrawable){
			nodeWidth = pressedDrawable.getIntrinsicWidth();
			nodeHeight = pressedDrawable.getIntrinsicHeight();
			
			// Gaps are a quarter of the node size, so a 40 px drawable gives 10 px gaps.
			spaceWidth = nodeWidth/4;
			spaceHeight = nodeHeight/4; 
			pressedDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
			// The normal drawable takes the pressed drawable's size so both draw in the same cell
			// area.
			normalDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(null!=pressedDrawable&&null!=normalDrawable){
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < columns; j++) {
					paint.setColor(Color.BLACK);
					// For a 40 px node with 10 px gaps, column 2 starts at 40 * 2 + 10 * 2 = 100.
					int left=(nodeHeight)*j + (spaceHeight*j);
					int top=(nodeWidth)*i + (spaceWidth*i);
					// save and restore around translate keep each cell's offset from adding onto
					// the next cell.
					canvas.save();
					canvas.translate(left, top);
					// Row-major number from 1 to 9; row 1, column 2 gives "6".
					String index = String.valueOf(columns*i+(j+1));
					if(!TextUtils.isEmpty(path)){
						// Looks the digit up anywhere in path, so order and repeats do not matter;
						// "159" lights the diagonal.
						if(path.indexOf(index)==-1){
							normalDrawable.draw(canvas);
						}else{
							pressedDrawable.draw(canvas);
						}
					}else{
						normalDrawable.draw(canvas);
					}
					canvas.restore();
				}
			}
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(null!=pressedDrawable){
			// Three nodes plus two gaps per side, for example 3 * 40 + 2 * 10 = 140.
			setMeasuredDimension(columns*nodeHeight+(columns-1)*spaceHeight,rows*nodeWidth+(rows-1)*spaceWidth);
		}
	}

	public void setPath(String path) {
		this.path = path;
		invalidate();
	}
	
}
