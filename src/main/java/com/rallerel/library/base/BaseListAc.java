/*
 * Base activity for a paged list loaded over HTTP. Subclasses supply the URL, the request
 * parameters, JSON parsing and item binding, while this class handles the layout, the refresh
 * gestures and page counting. onCreate builds the shared parameter map with page and pageSize,
 * sets up the RecyclerView and header, lets the subclass add parameters, and then requests the
 * first page. Each POST sends the map with the current page. A successful reply is parsed,
 * replaces the rows on page 1 or is appended on later pages, and advances page. Pull-to-refresh
 * and search set page back to 1, so the next reply replaces the rows.
 */
package com.rallerel.library.base;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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

/**
 * 需要上拉加载更多的列表数据，参照相关模板进行相关调用
 * 数据内置分页
 * 无需判断第一页，当加载第一页数据时自动清除已加载的数据。
 * getServiceData()调用完成后，和refreshOver不需要调用，内置自动判断是否调用。
 * setServiceData（）新增加的回传数据集合，需要重新补充对应的分页对应的key和value  进行联网
 * getServiceData（）数据里面需要重写  jsonData方法
 * bindAdapterItemView（） 需要重新绑定adapter 里面对应item数据和赋值操作
 * 注: 不需要在处理页码。只需要关注需要回调的bean
 */


public abstract class BaseListAc<T> extends BaseActivity implements RecylerViewItemClickListern<T> {
    RecyclerView rcv;
    SmartRefreshLayout smartRefreshLayout;
    protected String keyWord = ""; //搜索关键字
    protected List<T> listData = new ArrayList<>();
    /**
     * Next page to request, starting at 1. getServiceData sends it, and a successful reply sets it
     * to one past the page that was asked for.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Request parameters shared by every call. It is created in onCreate, filled by setServiceData
     * and search, and given the current page before each POST. It is null before onCreate, so
     * search must not be called earlier.
     */
    HashMap<String, Object> hashMap = null;

    /**
     * Appends one row and repaints. It does not change page or the success and no-data views.
     */
    protected void addData(T data) {
        listData.add(data);
        refreshOver();
    }

    protected void addALlData(List<T> data) {
        // An empty or null batch while rows already exist means the end of the list: the user sees
        // getNoDateInfo and load-more is marked finished. An empty batch on an empty list adds
        // nothing and falls through to the no-data view.
        if ((data == null || data.size() == 0) && listData.size() > 0) {
            toast(getNoDateInfo());
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (data != null) {
            listData.addAll(data);
        }
        // The view state follows the list size after the merge. For example, a first page of 0
        // rows shows no-data, and one of 20 rows shows success.
        if(listData.size()==0){
            loadNoDataView();
        }else {
            loadSuccessView();
        }
        refreshOver();
    }

    /**
     * Repaints the whole list and ends both the refresh and the load-more animations. getAdapter
     * is not checked here, so initView must have set the adapter first.
     */
    protected void refreshOver() {
        rcv.getAdapter().notifyDataSetChanged();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. The map holds page and pageSize before setServiceData, so a subclass can
        // add or override keys. initView runs before getServiceData because the reply handlers use
        // rcv and smartRefreshLayout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_ui_base_list);
        hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("pageSize", pageSize);
        initView();
        initHeadView();
        setServiceData(hashMap);
        getServiceData();
    }

    void initView() {
        rcv = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // A column count above 1 gives a grid with that many columns. A count of 1 or less gives a
        // vertical linear list.
        if (showLineItemView() > 1) {
            rcv.setLayoutManager(new GridLayoutManager(this, showLineItemView()));
        } else {
            rcv.setLayoutManager(new LinearLayoutManager(this));
        }
        // The adapter is given listData itself and hands item layout and binding to
        // getAdapterLayoutId and bindAdapterItemView.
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
        // Load-more calls getServiceData directly, so it asks for the current page. Overriding
        // onListLoadMore does not change this gesture.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getServiceData();
        });
        // Maps the mode onto the two gestures. A mode outside these four branches, including null,
        // leaves the refresh layout's own settings in place.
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
     * A header id of 0 inflates the default title layout and calls initTitleView. A positive id
     * inflates that layout, and a negative id leaves the container empty. The network status text
     * is hidden when the layout has one.
     */
    void initHeadView() {
        FrameLayout headContainer = findViewId(R.id.rl_lib_ui_list_head_container);
        if (getHeadLayoutId() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.lib_ui_title, null);
            headContainer.addView(view);
            initTitleView();
        } else if (getHeadLayoutId() > 0) {
            View view = LayoutInflater.from(this).inflate(getHeadLayoutId(), null);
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
        // Empties the rows and repaints without touching page, so the next request still asks for
        // the current page unless page is reset first.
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
        // Without a URL no request is made and the list is left as it is.
        if (TextUtils.isEmpty(getServiceUrl())) return;
        // The page entry is written on every call, so any page value put in during setServiceData
        // is replaced.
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
                // Page 1 replaces the list instead of appending, so a refresh or a new search
                // starts from empty. The page asked for is used, not the field, which a refresh
                // may have reset while a load-more was out.
                if (loadPage == 1) {
                    listData.clear();
                }
                addALlData(jsonData(data));
                // Set after the data is added, even when the page came back empty. For example,
                // after page 1 succeeds, the next load-more asks for page 2.
                page = loadPage + 1;
            }

            @Override
            public void onFail(String code, String msg) {
                // On failure or error the rows already loaded are kept. Only the animations are
                // stopped and the error view is shown.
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
        // Returns the map it is given, unchanged. The field is not read.
        return hashMap;
    }

    /**
     * 上拉加载
     **/
    protected void onListLoadMore() {
        // Requests the current page, the same as the load-more gesture does.
        getServiceData();
    }

    /***
     * 搜索  --- 更新对应的hashmap 集合，不会立即联网
     **/
    public void search(String key, String word) {
        // Only stores the value. It goes out with the next request, for example a load-more, which
        // still uses the current page.
        search(key, word, false);
    }

    /***
     * 1.主动刷新此页面，清空当前页面的数据
     * 2.下拉刷新
     ***/
    protected void onTopRefresh() {
        // For example, after pages 1 and 2 have loaded, page is 3. This sets it to 1, the reply
        // clears the list, and page becomes 2.
        this.page = 1;
        getServiceData();
    }

    /***
     * 搜索  --- 更新对应的hashmap 集合重新联网
     **/
    public void search(String key, String word, boolean isConnect) {
        // The value replaces any earlier one under the same key. With isConnect, page goes back to
        // 1, so the reply replaces the rows instead of being appended.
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
        // Read only while initView sets up the layout manager, so changing it later has no effect.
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
        // 0 means the default title bar, a value above 0 is a custom layout id, and a value below
        // 0 means no header.
        return 0;
    }

    @Override
    public String getNoDateInfo() {
        return "没有更多数据了";
    }
}
