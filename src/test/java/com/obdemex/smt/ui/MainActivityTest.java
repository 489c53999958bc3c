/*
 * Robolectric tests of the main screen after a seeded login. They cover bottom-tab and pager
 * syncing, the exit dialog, the dialogs shown at start, the home fragment's user card, banner and
 * tiles, MainActivity.showDialog and HomeDialog by type, and the vision test's E chart. Helpers
 * read text from views and from the dialog fragment added with an empty tag, assert the next
 * started activity, and turn an HttpHelp call into its data or failure message by waiting on the
 * main looper. Tests start the target activities themselves from the captured intents.
 */
package com.obdemex.smt.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdemex.smt.AppTest;
import com.obdemex.smt.R;
import com.obdemex.smt.dialog.HomeDialog;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.ui.home.HomeFrg;
import com.obdemex.smt.ui.home.group_booking.GroupVookingAc;
import com.obdemex.smt.ui.home.group_booking.GroupVookingDetailAc;
import com.obdemex.smt.ui.home.invite.InviteAc;
import com.obdemex.smt.ui.home.online_glasses.GoodsDetailAc;
import com.obdemex.smt.ui.home.online_glasses.OnlineGlassesAc;
import com.obdemex.smt.ui.home.vision_detection.VisionDetectionRightAc;
import com.obdemex.smt.ui.home.vision_norm.VisionNormLookAc;
import com.obdemex.smt.ui.my.MyFrg;
import com.obdemex.smt.ui.my.MyWebAc;
import com.obdemex.smt.ui.my.OpenVipAc;
import com.rallerel.library.http.listern.StringCallBack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Logs the seeded account in before starting, with the isShow extra set as given.
     */
    public static MainActivity main(boolean show) {
        login();
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isShow", show));
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Dialogs in these tests are fragments added with an empty tag; this finds a view inside the
     * current one.
     */
    public static View dv(FragmentActivity a, int id) {
        return a.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(id);
    }

    public static String dt(FragmentActivity a, int id) {
        return ((TextView) dv(a, id)).getText().toString();
    }

    public static Intent started(Class<?> c) {
        Intent i = nextStarted();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Passes a callback that stores data on success or msg on failure, then waits until either
     * arrives, so the call reads like a plain return value.
     */
    public static String call(Consumer<StringCallBack> c) {
        String[] r = {null};
        c.accept(new StringCallBack() {
            public boolean isShowLoadDialog() {
                return false;
            }

            public void onSuccess(String code, String msg, String data) {
                r[0] = data;
            }

            public void onFail(String code, String msg) {
                r[0] = msg;
            }
        });
        waitFor(() -> r[0] != null);
        return r[0];
    }

    static void eye(Activity v, boolean right) {
        // The E's rotation divided by 90 gives 0 to 3, indexing right, down, left, up; right=false
        // adds 1 to pick the next button, e.g. rotation 180 picks left when right is true and up
        // when it is false.
        int d = ((int) v.findViewById(R.id.tv_vision_e).getRotation() / 90 + (right ? 0 : 1)) % 4;
        click(v.findViewById(new int[]{R.id.btn_vision_right, R.id.btn_vision_down, R.id.btn_vision_left, R.id.btn_vision_up}[d]));
    }

    @Test
    public void tabsAndBack() {
        MainActivity a = main(true);
        BottomNavigationView bar = a.findViewById(R.id.bottomBar);
        ViewPager pager = a.findViewById(R.id.viewpage);
        click(bar.findViewById(R.id.item_bottom_2));
        // Tab and pager stay in step both ways: clicking the second item shows page 1, and paging
        // to 2 checks the third item.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertTrue(bar.getMenu().getItem(2).isChecked());
        waitFor(() -> text(a.list.get(2).getView(), R.id.tv_msg_num).startsWith("消息 "));
        int[] fetched = {0};
        // The third fragment is swapped for one that counts getMsgNum calls, showing that
        // returning to that tab fetches the count once.
        a.list.set(2, new MyFrg() {
            @Override
            public void getMsgNum() {
                fetched[0]++;
            }
        });
        click(bar.findViewById(R.id.item_bottom_1));
        click(bar.findViewById(R.id.item_bottom_3));
        assertEquals(1, fetched[0]);
        // Back opens a confirm dialog; the negative button keeps the activity, while the positive
        // one finishes it and kills the process.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startDialogs() {
        login();
        MainActivity a = start(MainActivity.class);
        // At start the first dialog is the announcement; closing it brings up the next one.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("") != null);
        assertEquals("公告", dt(a, R.id.tv_title));
        assertTrue(dt(a, R.id.tv_info).startsWith("本周六上午"));
        click(dv(a, R.id.iv_close));
        assertEquals("恭喜你", dt(a, R.id.tv_title));
        click(dv(a, R.id.tv_ok));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(toast());
        assertEquals("{\"num\":1}", call(HttpHelp::getMsgNum));
        // After upgradeVip, a new MainActivity shows a different second dialog whose button opens
        // OpenVipAc.
        call(HttpHelp::upgradeVip);
        MainActivity b = start(MainActivity.class);
        waitFor(() -> b.getSupportFragmentManager().findFragmentByTag("") != null);
        click(dv(b, R.id.iv_close));
        assertEquals("专家服务", dt(b, R.id.tv_title));
        click(dv(b, R.id.tv_ok));
        started(OpenVipAc.class);
        assertNull(toast());
    }

    @Test
    public void home() {
        MainActivity a = main(false);
        View h = a.list.get(0).getView();
        // The user card waits for the user-info reply; a non-VIP user sees the open-now label and
        // no start-training button.
        waitFor(() -> "小明".equals(text(h, R.id.tv_name)));
        assertEquals("您还未开通会员", text(h, R.id.tv_time_end));
        assertEquals("立即开通", text(h, R.id.tv_pay_course));
        assertEquals(View.GONE, h.findViewById(R.id.iv_start_train).getVisibility());
        ViewPager vp = h.findViewById(R.id.vp_home);
        LinearLayout lines = h.findViewById(R.id.ll_page_line);
        waitFor(() -> vp.getAdapter() != null);
        // The banner has one indicator line per page and starts on page 1, whose line is opaque
        // white, while the other lines' green channel stays below 0xe0.
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(3, lines.getChildCount());
        assertEquals(View.VISIBLE, h.findViewById(R.id.iv_lhb).getVisibility());
        waitFor(() -> !text(h, R.id.tv_notic_info).isEmpty());
        assertEquals("坚持每天训练20分钟,视力提升看得见", text(h, R.id.tv_notic_info));
        assertEquals(1, vp.getCurrentItem());
        assertEquals(0xffffffff, ((ColorDrawable) lines.getChildAt(1).findViewById(R.id.tv_line).getBackground()).getColor());
        assertTrue("other pages' lines are told from white", Color.green(((ColorDrawable) lines.getChildAt(0).findViewById(R.id.tv_line).getBackground()).getColor()) < 0xe0);
        // Banner pages are tagged by index; each opens its own target: goods detail, group detail,
        // or a web page with the agreement URL.
        click(vp.findViewWithTag(0));
        assertEquals("1", started(GoodsDetailAc.class).getStringExtra("id"));
        click(vp.findViewWithTag(1));
        assertEquals("1", started(GroupVookingDetailAc.class).getStringExtra("id"));
        click(vp.findViewWithTag(2));
        assertEquals(ApiService.base_url + "h5/agreement?type=3", started(MyWebAc.class).getStringExtra("url"));
        ((HomeFrg) a.list.get(0)).setUserInfo("{\"isVip\":1,\"vipTime\":\"2030-12-31\"}");
        // Giving setUserInfo a VIP with an end date switches the card to the expiry text and the
        // renew label, and start-training moves the main pager to page 1.
        assertEquals("2030-12-31课程到期", text(h, R.id.tv_time_end));
        assertEquals("立即续费", text(h, R.id.tv_pay_course));
        click(h.findViewById(R.id.iv_start_train));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpage)).getCurrentItem());
    }

    @Test
    public void tiles() {
        MainActivity a = main(false);
        View h = a.list.get(0).getView();
        click(h.findViewById(R.id.iv_sljc));
        // The vision test asks for a tester name first; an empty name only toasts.
        click(dv(a, R.id.tv_ok));
        assertEquals("请输入测试人姓名", toast());
        ((EditText) dv(a, R.id.et_name)).setText("小明");
        click(dv(a, R.id.tv_ok));
        VisionDetectionRightAc v = start(VisionDetectionRightAc.class, started(VisionDetectionRightAc.class));
        // Two correct presses and then a wrong one end with a right-eye result of 4.1.
        eye(v, true);
        eye(v, true);
        eye(v, false);
        assertEquals("小明 右眼视力: 4.1", text(v.getWindow().getDecorView(), R.id.tv_vision_result));

        click(h.findViewById(R.id.iv_rsxl));
        // The training-group tile opens a dialog; the VIP tile's request then shows a submitted
        // notice.
        waitFor(() -> "弱视训练群".equals(dt(a, R.id.tv_title)));
        click(dv(a, R.id.tv_ok));
        click(h.findViewById(R.id.iv_get_vip));
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("") != null);
        assertEquals("申请已提交,专家老师将在24小时内与您联系", dt(a, R.id.tv_info));

        click(h.findViewById(R.id.iv_slbz));
        VisionNormLookAc n = start(VisionNormLookAc.class, started(VisionNormLookAc.class));
        waitFor(() -> "视力标准".equals(text(n.getWindow().getDecorView(), R.id.tv_norm_title)));

        click(h.findViewById(R.id.iv_czpt));
        GroupVookingAc g = start(GroupVookingAc.class, started(GroupVookingAc.class));
        RecyclerView r = g.findViewById(R.id.recyclerview);
        // The list shows two group deals from the stub server; the second one opens its detail.
        waitFor(() -> r.getChildCount() == 2);
        click(r.getChildAt(1));
        GroupVookingDetailAc d = start(GroupVookingDetailAc.class, started(GroupVookingDetailAc.class));
        waitFor(() -> "防蓝光眼镜拼团".equals(text(d.getWindow().getDecorView(), R.id.tv_group_title)));

        // The remaining tiles each start one activity, in order; the score-record URL carries the
        // token as a query parameter.
        int[] ids = {R.id.iv_pyj, R.id.iv_lhb, R.id.iv_now_open, R.id.tv_pay_course, R.id.tv_score_names, R.id.tv_score_record};
        Class<?>[] cs = {OnlineGlassesAc.class, InviteAc.class, OpenVipAc.class, OpenVipAc.class, MyWebAc.class, MyWebAc.class};
        for (int k = 0; k < ids.length; k++) {
            click(h.findViewById(ids[k]));
            Intent i = started(cs[k]);
            if (k == 5) assertTrue(i.getStringExtra("url").startsWith(ApiService.base_url + ApiService.scoreRecord + "?token="));
        }
    }

    @Test
    public void showDialogTypes() {
        MainActivity a = main(false);
        // Types 4, empty, null and 0 show no dialog.
        for (String t : new String[]{"4", "", null, "0"}) a.showDialog(t, "T", "I");
        pass(1);
        assertNull(a.getSupportFragmentManager().findFragmentByTag(""));
        a.showDialog("3", "训练达标", "I");
        pass(1);
        assertEquals("训练达标", dt(a, R.id.tv_title));
        // Type 3's button switches the main pager to page 1, types 2 and 5 open OpenVipAc, and
        // type 1 shows the congratulation dialog.
        click(dv(a, R.id.tv_ok));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpage)).getCurrentItem());
        for (String t : new String[]{"2", "5"}) {
            a.showDialog(t, "T", "I");
            pass(1);
            click(dv(a, R.id.tv_ok));
            started(OpenVipAc.class);
        }
        a.showDialog("1", "T", "I");
        pass(1);
        assertEquals("恭喜你", dt(a, R.id.tv_title));
        click(dv(a, R.id.tv_ok));
        // After type 1 is accepted, the message count is read again until it is 1.
        waitFor(() -> call(HttpHelp::getMsgNum).equals("{\"num\":1}"));
    }

    @Test
    public void homeDialogTypes() {
        FragmentActivity f = start(FragmentActivity.class);
        // Parallel tables per type give the expected title, content background and button image;
        // types 4, 3 and 2 supply their own title when the given one is empty, and the others keep
        // it blank.
        String[] types = {"-1", "-2", "4", "3", "2", "5", "6"}, titles = {"", "", "公告", "温馨提示", "温馨提示", "", ""};
        int[] bg = {R.mipmap.dialog_bg_train, R.mipmap.dialog_bg_train, R.mipmap.dialog_notic_bg, R.mipmap.dialog_bg_utz, R.mipmap.dialog_bg_wkt, R.mipmap.dialog_bg_wkt, R.mipmap.dialog_bg_wkt};
        int[] btn = {R.mipmap.btn_ljlq, R.mipmap.btn_jrsy, R.mipmap.home_btn6, R.mipmap.btn_qtz, R.mipmap.btn_qkt, R.mipmap.home_btn6, R.mipmap.btn_qxf};
        String[] got = new String[2];
        ClickNextListen l = new ClickNextListen() {
            public void next(String value) {
                got[0] = value;
            }

            public void dismis() {
                got[1] = "close";
            }
        };
        for (int k = 0; k < types.length; k++) {
            HomeDialog.show(f, types[k], "", "I", l);
            pass(1);
            assertEquals(titles[k], dt(f, R.id.tv_title));
            assertEquals(bg[k], shadowOf(dv(f, R.id.ll_content).getBackground()).getCreatedFromResId());
            assertEquals(btn[k], shadowOf(dv(f, R.id.tv_ok).getBackground()).getCreatedFromResId());
            // Only type -2 hides the info text; in every case the button passes the dialog's type
            // to next.
            assertEquals(k == 1 ? View.GONE : View.VISIBLE, dv(f, R.id.tv_info).getVisibility());
            click(dv(f, R.id.tv_ok));
            assertEquals(types[k], got[0]);
        }
        got[0] = null;
        HomeDialog.show(f, "4", "T", "I", l);
        pass(1);
        assertEquals("T", dt(f, R.id.tv_title));
        // Closing with the icon calls dismis rather than next, and removes the fragment.
        click(dv(f, R.id.iv_close));
        assertEquals("close", got[1]);
        assertNull(got[0]);
        assertNull(f.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void eChart() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VisionDetectionRightAc.class).putExtra("name", "A");
        VisionDetectionRightAc v = start(VisionDetectionRightAc.class, i);
        View w = v.getWindow().getDecorView();
        // The chart starts at row 4.0; a wrong answer there ends the right-eye test at below 4.0
        // and hides the answer buttons.
        assertEquals("右眼 4.0", text(w, R.id.tv_vision_row));
        eye(v, false);
        assertEquals("A 右眼视力: <4.0", text(w, R.id.tv_vision_result));
        assertEquals(View.GONE, w.findViewById(R.id.ll_vision_btn).getVisibility());
        VisionDetectionRightAc v2 = start(VisionDetectionRightAc.class, i);
        TextView e = v2.findViewById(R.id.tv_vision_e);
        float size = e.getTextSize();
        eye(v2, true);
        assertEquals("右眼 4.1", text(v2.getWindow().getDecorView(), R.id.tv_vision_row));
        // Each correct answer moves up one row and shrinks the E; 14 correct answers from 4.0
        // reach 5.3.
        assertTrue(e.getTextSize() < size);
        for (int k = 1; k < 14; k++) eye(v2, true);
        assertEquals("A 右眼视力: 5.3", text(v2.getWindow().getDecorView(), R.id.tv_vision_result));
    }
}
