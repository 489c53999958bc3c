package com.obdemex.smt.ui;

import com.obdemex.smt.listen.ClickNextListen;

/**
 * On proceed, refreshes user info through the host MainActivity.
 */
class MainActivity$10 extends ClickNextListen {
    final MainActivity activity;

    MainActivity$10(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void next(String value) {
        ((MainActivity) activity.getActivity()).getUserInfo();
    }
}
