/*
 * Robolectric tests of the library's list screens, covering the BaseListAc activities (cart, group
 * bookings, VIP plans) and BaseListFrg through CarListFrg. The tests check the empty, loaded,
 * failed and no-more-data states, paging by pageSize, retry from the state view, and pull to
 * refresh. Helpers join the text of every shown row, read the message of the state view, and run
 * one load with base_url pointed at a closed port. pull() is public because other tests refresh
 * with it too.
 */
package com.rallerel.library.base;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obdemex.smt.AppTest;
import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.mode.OnlineGlassesBean;
import com.obdemex.smt.ui.home.group_booking.GroupVookingAc;
import com.obdemex.smt.ui.home.group_booking.GroupVookingDetailAc;
import com.obdemex.smt.ui.my.OpenVipAc;
import com.obdemex.smt.ui.onther.ShopCarAc;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RefreshMode;
import com.rallerel.library.utils.json.JsonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BaseListTest extends AppTest {

    /**
     * A minimal BaseListFrg over the cart endpoint with pageSize 1, so each page brings one row
     * and the fragment test can watch pages being appended one at a time.
     */
    public static class CarListFrg extends BaseListFrg<OnlineGlassesBean> {
        @Override protected void setServiceData(HashMap<String, Object> map) { map.put("token", SharePreUtils.getToken(getContext())); map.put("pageSize", 1); }
        @Override protected String getServiceUrl() { return ApiService.base_url + ApiService.carList; }
        @Override protected List<OnlineGlassesBean> jsonData(String data) { return JsonUtils.getInstance().buildFastJson().jsonToList(data, OnlineGlassesBean.class); }
        @Override public int getAdapterLayoutId() { return R.layout.page_rcv_online_glasses; }
        @Override public void bindAdapterItemView(RecyclerViewHolder holder, OnlineGlassesBean bean) { holder.setViewValue(R.id.tv_goods_name, bean.getTitle()); }
        @Override public RefreshMode getRefreshMode() { return RefreshMode.All; }
        @Override public void clickListern(View v, OnlineGlassesBean bean, int position) { }
    }

    /** The given text view of each shown row, joined. */
    static String rows(View root, int id) {
        RecyclerView rv = root.findViewById(R.id.recyclerview);
        StringBuilder sb = new StringBuilder();
        // Only attached children are read, and every row adds a trailing comma. So no rows give ""
        // and two rows give "a,b,".
        for (int i = 0; i < rv.getChildCount(); i++) sb.append(((TextView) rv.getChildAt(i).findViewById(id)).getText()).append(',');
        return sb.toString();
    }

    static void rowsAre(View root, int id, String rows) {
        waitFor(() -> rows.equals(rows(root, id)));
    }

    static String state(View root) {
        View load = root.findViewById(R.id.ll_lib_ui_load);
        // Returns "" while the state view is hidden and its message while it shows.
        return load.getVisibility() == View.VISIBLE ? ((TextView) load.findViewById(R.id.tv_no_data)).getText().toString() : "";
    }

    static void offline(Runnable r) {
        String url = ApiService.base_url;
        // Port 1 on localhost normally refuses connections, so the load fails. base_url is static
        // and shared by every later test, so the finally block restores it even when the wait
        // fails.
        ApiService.base_url = "http://localhost:1/";
        try {
            r.run();
            waitToast("网络连接失败");
        } finally {
            ApiService.base_url = url;
        }
    }

    @Test
    public void cartVipPlansGroupBookings() {
        login();
        ShopCarAc car = start(ShopCarAc.class);
        View cv = car.getWindow().getDecorView();
        waitFor(() -> state(cv).equals("暂无数据"));
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] added = {false};
        HttpHelp.addCar("2", "红色", "S", 1, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                added[0] = true;
            }
        });
        waitFor(() -> added[0]);
        // The item added through HttpHelp only shows after a refresh reloads the cart.
        pull(cv.findViewById(R.id.refreshLayout));
        rowsAre(cv, R.id.tv_car_type, "红色 S,");
        assertEquals("弱视矫正眼镜,", rows(cv, R.id.tv_car_title));
        assertEquals("x1,", rows(cv, R.id.tv_car_num));
        assertEquals("", state(cv));

        GroupVookingAc g = start(GroupVookingAc.class);
        View gv = g.getWindow().getDecorView();
        rowsAre(gv, R.id.tv_group_title, "弱视训练季卡拼团,防蓝光眼镜拼团,");
        assertEquals("已拼 1/3,已拼 0/2,", rows(gv, R.id.tv_group_num));
        click(((RecyclerView) g.findViewById(R.id.recyclerview)).getChildAt(1));
        GroupVookingDetailAc d = start(GroupVookingDetailAc.class, nextStarted());
        TextView title = d.findViewById(R.id.tv_group_title);
        waitFor(() -> "防蓝光眼镜拼团".equals(title.getText().toString()));
        assertEquals("¥159.00", ((TextView) d.findViewById(R.id.tv_group_price)).getText().toString());
        assertEquals("已拼 0/2", ((TextView) d.findViewById(R.id.tv_group_num)).getText().toString());
        click(d.findViewById(R.id.btn_group_join));
        // Joining a group booking needs WeChat, which the Robolectric device lacks, so the join
        // ends in this toast; the VIP purchase below does the same.
        waitToast("请先安装微信");

        // Clears the toasts seen so far, so the later wait for the same message cannot be met by
        // the one already shown.
        ShadowToast.reset();
        OpenVipAc v = start(OpenVipAc.class);
        View vv = v.getWindow().getDecorView();
        rowsAre(vv, R.id.tv_vip_title, "月度会员,季度会员,年度会员,");
        assertEquals("¥99.00,¥269.00,¥899.00,", rows(vv, R.id.tv_vip_price));
        click(((RecyclerView) v.findViewById(R.id.recyclerview)).getChildAt(2));
        waitToast("请先安装微信");
    }

    @Test
    public void listActivityPagesAndStates() {
        ShopCarAc car = start(ShopCarAc.class);
        // Without login, the load fails: a toast shows and the state view offers to reload.
        waitToast("请先登录");
        assertEquals("加载失败，点击重新加载", state(car.getWindow().getDecorView()));

        login();
        OpenVipAc v = start(OpenVipAc.class);
        View vv = v.getWindow().getDecorView();
        rowsAre(vv, R.id.tv_vip_title, "月度会员,季度会员,年度会员,");
        ((BaseListAc<?>) v).hashMap.put("pageSize", 2);
        pull(vv.findViewById(R.id.refreshLayout));
        rowsAre(vv, R.id.tv_vip_title, "月度会员,季度会员,");
        // A failed next-page load shows the failure state but keeps the rows already loaded.
        offline(v::getServiceData);
        assertEquals("加载失败，点击重新加载", state(vv));
        assertEquals("月度会员,季度会员,", rows(vv, R.id.tv_vip_title));
        // Clicking the state view retries the failed page, which appends the third plan.
        click(vv.findViewById(R.id.ll_lib_ui_load));
        rowsAre(vv, R.id.tv_vip_title, "月度会员,季度会员,年度会员,");
        assertEquals("", state(vv));
        // A further page comes back empty, so the list shows the no-more-data toast and keeps its
        // three rows.
        v.getServiceData();
        waitToast("没有更多数据了");
        assertEquals("月度会员,季度会员,年度会员,", rows(vv, R.id.tv_vip_title));
    }

    /** A finger pulling the list down, over the state view when it shows; the pull ends in SwipeRefreshLayout's refresh listener. */
    public static void pull(View layout) {
        // Seven events at x=100 are sent: DOWN at y=10, MOVE at 110 through 510, and UP at 610.
        // They go to the parent so they pass through the layout's own touch interception, and they
        // all share one timestamp.
        long now = System.currentTimeMillis();
        for (int y = 0; y <= 600; y += 100)
            ((View) layout.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, y == 0 ? MotionEvent.ACTION_DOWN : y == 600 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 10 + y, 0));
        assertTrue(((android.support.v4.widget.SwipeRefreshLayout) layout).isRefreshing());
        // Robolectric draws no frames, so the spinner's animation never ends: hand the pull to its listener
        try {
            // mListener is a private field of SwipeRefreshLayout; if it is missing or unreadable,
            // the pull fails the test with an AssertionError.
            java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h100dp-xhdpi")
    public void pagedListFragment() {
        login();
        BaseActivity a = start(BaseActivity.class);
        CarListFrg f = new CarListFrg();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        View root = a.getWindow().getDecorView();
        waitFor(() -> state(root).equals("暂无数据"));
        int[] added = {0};
        // Two sizes of the same goods make two separate cart rows, so the cart holds two pages at
        // pageSize 1.
        for (String size : new String[]{"S", "M"}) {
            HttpHelp.addCar("2", "红色", size, 1, new StringCallBack() {
                @Override
                public void onSuccess(String code, String msg, String data) {
                    added[0]++;
                }
            });
        }
        waitFor(() -> added[0] == 2);
        pull(root.findViewById(R.id.refreshLayout));
        rowsAre(root, R.id.tv_goods_name, "弱视矫正眼镜,");
        assertEquals("", state(root));
        // Loading page 2 offline fails and leaves listData at the one row from page 1.
        offline(f::getServiceData);
        assertEquals("加载失败，点击重新加载", state(root));
        assertEquals(1, f.listData.size());
        click(root.findViewById(R.id.ll_lib_ui_load));
        waitFor(() -> f.listData.size() == 2);
        assertEquals("", state(root));
        // Scrolling to the end requests page 3, which is empty, so the no-more-data toast shows
        // and the list keeps its two rows.
        root.findViewById(R.id.recyclerview).scrollBy(0, 5000);
        waitToast("没有更多数据了");
        assertEquals(2, f.listData.size());
    }
}
