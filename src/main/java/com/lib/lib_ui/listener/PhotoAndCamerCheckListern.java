/*
 * Gets which of gallery, camera or cancel was chosen in the photo dialog.
 */
package com.lib.lib_ui.listener;

public interface PhotoAndCamerCheckListern {
    void photo();

    void camer();

    void cancle();
}
