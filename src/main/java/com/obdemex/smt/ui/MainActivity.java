/*
 * Hosts three tab fragments in a ViewPager kept in step with a bottom navigation bar, and opens
 * the launch popups from server data. Tab taps and page swipes both go through changTab. Unless
 * the "isShow" extra is false, startup requests the popup info and claims the user's training
 * prize. User info is requested again on every resume and after a prize claim, and each response
 * is handed to whichever fragments report isVisible. The back key asks for confirmation before
 * exiting the app, and activity results go to the fragment on the current page.
 */
package com.obdemex.smt.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.HomeDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.ui.home.HomeFrg;
import com.obdemex.smt.ui.my.MyFrg;
import com.obdemex.smt.ui.my.OpenVipAc;
import com.obdemex.smt.ui.training.TrainingFrg;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.rallerel.library.adapter.FragmentPageAdapter;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.interfaces.OnPageChangeListener;
import com.rallerel.library.utils.ActivityUtil;
import com.rallerel.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAct {

    /**
     * The order is fixed: index 0 is HomeFrg, 1 is TrainingFrg and 2 is MyFrg. The casts in
     * changTab, showPrize and getUserInfo rely on this order.
     */
    List<Fragment> list = new ArrayList<>();
    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    BottomNavigationView view;
    ViewPager pager;

    @Override
    public void initView() {
        // changTab reads both view and pager, so both must be assigned before any tab change
        // reaches it.
        initViewPage();
        view=findViewId(R.id.bottomBar);
        view.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Menu items map to pager indexes 0 to 2. An unknown id changes no page but still
                // returns true, so the item is shown as selected.
                switch (item.getItemId()){
                    case R.id.item_bottom_1:
                        changTab(0);
                        break;
                    case R.id.item_bottom_2:
                        changTab(1);
                        break;
                    case R.id.item_bottom_3:
                        changTab(2);
                        break;
                }
                return true;
            }
        });
        // The extra defaults to true, so a plain launch shows the popups and claims the prize.
        // Only a caller that passes false skips them.
        boolean isShow = getIntent().getBooleanExtra("isShow", true);
        if(isShow){
            getShowDialogInfo();
            getUserTrain();
        }

    }

    void initViewPage(){
        list.add(HomeFrg.create());
        list.add(TrainingFrg.create());
        list.add(MyFrg.create());
        pager=findViewId(R.id.viewpage);
        // With three pages, a limit of 3 keeps every fragment's view alive, so switching tabs does
        // not recreate them.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPageAdapter(this,list));
        pager.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swipes and taps both go through changTab. setChecked does not fire the bar's
                // listener, and a tap's changTab only moves the pager and leaves the rest to this
                // call, so each switch shows the dialog or fetches the count once.
                changTab(position);
            }
        });
    }
    public void changTab(int position){
        // getItem(position) assumes the bar's menu order matches the pager order.
        view.getMenu().getItem(position).setChecked(true);
        // A first pass only moves the pager and returns. For example, a tap on the third tab from
        // page 0 sets page 2, then the second pass calls getMsgNum. A call made when the pager is
        // already at position falls straight through.
        if(pager.getCurrentItem()!=position){
            pager.setCurrentItem(position);
            return;
        }
        if(position==1){
            ((TrainingFrg)list.get(1)).showDialog();
        }
        if(position==2){
            ((MyFrg)list.get(2)).getMsgNum();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is always consumed here, and cancelling leaves the activity open because
        // super is skipped.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            DialogFactory.showTwoBtnDialog(this,"确定要退出吗?", new OkOrCancleClickListener() {
                @Override
                public void callBack(boolean isClickOk) {
                    if(isClickOk){
                        ActivityUtil.getInstance().AppExit(getContext());
                    }
                }
            });
            //不执行父类点击事件
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    // 1-特训通知,2-下达派发专家服务，3-训练达标,4-公告,5-购买了VIP首页弹窗,-1-首次领取免费特训
    void getShowDialogInfo(){
        HttpHelp.showDialog(new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                // The request runs without the loading dialog, so startup is not blocked by a
                // spinner.
                return false;
            }

            @Override
            public void onSuccess(String code, String msg, final String data) {
                // isVip is saved on every successful response, whether or not any popup follows.
                String  isVip = StringUtils.getJsonString(data,"isVip");
                SharePreUtils.putValueInfo(getContext(),"isVip",isVip);
                final String type = StringUtils.getJsonString(data,"type");
                final String gongGao = StringUtils.getJsonString(data,"gongGao");
                final String title = StringUtils.getJsonString(data,"title");
                final String info = StringUtils.getJsonString(data,"content");
                // When isNew is "1" the announcement is skipped. Otherwise a non-empty gongGao is
                // shown first, and the type popup follows whether the user goes on or dismisses
                // it.
                String isNew = (String) SharePreUtils.getValueInfo(getContext(),"isNew");
                if("1".equals(isNew)){
                    showDialog(type,title,info);
                }
                else{
                    if(TextUtils.isEmpty(gongGao)){
                        showDialog(type,title,info);
                    }else{
                        HomeDialog.show(getActivity(), "4", "公告", gongGao, new ClickNextListen() {
                            @Override
                            public void next(String value) {
                                showDialog(type,title,info);
                            }
                            @Override
                            public void dismis() {
                                // The base dismiss behaviour runs before the type popup is
                                // chained, so both close paths still lead to showDialog.
                                super.dismis();
                                showDialog(type,title,info);
                            }
                        });
                    }
                }

            }
        });
    }
    void showDialog(String type,String title,String info){
        // Type "3" jumps to the training tab, while "2" and "5" open OpenVipAc. Any other value,
        // including an empty one, shows nothing.
        if("1".equals(type)){
            showTrain();
        }else if("3".equals(type)){
            HomeDialog.show(MainActivity.this,type,title,info,new ClickNextListen(){
                @Override
                public void next(String value) {
                    changTab(1);
                }
            });
        }
        else if ("2".equals(type)){
            HomeDialog.show(MainActivity.this,type,title,info,new ClickNextListen(){
                @Override
                public void next(String value) {
                    gotoActivity(OpenVipAc.class);
                }
            });
        }else if("5".equals(type)){
            HomeDialog.show(MainActivity.this,type,title,info,new ClickNextListen(){
                @Override
                public void next(String value) {
                    gotoActivity(OpenVipAc.class);
                }
            });
        }
    }
    void showTrain(){
        // Confirming this popup claims the prize through getUserTrain, which then refreshes the
        // training service and the user info.
        HomeDialog.show(MainActivity.this,"-1","恭喜你","获的2周期免费弱视训练机会!",new ClickNextListen(){
            @Override
            public void next(String value) {
                getUserTrain();
            }
        });
    }
    void getUserTrain(){
        // The response data is ignored; only a successful call triggers the refresh in showPrize.
        HttpHelp.getPrize(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                showPrize();
            }
        });
    }
    void showPrize(){
        // The training fragment may not be attached yet when the response arrives. In that case
        // getService is skipped, but the user info is still requested.
        if(list.get(1).isAdded()){
            ((TrainingFrg)list.get(1)).getService();
        }
        getUserInfo();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen, such as OpenVipAc, re-reads the user info so the tabs
        // show the current state.
        getUserInfo();
    }

    void getUserInfo(){
        HttpHelp.getUserInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // Each fragment gets the data only if isVisible is true, so one that is not
                // attached or not shown is skipped without error.
                if(list.get(0).isVisible()){
                    ((HomeFrg)list.get(0)).setUserInfo(data);
                }
                if(list.get(1).isVisible()){
                    ((TrainingFrg)list.get(1)).setUserInfo(data);
                }
                if(list.get(2).isVisible()){
                    ((MyFrg)list.get(2)).setUserInfo(data);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the current page receives the result. A fragment waiting for one
        // must still be current when it comes back.
        list.get(pager.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Keeps a strong reference to the activity it was built with. Its next refreshes user info
     * through getActivity() on that activity.
     */
    static class RefreshUserInfoListen extends ClickNextListen {
        final MainActivity activity;

        RefreshUserInfoListen(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void next(String value) {
            ((MainActivity) activity.getActivity()).getUserInfo();
        }
    }
}
