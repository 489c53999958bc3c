/*
 * Shows one group-buy offer, fetched by the "id" extra, and lets the user join by paying. The
 * detail response fills the image, title, description, current and struck-through prices, the join
 * progress and the content rendered from HTML. The join button builds an order map and passes it
 * to GoodsDetailAc.pay, which needs WeChat installed before any order is placed.
 */
package com.obdemex.smt.ui.home.group_booking;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.ui.home.online_glasses.GoodsDetailAc;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

import java.util.HashMap;

/*拼团详情*/
public class GroupVookingDetailAc extends BaseAct {

    String id;

    @Override
    public int getLayoutId() {
        return R.layout.ac_group_detail;
    }

    @Override
    public void initView() {
        initOnlyTitle("拼团详情");
        // The id is kept in a field so the join click later uses the same value. If the extra is
        // missing, getStringExtra gives null.
        id = getIntent().getStringExtra("id");
        HttpHelp.getGroupDetail(id, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                String tag = getString(R.string.money_tag);
                ImageLoadUtil.loadHttpImage(StringUtils.getJsonString(data, "img"), findViewId(R.id.iv_group_img));
                ((TextView) findViewId(R.id.tv_group_title)).setText(StringUtils.getJsonString(data, "title"));
                ((TextView) findViewId(R.id.tv_group_des)).setText(StringUtils.getJsonString(data, "des"));
                ((TextView) findViewId(R.id.tv_group_price)).setText(tag + StringUtils.getJsonString(data, "price"));
                TextView old = findViewId(R.id.tv_group_price_old);
                old.setText(tag + StringUtils.getJsonString(data, "origPrice"));
                // Strikes through the original price while keeping the view's other paint flags.
                old.setPaintFlags(old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((TextView) findViewId(R.id.tv_group_num)).setText("已拼 " + StringUtils.getJsonString(data, "joinNum") + "/" + StringUtils.getJsonString(data, "num"));
                ((TextView) findViewId(R.id.tv_group_content)).setText(Html.fromHtml(StringUtils.getJsonString(data, "content")));
            }
        });
        // The button responds even before the detail arrives, because the order uses only the id
        // and none of the loaded data.
        findViewId(R.id.btn_group_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "2");
                map.put("id", id);
                // The order is always for one unit, with no color or size, unlike the goods order
                // built in GoodsDetailAc.
                map.put("num", 1);
                GoodsDetailAc.pay(GroupVookingDetailAc.this, map);
            }
        });
    }
}
