/*
 * Robolectric tests of the My tab and the screens it opens: profile, account safety (rename,
 * password reset by SMS code, phone rebind, WeChat binding), the receiving address form and its
 * three-level region picker. Helpers forward a started activity's result to its caller and fill a
 * phone number with the code StubServer recorded for it. Other helpers drive the region dialog
 * fragment kept under the empty tag. Most tests log in first and confirm that changes persist by
 * opening a fresh activity and reading the same fields.
 */
package com.obdemex.smt.ui.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obdemex.smt.AppTest;
import com.obdemex.smt.DeviceContacts;
import com.obdemex.smt.R;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.server.StubServer;
import com.obdemex.smt.ui.BingAndPwdAc;
import com.obdemex.smt.ui.EditAc;
import com.obdemex.smt.ui.LoginAc;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.ResetPwdAct;
import com.obdemex.smt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTest extends AppTest {

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void back(Activity caller, Intent request, Activity callee) {
        // Activities started from a test are separate instances, so the callee's result code and
        // intent are passed to the caller with the original request intent, letting the caller
        // match it.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Types the phone, asks for a code, waits until StubServer has logged one for that exact
     * number, then enters it and goes on. Passing a different number would wait for a code that
     * was never sent.
     */
    static void code(Activity b, String tel) {
        ((EditText) b.findViewById(R.id.et_tel)).setText(tel);
        click(b.findViewById(R.id.tv_send_code));
        waitFor(() -> StubServer.lastCode(tel) != null);
        ((EditText) b.findViewById(R.id.et_code)).setText(StubServer.lastCode(tel));
        click(b.findViewById(R.id.btn_next));
    }

    static AddressManageAc address() {
        // A checked boy radio marks the end of form loading; then tapping the city field opens the
        // region picker.
        AddressManageAc ac = start(AddressManageAc.class);
        waitFor(() -> ((CompoundButton) ac.findViewById(R.id.rb_sex_boy)).isChecked());
        click(ac.tv_city);
        return ac;
    }

    static View regions(AddressManageAc ac) {
        // The picker is the DialogFragment added under the empty tag; the cast fails if another
        // fragment type holds that tag.
        return ((android.support.v4.app.DialogFragment) ac.getSupportFragmentManager().findFragmentByTag("")).getView();
    }

    /**
     * Joins each row's tv_name with a trailing comma, so two rows give "a,b,".
     */
    static String rows(View dialog) {
        RecyclerView rv = dialog.findViewById(R.id.rcv_address);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) sb.append(text(rv.getChildAt(i).findViewById(R.id.tv_name))).append(',');
        return sb.toString();
    }

    static void pick(View dialog, String rows, int i) {
        // Waiting for the exact level's rows first keeps the click from landing on the previous
        // level's list.
        waitFor(() -> rows.equals(rows(dialog)));
        click(((RecyclerView) dialog.findViewById(R.id.rcv_address)).getChildAt(i));
    }

    @Test
    public void myTab() {
        login();
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isShow", false));
        click(main.findViewById(R.id.item_bottom_3));
        MyFrg f = null;
        for (Fragment x : main.getSupportFragmentManager().getFragments()) if (x instanceof MyFrg) f = (MyFrg) x;
        // The loop reassigns f, so an effectively final copy is needed for the lambda.
        MyFrg my = f;
        waitFor(() -> text(my.tv_name).equals("小明") && text(my.tv_msg_num).equals("消息 0"));
        assertEquals("您还未开通会员", text(my.tv_vip));
        View v = my.getView();
        click(v.findViewById(R.id.tv_account_safety));
        assertEquals(AccountSafetyAc.class.getName(), nextStarted().getComponent().getClassName());
        click(v.findViewById(R.id.tv_address));
        assertEquals(AddressManageAc.class.getName(), nextStarted().getComponent().getClassName());

        click(v.findViewById(R.id.tv_cooperation));
        // The cooperation dialog is also a DialogFragment under the empty tag; its contact loads
        // asynchronously.
        View c = ((android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("")).getView();
        waitFor(() -> text(c.findViewById(R.id.tv_cooperation_person)).equals("张经理"));
        click(c.findViewById(R.id.tv_cooperation_tel));
        assertEquals(Uri.parse("tel:13900000000"), nextStarted().getData());

        // Confirming logout must open LoginAc with type "1" and leave an empty token.
        click(v.findViewById(R.id.tv_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = nextStarted();
        assertEquals(LoginAc.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("type"));
        assertEquals("", SharePreUtils.getToken(main));
    }

    @Test
    public void accountSafety() {
        login();
        AccountSafetyAc ac = start(AccountSafetyAc.class);
        // The phone is masked to the first three and last four digits: 13800138000 becomes
        // 138****8000.
        waitFor(() -> text(ac.tv_tel).equals("138****8000"));
        assertEquals("小明", text(ac.tv_name));
        assertEquals("还未绑定", text(ac.tv_wx));

        click(ac.tv_name);
        Intent i = nextStarted();
        EditAc e = start(EditAc.class, i);
        ((EditText) e.findViewById(R.id.et_edit)).setText("大明");
        click(e.findViewById(R.id.btn_save));
        // EditAc's saved name returns through the forwarded result, and the caller then shows the
        // success toast.
        back(ac, i, e);
        waitToast("修改用户名成功");

        // Password reset chains BingAndPwdAc, ResetPwdAct and ResetPwdOkAc; the final OK must
        // finish both earlier screens.
        click(ac.findViewById(R.id.tv_reset_pwd));
        BingAndPwdAc b = start(BingAndPwdAc.class, nextStarted());
        code(b, PHONE);
        ResetPwdAct r = start(ResetPwdAct.class, nextStarted());
        ((EditText) r.findViewById(R.id.et_reset_pwd)).setText("654321");
        ((EditText) r.findViewById(R.id.et_reset_pwd1)).setText("654321");
        click(r.findViewById(R.id.btn_reset_next));
        ResetPwdOkAc ok = start(ResetPwdOkAc.class, nextStarted());
        assertEquals("重置密码成功", text(ok.findViewById(R.id.tv_info)));
        click(ok.findViewById(R.id.btn_ok));
        assertTrue(b.isFinishing() && r.isFinishing());

        click(ac.findViewById(R.id.ll_bing_tel));
        i = nextStarted();
        BingAndPwdAc b4 = start(BingAndPwdAc.class, i);
        code(b4, "13700137000");
        // For rebinding, BingAndPwdAc finishes by itself after the code step, and its result then
        // updates the masked number to 137****7000.
        waitFor(b4::isFinishing);
        back(ac, i, b4);
        assertEquals("137****7000", text(ac.tv_tel));

        click(ac.tv_wx);
        waitToast("请先安装微信");
        // With WeChat missing only a toast appears, so an auth response with code a1b2 is sent
        // straight to WXEntryActivity; the label then shows the name built from that code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "a1b2";
        start(WXEntryActivity.class).onResp(resp);
        waitFor(() -> text(ac.tv_wx).equals("微信用户a1b2"));

        // A fresh screen must show the new phone, the new name and the WeChat binding, so all
        // three were saved.
        AccountSafetyAc again = start(AccountSafetyAc.class);
        waitFor(() -> text(again.tv_tel).equals("137****7000"));
        assertEquals("大明", text(again.tv_name));
        assertEquals("微信用户a1b2", text(again.tv_wx));
    }

    @Test
    public void receivingAddress() {
        login();
        AddressManageAc ac = address();
        View d = regions(ac);
        // Province 2, city 0, district 1 give "广东省 广州市 天河区" on the form.
        pick(d, "北京市,上海市,广东省,", 2);
        pick(d, "广州市,深圳市,", 0);
        pick(d, "越秀区,天河区,", 1);
        assertEquals("广东省 广州市 天河区", text(ac.tv_city));

        // A contact row is added to DeviceContacts.PHONE_NAME before picking; the returned data
        // URI must lead the form to fill phone and name from it.
        DeviceContacts.PHONE_NAME.add(new String[]{"13600136000", "李四"});
        click(ac.findViewById(R.id.tv_get_book));
        Intent book = nextStarted();
        assertEquals(Intent.ACTION_PICK, book.getAction());
        shadowOf(ac).receiveResult(book, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1")));
        assertEquals("13600136000", text(ac.et_tel));
        assertEquals("李四", text(ac.et_name));
        ac.findViewById(R.id.rb_sex_girl).performClick();
        ac.et_address.setText("体育西路1号");
        click(ac.findViewById(R.id.btn_save));
        waitFor(ac::isFinishing);
        // The "addres" extra joins the region and street with no separator.
        assertEquals("广东省 广州市 天河区体育西路1号", shadowOf(ac).getResultIntent().getStringExtra("addres"));

        AddressManageAc again = start(AddressManageAc.class);
        waitFor(() -> text(again.et_name).equals("李四"));
        assertEquals("13600136000", text(again.et_tel));
        assertEquals("广东省 广州市 天河区", text(again.tv_city));
        assertEquals("体育西路1号", text(again.et_address));
        assertTrue(((CompoundButton) again.findViewById(R.id.rb_sex_girl)).isChecked());
        // Choosing the girl radio stores sex as 2.
        assertEquals(2, again.sex);
    }

    @Test
    public void addressEmptyFields() {
        login();
        AddressManageAc ac = start(AddressManageAc.class);
        waitFor(() -> ((CompoundButton) ac.findViewById(R.id.rb_sex_boy)).isChecked());
        // Fields are checked in order: name, then phone, then address.
        click(ac.findViewById(R.id.btn_save));
        waitToast("收货人姓名不能为空");
        ac.et_name.setText("李四");
        click(ac.findViewById(R.id.btn_save));
        waitToast("收货人电话不能为空");
        ac.et_tel.setText("13600136000");
        click(ac.findViewById(R.id.btn_save));
        waitToast("收货人地址不能为空");
        // With the street filled but no region picked, the address toast still appears, so the
        // region counts as part of the address. Resetting toasts makes the wait need a new one.
        ShadowToast.reset();
        ac.et_address.setText("体育西路1号");
        click(ac.findViewById(R.id.btn_save));
        waitToast("收货人地址不能为空");
        assertFalse(ac.isFinishing());
    }

    @Test
    public void regionPickerLevels() {
        login();
        AddressManageAc ac = address();
        View d = regions(ac);
        waitFor(() -> rows(d).equals("北京市,上海市,广东省,"));
        // Tapping the district tab before a city is picked must not show a new dialog.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_area));
        assertSame(loading, ShadowDialog.getLatestDialog());
        pick(d, "北京市,上海市,广东省,", 2);
        pick(d, "广州市,深圳市,", 0);
        waitFor(() -> rows(d).equals("越秀区,天河区,"));
        // Going back to the city tab and picking Shenzhen swaps the districts for Shenzhen's.
        click(d.findViewById(R.id.tv_city));
        pick(d, "广州市,深圳市,", 1);
        waitFor(() -> rows(d).equals("福田区,南山区,"));
        assertEquals("深圳市", text(d.findViewById(R.id.tv_city)));
        // The province tab clears the city and reloads the provinces.
        click(d.findViewById(R.id.tv_pro));
        assertEquals("", text(d.findViewById(R.id.tv_city)));
        waitFor(() -> rows(d).equals("北京市,上海市,广东省,"));
        loading = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_area));
        assertSame(loading, ShadowDialog.getLatestDialog());
        RecyclerView rv = d.findViewById(R.id.rcv_address);
        // Two quick clicks hit Guangdong, then row 0 of the province list still shown, so Beijing
        // wins and the city stays empty.
        rv.getChildAt(2).performClick();
        rv.getChildAt(0).performClick();
        assertEquals("北京市", text(d.findViewById(R.id.tv_pro)));
        assertEquals("", text(d.findViewById(R.id.tv_city)));
        // Waits until both of the last two shown dialogs are dismissed; this needs at least two
        // shown dialogs.
        int n = ShadowDialog.getShownDialogs().size();
        waitFor(() -> !ShadowDialog.getShownDialogs().get(n - 1).isShowing() && !ShadowDialog.getShownDialogs().get(n - 2).isShowing());
        click(d.findViewById(R.id.tv_city));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Beijing has a single city row named 北京市, so the result repeats it: "北京市 北京市 朝阳区".
        pick(d, "北京市,", 0);
        pick(d, "东城区,朝阳区,", 1);
        assertEquals("北京市 北京市 朝阳区", text(ac.tv_city));
    }
}
