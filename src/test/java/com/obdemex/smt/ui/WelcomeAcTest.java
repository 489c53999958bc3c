/*
 * Robolectric tests of the splash screen WelcomeAc. Each test seeds shared preferences (login
 * method, saved credentials, token, WeChat id) before starting the activity, then checks which
 * activity it launches next. The tests also check the skip countdown and the dialogs shown when
 * permissions are denied. Two tests grant the permission set first; deniedPermissions skips that
 * and feeds denial results into the library's BridgeActivity instead.
 */
package com.obdemex.smt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.obdemex.smt.AppTest;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.http.listern.StringCallBack;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeAcTest extends AppTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The login method is written under "login_menth" before the activity starts, because the
     * value must already be stored when the activity is created.
     */
    WelcomeAc welcome(String method) {
        SharePreUtils.putValueInfo(app, "login_menth", method);
        return start(WelcomeAc.class);
    }

    void grant() {
        // A WelcomeAc is built directly only to read its permissions array, so the grant always
        // matches exactly what the activity asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new WelcomeAc().permissions);
    }

    static void next(Class<?> cls) {
        // Compares fully qualified class names of the latest started intent's component with the
        // expected class.
        assertEquals(cls.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splash() {
        grant();
        SharePreUtils.putLoginNamePwd(app, PHONE, PWD);
        WelcomeAc a = welcome("1");
        // Method "1" with the stored phone and password must fill both the token and "wel_name"
        // before the countdown checks start.
        waitFor(() -> !SharePreUtils.getToken(app).isEmpty() && !SharePreUtils.getValueInfo(app, "wel_name").isEmpty());
        // After one second the label shows 3s left; three more seconds must launch MainActivity
        // without any click.
        pass(1);
        assertEquals("点击跳过 3s", a.tv_time.getText().toString());
        pass(3);
        next(MainActivity.class);
        // With an empty method the name label shows the app title, and tapping the countdown label
        // goes to LoginAc.
        a = welcome("");
        assertEquals("SMT视觉训练", a.tv_name.getText().toString());
        click(a.tv_time);
        next(LoginAc.class);
        // Taking an activity through its whole lifecycle to destroy, then waiting five seconds,
        // must leave no pending start, so the countdown does not fire after destruction.
        Robolectric.buildActivity(WelcomeAc.class).setup().pause().stop().destroy();
        pass(5);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void autoLoginByMethod() {
        grant();
        login();
        // A one-element array lets the anonymous callback set a flag the lambda below can read.
        boolean[] bound = {false};
        HttpHelp.getBindWxOpenid("wx_1", "微信", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                bound[0] = true;
            }
        });
        waitFor(() -> bound[0]);
        click(welcome("2").tv_time);
        next(MainActivity.class);
        // Clearing userToken makes the same method "2" end on LoginAc instead.
        SharePreUtils.putValueInfo(app, "userToken", "");
        click(welcome("2").tv_time);
        next(LoginAc.class);
        // A wrong password breaks method "1" and an unbound WeChat id breaks method "3"; each must
        // fail once isLogin passes 1.
        SharePreUtils.putLoginNamePwd(app, PHONE, "bad");
        SharePreUtils.putValueInfo(app, "login_wx_id", "wx_new");
        for (String method : new String[]{"1", "3"}) {
            WelcomeAc a = welcome(method);
            waitFor(() -> a.isLogin > 1);
            click(a.tv_time);
            next(LoginAc.class);
        }
        // Restoring the bound id wx_1 makes method "3" succeed.
        SharePreUtils.putValueInfo(app, "login_wx_id", "wx_1");
        WelcomeAc a = welcome("3");
        waitFor(() -> a.isLogin > 1);
        click(a.tv_time);
        next(MainActivity.class);
    }

    @Test
    public void deniedPermissions() {
        WelcomeAc a = welcome("");
        String[] p = a.permissions;
        for (boolean rationale : new boolean[]{true, false}) {
            for (String s : p) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(s, rationale);
            // Without grant, starting WelcomeAc launches a permission request intent, which is
            // used to build the bridge activity.
            Activity bridge = Robolectric.buildActivity(BridgeActivity.class, nextStarted()).setup().get();
            // Request code 2 with four -1 (PERMISSION_DENIED) results denies every permission; the
            // array length assumes four permissions are requested.
            bridge.onRequestPermissionsResult(2, p, new int[]{-1, -1, -1, -1});
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(rationale ? "拒绝权限,将不能正常使用" : "权限被禁止,将无法正常使用!\n是否立即开通权限",
                    ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        // The positive button on the second dialog (no rationale) opens the app details settings
        // screen.
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Clearing recorded dialogs makes the next wait see only the new activity's dialog.
        ShadowDialog.reset();
        a = welcome("");
        for (String s : p) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(s, true);
        Robolectric.buildActivity(BridgeActivity.class, nextStarted()).setup().get().onRequestPermissionsResult(2, p, new int[]{-1, -1, -1, -1});
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The negative button on the rationale dialog must finish the activity.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(a.isFinishing());
    }
}
