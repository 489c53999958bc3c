package com.obdemex.smt.ui.onther;

import android.os.Bundle;
import android.view.View;

import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.base.BaseListAc;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RefreshMode;
import com.rallerel.library.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.List;

/*购物车*/
public class ShopCarAc extends BaseListAc<ShopCarAc.CarBean> {

    public static class CarBean {
        public String id, goodsId, title, img, price, color, size;
        public int num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOnlyTitle("购物车");
    }

    @Override
    protected void setServiceData(HashMap<String, Object> hashMap) {
        hashMap.put("token", SharePreUtils.getToken(this));
    }

    @Override
    protected String getServiceUrl() {
        return ApiService.base_url + ApiService.carList;
    }

    @Override
    protected List<CarBean> jsonData(String data) {
        return JsonUtils.getInstance().buildFastJson().jsonToList(data, CarBean.class);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.rcv_shop_car;
    }

    @Override
    public void bindAdapterItemView(RecyclerViewHolder holder, CarBean data) {
        ImageLoadUtil.loadHttpImage(data.img, holder.getView(R.id.iv_car_img));
        holder.setViewValue(R.id.tv_car_title, data.title);
        holder.setViewValue(R.id.tv_car_type, data.color + " " + data.size);
        holder.setViewValue(R.id.tv_car_price, getString(R.string.money_tag) + data.price);
        holder.setViewValue(R.id.tv_car_num, "x" + data.num);
    }

    @Override
    public RefreshMode getRefreshMode() {
        return RefreshMode.All;
    }

    @Override
    public void clickListern(View v, CarBean data, int position) {
    }
}
