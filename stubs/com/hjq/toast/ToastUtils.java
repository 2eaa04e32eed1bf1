// Stand-in for the toast library's ToastUtils (com.hjq.toast, served by no registry reached here): init keeps
// the Application that toasts would be shown from. The app shows none.
package com.hjq.toast;

import android.app.Application;

public final class ToastUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
