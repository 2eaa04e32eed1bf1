// Stand-in for the toast library's ToastUtils (com.hjq.toast, served by no registry reached here): init takes
// the Application that toasts would be shown from. The app shows none, so nothing is kept.
package com.hjq.toast;

import android.app.Application;

public final class ToastUtils {

    public static void init(Application app) {
    }
}
