/*
 * Robolectric tests of the training tab in MainActivity, the GameAc screen that hosts H5 games,
 * and the GlassesTrainAc eye-training player. Each tab test goes through tab(), which does three
 * things before MainActivity starts: it logs in, optionally claims the free prize, and fetches the
 * pages of the first `done` games with fin=1 so the server counts them as finished. tab() then
 * waits for both game lists to fill and opens the second bottom tab. The tests read cells through
 * row() and state art through bg(), then check texts, scores and the intents each click starts.
 */
package com.obdemex.smt.ui.training;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.obdemex.smt.AppTest;
import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.home.vision_detection.VisionDetectionRightAc;
import com.obdemex.smt.ui.my.MyWebAc;
import com.obdemex.smt.ui.my.OpenVipAc;
import com.rallerel.library.base.BaseListTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.obdemex.smt.ui.MainActivityTest.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TrainingTest extends AppTest {
    /**
     * The MainActivity started by the latest tab() call; appH5Game never calls tab(), so there it
     * stays null.
     */
    MainActivity a;

    TrainingFrg tab(boolean prize, int done) throws Exception {
        login();
        if (prize) call(HttpHelp::getPrize);
        // Fetching game k's page with fin=1 under the user's token records that game as done. The
        // trainingTab test shows this: such a fetch plus a refresh raises the score from 120 to
        // 130. With done=0 the loop fetches nothing.
        for (int k = 1; k <= done; k++) get("game/" + k + ".html?token=" + SharePreUtils.getToken(RuntimeEnvironment.getApplication()) + "&fin=1");
        a = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isShow", false));
        // Optional.get() throws NoSuchElementException when MainActivity has not yet added a
        // TrainingFrg, so the fragment must be attached by the time start() returns.
        TrainingFrg t = (TrainingFrg) a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TrainingFrg).findFirst().get();
        // Four rows in rcv and two in rcv1 must be laid out before any row() call, because row()
        // indexes attached children and getChildAt gives null past the end.
        waitFor(() -> t.rcv.getChildCount() == 4 && t.rcv1.getChildCount() == 2);
        click(a.findViewById(R.id.item_bottom_2));
        return t;
    }

    static String get(String url) throws Exception {
        // A relative path is resolved against ApiService.base_url, while a string starting with
        // "http" is used as is. For example, "game/1.html?token=T&fin=1" becomes base_url +
        // "game/1.html?token=T&fin=1". The whole body is read and decoded as UTF-8.
        return new String(new URL(url.startsWith("http") ? url : ApiService.base_url + url).openStream().readAllBytes(), UTF_8);
    }

    static View row(RecyclerView r, int k, int id) {
        // k is a child position among the views currently attached, not an adapter position, so it
        // only matches rows that are on screen.
        return r.getChildAt(k).findViewById(id);
    }

    static int bg(View v) {
        // Robolectric's drawable shadow reports the resource id the background was created from,
        // which the tests compare with mipmap ids to tell game states apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void trainingTab() throws Exception {
        // Without the prize and with no game done, the tab opens with the "开通训练" dialog, which the
        // test closes first.
        TrainingFrg t = tab(false, 0);
        View v = t.getView();
        assertEquals("开通训练", dt(a, R.id.tv_title));
        click(dv(a, R.id.iv_close));
        click(a.findViewById(R.id.item_bottom_1));
        click(a.findViewById(R.id.item_bottom_2));
        // Leaving the tab and coming back must not bring back a fragment tagged "" (the dialog
        // just closed).
        assertNull(a.getSupportFragmentManager().findFragmentByTag(""));
        assertEquals("小明", text(v, R.id.tv_user_name));
        assertEquals("您还未开通会员", text(v, R.id.tv_user_vip));
        assertEquals("120", text(v, R.id.tv_user_score));
        assertEquals("01", text(t.rcv.getChildAt(0), R.id.tv_index));
        assertEquals("精细目力", text(t.rcv.getChildAt(0), R.id.tv_game_name));
        // rcv1 numbers its rows after rcv's four, so its first row reads "05", not "01".
        assertEquals("05", text(t.rcv1.getChildAt(0), R.id.tv_index));
        assertEquals("视力检测", text(t.rcv1.getChildAt(1), R.id.tv_game_name));
        // Each click on tv_show_hide flips rcv1 between GONE and VISIBLE and swaps the label
        // between "展开" and "隐藏".
        click(t.tv_show_hide);
        assertEquals(View.GONE, t.rcv1.getVisibility());
        assertEquals("展开", t.tv_show_hide.getText().toString());
        click(t.tv_show_hide);
        assertEquals(View.VISIBLE, t.rcv1.getVisibility());
        assertEquals("隐藏", t.tv_show_hide.getText().toString());

        get("game/1.html?token=" + SharePreUtils.getToken(a) + "&fin=1");
        BaseListTest.pull(t.smart);
        waitFor(() -> "130".equals(text(v, R.id.tv_user_score)));

        // A QQ activity with a mqqopensdkapi filter is registered so the iv_qq click resolves to a
        // target; the test then checks only the host of the started intent's data.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter f = new IntentFilter();
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("mqqopensdkapi");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(qq, f);
        click(v.findViewById(R.id.iv_qq));
        assertEquals("bizAgent", nextStarted().getData().getHost());
        click(t.tv_vip_pay);
        started(OpenVipAc.class);
        click(v.findViewById(R.id.tv_score_names));
        assertEquals("积分排行榜", started(MyWebAc.class).getStringExtra("title"));
    }

    @Test
    public void playGame() throws Exception {
        // With the prize claimed, the first game's status cell becomes clickable and opens GameAc.
        TrainingFrg t = tab(true, 0);
        click(row(t.rcv, 0, R.id.iv_game_statue));
        Intent i = nextStarted();
        GameAc g = start(GameAc.class, i);
        String url = shadowOf(g.webView).getLastLoadedUrl();
        assertEquals(ApiService.base_url + "game/1.html?token=" + SharePreUtils.getToken(a), url);
        // The page fetched with fin=1 completes the game on the server and carries an
        // appH5Game('...') call. Its argument is passed to the activity here, just as the page's
        // script would pass it.
        Matcher m = Pattern.compile("appH5Game\\('(.*?)'\\)").matcher(get(url + "&fin=1"));
        assertTrue(m.find());
        g.appH5Game(m.group(1));
        assertTrue(g.isFinishing());
        // Robolectric does not route results between activities, so GameAc's result code and
        // intent are handed to MainActivity by hand.
        shadowOf(a).receiveResult(i, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("") != null);
        assertEquals("游戏结束", dt(a, R.id.tv_title));
        assertEquals("完成「精细目力」,积分+10", dt(a, R.id.tv_info));
        waitFor(() -> "130".equals(text(t.getView(), R.id.tv_user_score)));
        assertEquals(R.mipmap.game_over1, bg(row(t.rcv, 0, R.id.iv_game_statue)));
    }

    @Test
    public void appH5Game() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GameAc.class).putExtra("url", "http://h/x.html");
        GameAc g = start(GameAc.class, i);
        assertEquals("游戏", text(g.getWindow().getDecorView(), R.id.tv_lib_ui_title));
        assertEquals("http://h/x.html", shadowOf(g.webView).getLastLoadedUrl());
        // "exit" finishes GameAc with result code 20 and no result intent.
        g.appH5Game("exit");
        assertTrue(g.isFinishing());
        assertEquals(20, shadowOf(g).getResultCode());
        assertNull(shadowOf(g).getResultIntent());
        g = start(GameAc.class, i.putExtra("url", "game/2.html"));
        assertEquals(ApiService.base_url + "game/2.html", shadowOf(g.webView).getLastLoadedUrl());
        // The "key:value;" string maps its title to the "title" extra and its content to the
        // "info" extra.
        g.appH5Game("title:A;content:B;type:1");
        assertEquals("A", shadowOf(g).getResultIntent().getStringExtra("title"));
        assertEquals("B", shadowOf(g).getResultIntent().getStringExtra("info"));
        // An empty url makes GameAc show the "链接错误" toast.
        start(GameAc.class, i.putExtra("url", ""));
        assertEquals("链接错误", toast());
    }

    @Test
    public void adapterModes() throws Exception {
        TrainingFrg t = tab(true, 1);
        // With the prize claimed and game 1 done, the expected art is: game 1 finished, game 2
        // current, game 3 not yet open. Only the current game's cell takes clicks.
        int[] art = {R.mipmap.game_over1, R.mipmap.game_run, R.mipmap.game_start};
        for (int k = 0; k < 3; k++) {
            assertEquals(art[k], bg(row(t.rcv, k, R.id.iv_game_statue)));
            assertEquals(k == 1, row(t.rcv, k, R.id.iv_game_statue).hasOnClickListeners());
        }
        click(row(t.rcv, 1, R.id.iv_game_statue));
        Intent i = nextStarted();
        assertEquals(GameAc.class.getName(), i.getComponent().getClassName());
        assertEquals("红光刺激", i.getStringExtra("title"));
        assertEquals(R.mipmap.game_run, bg(row(t.rcv1, 0, R.id.iv_game_statue)));
        assertEquals(R.mipmap.game_cc, bg(row(t.rcv1, 1, R.id.iv_game_statue)));
        assertEquals("06", text(t.rcv1.getChildAt(1), R.id.tv_index));
        // The vision-detection row asks for a name in a dialog, and the typed name travels to
        // VisionDetectionRightAc as the "name" extra.
        click(row(t.rcv1, 1, R.id.iv_game_statue));
        ((android.widget.EditText) dv(a, R.id.et_name)).setText("B");
        click(dv(a, R.id.tv_ok));
        assertEquals("B", started(VisionDetectionRightAc.class).getStringExtra("name"));
    }

    @Test
    public void eyeTraining() throws Exception {
        TrainingFrg t = tab(false, 0);
        click(row(t.rcv1, 0, R.id.iv_game_statue));
        GlassesTrainAc g = start(GlassesTrainAc.class, nextStarted());
        String dir = Environment.getExternalStorageDirectory() + "/media/";
        // Each track must first finish downloading to the external media folder. It is then
        // registered with ShadowMediaPlayer as 2000 ms long, because Robolectric's MediaPlayer
        // only plays sources that have media info.
        for (String n : new String[]{"ShiSiCao1", "MiZiCao1", "ZhuanQuanQuan1"}) {
            File f = new File(dir + n + ".mp3");
            waitFor(() -> f.length() > 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        RecyclerView r = g.rcv;
        waitFor(() -> r.getChildCount() == 3);
        assertEquals("十字操", text(r.getChildAt(0), R.id.tv_game_name));
        // A 2000 ms track shows as "00:00/00:02", in minutes and seconds.
        assertEquals("00:00/00:02", text(r.getChildAt(0), R.id.tv_game_time));
        click(row(r, 0, R.id.iv_play));
        assertEquals("暂停", text(r.getChildAt(0), R.id.tv_paly));
        pass(1);
        assertEquals("00:01/00:02", text(r.getChildAt(0), R.id.tv_game_time));
        // The bar's progress is in milliseconds, so one second of play reads 1 after the division
        // by 1000.
        assertEquals(1, ((ProgressBar) row(r, 0, R.id.bar)).getProgress() / 1000);
        click(row(r, 0, R.id.iv_play));
        assertEquals("播放", text(r.getChildAt(0), R.id.tv_paly));
        // Starting the second track pauses the first, so only one row shows "暂停" at a time.
        click(row(r, 1, R.id.iv_play));
        pass(1);
        assertEquals("播放", text(r.getChildAt(0), R.id.tv_paly));
        assertEquals("暂停", text(r.getChildAt(1), R.id.tv_paly));
        pass(2);
        assertEquals("00:02/00:02", text(r.getChildAt(1), R.id.tv_game_time));
        assertEquals(View.VISIBLE, g.iv_over.getVisibility());
        // Once the second track has played to its end, the server's eye list reports curTime 2 for
        // it.
        waitFor(() -> call(HttpHelp::getGameEyeList).contains("\"curTime\":2"));
        click(row(r, 1, R.id.iv_play));
        pass(1);
        assertEquals("00:01/00:02", text(r.getChildAt(1), R.id.tv_game_time));
        click(g.iv_over);
        waitFor(g::isFinishing);
        assertTrue(call(HttpHelp::getUserInfo).contains("\"score\":130"));
    }
}
