// Stand-in for the update service's client (com.umeng.update.UmengUpdateAgent), which is not
// served and whose server can't be had: the check finds no update, so nothing is offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
