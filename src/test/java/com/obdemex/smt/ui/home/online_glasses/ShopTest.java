/*
 * Robolectric tests of the glasses shop against the server at ApiService.base_url. They cover the
 * goods listing, uploading a prescription image, goods detail with spec choice and cart, the
 * quantity floor, and closing the shop after a WeChat payment result. Small helpers read text from
 * each RecyclerView row, download bytes over HTTP, and open a detail screen by goods id. The
 * detail helper waits until the name has loaded.
 */
package com.obdemex.smt.ui.home.online_glasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lib.lib_ui.act.MyTakePhotoAct;
import com.obdemex.smt.AppTest;
import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.ui.onther.ShopCarAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTest {

    /**
     * Appends the given text view of each attached child plus a comma, so three rows give
     * "a,b,c,". Only laid-out children count, and a child without that id throws a
     * NullPointerException.
     */
    static String rows(View rv, int id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((RecyclerView) rv).getChildCount(); i++) sb.append(((TextView) ((RecyclerView) rv).getChildAt(i).findViewById(id)).getText()).append(',');
        return sb.toString();
    }

    static String text(TextView tv) {
        return tv.getText().toString();
    }

    static byte[] bytes(String url) throws Exception {
        // try-with-resources closes the stream even if reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static GoodsDetailAc detail(String id) {
        // The "id" extra selects the goods; waiting for a non-empty name means the detail request
        // has finished before any assertion.
        GoodsDetailAc ac = start(GoodsDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailAc.class).putExtra("id", id));
        waitFor(() -> !text(ac.tv_name).isEmpty());
        return ac;
    }

    @Test
    public void glassesShop() throws Exception {
        login();
        OnlineGlassesAc ac = start(OnlineGlassesAc.class);
        waitFor(() -> rows(ac.rcv, R.id.tv_goods_name).equals("防蓝光眼镜,弱视矫正眼镜,遮盖眼罩,"));
        assertEquals("199.00,399.00,29.00,", rows(ac.rcv, R.id.tv_price_new));
        assertEquals("点击这里上传配镜单", text(ac.tv_statue));

        // Tapping the status image opens a list dialog; item 0 starts MyTakePhotoAct, which in
        // turn starts the gallery GET_CONTENT intent.
        click(ac.iv_statue);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent pick = nextStarted();
        MyTakePhotoAct take = start(MyTakePhotoAct.class, pick);
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The PNG fetched from the server is registered under a media content URI, so the picker
        // can read it from the content resolver.
        byte[] png = bytes(ApiService.base_url + "img/4a90d9-40x30.png");
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        // The results are chained by hand: the gallery result goes to MyTakePhotoAct, then its
        // result code and intent go to OnlineGlassesAc under the original pick request.
        shadowOf(take).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(ac).receiveResult(pick, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
        waitFor(() -> ac.imgPth != null);
        // imgPth is opened as a URL and must return exactly the uploaded bytes.
        assertArrayEquals(png, bytes(ac.imgPth));
        click(ac.tv_submmit);
        waitFor(() -> text(ac.tv_statue).equals("上传成功请等待客服老师联系"));
        // Once uploaded, tapping the image again must not open a new dialog, so the latest dialog
        // is the same object.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(ac.iv_statue);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // A new instance also shows the uploaded status, so the status is not held only in the
        // first activity's fields.
        OnlineGlassesAc again = start(OnlineGlassesAc.class);
        waitFor(() -> text(again.tv_statue).equals("上传成功请等待客服老师联系"));

        click(ac.findViewById(R.id.iv_lib_ui_right));
        assertEquals(ShopCarAc.class.getName(), nextStarted().getComponent().getClassName());
        // The second row opens the detail screen with id "2".
        click(ac.rcv.getChildAt(1));
        Intent goods = nextStarted();
        assertEquals(GoodsDetailAc.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", goods.getStringExtra("id"));
    }

    @Test
    public void goodsDetail() {
        login();
        GoodsDetailAc ac = detail("1");
        assertEquals("防蓝光眼镜", text(ac.tv_name));
        assertEquals("¥199.00", text(ac.tv_money));
        assertEquals("¥299.00", text(ac.tv_money_old));
        assertEquals("已售126件", text(ac.tv_sell_num));
        // The description HTML is loaded into the WebView through loadDataWithBaseURL and is
        // compared raw.
        assertEquals("<p>过滤有害蓝光,适合长时间看屏幕。</p>", shadowOf(ac.tv_goods_intrude).getLastLoadDataWithBaseURL().data);
        assertEquals("1/2", text(ac.tv_page_index));
        // The page label follows the pager, from 1/2 to 2/2.
        ac.vp_goods.setCurrentItem(1);
        assertEquals("2/2", text(ac.tv_page_index));

        click(ac.findViewById(R.id.tv_goods_check_type));
        assertEquals(View.VISIBLE, ac.ll_good_type_view.getVisibility());
        assertEquals("¥199.00", text(ac.tv_money1));
        // Picking the second color and second size and pressing plus once gives quantity 2.
        // Confirming adds to the cart, hides the panel and writes the choice into the summary.
        click(ac.flg_color.getChildAt(1));
        click(ac.flg_size.getChildAt(1));
        click(ac.findViewById(R.id.tv_goods_num2));
        assertEquals("2", text(ac.tv_goods_num));
        click(ac.findViewById(R.id.btn_ok));
        waitToast("已加入购物车");
        assertEquals(View.GONE, ac.ll_good_type_view.getVisibility());
        assertEquals("已选: 透明 儿童 x2", text(ac.tv_show_type));

        click(ac.findViewById(R.id.tv_goods_year));
        assertEquals(View.VISIBLE, ac.ll_good_parameter_view.getVisibility());
        assertEquals("材质:TR90\n镜片:1.56防蓝光", text(ac.tv_goods_parameter));
        click(ac.findViewById(R.id.tv_service));
        assertEquals(Uri.parse("tel:400-800-1234"), nextStarted().getData());
        click(ac.findViewById(R.id.iv_share));
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("防蓝光眼镜", share.getStringExtra(Intent.EXTRA_TEXT));

        // Clears recorded toasts so the next wait needs a fresh "added to cart" toast.
        ShadowToast.reset();
        // A second add with the kept quantity 2 brings the single merged cart row to x4 (2 + 2).
        click(ac.findViewById(R.id.iv_add_car));
        waitToast("已加入购物车");
        // Paying and confirming without WeChat installed only shows the install toast.
        click(ac.findViewById(R.id.iv_pay));
        click(ac.findViewById(R.id.btn_ok));
        waitToast("请先安装微信");
        click(ac.findViewById(R.id.iv_car));
        ShopCarAc car = start(ShopCarAc.class, nextStarted());
        View rv = car.findViewById(R.id.recyclerview);
        waitFor(() -> rows(rv, R.id.tv_car_num).equals("x4,"));
        assertEquals("透明 儿童,", rows(rv, R.id.tv_car_type));
    }

    @Test
    public void goodsCountNeverBelowOne() {
        login();
        GoodsDetailAc ac = detail("3");
        // Starting from 1 the clicks go minus, plus, minus, minus: 1, 1, 2, 1, 1. Minus at 1 is
        // ignored.
        click(ac.findViewById(R.id.tv_goods_num1));
        click(ac.findViewById(R.id.tv_goods_num2));
        click(ac.findViewById(R.id.tv_goods_num1));
        click(ac.findViewById(R.id.tv_goods_num1));
        assertEquals("1", text(ac.tv_goods_num));
        click(ac.findViewById(R.id.btn_ok));
        waitToast("已加入购物车");
    }

    @Test
    public void paidShopCloses() {
        login();
        OnlineGlassesAc ac = start(OnlineGlassesAc.class);
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        // In the WeChat SDK, errCode -2 means the user cancelled, so the shop must stay open.
        resp.errCode = -2;
        start(com.obdemex.smt.wxapi.WXPayEntryActivity.class).onResp(resp);
        assertEquals("支付取消", toast());
        assertEquals(false, ac.isFinishing());
        // errCode 0 means success, and only then must the open shop activity finish.
        resp.errCode = 0;
        start(com.obdemex.smt.wxapi.WXPayEntryActivity.class).onResp(resp);
        assertEquals("支付成功", toast());
        assertEquals(true, ac.isFinishing());
    }
}
