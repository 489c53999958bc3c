/*
 * Lists VIP plans through the same BaseListAc hooks as the group list: token parameter, endpoint,
 * JSON parsing and row binding. Tapping a plan starts payment straight away, building an order map
 * and passing it to GoodsDetailAc.pay, which checks for WeChat, places the order and opens WeChat
 * pay.
 */
package com.obdemex.smt.ui.my;

import android.os.Bundle;
import android.view.View;

import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.home.online_glasses.GoodsDetailAc;
import com.rallerel.library.base.BaseListAc;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RefreshMode;
import com.rallerel.library.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.List;

/*开通会员*/
public class OpenVipAc extends BaseListAc<OpenVipAc.VipBean> {

    public static class VipBean {
        public String id, title, des, price;
        /**
         * days is shown after the description, so des "Gold" with days 30 shows "Gold (30天)".
         */
        public int days;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOnlyTitle("开通会员");
    }

    @Override
    protected void setServiceData(HashMap<String, Object> hashMap) {
        hashMap.put("token", SharePreUtils.getToken(this));
    }

    @Override
    protected String getServiceUrl() {
        return ApiService.base_url + ApiService.vipList;
    }

    @Override
    protected List<VipBean> jsonData(String data) {
        return JsonUtils.getInstance().buildFastJson().jsonToList(data, VipBean.class);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.rcv_vip;
    }

    @Override
    public void bindAdapterItemView(RecyclerViewHolder holder, VipBean data) {
        holder.setViewValue(R.id.tv_vip_title, data.title);
        holder.setViewValue(R.id.tv_vip_des, data.des + " (" + data.days + "天)");
        holder.setViewValue(R.id.tv_vip_price, getString(R.string.money_tag) + data.price);
    }

    @Override
    public RefreshMode getRefreshMode() {
        return RefreshMode.All;
    }

    @Override
    public void clickListern(View v, VipBean data, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "3");
        map.put("id", data.id);
        map.put("num", 1);
        GoodsDetailAc.pay(this, map);
    }
}
