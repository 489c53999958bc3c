package com.obdemex.smt.dialog;

/**
 * The user agreement and privacy terms (agreement 1).
 */
public class LoginAgreementDialog extends NomalDialog {

    public static LoginAgreementDialog create() {
        return new LoginAgreementDialog();
    }

    @Override
    public void initView() {
        super.initView();
        loadAgreement("1");
    }
}
