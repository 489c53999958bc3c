/*
 * Runs a right-eye E chart. Each row shows an E turned a random way and 0.8 times the size of the
 * row before, and the user taps the way it opens. A correct answer moves on to the next row. A
 * wrong answer, or a correct one on the last row, ends the test and shows the last row passed as
 * the result.
 */
package com.obdemex.smt.ui.home.vision_detection;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.rallerel.library.base.BaseAct;

import java.util.Random;

/*右眼视力检测 E字表*/
public class VisionDetectionRightAc extends BaseAct implements View.OnClickListener {

    /**
     * Rows 0 to 13 map through vision() to the readings 4.0 to 5.3.
     */
    static final int ROWS = 14;//4.0 ~ 5.3
    /** 0 right, 1 down, 2 left, 3 up: the way the E opens, rotation dir*90. */
    int dir;
    int row;
    String name;
    Random random = new Random();
    TextView tv_row, tv_e, tv_result;

    public static void gotoAct(FragmentActivity activity, String name) {
        Intent intent = new Intent(activity, VisionDetectionRightAc.class);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_vision_detection_right;
    }

    @Override
    public void initView() {
        initOnlyTitle("视力检测");
        name = getIntent().getStringExtra("name");
        tv_row = findViewId(R.id.tv_vision_row);
        tv_e = findViewId(R.id.tv_vision_e);
        tv_result = findViewId(R.id.tv_vision_result);
        findViewId(R.id.btn_vision_up).setOnClickListener(this);
        findViewId(R.id.btn_vision_down).setOnClickListener(this);
        findViewId(R.id.btn_vision_left).setOnClickListener(this);
        findViewId(R.id.btn_vision_right).setOnClickListener(this);
        showRow();
    }

    void showRow() {
        // nextInt(4) gives 0 to 3, the same codes that onClick passes to answer.
        dir = random.nextInt(4);
        tv_row.setText("右眼 " + vision(row));
        tv_e.setRotation(dir * 90);
        // Row 0 is 120, row 1 is 96, and row 13 is 120 * 0.8^13, about 6.6.
        tv_e.setTextSize((float) (120 * Math.pow(0.8, row)));
    }

    static String vision(int row) {
        // The integer math splits 40 + row into two digits. For row 3, 43 becomes "4.3".
        return (40 + row) / 10 + "." + (40 + row) % 10;
    }

    /** Answers one row; false once the test has ended. */
    boolean answer(int d) {
        // ++row runs only when the direction matches, because && short-circuits. A correct answer
        // on row 13 makes row 14 and gives the result vision(13) = "5.3".
        if (d == dir && ++row < ROWS) {
            showRow();
            return true;
        }
        findViewId(R.id.ll_vision_btn).setVisibility(View.GONE);
        // A miss on row 0 reports "<4.0". A miss on row 5 reports vision(4) = "4.4", the last row
        // passed.
        tv_result.setText(name + " 右眼视力: " + (row == 0 ? "<4.0" : vision(row - 1)));
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vision_right:
                answer(0);
                break;
            case R.id.btn_vision_down:
                answer(1);
                break;
            case R.id.btn_vision_left:
                answer(2);
                break;
            case R.id.btn_vision_up:
                answer(3);
                break;
        }
    }
}
