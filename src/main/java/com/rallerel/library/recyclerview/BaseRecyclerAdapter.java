package com.rallerel.library.recyclerview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    static final int TYPE_ITEM = 0, TYPE_HEAD = 1, TYPE_FOOT = 2;
    FragmentActivity activity;
    Fragment fragment;
    List<T> list;
    RecylerViewItemClickListern<T> listern;
    View headView, footView;

    public BaseRecyclerAdapter(FragmentActivity activity, List<T> list) {
        this(activity, list, activity instanceof RecylerViewItemClickListern ? (RecylerViewItemClickListern<T>) activity : null);
    }

    public BaseRecyclerAdapter(Fragment fragment, List<T> list) {
        this(fragment, list, fragment instanceof RecylerViewItemClickListern ? (RecylerViewItemClickListern<T>) fragment : null);
    }

    public BaseRecyclerAdapter(FragmentActivity activity, List<T> list, RecylerViewItemClickListern<T> listern) {
        this.activity = activity;
        this.list = list;
        this.listern = listern;
    }

    public BaseRecyclerAdapter(Fragment fragment, List<T> list, RecylerViewItemClickListern<T> listern) {
        this.fragment = fragment;
        this.list = list;
        this.listern = listern;
    }

    public abstract int getViewId();

    public abstract void bindView(RecyclerViewHolder holder, T data);

    public FragmentActivity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    public List<T> getListData() {
        return list;
    }

    public void addHeadView(View view) {
        if (view == null) return;
        headView = view;
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        if (view == null) return;
        footView = view;
        notifyDataSetChanged();
    }

    int headCount() {
        return headView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return list.size() + headCount() + (footView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (headView != null && position == 0) return TYPE_HEAD;
        if (footView != null && position == getItemCount() - 1) return TYPE_FOOT;
        return TYPE_ITEM;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) return new RecyclerViewHolder(headView);
        if (viewType == TYPE_FOOT) return new RecyclerViewHolder(footView);
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(getViewId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) return;
        bindView(holder, list.get(position - headCount()));
        if (listern != null) {
            holder.itemView.setOnClickListener(v -> {
                int index = holder.getAdapterPosition() - headCount();
                if (index >= 0 && index < list.size()) listern.clickListern(v, list.get(index), index);
            });
        }
    }
}
