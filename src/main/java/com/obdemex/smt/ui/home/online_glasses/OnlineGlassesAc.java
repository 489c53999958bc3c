/*
 * Lists glasses offers in a two-column grid and lets the user send a prescription photo in two
 * steps. getService fetches one page of items plus a des field; when des is "0", isGrass turns
 * true and the upload panel becomes active, otherwise clicks on it are ignored. A picked photo
 * returns through onActivityResult to upload, which stores the returned remote path in imgPth. The
 * submit button then sends that path with uploadYjImg, and success sets isGrass false again.
 * clickListern opens GoodsDetailAc with an item's id, and a shop_pay_ok event closes the screen.
 */
package com.obdemex.smt.ui.home.online_glasses;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jph.takephoto.model.TImage;
import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.mode.OnlineGlassesBean;
import com.obdemex.smt.ui.onther.ShopCarAc;
import com.lib.lib_ui.act.MyTakePhotoAct;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.PhotoAndCamerCheckListern;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线配镜
 */
public class OnlineGlassesAc extends BaseAct implements RecylerViewItemClickListern {

    @BindView(R.id.rcv_glasses_discounts)
    RecyclerView rcv;

    @BindView(R.id.tv_submmit)
    TextView tv_submmit;
    @BindView(R.id.iv_glasses_statue)
    ImageView iv_statue;
    @BindView(R.id.tv_glasses_statue)
    TextView tv_statue;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Side length in pixels for each grid image, computed in initView before any item is bound.
     */
    int item_w;

    /**
     * Sent as the page number with each list request; starts at 1.
     */
    int page = 1;
    /**
     * Starts false, so the first request sends "0"; it is then set from the response's des field
     * and reset to false after a successful submit.
     */
    boolean isGrass;

    /**
     * Remote path taken from the photo upload response; submit does nothing while it is null or
     * empty.
     */
    String imgPth;

    @Override
    public int getLayoutId() {
        return R.layout.ac_online_glasses;
    }

    @Override
    public void initView() {
        initTitleRightView("在线配镜", R.mipmap.icon_car);

        // Half the screen width after removing 36dp, less another 20dp, in integer pixels; for
        // example 1080px wide at 3x density gives (1080 - 108) / 2 - 60 = 426.
        item_w = (AppTool.getPhoneW(this) - AppTool.dp2px(this, 36))/2 - AppTool.dp2px(this, 20) ;
        // The adapter must exist before getService's callback fills listData and calls
        // rcv.getAdapter().
        initRcvView();
        getService();
    }

    /**
     * Switches label, icon and button background between the ready-to-upload state (isGrass true)
     * and the uploaded state.
     */
    void userGlassesStatue(){

        tv_statue.setText(isGrass ? "点击这里上传配镜单" : "上传成功请等待客服老师联系");
        iv_statue.setImageResource(isGrass ? R.mipmap.icon_glassess_upload : R.mipmap.icon_glassess_upload_ok
        );
        tv_submmit.setBackgroundResource(isGrass ? R.mipmap.btn_bg_thpjqq : R.mipmap.btn_bg_thpjqq_false);
    }

    @OnClick({R.id.iv_glasses_statue,R.id.tv_submmit})
    public void click(View view){
        // While isGrass is false both the status icon and the submit button do nothing.
        if(!isGrass)return;
        switch (view.getId()){
            case R.id.iv_glasses_statue:
                DialogFactory.showPhotoDialog(getActivity(), new PhotoAndCamerCheckListern() {
                    @Override
                    public void photo() {
                        // The picked image comes back through onActivityResult, which starts the
                        // upload.
                        MyTakePhotoAct.openPhoto(getActivity(),1);
                    }

                    @Override
                    public void camer() {
                        MyTakePhotoAct.openCamer(getActivity());
                    }

                    @Override
                    public void cancle() {
                    }
                });
                break;
            case R.id.tv_submmit:
                submmit();
                break;

        }
    }

    @Override
    public void getService() {
        super.getService();

        // The current isGrass value is sent as "1" or "0" along with page.
        HttpHelp.getGoodsList(isGrass ? "1" : "0", page, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                String des = StringUtils.getJsonString(data, "des");

                // Any des value other than "0" leaves the upload panel disabled.
                isGrass ="0".equals(des);

                userGlassesStatue();

                String items = StringUtils.getJsonString(data, "items");

                // Items are appended, so another getService call adds to the existing list instead
                // of replacing it.
                listData.addAll(JsonUtils.getInstance().buildFastJson().jsonToList(items, OnlineGlassesBean.class));

                rcv.getAdapter().notifyDataSetChanged();
                scrollView.scrollTo(0,0);
            }
        });
    }

    @Override
    protected void clickRightImageView(View view) {
        super.clickRightImageView(view);
        gotoActivity(ShopCarAc.class);
    }

    List<OnlineGlassesBean> listData = new ArrayList<>();
    void initRcvView() {
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        rcv.setAdapter(new BaseRecyclerAdapter(this, listData) {
            @Override
            public void bindView(RecyclerViewHolder holder, Object data) {
                OnlineGlassesBean bean = (OnlineGlassesBean) data;
                ImageView iv_goods = holder.getView(R.id.iv_goods);
                TextView tv_goods_name = holder.getView(R.id.tv_goods_name);
                TextView tv_goods_info = holder.getView(R.id.tv_goods_info);
                TextView tv_price_new = holder.getView(R.id.tv_price_new);
                TextView tv_price_old = holder.getView(R.id.tv_price_old);

                // Strike-through is added to the paint's flags, which keep anti-aliasing.
                tv_price_old.setPaintFlags(tv_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                if(TextUtils.isEmpty(bean.getImg())){
                    iv_goods.setImageResource(R.mipmap.glasses_img1);
                }else {
                    ImageLoadUtil.loadImageView(bean.getImg(), iv_goods, R.mipmap.glasses_img1);
                }

                tv_goods_name.setText(bean.getTitle());
                tv_goods_info.setText(bean.getDes());

                tv_price_new.setText(bean.getPrice());
                // The old price gets the money_tag string and a space in front, while the new
                // price is shown exactly as returned.
                tv_price_old.setText(getString(R.string.money_tag) + " " + bean.getOrigPrice());
                // Forces each image into an item_w by item_w square so both grid columns line up.
                iv_goods.getLayoutParams().height = item_w;
                iv_goods.getLayoutParams().width = item_w;
            }

            @Override
            public int getViewId() {
                return R.layout.page_rcv_online_glasses;
            }
        });
    }

    void submmit(){
        if(TextUtils.isEmpty(imgPth))return;
        HttpHelp.uploadYjImg(imgPth, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // Success marks the prescription as sent, which also makes click ignore further
                // taps.
                isGrass = false;
                userGlassesStatue();
            }
        });
    }

    void upload(String path){
        HttpHelp.upload(new File(path), new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // The uploaded file's address is read from the response key "no_use"; an empty
                // value is treated as a failed upload and reported with an error toast.
                imgPth = StringUtils.getJsonString(data,"no_use");
                if(!TextUtils.isEmpty(imgPth)){
                    ImageLoadUtil.loadHttpImage(imgPth,iv_statue);
                }else {
                    toast("图片上传失败", ToastStatue.error);
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so finish() can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusType type) {
        switch (type) {
            case shop_pay_ok:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 18 with RESULT_OK is handled; the first returned image is uploaded and
        // any others are ignored.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK ){
            ArrayList<TImage> pths = MyTakePhotoAct.getImags(data);
            if(pths != null){
                upload(pths.get(0).getPath());
            }
        }

    }

    @Override
    public void clickListern(View v, Object data, int position) {
        OnlineGlassesBean bean = (OnlineGlassesBean) data;
        Intent intent = new Intent(this,GoodsDetailAc.class);
        // The id is sent as a String extra, converted by concatenating it with an empty string.
        intent.putExtra("id",""+bean.getId());
        startActivity(intent);
    }
}
