/*
 * Shows a recharge dialog with one list row per entry in ManyiData's tool arrays, drawn by a
 * DialogRechargeAdapter. onPre and onCancel have empty bodies. onError turns a failure into a
 * toast, and onChargeComplete shows the server's error text when the result's error code is
 * nonzero.
 */
package com.fenrinor.manyi.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.ui.adapter.DialogRechargeAdapter;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;
import com.fenrinor.manyi.ui.model.DialogRechargeBean;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DialogRechargeActivity extends BaseDialogActivity{

	private ListView rechargeListView;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LayoutInflater mInflater = LayoutInflater.from(this);
		// The layout is inflated with no parent, so layout_ attributes on its root are not
		// resolved against a parent, and the view is handed to setAnchorView as it is.
		setAnchorView(mInflater.inflate(R.layout.dialog_recharge,null));
		setTitle(R.drawable.dialog_title_recharge);
		rechargeListView = (ListView) findViewById(R.id.dialognewplan_recharge_listview);
		rechargeListView.setAdapter(new DialogRechargeAdapter(this, buildRechargeBeans()));
	}
	
	/**
	 * The row count comes from toolPrice.length, while each name is read from toolDetail at the
	 * same index. toolDetail therefore needs at least as many entries as toolPrice. Only the name
	 * field of each bean is set.
	 */
	private static List<DialogRechargeBean> buildRechargeBeans(){
		List<DialogRechargeBean> data = new ArrayList<DialogRechargeBean>();
		for(int i = 0;i < ManyiData.getInstance().toolPrice.length;i++){
			DialogRechargeBean bean = new DialogRechargeBean();
			bean.name = ManyiData.getInstance().toolDetail[i];
			data.add(bean);
		}
		return data;
	}

	public void onPre() {
    }
	public void onCancel() {
    }
	/**
	 * Unlike DialogPlanActivity, there is no progress dialog to close here. Only a NETWORK-kind
	 * RetrofitError changes the message from the load-failed text. The HTTP, CONVERSION and
	 * UNEXPECTED kinds print the stack trace, and a 403 status is treated like any other HTTP
	 * status.
	 */
	public void onError(RuntimeException exception) {
        String errorMessage = "加载失败";
        if (exception instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) exception;
            switch (retrofitError.getKind()) {
                case NETWORK:
                    errorMessage = "网络异常";
                    break;
                case HTTP:
                    Response retrofitResponse = retrofitError.getResponse();
                    if (retrofitResponse != null
                            && retrofitResponse.getStatus() == 403) {
                        errorMessage = "加载失败";
                        retrofitError.printStackTrace();
                        break;
                    }
                    errorMessage = "加载失败";
                    retrofitError.printStackTrace();
                    break;
                case CONVERSION:
                case UNEXPECTED:
                    errorMessage = "加载失败";
                    retrofitError.printStackTrace();
                    break;
                default:
                    // Reached only for a RetrofitError kind outside the four handled cases.
                    throw new AssertionError(
                            "Unknown error kind: " + retrofitError.getKind());
            }
        }
        ToastManager.getInstance().showToast(this, errorMessage);
    }
	public void onChargeComplete(Result<Project> result) {
        // A null result produces no toast at all.
        if (result != null) {
            if (result.getError() == 0) {
                result.getData();

                MyApplication.getInstance().getUserInfo();

            } else {
                // A nonzero error code is mapped to text by Utils.getErrorMessage and shown as a
                // short toast.
                Toast.makeText(this,
                        Utils.getErrorMessage(result.getError()),
                        Toast.LENGTH_SHORT).show();
            }

        }
	}
}
