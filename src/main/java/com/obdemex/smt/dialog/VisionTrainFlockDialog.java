/*
 * Loads agreement type 2 into NomalDialog's title and text after the base view setup.
 */
package com.obdemex.smt.dialog;

/**
 * The amblyopia training group text (agreement 2).
 */
public class VisionTrainFlockDialog extends NomalDialog {

    public static VisionTrainFlockDialog create() {
        return new VisionTrainFlockDialog();
    }

    @Override
    public void initView() {
        super.initView();
        loadAgreement("2");
    }
}
