/*
 * Edits the shipping address. On start it loads the saved recipient name, phone, area, street
 * address and sex from the user profile. The user can edit these, pick an area from a dialog, or
 * fill the name and number from a contacts result. Saving checks that the fields are non-empty and
 * posts them with the sex code. On success it returns the joined area and address to the caller
 * with result code 18 and finishes. The sex field is shared by the radio-group listener, the
 * profile load and save().
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.AddressManageDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.listen.AddressManageCallback;
import com.obdemex.smt.listen.MyTextWatcher;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.IntentUtils;
import com.rallerel.library.utils.StringUtils;

import java.util.HashMap;

public class AddressManageAc extends BaseAct {

    @BindView(R.id.et_user_name)
    EditText et_name;
    @BindView(R.id.et_user_tel)
    EditText et_tel;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.iv_del)
    ImageView iv_del;

    /**
     * Sex code sent on save: 1 for the boy button, 2 for the girl button.
     */
    int sex = 2; // 默认为 2女性

    /**
     * Starts the screen for a result with request code 18, passing selectAdress in the "data"
     * extra.
     */
    public static void gotoAct(FragmentActivity activity, String selectAdress) {
        Intent intent = new Intent(activity, AddressManageAc.class);
        intent.putExtra("data", selectAdress);
        activity.startActivityForResult(intent, 18);
    }

    @Override
    public void initView() {
        initOnlyTitle("修改收货地址");

        // Keeps sex in step with the checked button; any other id leaves it unchanged.
        RadioGroup rgp = findViewId(R.id.rgp_sex);
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_sex_girl) {
                    sex = 2;
                } else if (id == R.id.rb_sex_boy) {
                    sex = 1;
                }
            }
        });
        et_name.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the name field holds text.
                iv_del.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        getUserAddress();
    }

    /**
     * Uses the same profile call as AccountSafetyAc but without a load dialog.
     */
    void getUserAddress() {
        HttpHelp.getUserInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                et_name.setText(StringUtils.getJsonString(data, "shName"));
                et_tel.setText(StringUtils.getJsonString(data, "shPhone"));
                tv_city.setText(StringUtils.getJsonString(data, "shArea"));
                et_address.setText(StringUtils.getJsonString(data, "shAddress"));
                sex = StringUtils.parseInt(StringUtils.getJsonString(data, "shSex"));
                // Any sex value other than 1 checks the girl button; for example, a shSex of 0
                // shows girl.
                int checkId = sex == 1 ? R.id.rb_sex_boy : R.id.rb_sex_girl;
                RadioButton radioButton = findViewId(checkId);
                radioButton.setChecked(true);
            }

            @Override
            public boolean isShowLoadDialog() {
                return false;
            }
        });
    }

    @OnClick(value = {R.id.tv_city, R.id.btn_save, R.id.iv_del, R.id.tv_get_book})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // The dialog's province, city and area ids are dropped; only the address text is
                // kept, and save() sends it as area.
                AddressManageDialog.show(this, new AddressManageCallback() {
                    @Override
                    public void callback(String provinceId, String cityId, String areaId, String addr) {
                        tv_city.setText(addr);
                    }
                });
                break;
            case R.id.btn_save:
                save();
                break;
            case R.id.iv_del:
                et_name.setText("");
                iv_del.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_get_book:
                IntentUtils.openBook(this);
                break;
        }
    }

    /**
     * Checks the name, then the phone, then area and address together, and stops at the first
     * empty one with a warning; nothing is trimmed, so input made only of spaces passes.
     */
    void save() {
        final String name = et_name.getText().toString();
        final String city = tv_city.getText().toString();
        final String address = et_address.getText().toString();
        String phone = et_tel.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toast("收货人姓名不能为空", ToastStatue.warning);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            toast("收货人电话不能为空", ToastStatue.warning);
            return;
        }
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(address)) {
            toast("收货人地址不能为空", ToastStatue.warning);
            return;
        }

        HashMap<String, Object> param = new HashMap<>();
        param.put("name", name);
        param.put("sex", sex);
        param.put("phone", phone);
        param.put("area", city);
        param.put("address", address);
        HttpHelp.addReceivingAddress(param, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // Area and street are joined with no separator, e.g. "X District" and "5 Road"
                // give "X District5 Road"; the id extras are empty, and result code 18 matches
                // gotoAct's request code.
                Intent intent = new Intent();
                intent.putExtra("addres", city + address);
                intent.putExtra("provinceId", "");
                intent.putExtra("cityId", "");
                intent.putExtra("areaId", "");
                setResult(18, intent);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 258 with data, getBookInfo's first entry fills the phone and its second
        // fills the name, each defaulting to empty.
        if (requestCode == 258 && resultCode == RESULT_OK && null != data) {
            String[] infos = IntentUtils.getBookInfo(this, data.getData());
            et_tel.setText(StringUtils.getDefaultMsg(infos[0], ""));
            et_name.setText(StringUtils.getDefaultMsg(infos[1], ""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_address_manage;
    }

}
