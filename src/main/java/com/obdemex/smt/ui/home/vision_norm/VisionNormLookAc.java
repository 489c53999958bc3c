/*
 * Fetches the agreement text for key "3" and shows its title as plain text and its content
 * rendered from HTML.
 */
package com.obdemex.smt.ui.home.vision_norm;

import android.text.Html;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

/*视力标准*/
public class VisionNormLookAc extends BaseAct {

    @Override
    public int getLayoutId() {
        return R.layout.ac_vision_norm;
    }

    @Override
    public void initView() {
        initOnlyTitle("视力标准");
        // Both views are set only inside this callback, so they change only once the response
        // arrives.
        HttpHelp.agreement("3", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                ((TextView) findViewId(R.id.tv_norm_title)).setText(StringUtils.getJsonString(data, "title"));
                ((TextView) findViewId(R.id.tv_norm_content)).setText(Html.fromHtml(StringUtils.getJsonString(data, "content")));
            }
        });
    }
}
