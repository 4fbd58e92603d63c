/*
 * Shows the user's deposit address as a QR code, with the address and tag as text, fetched from
 * /coin/getAddress when the screen opens. The QR content is a fixed prefix followed by the
 * address. Copy buttons copy whatever the address and tag views currently show, and the save
 * button passes the root layout to SaveImgManager. The @Deprecated getUseable and bindUI(String)
 * form a second path that reads purseAddress from /customer/selectAccount and sets no tag.
 */
package com.sysarel.yxz.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.AddressBean;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackTSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.SaveImgManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.AddressResponse;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.util.Util;
import com.sysarel.yxz.util.ZXingUtil;

import java.util.HashMap;

public class DepositActivity extends BaseActivity{

    LinearLayout ll_rootview;
    ImageView iv_qrcode;
    TextView tv_save,tv_address,tv_copy_address,tv_tag,tv_copy_tag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        initView();
        getData();
    }

    private void initView() {
        setTitle("充币");
        setLeftImgClickListener();
        ll_rootview=findViewById(R.id.ll_rootview);
        iv_qrcode=findViewById(R.id.iv_qrcode);
        tv_save=findViewById(R.id.tv_save);
        tv_address=findViewById(R.id.tv_address);
        tv_copy_address=findViewById(R.id.tv_copy_address);
        tv_tag=findViewById(R.id.tv_tag);
        tv_copy_tag=findViewById(R.id.tv_copy_tag);
        // All three views send their clicks to this activity's onClick, which picks the action by
        // view id.
        tv_save.setOnClickListener(this);
        tv_copy_address.setOnClickListener(this);
        tv_copy_tag.setOnClickListener(this);
    }

    private void getData(){
        // The address comes from /coin/getAddress.
        getAddress();
    }

    @Deprecated
    private void getUseable(){
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/customer/selectAccount", map, SelectAccountResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (BaseResponse.Status_Success.equals(baseResponse.code)) {
                    SelectAccountResponse response = (SelectAccountResponse) baseResponse;
                    bindUI(response.data.purseAddress);
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
            }
        });
    }
    private void getAddress(){
        // Only onSuccessT is overridden, so nothing in this class updates the views when the
        // request fails.
        ApiManager.getCurrencyRequest(mContext, "/coin/getAddress", AddressResponse.class, new OkHttpCallBackTSuccess<AddressResponse>() {
            @Override
            public void onSuccessT(AddressResponse response) {
                bindUI(response.data);
            }
        });
    }
    private void bindUI(AddressBean bean){
        // dip2px converts 158 dp to pixels for both sides, so the QR bitmap is square at 158 dp on
        // any screen density.
        Bitmap bitmap = ZXingUtil.generateBitmap("JY_Code_ChargeCoin_"+bean.address, Util.dip2px(mContext, 158), Util.dip2px(mContext, 158));
        iv_qrcode.setImageBitmap(bitmap);
        tv_address.setText(bean.address);
        // The tag is shown only as text; the QR content is built from the address alone.
        tv_tag.setText(bean.tag);
    }
    @Deprecated
    private void bindUI(String address){
        Bitmap bitmap = ZXingUtil.generateBitmap("JY_Code_ChargeCoin_"+address, Util.dip2px(mContext, 158), Util.dip2px(mContext, 158));
        iv_qrcode.setImageBitmap(bitmap);
        tv_address.setText(address);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_copy_address:
                // Copies the text the view displays, so a tap before the reply arrives copies the
                // layout's initial text.
                Util.copy(mContext,tv_address.getText().toString());
                break;
            case R.id.tv_copy_tag:
                Util.copy(mContext,tv_tag.getText().toString());
                break;
            case R.id.tv_save:
                // The whole root layout is passed to SaveImgManager.save, not only the QR image
                // view.
                SaveImgManager.save(mContext,ll_rootview);
                break;
        }
    }

}
