/*
 * Shows a training screen with a user header (name, VIP status, score, ranking, avatar) above two
 * non-scrolling game lists, all filled from one getGamesList request. getService is the single
 * reload path. It runs from initView, pull-to-refresh, matching EventBus events and one activity
 * result. Each reply rewrites the header, splits the games into list and list1 by type, and stores
 * a message type, title and content. showDialog later shows that stored message at most once per
 * fragment instance.
 */
package com.obdemex.smt.ui.training;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.adapter.TrainingAdapter;
import com.obdemex.smt.dialog.AddQQDialog;
import com.obdemex.smt.dialog.HomeDialog;
import com.obdemex.smt.dialog.NomalDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.mode.TrainingBean;
import com.obdemex.smt.ui.my.MyWebAc;
import com.obdemex.smt.ui.my.OpenVipAc;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallerel.library.base.BaseFrg;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;
import com.rallerel.library.view.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainingFrg extends BaseFrg {
    @BindView(R.id.iv_user_head)
    RoundedImageView iv_user_head;
    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.tv_user_vip)
    TextView tv_vip;
    @BindView(R.id.tv_user_score)
    TextView tv_score;
    @BindView(R.id.tv_user_ranking)
    TextView tv_ranking;
    @BindView(R.id.tv_vip_pay)
    TextView tv_vip_pay;
    @BindView(R.id.srmar)
    SmartRefreshLayout smart;
    @BindView(R.id.rcv_train)
    RecyclerView rcv;
    @BindView(R.id.rcv_train1)
    RecyclerView rcv1;
    @BindView(R.id.tv_show_hide)
    TextView tv_show_hide;

    public static TrainingFrg create() {
        return new TrainingFrg();
    }


    /**
     * Passed to the two adapters in initView and cleared and refilled in place by getService: list
     * receives games whose type is 1, list1 all others.
     */
    List<TrainingBean> list = new ArrayList<>();
    List<TrainingBean> list1 = new ArrayList<>();
    /**
     * Guard for showDialog: starts true and is set false on the first call, so the stored message
     * dialog opens at most once while this instance lives.
     */
    boolean isShow = true;

    @Override
    public int getLayoutId() {
        return R.layout.frg_training;
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public void initView() {

        // Only pull-to-refresh is enabled, with no paging, because each request replaces the whole
        // game list.
        smart.setEnableRefresh(true);
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getService();
            }
        });

        // Vertical scrolling is turned off for both lists, so neither RecyclerView scrolls its
        // rows by itself.
        rcv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcv.setAdapter(new TrainingAdapter(TrainingFrg.this, list));

        rcv1.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcv1.setAdapter(new TrainingAdapter(TrainingFrg.this, list1));

        // Initial load; the same call serves every later refresh.
        getService();
    }

    /**
     * Expects the userInfo JSON string from the getGamesList reply and reads each field with
     * StringUtils.getJsonString. An isVip of "1" shows vipTime followed by a fixed suffix and the
     * VIP icon; any other value, including a missing one, shows the non-member text and sets the
     * pay label. The avatar is loaded only when headImg is non-empty, so an empty value leaves the
     * current image in place.
     */
    public void setUserInfo(String userInfo) {
        String userNick = StringUtils.getJsonString(userInfo, "userNick");
        tv_name.setText(userNick);
        String isVip = StringUtils.getJsonString(userInfo, "isVip");
        String vipTime = StringUtils.getJsonString(userInfo, "vipTime");
        String score = StringUtils.getJsonString(userInfo, "score");
        tv_score.setText(score);
        String ranking = StringUtils.getJsonString(userInfo, "ranking");
        tv_ranking.setText(ranking);
        if ("1".equals(isVip)) {
            tv_vip.setText(vipTime + "课程到期");
            ViewUtil.setDrawableLeft(getContext(), tv_vip, R.mipmap.vip_icon);
        } else {
            tv_vip.setText("您还未开通会员");
            tv_vip_pay.setText("立即开通");
        }

        String headIcon = StringUtils.getJsonString(userInfo, "headImg");
        if (!TextUtils.isEmpty(headIcon)) {
            ImageLoadUtil.loadRoundImageView(headIcon, iv_user_head);
        }
    }

    @OnClick({R.id.iv_qq, R.id.tv_show_hide, R.id.tv_vip_pay, R.id.tv_score_names, R.id.tv_score_record})
    public void click(View view) {
        // Single handler for the five bound click targets, dispatched on view id. The show/hide
        // label flips list1 between VISIBLE and GONE and swaps its arrow icon and text to match.
        // The score labels open MyWebAc with arguments 2 and 1.
        if (view.getId() == R.id.iv_qq) {
            AddQQDialog.show(this);
        } else if (view.getId() == R.id.tv_show_hide) {
            if (rcv1.getVisibility() == View.VISIBLE) {
                ViewUtil.setDrawableRight(getContext(), tv_show_hide, R.mipmap.arrow_gray_right);
                rcv1.setVisibility(View.GONE);
                tv_show_hide.setText("展开");
            } else {
                ViewUtil.setDrawableRight(getContext(), tv_show_hide, R.mipmap.arrow_gray_down1);
                rcv1.setVisibility(View.VISIBLE);
                tv_show_hide.setText("隐藏");
            }
        } else if (view.getId() == R.id.tv_vip_pay) {
            gotoActivity(OpenVipAc.class);
        } else if (view.getId() == R.id.tv_score_names) {
            MyWebAc.gotoAct(getActivity(), 2);
        } else if (view.getId() == R.id.tv_score_record) {
            MyWebAc.gotoAct(getActivity(), 1);
        }
    }

    /**
     * Message fields from the latest successful getGamesList reply; null until the first reply
     * arrives, and read by showDialog.
     */
    String type, title, info;

    /**
     * Requests the game list and, on success, ends the refresh animation, stores the message
     * fields, updates the header and then splits gameList by bean type. Example: beans with types
     * 1, 2, 1 put two beans in list and one in list1.
     */
    public void getService() {
        HttpHelp.getGamesList(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                smart.finishRefresh();
                type = StringUtils.getJsonString(data, "msgType");
                title = StringUtils.getJsonString(data, "msgTitle");
                info = StringUtils.getJsonString(data, "msgContent");
                String userInfo = StringUtils.getJsonString(data, "userInfo");
                setUserInfo(userInfo);
                String gameList = StringUtils.getJsonString(data, "gameList");
                List<TrainingBean> arrayList = JsonUtils.getInstance().buildFastJson().jsonToList(gameList, TrainingBean.class);
                // Both lists are cleared before refilling so repeated refreshes do not accumulate
                // duplicates.
                list.clear();
                list1.clear();
                for (TrainingBean bean : arrayList) {
                    if (bean.getType() == 1) {
                        list.add(bean);
                    } else {
                        list1.add(bean);
                    }
                }
                // The first list is refreshed with notifyDataSetChanged, while the second adapter
                // receives the size of the first list through update.
                rcv.getAdapter().notifyDataSetChanged();

                ((TrainingAdapter) rcv1.getAdapter()).update(list.size());

            }
        });
    }


    /**
     * Runs on the main thread; either a user-info event or a game event triggers a full reload
     * through getService.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType eventBusType) {
        if (eventBusType == EventBusType.update_user_info || eventBusType == EventBusType.updage_game) {
            getService();
        }
    }


    /**
     * Shows the message stored by the latest reply. If this runs before any reply, type is null,
     * so no dialog opens, yet isShow is still set false.
     */
    public void showDialog() {
        if (isShow) {
            isShow = false;
            showGameInfoDialog(type, title, info);
        }
    }


    /**
     * Picks a dialog by the type string. "4" uses NomalDialog with the fragment manager. "3", "2"
     * and "1" use HomeDialog with the codes "5", "6" and "3". Only the "2" dialog acts in its next
     * callback, opening OpenVipAc. Any other type, including null, shows nothing.
     */
    void showGameInfoDialog(String type, String title, String mContent) {
        if ("4".equals(type)) {
            NomalDialog.show(getFragmentManager(), title, mContent);
        } else if ("3".equals(type)) {
            HomeDialog.show(getActivity(), "5", title, mContent, new ClickNextListen() {
                @Override
                public void next(String value) {

                }
            });
        } else if ("2".equals(type)) {
            HomeDialog.show(getActivity(), "6", title, mContent, new ClickNextListen() {
                @Override
                public void next(String value) {
                    gotoActivity(OpenVipAc.class);
                }
            });
        } else if ("1".equals(type)) {
            HomeDialog.show(getActivity(), "3", title, mContent, new ClickNextListen() {
                @Override
                public void next(String value) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 19 with result code 20. It reloads the data, then, if the
        // returned intent's title extra equals the fixed string, shows that title and the info
        // extra in the type "4" dialog.
        if (requestCode == 19 && resultCode == 20) {
            getService();
            if (data != null) {
                String title = data.getStringExtra("title");
                String mContent = data.getStringExtra("info");
                if ("游戏结束".equals(title)) {
                    showGameInfoDialog("4", title, mContent);
                }
            }
        }
    }
}
