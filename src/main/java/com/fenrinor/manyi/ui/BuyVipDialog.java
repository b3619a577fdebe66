/*
 * Shows a bottom dialog that lists VIP purchase options built from the parallel name and price
 * arrays in ManyiData. The purchase callbacks store the returned VIP time on the logged-in user,
 * or show the server's error or a network message as a toast. The code that calls them is not in
 * this class.
 */
package com.fenrinor.manyi.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.BuyResult;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.ui.adapter.DialogBuyVipAdapter;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;
import com.fenrinor.manyi.ui.model.DialogRechargeBean;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BuyVipDialog extends BaseDialogActivity {
    private ListView vipListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout and title image are handed to the base dialog before the list view is
        // looked up.
        setAnchorView(R.layout.dialog_buyvip);
        setTitle(R.drawable.dialog_bottom_title_vip);
        vipListView = (ListView) findViewById(R.id.dialog_buyvip_list);

        vipListView.setAdapter(new DialogBuyVipAdapter(this, buildRechargeList()));
    }

    private static List<DialogRechargeBean> buildRechargeList() {
        List<DialogRechargeBean> beanList = new ArrayList<DialogRechargeBean>();
        // The loop length comes from vipPrice, and each name is taken from vipStr at the same
        // index, so vipStr must have at least as many entries as vipPrice.
        for (int i = 0; i < ManyiData.getInstance().vipPrice.length; i++) {
            DialogRechargeBean bean = new DialogRechargeBean();
            bean.name = ManyiData.getInstance().vipStr[i];
            bean.price = ManyiData.getInstance().vipPrice[i];
            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * Empty hooks, so the start and cancellation of a purchase have no effect here.
     */
    public void onPre() {
    }

    public void onCancel() {
    }

    public void onError(RuntimeException e) {
    	String msg = "\u52a0\u8f7d\u5931\u8d25";
    	// Only a NETWORK error replaces the default message. CONVERSION, UNEXPECTED and HTTP
    	// errors print their stack trace and keep it, and an unknown kind throws AssertionError
    	// instead of showing a toast.
    	if (e instanceof RetrofitError) {
    	    RetrofitError error = (RetrofitError) e;
    	    switch (error.getKind()) {
    	    case NETWORK:
    	        msg = "\u7f51\u7edc\u5f02\u5e38";
    	        break;
    	    case CONVERSION:
    	    case UNEXPECTED:
    	        error.printStackTrace();
    	        break;
    	    case HTTP:
    	        Response response = error.getResponse();
    	        if (response != null && response.getStatus() == 403) {
    	            error.printStackTrace();
    	        } else {
    	            error.printStackTrace();
    	        }
    	        break;
    	    default:
    	        throw new AssertionError("Unknown error kind: " + error.getKind());
    	    }
    	}
    	ToastManager.getInstance().showToast(this, msg);
    }

    public void onBuyVipComplete(Result<BuyResult> result) {
        if (result != null) {
            // Error 0 stores the VIP time from the response on the current user info. Any other
            // code shows the text that Utils.getErrorMessage gives for it. A null result skips
            // both and only reaches the log line.
            if (result.getError().intValue() == 0) {
                BuyResult bean = result.getData();
                // 存储后台的vip时间.
                MyApplication.getInstance().getUserInfo().setVipTime(bean.getVipTime());
            } else {
                Toast.makeText(BuyVipDialog.this,
                        Utils.getErrorMessage(result.getError().intValue()),
                        Toast.LENGTH_SHORT).show();
            }
        }
        Log.v("wxr", "==================== over");
    }

}
