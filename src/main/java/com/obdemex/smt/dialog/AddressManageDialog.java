/*
 * Lets the user pick a province, a city and an area in turn from lists fetched from the server,
 * then returns the three ids and a space-joined name through an AddressManageCallback. One shared
 * list backs the adapter and is refilled on each response. The flag field records which level that
 * list holds, so a row tap is read as a province, city or area. Tapping a level header reloads
 * that level, and picking an area ends the flow through saveInfo, which also dismisses.
 */
package com.obdemex.smt.dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.adapter.AddressAdapter;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.listen.AddressManageCallback;
import com.obdemex.smt.mode.AddressBean;
import com.lib.lib_ui.dialog.BaseDialogFragment;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressManageDialog extends BaseDialogFragment implements View.OnClickListener {

    public static void show(final FragmentActivity fragmentActivity, final AddressManageCallback callback) {
        // The callback is set through the chained setter before show, so it is in place by the
        // time an area is picked.
        new AddressManageDialog().setCallBack(callback).show(fragmentActivity.getSupportFragmentManager(), "");
    }

    AddressManageCallback callBack;

    public AddressManageDialog setCallBack(AddressManageCallback callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * The headers show the chosen names; the matching dot views mark how far the selection has
     * gone.
     */
    TextView tv_pro, tv_city, tv_area, tv_pro_dot, tv_city_dot, tv_area_dot;

    @Override
    public void initView() {
        tv_pro = findViewById(R.id.tv_pro);
        tv_city = findViewById(R.id.tv_city);
        tv_area = findViewById(R.id.tv_area);

        tv_pro_dot = findViewById(R.id.tv_pro_dot);
        tv_city_dot = findViewById(R.id.tv_city_dot);
        tv_area_dot = findViewById(R.id.tv_area_dot);
        tv_pro.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        findViewById(R.id.iv_colse).setOnClickListener(this);
        rcv_address = findViewById(R.id.rcv_address);
        rcv_address.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_address.setAdapter(new AddressAdapter(this, list, new RecylerViewItemClickListern() {
            @Override
            public void clickListern(View v, Object data, int position) {
                // All dots are reset first and then filled up to the chosen level, so returning to
                // an earlier level unmarks the later ones.
                tv_area_dot.setBackgroundResource(R.drawable.shape_circle_red_empty);
                tv_city_dot.setBackgroundResource(R.drawable.shape_circle_red_empty);
                tv_pro_dot.setBackgroundResource(R.drawable.shape_circle_red_empty);

                if (flag == 0) {
                    // Picking a province stores its id and loads its cities as level 1; picking a
                    // city stores its id and loads its areas as level 2.
                    proId = "" + list.get(position).getId();
                    getAddressInfo(proId, 1);
                    tv_pro.setText(list.get(position).getCname());
                    tv_pro_dot.setBackgroundResource(R.drawable.shape_bg_circle_num);
                } else if (flag == 1) {
                    cityId = "" + list.get(position).getId();
                    getAddressInfo(cityId, 2);
                    tv_city.setText(list.get(position).getCname());
                    tv_pro_dot.setBackgroundResource(R.drawable.shape_bg_circle_num);
                    tv_city_dot.setBackgroundResource(R.drawable.shape_bg_circle_num);
                } else if (flag == 2) {
                    // An area ends the selection: its id is stored, and saveInfo reports it and
                    // closes the dialog.
                    tv_area.setText(list.get(position).getCname());
                    areaId = "" + list.get(position).getId();

                    tv_area_dot.setBackgroundResource(R.drawable.shape_bg_circle_num);
                    tv_pro_dot.setBackgroundResource(R.drawable.shape_bg_circle_num);
                    tv_city_dot.setBackgroundResource(R.drawable.shape_bg_circle_num);
                    saveInfo();
                }
            }
        }));
        // The first load asks for level 0 with an empty parent id, which the click handler treats
        // as the province level.
        getAddressInfo("", 0);

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // A custom animation is applied only when the base class reports a positive resource id.
        if (this.getWindowAnimations() > 0) {
            window.setWindowAnimations(this.getWindowAnimations());
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = this.getDimAmount();
        windowParams.dimAmount = 0.6f;
        windowParams.gravity = Gravity.BOTTOM;
        // The sheet is anchored at the bottom, spans the full screen width and takes 70% of the
        // height, e.g. 2000 * 7 / 10 = 1400 pixels.
        windowParams.height = AppTool.getPhoneH(getContext()) * 7 / 10;
        windowParams.width = AppTool.getPhoneW(getContext());
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_colse:
                dismiss();
                break;
            case R.id.tv_pro:
                // Going back to the province level drops the chosen city and area, so old ids are
                // never reported with a new province.
                tv_city.setText("");
                cityId = "";
                tv_area.setText("");
                areaId = "";
                getAddressInfo("", 0);
                break;
            // The city list needs a province id and the area list a city id. Without one the tap
            // does nothing.
            case R.id.tv_city:
                if (!TextUtils.isEmpty(proId)) {
                    tv_area.setText("");
                    areaId = "";
                    getAddressInfo(proId, 1);
                }
                break;
            // Reloading areas leaves the current area text and id in place until a new area is
            // picked.
            case R.id.tv_area:
                if (!TextUtils.isEmpty(cityId)) {
                    getAddressInfo(cityId, 2);
                }
                break;

        }
    }

    RecyclerView rcv_address;

    int flag;
    /**
     * Ids are strings built from the numeric ids; a null or empty value means that level has not
     * been chosen yet.
     */
    String proId, cityId, areaId;

    @Override
    public int getDailogGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_address_manage;
    }

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<AddressBean> list = new ArrayList<>();

    /**
     * The address text is read from the three header views and joined with single spaces. The
     * dialog is dismissed even when no callback was set.
     */
    void saveInfo() {
        if (callBack != null) {
            String address = tv_pro.getText().toString() + " " + tv_city.getText().toString() + " "
                    + tv_area.getText().toString();
            callBack.callback(proId, cityId, areaId, address);
        }
        dismiss();
    }

    /**
     * flag is set with the list it names, so a tap before the list arrives is read at the level
     * shown.
     */
    void getAddressInfo(String proId, final int flag) {
        HttpHelp.getAddressList(proId, flag, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                AddressManageDialog.this.flag = flag;
                // Each response replaces the whole list: it is cleared, the parsed rows are
                // appended, and the adapter is told to redraw.
                list.clear();
                list.addAll(JsonUtils.getInstance().buildFastJson().jsonToList(data, AddressBean.class));
                rcv_address.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
