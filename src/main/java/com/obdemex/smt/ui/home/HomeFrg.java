/*
 * Builds the home screen. It requests the home data through HttpHelp.index and fills three areas
 * from the JSON lists: a picture pager, a rotating notice line and a grid of entry images. A
 * background thread sleeps three seconds and then posts message 18 to a Handler. The Handler shows
 * the next notice, turns the pager and recolors the page marker lines. startThead starts the
 * thread, and the shared isTheadRun flag and interrupts halt it. Clicks on the bound views reach
 * click, which opens dialogs or other screens.
 */
package com.obdemex.smt.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.UserVipDialog;
import com.obdemex.smt.dialog.VisionDetectionDialog;
import com.obdemex.smt.dialog.VisionTrainFlockDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.home.group_booking.GroupVookingAc;
import com.obdemex.smt.ui.home.group_booking.GroupVookingDetailAc;
import com.obdemex.smt.ui.home.invite.InviteAc;
import com.obdemex.smt.ui.home.online_glasses.GoodsDetailAc;
import com.obdemex.smt.ui.home.online_glasses.OnlineGlassesAc;
import com.obdemex.smt.ui.home.vision_detection.VisionDetectionRightAc;
import com.obdemex.smt.ui.home.vision_norm.VisionNormLookAc;
import com.obdemex.smt.ui.my.MyWebAc;
import com.obdemex.smt.ui.my.OpenVipAc;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.adapter.BaseViewPageAdapter;
import com.rallerel.library.base.BaseFrg;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*首页*/
public class HomeFrg extends BaseFrg {

    @BindView(R.id.iv_roud)
    RoundedImageView iv_roud;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time_end)
    TextView tv_time;
    @BindView(R.id.tv_user_score)
    TextView tv_score;
    @BindView(R.id.tv_user_ranking)
    TextView tv_ranking;
    @BindView(R.id.tv_pay_course)
    TextView tv_pay_course;
    @BindView(R.id.tv_notic_info)
    TextView tv_notic_info;
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    @BindView(R.id.ll_page_line)
    LinearLayout ll_page_line;
    @BindView(R.id.iv_sljc)
    ImageView iv_sljc;
    @BindView(R.id.iv_rsxl)
    ImageView iv_rsxl;
    @BindView(R.id.iv_slbz)
    ImageView iv_slbz;
    @BindView(R.id.iv_czpt)
    ImageView iv_czpt;
    @BindView(R.id.iv_pyj)
    ImageView iv_pyj;

    public static HomeFrg create() {
        return new HomeFrg();
    }

    @Override
    public void initView() {
        getServic();
        // Each entry image is 3/10 of the screen width tall. The width is multiplied first so that
        // integer division keeps the value: a 1080 px wide screen gives 1080*3/10 = 324 px.
        iv_sljc.getLayoutParams().height = AppTool.getPhoneW(getContext())*3/10;
        iv_rsxl.getLayoutParams().height = AppTool.getPhoneW(getContext())*3/10;
        iv_slbz.getLayoutParams().height = AppTool.getPhoneW(getContext())*3/10;
        iv_czpt.getLayoutParams().height = AppTool.getPhoneW(getContext())*3/10;
        iv_pyj.getLayoutParams().height = AppTool.getPhoneW(getContext())*3/10;
        iv_lhb.getLayoutParams().height = AppTool.getPhoneW(getContext())*3/10;
    }

    /**
     * Each parser does nothing on null or empty text, which leaves its area as it was. getMsgEvent
     * also calls this method.
     */
    void getServic() {
        HttpHelp.index(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                setBannerInfo(StringUtils.getJsonString(data,"bannerList"));
                setBottomViewInfo(StringUtils.getJsonString(data,"mainBannerList"));
                setNoticInfo(StringUtils.getJsonString(data,"msgList"));
            }
        });


    }

    /**
     * Holds the notice texts in order. Each load clears and refills the list, and handleMessage
     * reads it.
     */
    List<String> listNotic = new ArrayList<>();

    /**
     * If the text isn't a JSON array, or an entry lacks "content", the exception ends the loop.
     * The list then keeps only the entries read so far, and the turning thread is not restarted.
     */
    void setNoticInfo(String info) {
        if (TextUtils.isEmpty(info))return;
        listNotic.clear();
        try {
            JSONArray listObject = new JSONArray(info);
            for (int i = 0; i < listObject.length(); i++) {
                JSONObject obj = listObject.getJSONObject(i);
                listNotic.add(obj.getString("content"));
            }
            startThead();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes one pager page and one marker line per banner, in the same order, so page i matches
     * marker child i. Each page's tag holds its index, and the click listener uses that index to
     * read the banner again from listObject.
     */
    void setBannerInfo(String info) {
        if (TextUtils.isEmpty(info)) return;
        ll_page_line.removeAllViews();
        List<View> listView = new ArrayList<>();
        try {
            JSONArray listObject = new JSONArray(info);
            for (int i = 0; i < listObject.length(); i++) {
                JSONObject obj = listObject.getJSONObject(i);
                View view = getLayoutInflater().inflate(R.layout.imageview, null);
                ImageLoadUtil.loadHttpImage(obj.getString("img"), (ImageView) view);
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "type" picks the target. Type 2 opens the goods detail and type 1 the
                        // group booking detail, each getting "fkId" as a string extra. Any other
                        // type opens "url" in the web screen unless the url is empty. For example,
                        // type 1 with fkId 7 starts GroupVookingDetailAc with id "7".
                        int p = (int) v.getTag();
                        try {
                            int type = listObject.getJSONObject(p).getInt("type");
                            if (type==2) {
                                Intent intent = new Intent(getActivity(), GoodsDetailAc.class);
                                intent.putExtra("id",""+listObject.getJSONObject(p).getInt("fkId"));
                                startActivity(intent);
                            } else if (type==1) {
                                Intent intent = new Intent(getContext(), GroupVookingDetailAc.class);
                                intent.putExtra("id",""+listObject.getJSONObject(p).getInt("fkId"));
                                startActivity(intent);
                            } else {
                                String url = listObject.getJSONObject(p).getString("url");
                                if (!TextUtils.isEmpty(url)){
                                    MyWebAc.gotoActWeb(getActivity(), url);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                listView.add(view);

                View line = getLayoutInflater().inflate(R.layout.home_page_line, null);
                ll_page_line.addView(line);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The off-screen limit equals the banner count, so every page stays alive. If parsing
        // failed part way, the pager still gets the pages built before the error.
        vp_home.setOffscreenPageLimit(listView.size());
        BaseViewPageAdapter adapter = new BaseViewPageAdapter(listView);
        vp_home.setAdapter(adapter);
    }

    /**
     * Tick counter shared by the notice line, the pager and the markers. It only grows, and each
     * use takes it modulo its own count.
     */
    int curNum = 0;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 18) {
                // Bound views are nulled when the bindings are released, so a late tick is dropped
                // instead of touching them.
                if (tv_notic_info == null || vp_home == null || vp_home.getAdapter() == null)
                    return;
                if (listNotic.size() > 0) {
                    // The notice is picked before the counter moves, and the page after. With 3
                    // notices and 4 pages, the tick at curNum 4 shows notice 4 % 3 = 1, then sets
                    // curNum to 5 and shows page 5 % 4 = 1.
                    tv_notic_info.setText(listNotic.get(curNum % listNotic.size()));
                } else {
                    tv_notic_info.setText("");
                }

                curNum++;
                int pageCount = vp_home.getAdapter().getCount();
                if (pageCount > 0) {
                    vp_home.setCurrentItem(curNum % pageCount);
                }
                // The marker whose index equals curNum modulo the marker count turns white, and
                // the rest turn gray. Markers and pages are made one per banner, so the white
                // marker matches the shown page.
                for (int i = 0; i < ll_page_line.getChildCount(); i++) {
                    ll_page_line.getChildAt(i).findViewById(R.id.tv_line)
                            .setBackgroundColor(getResources().getColor(curNum % ll_page_line.getChildCount() == i ? R.color.white : R.color.lib_ui_list_gray));
                }
            }
        }
    };

    Thread bannerTheard;
    /**
     * Loop flag for the tick thread. startThead sets it; onStop and onDestroyView clear it.
     */
    boolean isTheadRun = false;

    /**
     * Interrupts any earlier thread first, so the old one leaves through its InterruptedException
     * return. This runs on every resume and after each successful notice load.
     */
    void startThead() {
        if (bannerTheard != null) {
            bannerTheard.interrupt();
        }
        isTheadRun = true;
        bannerTheard = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps first, so the first change comes three seconds after the start.
                while (isTheadRun) {
                    try {
                        Thread.sleep(3000);
                        handler.sendEmptyMessage(18);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // replaced by a newer thread or stopped
                        return;
                    }
                }
            }
        });
        bannerTheard.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        startThead();
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public void onStop() {
        super.onStop();
        isTheadRun = false;
        // Removing queued ticks keeps messages that were already posted from turning the pager
        // while the fragment is stopped.
        handler.removeMessages(18);//停止翻页Count
    }

    /**
     * Fills the user header and saves ranking and score to shared preferences. Only an isVip of
     * "1" counts as a member: it shows the end time in gray, the renew label and the
     * start-training image. Any other value, including a missing one, shows the red text, the open
     * label and the open-now image.
     */
    public void setUserInfo(String data) {
        String isVip = StringUtils.getJsonString(data,"isVip");
        String image = StringUtils.getJsonString(data,"headImg");
        String ranking = StringUtils.getJsonString(data,"ranking");
        String name = StringUtils.getJsonString(data,"userNick");
        String score = StringUtils.getJsonString(data,"score");
        String endTime = StringUtils.getJsonString(data,"vipTime");
        ImageLoadUtil.loadRoundImageView(image,iv_roud);
        tv_name.setText(name);
        tv_score.setText(score);
        tv_ranking.setText(ranking);
        SharePreUtils.putValueInfo(getContext(),"ranking",ranking);
        SharePreUtils.putValueInfo(getContext(),"score",score);

        if ("1".equals(isVip)) {
            tv_time.setText(endTime + "课程到期");
            tv_time.setTextColor(getResources().getColor(R.color.default_font_gray));
        }else {
            tv_time.setText("您还未开通会员");
            tv_time.setTextColor(getResources().getColor(R.color.app_font_red));
        }
        tv_pay_course.setText("1".equals(isVip) ? "立即续费" : "立即开通");
        findViewId(R.id.iv_start_train).setVisibility("1".equals(isVip) ? View.VISIBLE : View.GONE);
        findViewId(R.id.iv_now_open).setVisibility(!"1".equals(isVip) ? View.VISIBLE : View.GONE);
    }
    @BindView(R.id.iv_lhb)
    ImageView iv_lhb;
    /**
     * Skips items whose "bannerType" isn't "2". A "bannerTypeId" from 1 to 6 picks one image.
     * Other ids are ignored, and a later item with the same id replaces the earlier picture.
     */
    void setBottomViewInfo(String data) {
        if (TextUtils.isEmpty(data)) return;
        boolean isLhb = false;
        try {

            JSONArray mainBannerListObj = new JSONArray(data);
            for (int i = 0; i < mainBannerListObj.length(); i++) {
                JSONObject obj = mainBannerListObj.getJSONObject(i);
                String bannerTypeId = StringUtils.getJsonString(obj.toString(),"bannerTypeId");
                String img = StringUtils.getJsonString(obj.toString(),"img");
                String isMain = StringUtils.getJsonString(obj.toString(),"bannerType");
                if (!"2".equals(isMain))continue;
                if ("1".equals(bannerTypeId)) {
                    ImageLoadUtil.loadHttpImage(img,iv_sljc);
                }else  if ("2".equals(bannerTypeId)) {
                    ImageLoadUtil.loadHttpImage(img,iv_rsxl);
                }else  if ("3".equals(bannerTypeId)) {
                    ImageLoadUtil.loadHttpImage(img,iv_slbz);
                }else  if ("4".equals(bannerTypeId)) {
                    ImageLoadUtil.loadHttpImage(img,iv_czpt);
                }else  if ("5".equals(bannerTypeId)) {
                    ImageLoadUtil.loadHttpImage(img,iv_pyj);
                }else  if ("6".equals(bannerTypeId)) {
                    isLhb = true;
                    ImageLoadUtil.loadHttpImage(img,iv_lhb);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // iv_lhb is shown only if an id 6 item was read. INVISIBLE keeps its space in the layout.
        // Empty data returns before this line and leaves the visibility unchanged.
        iv_lhb.setVisibility(isLhb?View.VISIBLE:View.INVISIBLE);
    }

    @OnClick({R.id.iv_rsxl, R.id.iv_get_vip, R.id.iv_sljc, R.id.iv_czpt, R.id.iv_pyj, R.id.iv_lhb, R.id.iv_slbz,R.id.iv_start_train, R.id.iv_now_open, R.id.tv_pay_course, R.id.tv_score_names, R.id.tv_score_record})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_rsxl:
                VisionTrainFlockDialog.create().show(getFragmentManager(), "");
                break;
            case R.id.iv_get_vip://申请vip
                getVip();
                break;
            case R.id.iv_sljc:
                VisionDetectionDialog.show(getFragmentManager(), new ClickNextListen() {
                    @Override
                    public void next(String name) {
                        VisionDetectionRightAc.gotoAct(getActivity(), name);
                    }
                });
                break;
            case R.id.iv_czpt:
                gotoActivity(GroupVookingAc.class);
                break;
            case R.id.iv_pyj:
               gotoActivity(OnlineGlassesAc.class);
                break;
            case R.id.iv_lhb:
                gotoActivity(InviteAc.class);
                break;
            case R.id.iv_slbz:
                gotoActivity(VisionNormLookAc.class);
                break;
            case R.id.iv_start_train:
                ((MainActivity) getActivity()).changTab(1);
                break;
            case R.id.iv_now_open:
                gotoActivity(OpenVipAc.class);
                break;
            case R.id.tv_pay_course:
                gotoActivity(OpenVipAc.class);
                break;
            case R.id.tv_score_names://积分排行榜
                MyWebAc.gotoAct(getActivity(),2);
                break;
            case R.id.tv_score_record://积分记录
                MyWebAc.gotoAct(getActivity(),1);
                break;
        }
    }

    void getVip() {
        HttpHelp.upgradeVip(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // On success, shows the server's message text in the dialog.
                UserVipDialog.showDialog(getFragmentManager(),msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType busType) {
        // Runs on the main thread. Reloading rebuilds the banners and notices and, through
        // setNoticInfo, restarts ticking.
        if (busType == EventBusType.update_user_info) {
            getServic();
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared and the thread interrupted before super, so no ticks follow once the
        // views go away. Nulling the reference leaves the next startThead nothing to interrupt.
        isTheadRun = false;
        if (bannerTheard != null) {
            bannerTheard.interrupt();
            bannerTheard = null;
        }
        super.onDestroyView();
    }

}
