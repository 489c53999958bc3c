/*
 * Lists eye-exercise audio tracks fetched from the server, plays one at a time through the shared
 * MediaPlayTools player, and shows each row's progress. initView starts copying three bundled
 * tracks from assets to external storage on a background thread, sets up the adapter, and then
 * requests the list. When a row's name matches a bundled track, paly plays the local copy if it
 * exists. playIndex, together with each bean's play flag, curTime and time, is the state shared by
 * paly, the adapter binding and the PalyListern callbacks. When a track finishes, the server is
 * told and an overlay appears, and tapping the overlay reports the last started track again and
 * closes the screen.
 */
package com.obdemex.smt.ui.training;

import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.mode.GlassesTrainBean;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.FileUtils;
import com.rallerel.library.utils.MediaPlayTools;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GlassesTrainAc extends BaseAct {

    @BindView(R.id.rcv_glasses)
    RecyclerView rcv;
    @BindView(R.id.iv_over)
    ImageView iv_over;



    /**
     * Folder for the local copies, directly under the external storage root.
     */
    private final String MEDIE_PATH = Environment.getExternalStorageDirectory().getPath() + "/media/";

    private String SHI_PATH = MEDIE_PATH + "ShiSiCao1.mp3";
    private String MI_PATH = MEDIE_PATH + "MiZiCao1.mp3";
    private String ZHUAN_PATH = MEDIE_PATH + "ZhuanQuanQuan1.mp3";

    /**
     * Adapter position of the row last started from a stopped state, or -1 before any row has
     * played.
     */
    int playIndex = -1;
    List<GlassesTrainBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_glasses_train;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown, so a long exercise track is not cut off
        // by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initView() {
        // The copy runs on its own thread, so a tap before it completes finds no local file and
        // falls back to the server url.
        writeMedei();
        initOnlyTitle("眼肌训练");
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(new BaseRecyclerAdapter(this, list) {
            @Override
            public void bindView(RecyclerViewHolder holder, Object item) {
                final GlassesTrainBean bean = (GlassesTrainBean) item;
                ImageView iv_collect = holder.getView(R.id.iv_item_view_bg);
                TextView tv_game_name = holder.getView(R.id.tv_game_name);
                ProgressBar bar = holder.getView(R.id.bar);
                TextView tv_game_time = holder.getView(R.id.tv_game_time);
                ImageView iv_play = holder.getView(R.id.iv_play);
                TextView tv_paly = holder.getView(R.id.tv_paly);
                iv_collect.setVisibility(View.INVISIBLE);
                tv_game_name.setText(bean.getName());
                tv_game_time.setText(getTime(bean.getCurTime()) + "/" + getTime(bean.getTime()));
                // time is 0 until the player has reported a duration, so the bar's max is left
                // alone and it shows empty.
                if (bean.getTime() > 0) {
                    bar.setMax(bean.getTime());
                    bar.setProgress(bean.getCurTime());
                } else {
                    bar.setProgress(0);
                }
                tv_paly.setText(bean.isPlay() ? "暂停" : "播放");
                iv_play.setImageResource(bean.isPlay() ? R.mipmap.icon_stop_red : R.mipmap.icon_play_red);
                // Only the row at playIndex is drawn in red, and it stays red while paused.
                tv_game_name.setTextColor(getResources().getColor(playIndex == holder.getAdapterPosition() ? R.color.app_font_red : R.color.default_font_gray));
                tv_game_time.setTextColor(getResources().getColor(playIndex == holder.getAdapterPosition() ? R.color.app_font_red : R.color.default_font_gray));
                tv_paly.setTextColor(getResources().getColor(playIndex == holder.getAdapterPosition() ? R.color.app_font_red : R.color.default_font_gray));
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, so it is correct even if rows moved
                        // after this bind.
                        paly(StringUtils.getHttpPath(bean.getUrl()), holder.getAdapterPosition(), holder);
                    }
                });
            }

            @Override
            public int getViewId() {
                return R.layout.rcv_glasses_train;
            }
        });
        getService();
    }

    /**
     * Formats seconds as mm:ss: 125 gives 2 and 5, which print as "02:05". 600 gives "10:00".
     * Minutes above 99 are not padded, so 6000 gives "100:00".
     */
    String getTime(int time) {
        StringBuilder sb = new StringBuilder();
        int min = time / 60;
        sb.append(min > 9 ? min : "0" + min).append(":");
        int sec = time % 60;
        sb.append(sec > 9 ? sec : "0" + sec);
        return sb.toString();
    }

    /**
     * Id of the track whose listener was created last, set in the PalyListern constructor and used
     * by the overlay tap.
     */
    String curGameId;

    void paly(String path, int index, RecyclerViewHolder holder) {
        // An empty name mapping or a missing file keeps the server path passed in.
        String medie = getMediaPath(list.get(index).getName());
        if (!TextUtils.isEmpty(medie)) {
            File file = new File(medie);
            if (file.exists())
                path = medie;
        }
        // Tapping the active row toggles pause and resume. Resume seeks to the saved curTime in
        // seconds times 1000, in milliseconds, or to 0 once the track has played to its end.
        if (index == playIndex) {
            if (list.get(index).isPlay()) {
                ImageView iv_play = holder.getView(R.id.iv_play);
                TextView tv_paly = holder.getView(R.id.tv_paly);
                tv_paly.setText("播放");
                iv_play.setImageResource(R.mipmap.icon_play_red);
                list.get(index).setPlay(false);
                // Pausing stops the player, so resuming calls playVoice again with an offset
                // rather than continuing the old stream.
                MediaPlayTools.getInstance().stop();
            } else {
                list.get(index).setPlay(true);
                ImageView iv_play = holder.getView(R.id.iv_play);
                TextView tv_paly = holder.getView(R.id.tv_paly);
                tv_paly.setText("暂停");
                iv_play.setImageResource(R.mipmap.icon_stop_red);
                MediaPlayTools.getInstance().setOnVoicePlayCompletionListener(new PalyListern(index, holder))
                        .playVoice(path, list.get(index).getCurTime() < list.get(index).getTime() ? list.get(index).getCurTime() * 1000 : 0);
            }
            rcv.getAdapter().notifyItemChanged(index);
            return;
        }
        // Switching rows clears the old row's flag only if the player is running. A paused or
        // finished row already has its flag false.
        if (MediaPlayTools.getInstance().isPlaying()) {
            MediaPlayTools.getInstance().stop();
            if (playIndex != -1)
                list.get(playIndex).setPlay(false);
            list.get(index).setPlay(true);
        } else {
            list.get(index).setPlay(true);
        }
        playIndex = index;
        rcv.getAdapter().notifyDataSetChanged();
        // A newly chosen row always starts from 0, not from its saved curTime.
        MediaPlayTools.getInstance().setOnVoicePlayCompletionListener(new PalyListern(index, holder))
                .playVoice(path, 0);
    }

    /**
     * Ties player callbacks to one row index, and its holder is the one bound when the play button
     * was set up.
     */
    final class PalyListern implements MediaPlayTools.OnVoicePlayCompletionListener {

        int index;
        RecyclerViewHolder holder;

        public PalyListern(int index, RecyclerViewHolder holder) {
            this.index = index;
            this.holder = holder;
            curGameId = list.get(index).getId() + "";
        }

        @Override
        public void completion() {
            list.get(index).setPlay(false);
            // Setting curTime equal to time makes a later resume on this row start from 0, because
            // curTime < time is then false.
            list.get(index).setCurTime(list.get(index).getTime());
            rcv.getAdapter().notifyItemChanged(index);
            iv_over.setVisibility(View.VISIBLE);
            over(list.get(index).getId() + "");
        }

        /**
         * start and over arrive in milliseconds. The row stores them in seconds, while the bar
         * uses the raw values: 65000 and 180000 give curTime 65, time 180 and "01:05/03:00".
         */
        @Override
        public void onSeek(int start, int over) {
            if (holder != null) {
                list.get(index).setPlay(true);
                list.get(index).setCurTime(start / 1000);
                list.get(index).setTime(over / 1000);
            }
            // Scrolling may recycle the holder that started the track for another row, so the
            // row's holder is looked up; a row off the screen shows the values when it is bound.
            RecyclerViewHolder shown = (RecyclerViewHolder) rcv.findViewHolderForAdapterPosition(index);
            if (shown != null) {
                ProgressBar bar = shown.getView(R.id.bar);
                TextView tv_game_time = shown.getView(R.id.tv_game_time);
                tv_game_time.setText(getTime(start / 1000) + "/" + getTime(over / 1000));

                bar.setMax(over);
                bar.setProgress(start);
            }
            // If the app is not in the foreground when a progress update arrives, playback stops
            // and the row shows as paused.
            if (!AppTool.isRunningForeground(getContext())) {
                list.get(index).setPlay(false);
                MediaPlayTools.getInstance().stop();
                rcv.getAdapter().notifyItemChanged(index);
            }
        }

        @Override
        public void error() {
            // Only a toast is shown. The row's play flag is not reset here.
            toast("播放异常", ToastStatue.error);
        }
    }


    @OnClick(R.id.iv_over)
    public void click() {
        // Before any track has started, curGameId is null and the tap does nothing.
        if (!TextUtils.isEmpty(curGameId))
            over(curGameId, true);
    }

    @Override
    public void getService() {
        super.getService();
        HttpHelp.getGameEyeList(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // Parsed rows are appended to the list the adapter already holds, so the adapter
                // needs only a refresh.
                list.addAll(JsonUtils.getInstance().buildFastJson().jsonToList(data, GlassesTrainBean.class));
                rcv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    void over(String id) {
        over(id, false);
    }

    /**
     * With over true, the screen closes only after the server reports success. The automatic
     * report on completion passes false and leaves the screen open.
     */
    void over(String id, final boolean over) {
        HttpHelp.endGameEye(id, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                if (over)
                    finish();
            }

            @Override
            public boolean isShowLoadDialog() {
                return false;
            }
        });
    }

    PowerManager.WakeLock mWakeLock;

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null) mWakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) mWakeLock.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is a shared instance, so it is stopped here to end the audio when the screen
        // is destroyed.
        MediaPlayTools.getInstance().stop();
    }

    void writeMedei() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(MEDIE_PATH);
                // Creates the media folder on first run, so the three copies below have a target.
                if (!file.exists())
                    file.mkdirs();

                boolean b;
                File mi = new File(MI_PATH);
                // Each track is copied only when its file is absent, so later visits reuse the
                // copies.
                if (!mi.exists()) {
                    b = FileUtils.writeAssetsFileToFile(getContext(), "media/米字操.mp3", MI_PATH);
                    log("======十字操==========" + b);
                }
                File shi = new File(SHI_PATH);
                if (!shi.exists()) {
                    b = FileUtils.writeAssetsFileToFile(getContext(), "media/十字操.mp3", SHI_PATH);
                    log("====米字操============" + b);
                }
                File zhuan = new File(ZHUAN_PATH);
                if (!zhuan.exists()) {
                    b = FileUtils.writeAssetsFileToFile(getContext(), "media/转圈圈.mp3", ZHUAN_PATH);
                    log("=====转圈圈===========" + b);
                }
            }
        }).start();
    }

    /**
     * Maps a row name to its bundled copy. Any other name gets "", which paly treats as having no
     * local file.
     */
    String getMediaPath(String name) {
        if ("十字操".equals(name)) {
            return SHI_PATH;
        } else if ("米字操".equals(name)) {
            return MI_PATH;
        } else if ("转圈圈".equals(name)) {
            return ZHUAN_PATH;
        }
        return "";
    }

}
