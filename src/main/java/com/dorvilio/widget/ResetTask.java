/*
 * Runnable posted by GestureView.resetAfterDelay that empties the entered path and segment list,
 * erases the bitmap, returns every node to the normal state, and re-enables input last.
 */
package com.dorvilio.widget;

import com.dorvilio.model.GestureNode;

final class ResetTask implements Runnable{
	final GestureView view;
	
	ResetTask(GestureView view){
		this.view = view;
	}
    public void run() {
    	this.view.entered = new StringBuilder();
    	this.view.segments.clear();
    	// With segments already empty, redrawPath only clears the bitmap.
    	this.view.redrawPath();
    	for (GestureNode point : this.view.nodes) {
    		// 恢复为普通状态
    		point.setState(0);
		}
    	this.view.invalidate();
    	this.view.inputEnabled = true;
    }
}
