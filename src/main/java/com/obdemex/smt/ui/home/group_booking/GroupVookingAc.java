/*
 * Lists group-buy offers through the hooks that BaseListAc calls. setServiceData adds the stored
 * token, getServiceUrl names the list endpoint, jsonData turns the response into GroupBean items,
 * and bindAdapterItemView fills one row from an item. Tapping a row opens GroupVookingDetailAc
 * with that item's id.
 */
package com.obdemex.smt.ui.home.group_booking;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

/*拼团*/
public class GroupVookingAc extends BaseListAc<GroupVookingAc.GroupBean> {

    /**
     * fastjson fills the public fields by name. Prices stay strings, so each is shown exactly as
     * received after the currency tag.
     */
    public static class GroupBean {
        public String id, title, img, price, origPrice;
        public int num, joinNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOnlyTitle("拼团");
    }

    @Override
    protected void setServiceData(HashMap<String, Object> hashMap) {
        hashMap.put("token", SharePreUtils.getToken(this));
    }

    @Override
    protected String getServiceUrl() {
        return ApiService.base_url + ApiService.groupList;
    }

    @Override
    protected List<GroupBean> jsonData(String data) {
        return JsonUtils.getInstance().buildFastJson().jsonToList(data, GroupBean.class);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.rcv_group_booking;
    }

    @Override
    public void bindAdapterItemView(RecyclerViewHolder holder, GroupBean data) {
        ImageLoadUtil.loadHttpImage(data.img, holder.getView(R.id.iv_group_img));
        holder.setViewValue(R.id.tv_group_title, data.title);
        holder.setViewValue(R.id.tv_group_price, getString(R.string.money_tag) + data.price);
        holder.setViewValue(R.id.tv_group_price_old, getString(R.string.money_tag) + data.origPrice);
        TextView old = holder.getView(R.id.tv_group_price_old);
        // OR-ing in the strike flag keeps the view's other paint flags. The flag is set again on
        // every bind because row views are reused.
        old.setPaintFlags(old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // For example, joinNum 3 and num 5 show "已拼 3/5".
        holder.setViewValue(R.id.tv_group_num, "已拼 " + data.joinNum + "/" + data.num);
    }

    @Override
    public RefreshMode getRefreshMode() {
        return RefreshMode.All;
    }

    @Override
    public void clickListern(View v, GroupBean data, int position) {
        Intent intent = new Intent(this, GroupVookingDetailAc.class);
        intent.putExtra("id", data.id);
        startActivity(intent);
    }
}
