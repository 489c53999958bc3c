/*
 * Binds a list of AddressBean rows to RecyclerView items built from the textview_address layout,
 * and shows only each row's Cname in tv_name. The base adapter supplies the list, item creation
 * and the optional click listener. This subclass only names the layout and fills that one view, so
 * click handling belongs to whoever passes a listener.
 */
package com.obdemex.smt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.obdemex.smt.R;
import com.obdemex.smt.mode.AddressBean;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;

import java.util.List;

public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {

    public AddressAdapter(FragmentActivity activity, List<AddressBean> list) {
        super(activity, list);
    }

    public AddressAdapter(Fragment fragment, List<AddressBean> list) {
        super(fragment, list);
    }

    public AddressAdapter(FragmentActivity activity, List<AddressBean> list, RecylerViewItemClickListern listern) {
        super(activity, list, listern);
    }

    public AddressAdapter(Fragment fragment, List<AddressBean> list, RecylerViewItemClickListern listern) {
        super(fragment, list, listern);
    }

    @Override
    public int getViewId() {
        return R.layout.textview_address;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, AddressBean bean) {
        holder.setViewValue(R.id.tv_name, bean.getCname());
    }
}
