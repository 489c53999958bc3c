/*
 * Base fragment for a paged list loaded over HTTP. Subclasses supply the URL, the parameters,
 * parsing and item binding, while this class keeps the shared request map, the page counter and
 * the rows. onActivityCreated builds the map with page and pageSize, wires up the RecyclerView and
 * header, lets the subclass add parameters, and requests page 1. Successful replies replace the
 * rows on page 1, are appended on later pages, and then advance page. Refresh and search set page
 * back to 1. An overlay, loadView, covers the list with an error or no-data state or is hidden,
 * and its error state retries the request when tapped.
 */
package com.rallerel.library.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rallerel.library.R;
import com.rallerel.library.http.HttpUtils;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;
import com.rallerel.library.recyclerview.RefreshMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseListFrg<T> extends BaseFragment implements RecylerViewItemClickListern<T> {
    RecyclerView rcv;
    SmartRefreshLayout smartRefreshLayout;
    protected String keyWord = ""; //搜索关键字
    protected List<T> listData = new ArrayList<>();
    /**
     * Next page to request. A successful reply sets it to one past the page that was asked for,
     * and refresh and search set it back to 1.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Parameters sent with every request. They are filled in onActivityCreated and by
     * setServiceData and search, and the page entry is rewritten before each POST. The map is null
     * until onActivityCreated, so search must not run earlier.
     */
    HashMap<String, Object> hashMap = null;
    /**
     * Overlay for the error and no-data states, looked up in initView. If the layout has none, the
     * loadView methods do nothing.
     */
    protected View loadView;

    protected void addData(T data) {
        listData.add(data);
        refreshOver();
    }

    /**
     * Merges one parsed batch. This method only switches to the no-data view. The success view was
     * already shown by onSuccess before it calls here.
     */
    protected void addALlData(List<T> data) {
        // The toast and the no-more-data state only apply when rows already exist. An empty
        // first page shows the no-data view.
        if ((data == null || data.size() == 0) && listData.size() > 0) {
            toast("没有更多数据了");
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (data != null) {
            listData.addAll(data);
        }
        // Checked after the merge. For example, an empty first page leaves 0 rows and shows the
        // no-data overlay with getNoDataMsg.
        if (listData.size() == 0) {
            loadNoDataView();
        }
        refreshOver();
    }

    /**
     * Repaints the list and ends both the refresh and the load-more animations. getAdapter is not
     * checked, so it needs initView to have run.
     */
    protected void refreshOver() {
        rcv.getAdapter().notifyDataSetChanged();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. The child views are looked up later, in initView, once
        // onActivityCreated runs.
        return inflater.inflate(R.layout.lib_ui_base_list, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The map gets page and pageSize before setServiceData, so a subclass can add or override
        // keys. initView runs before the first request because the reply handlers use rcv,
        // smartRefreshLayout and loadView.
        super.onActivityCreated(savedInstanceState);
        hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("pageSize", pageSize);
        initView();
        initHeadView();
        setServiceData(hashMap);
        getServiceData();
    }

    public void initView() {
        rcv = findViewId(R.id.recyclerview);
        smartRefreshLayout = findViewId(R.id.refreshLayout);
        loadView = findViewId(R.id.ll_lib_ui_load);
        // A column count above 1 gives a grid of that width. Any other value gives a vertical
        // linear list.
        if (showLineItemView() > 1) {
            rcv.setLayoutManager(new GridLayoutManager(getContext(), showLineItemView()));
        } else {
            rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // The adapter receives listData itself and hands item layout and binding to the subclass.
        BaseRecyclerAdapter<T> adapter = new BaseRecyclerAdapter<T>(this, listData) {
            @Override
            public int getViewId() {
                return getAdapterLayoutId();
            }

            @Override
            public void bindView(RecyclerViewHolder holder, T data) {
                bindAdapterItemView(holder, data);
            }
        };
        rcv.setAdapter(adapter);
        adapter.addHeadView(addHeadView());
        adapter.addFootView(addFootView());
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> onTopRefresh());
        // Load-more calls getServiceData directly, so an override of onListLoadMore is not used by
        // this gesture.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getServiceData();
        });
        // A mode outside these four branches, including null, leaves the refresh layout's defaults
        // in place.
        if (getRefreshMode() == RefreshMode.All) {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
        } else if (getRefreshMode() == RefreshMode.Down) {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(true);
        } else if (getRefreshMode() == RefreshMode.Top) {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else if (getRefreshMode() == RefreshMode.None) {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * A header id of 0 adds the default title layout, a positive id adds that layout, and a
     * negative id adds nothing. The network status text is hidden if present.
     */
    void initHeadView() {
        FrameLayout headContainer = findViewId(R.id.rl_lib_ui_list_head_container);
        if (getHeadLayoutId() == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_ui_title, null);
            headContainer.addView(view);
        } else if (getHeadLayoutId() > 0) {
            View view = LayoutInflater.from(getContext()).inflate(getHeadLayoutId(), null);
            headContainer.addView(view);
        }
        TextView tvStatus = findViewId(R.id.tv_lib_ui_act_network_statue);
        if (tvStatus != null) {
            tvStatus.setVisibility(View.GONE);
        }
    }



    protected View addHeadView() {
        return null;
    }

    protected View addFootView() {
        return null;
    }

    /**
     * 是否显示等待框，默认显示
     */
    protected boolean isShowLoading() {
        return true;
    }

    /**
     * 清除适配器重新刷新
     **/
    protected void clearAdatperNotifyDataSetChanged() {
        // Clears the rows and repaints without touching page or the overlay.
        if (rcv.getAdapter() != null) {
            listData.clear();
            rcv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 刷新指定item 位置
     **/
    protected void notifyDataSetChangedItem(int pos) {
        if (rcv.getAdapter() != null) {
            rcv.getAdapter().notifyItemChanged(pos);
        }
    }

    /**
     * 全部刷新
     **/
    protected void notifyDataSetChanged() {
        if (rcv.getAdapter() != null) {
            rcv.getAdapter().notifyDataSetChanged();
        }
    }


    /***设置联网数据 hashmap 完整数据 包括分页等等信息****/
    protected abstract void setServiceData(HashMap<String, Object> hashMap);

    /**
     * 手动联网
     */

    protected void getServiceData() {
        // With no URL the method returns at once, leaving the rows and animations as they are.
        if (TextUtils.isEmpty(getServiceUrl())) return;
        // Written on every call, so any page value set in setServiceData is replaced by the
        // counter.
        hashMap.put("page", page);
        final int loadPage = page;
        HttpUtils.requestPost(getServiceUrl(), hashMap, new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                return isShowLoading();
            }

            @Override
            public void onSuccess(String code, String msg, String data) {
                loadSuccessView();
                // A first-page response replaces the existing rows instead of appending to them.
                // The page asked for is used, since a refresh may have reset the field meanwhile.
                if (loadPage == 1) {
                    listData.clear();
                }
                addALlData(jsonData(data));
                page = loadPage + 1;
            }

            @Override
            public void onFail(String code, String msg) {
                // The rows already loaded stay. The animations are stopped and the error overlay
                // is shown, and tapping it retries the same page.
                super.onFail(code, msg);
                refreshOver();
                loadErrorView();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                refreshOver();
                loadErrorView();
            }

            @Override
            public void complete() {
                super.complete();
                refreshOver();
            }
        });
    }

    /***** 接口地址 API *****/
    protected abstract String getServiceUrl();

    /**
     * 处理数据 需要在data 里面得到对应的bean 需要回调
     ***/
    protected abstract List<T> jsonData(String data);

    /**
     * 默认单类型， 如果多类型需要对应的标识来区分
     ***/
    public abstract int getAdapterLayoutId();

    /**
     * 如果多类型Item，需要对应的item赋值
     **/
    public abstract void bindAdapterItemView(RecyclerViewHolder holder, T data);

    /**
     * 当前设置 数据
     **/
    protected HashMap<String, Object> getHashMap(HashMap<String, Object> hashMap) {
        // Returns the argument unchanged. The field is not read.
        return hashMap;
    }

    /**
     * 上拉加载
     **/
    protected void onListLoadMore() {
        // Requests the current page, as the load-more gesture does.
        getServiceData();
    }

    /***
     * 搜索  --- 更新对应的hashmap 集合，不会立即联网
     **/
    public void search(String key, String word) {
        // Only stores the value. It is sent with the next request, which still uses the current
        // page.
        search(key, word, false);
    }

    /***
     * 1.主动刷新此页面，清空当前页面的数据
     * 2.下拉刷新
     ***/
    protected void onTopRefresh() {
        // For example, with pages 1 and 2 loaded, page is 3. This sets it to 1, the reply replaces
        // the rows, and page becomes 2.
        this.page = 1;
        getServiceData();
    }

    /***
     * 搜索  --- 更新对应的hashmap 集合重新联网
     **/
    public void search(String key, String word, boolean isConnect) {
        // Replaces any earlier value under the key. With isConnect, page goes back to 1, so the
        // reply replaces the rows instead of appending to them.
        hashMap.put(key, word);
        if (isConnect) {
            keyWord = word;
            page = 1;
            getServiceData();
        }
    }

    /***
     * 设置是否是网格 Item 显示
     * 如果要设置多行显示效果
     * @return 如果大于1为多行表格显示。默认线性单行显示
     */
    protected int showLineItemView() {
        // Read only during initView, so later changes have no effect on the layout.
        return 1;
    }

    /**
     * 设置刷新模式
     * 全部刷新
     * 只刷新顶端刷新
     * 只设置底部刷新
     */

    abstract public RefreshMode getRefreshMode();

    public int getHeadLayoutId() {
        // 0 means the default title layout, a value above 0 is a custom layout id, and a value
        // below 0 means no header.
        return 0;
    }

    /********加载控件********/
    public void loadErrorView() {
        // Error state. With an empty message, the error icon and the load_error_click_to_refresh
        // string are shown, and the overlay becomes tappable.
        loadView(true);
    }

    public void loadNoDataView() {
        // No-data state with getNoDataMsg as its text. Override that method to change the message.
        loadView(false, getNoDataMsg());
    }

    void loadView(boolean isError) {
        // An empty message makes loadView fall back to the string resource for the chosen state.
        loadView(isError, "");
    }

    protected void loadView(String msg) {
        // A message always means the error state. For example, loadView("timeout") shows the error
        // icon, that text and a tappable retry.
        loadView(true, msg);
    }

    protected void loadView(boolean isError, String msg) {
        // Shows the overlay and sets its icon and text. A non-empty msg takes the place of the
        // default string resource.
        if (loadView != null) {
            loadView.setVisibility(View.VISIBLE);
            ImageView iv = loadView.findViewById(R.id.iv_load);
            TextView tv = loadView.findViewById(R.id.tv_no_data);
            iv.setImageResource(isError ? R.mipmap.lib_ui_icon_load_error : R.mipmap.lib_ui_icon_no_data);
            if (!TextUtils.isEmpty(msg)) {
                tv.setText(msg);
            } else
                tv.setText(isError ? R.string.error_view_load_error_click_to_refresh : R.string.error_view_no_data);

            // Only the error state is clickable. A click retries the current page and then calls
            // errorDataClick. The no-data state clears any earlier listener and lets touches through.
            loadView.setOnClickListener(isError ? v -> {
                getServiceData();
                errorDataClick();
            } : null);
            loadView.setClickable(isError);
        }
    }

    protected String getNoDataMsg() {
        // Text for the no-data overlay, used by loadNoDataView.
        return "暂无数据";
    }

    public void loadSuccessView() {
        // Hides the overlay. onSuccess calls it before merging rows, so an earlier error or
        // no-data state clears on the next good reply, unless the merge leaves the list empty
        // again.
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after a tap on the error overlay has already started a new request. Empty by default.
     */
    public void errorDataClick() {
    }

}
