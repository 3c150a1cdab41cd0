/*
 * Callbacks fired by GestureView at the end of a stroke: success or failure in verify mode,
 * otherwise the entered string of node numbers.
 */
package com.dorvilio.widget;

/**
 * 手势监听器
 *
 */
public interface GestureListener {
    public void onVerifySuccess();

    public void onVerifyFailure();

    public void onPathEntered(String path);
}
