/*
 * A product page that loads the goods detail by the "id" extra. It fills an image pager with a
 * page counter, the text and prices, an HTML description, and a selection panel with color and
 * size tags and a quantity. click(View) handles every button by its view id. The panel's confirm
 * button either adds to the cart or buys, depending on isBuy, which showType sets. The static pay
 * method is the single payment step, and the group and VIP screens call it too.
 */
package com.obdemex.smt.ui.home.online_glasses;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.lib_ui.view.flowtag.FlowTagView;
import com.obdemex.smt.MyApplication;
import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.ui.onther.ShopCarAc;
import com.rallerel.library.adapter.BaseViewPageAdapter;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.IntentUtils;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;
import com.rallerel.library.view.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*商品详情*/
public class GoodsDetailAc extends BaseAct {

    TextView tv_page_index;
    ViewPager vp_goods;
    TextView tv_name;
    TextView tv_info;
    TextView tv_money;
    TextView tv_money_old;
    TextView tv_sell_num;
    WebView tv_goods_intrude;
    LinearLayout ll_goods_type;
    LinearLayout ll_good_type_view;
    ImageView iv_goods;
    TextView tv_name1;
    TextView tv_money1;
    TextView tv_money1_old;
    TextView tv_goods_num;
    LinearLayout ll_good_parameter_view;
    TextView tv_goods_parameter;
    TextView tv_show_type;
    FlowTagView flg_color;
    FlowTagView flg_size;

    /**
     * title and serviceTel start empty, so share and call have a value before the detail loads.
     * num starts at 1, and click never lets it drop below 1.
     */
    String id, title = "", serviceTel = "";
    int num = 1;
    /** true when the type panel was opened by 立即购买: its 确定 buys instead of adding to the cart. */
    boolean isBuy;

    /** The one pay step: order(map) -> WeChat pay; without WeChat only a toast, no order. */
    public static void pay(final FragmentActivity act, HashMap<String, Object> map) {
        // The check comes before any request, so without WeChat no order is created.
        if (!MyApplication.WX_API.isWXAppInstalled()) {
            ToastUtil.toast(act, "请先安装微信");
            return;
        }
        // The order response must carry the WeChat fields read below, and each is taken as a
        // string. The payment outcome is not seen here, because sendReq only hands the request to
        // WeChat.
        HttpHelp.order(map, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                PayReq req = new PayReq();
                req.appId = StringUtils.getJsonString(data, "appid");
                req.partnerId = StringUtils.getJsonString(data, "partnerid");
                req.prepayId = StringUtils.getJsonString(data, "prepayid");
                req.packageValue = StringUtils.getJsonString(data, "package");
                req.nonceStr = StringUtils.getJsonString(data, "noncestr");
                req.timeStamp = StringUtils.getJsonString(data, "timestamp");
                req.sign = StringUtils.getJsonString(data, "sign");
                MyApplication.WX_API.sendReq(req);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_goods_detail;
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        // The strike flags are set once, because these views are fixed and not reused like list
        // rows.
        tv_money_old.setPaintFlags(tv_money_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_money1_old.setPaintFlags(tv_money1_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        HttpHelp.getGoodsDetail(id, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                setInfo(data);
            }
        });
    }

    void setInfo(String data) {
        title = StringUtils.getJsonString(data, "title");
        serviceTel = StringUtils.getJsonString(data, "serviceTel");
        String img = StringUtils.getJsonString(data, "img");
        String price = getString(R.string.money_tag) + StringUtils.getJsonString(data, "price");
        String origPrice = getString(R.string.money_tag) + StringUtils.getJsonString(data, "origPrice");
        final List<String> imgs = JsonUtils.getInstance().buildFastJson().jsonToList(StringUtils.getJsonString(data, "imgs"), String.class);
        List<View> pages = new ArrayList<>();
        for (String url : imgs) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.loadHttpImage(url, iv);
            pages.add(iv);
        }
        vp_goods.setAdapter(new BaseViewPageAdapter(pages));
        // With no images the counter reads "0/0". Otherwise it starts at "1/n", because the pager
        // opens on page 0.
        tv_page_index.setText((imgs.isEmpty() ? 0 : 1) + "/" + imgs.size());
        vp_goods.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position counts from zero, so the first of three pages shows "1/3".
                tv_page_index.setText((position + 1) + "/" + imgs.size());
            }
        });
        tv_name.setText(title);
        tv_info.setText(StringUtils.getJsonString(data, "des"));
        tv_money.setText(price);
        tv_money_old.setText(origPrice);
        tv_sell_num.setText("已售" + StringUtils.getJsonString(data, "sellNum") + "件");
        // base_url is given as the base URL so that relative paths inside the HTML resolve against
        // the server.
        tv_goods_intrude.loadDataWithBaseURL(ApiService.base_url, StringUtils.getJsonString(data, "content"), "text/html", "utf-8", null);
        ImageLoadUtil.loadHttpImage(img, iv_goods);
        tv_name1.setText(title);
        tv_money1.setText(price);
        tv_money1_old.setText(origPrice);
        // The tag lists come from JSON string arrays. Their checked text is read later, when
        // adding to the cart or buying.
        flg_color.setData(JsonUtils.getInstance().buildFastJson().jsonToList(StringUtils.getJsonString(data, "colors"), String.class));
        flg_size.setData(JsonUtils.getInstance().buildFastJson().jsonToList(StringUtils.getJsonString(data, "sizes"), String.class));
        tv_goods_parameter.setText(StringUtils.getJsonString(data, "parameter"));
    }

    /**
     * Only records which action the confirm button will take. The panel looks the same for both.
     */
    void showType(boolean buy) {
        isBuy = buy;
        ll_good_type_view.setVisibility(View.VISIBLE);
    }

    void addCar() {
        // Uses the color, size and num that are selected at the moment of the call.
        HttpHelp.addCar(id, flg_color.getCheckText(), flg_size.getCheckText(), num, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                toast(StringUtils.getDefaultMsg(msg, "已加入购物车"));
            }
        });
    }

    /**
     * type "1" marks a goods order. The group detail screen sends "2" and the VIP list sends "3".
     */
    void buy() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("id", id);
        map.put("num", num);
        map.put("color", flg_color.getCheckText());
        map.put("size", flg_size.getCheckText());
        pay(this, map);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_show_type:
            case R.id.tv_goods_check_type:
                showType(false);
                break;
            case R.id.iv_close:
                ll_good_type_view.setVisibility(View.GONE);
                break;
            case R.id.tv_goods_num1:
            case R.id.tv_goods_num2:
                // tv_goods_num2 adds one and tv_goods_num1 takes one away, with a floor of 1. From
                // 1, a minus gives max(1, 0) = 1.
                num = Math.max(1, num + (view.getId() == R.id.tv_goods_num2 ? 1 : -1));
                tv_goods_num.setText("" + num);
                break;
            case R.id.btn_ok:
                ll_good_type_view.setVisibility(View.GONE);
                // The panel closes and the summary line is updated before the request is sent, on
                // both paths.
                tv_show_type.setText("已选: " + flg_color.getCheckText() + " " + flg_size.getCheckText() + " x" + num);
                if (isBuy) buy();
                else addCar();
                break;
            case R.id.tv_goods_year:
                ll_good_parameter_view.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close_parameter:
                ll_good_parameter_view.setVisibility(View.GONE);
                break;
            case R.id.tv_service:
                IntentUtils.callPhone(this, serviceTel);
                break;
            case R.id.iv_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, title);
                startActivity(Intent.createChooser(intent, "分享"));
                break;
            case R.id.iv_car:
                gotoActivity(ShopCarAc.class);
                break;
            // Adds straight to the cart with the current selection, without opening the panel.
            // iv_pay instead opens the panel in buy mode.
            case R.id.iv_add_car:
                addCar();
                break;
            case R.id.iv_pay:
                showType(true);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
