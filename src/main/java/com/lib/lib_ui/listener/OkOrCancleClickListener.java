/*
 * Gets true from the positive button and false from the negative one.
 */
package com.lib.lib_ui.listener;

public interface OkOrCancleClickListener {
    void callBack(boolean isOk);
}
