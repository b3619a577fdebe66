/*
 * Shows a dialog with two plan lists, "pro" and "free", each drawn by a DialogPlanAdapter over a
 * list this activity owns. onResume starts a ProjectListTask only while no project list has been
 * stored. The static onProjectListLoaded fills both backing lists and refreshes their adapters,
 * while the public onPre, onCancel and onError show or close the progress dialog and show error
 * toasts. A returned project in onActivityResult, or a finished purchase in onBuyComplete, opens a
 * plan screen. Which screen opens, or whether a toast shows instead, depends on ProjectHelper
 * state, the user's money and VIP status.
 */
package com.fenrinor.manyi.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.server.Bean.ProjectList;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.ui.adapter.DialogPlanAdapter;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;
import com.fenrinor.manyi.utils.MyToast;
import com.fenrinor.manyi.utils.ProjectHelper;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DialogPlanActivity extends BaseDialogActivity {

    /**
     * onActivityResult acts only on results carrying this request code together with RESULT_OK.
     */
    public static final int REQUEST_CODE = 1001;
    private ListView proListView;
    private ListView freeListView;
    private int projectId;
    private int period;
    private int count;
    private Dialog progressDialog;
    /**
     * Stays null until a load returns error 0. onResume treats null as "not loaded yet", so once
     * it is set, coming back to this activity does not fetch again. A successful result whose data
     * is null leaves it null, so the next resume loads again.
     */
    ProjectList projectList;
    DialogPlanAdapter proAdapter;
    DialogPlanAdapter freeAdapter;
    /**
     * Backing list for proAdapter, and freeProjects likewise for freeAdapter. onProjectListLoaded
     * appends to these lists in place and never replaces them, so the adapters keep pointing at
     * the same objects.
     */
    final List<Project> proProjects = new ArrayList<Project>();
    final List<Project> freeProjects = new ArrayList<Project>();
    /**
     * Latest load task, kept so that an unfinished earlier load is cancelled before a new one
     * starts.
     */
    private ProjectListTask loadTask;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setAnchorView(R.layout.dialog_plan);
        setTitle(R.drawable.dialog_title_plan);
        getIntent();

        proListView = (ListView) findViewById(R.id.dialogplan_pro_list);
        proAdapter = new DialogPlanAdapter(this, proProjects, true);
        proListView.setAdapter(proAdapter);
        proListView.setOnItemClickListener(new ProPlanItemClickListener(this));

        freeListView = (ListView) findViewById(R.id.dialogplan_free_list);
        freeAdapter = new DialogPlanAdapter(this, freeProjects, false);
        freeListView.setAdapter(freeAdapter);
        freeListView.setOnItemClickListener(new FreePlanItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (projectList == null) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            // The task is built with this activity plus the projectId, period and count fields as
            // they stand at this point.
            loadTask = new ProjectListTask(this, projectId, period, count);
            loadTask.execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Stays 0 for a logged-out user, so such a user always reaches the not-enough-money
            // toast in the else branch below.
            long userMoney = 0;
            if (MyApplication.getInstance().isLogin())
                userMoney = MyApplication.getInstance().getUserInfo().getMoney();
            Project projectEntity = (Project) data.getSerializableExtra("project_entity");
            // When ProjectHelper has no dingzhi item yet, the returned project becomes that item
            // and opens with no money check. Later projects need at least 40. For example, a
            // balance of 35 shows the toast with "35" filled in, while a balance of 40 opens
            // DetailPlanActivity.
            if (ProjectHelper.getDingzhiItem() == null) {
                ProjectHelper.setDingzhiItem(projectEntity);
                // The pro list is redrawn after ProjectHelper's item changes.
                proAdapter.notifyDataSetChanged();
                Intent intent = new Intent(this, DetailPlanActivity.class);
                intent.putExtra("project_id", projectEntity.getId());
                intent.putExtra("project_entity", projectEntity);
                startActivity(intent);
            } else {
                if (userMoney >= 40) {
                    Intent intent = new Intent(this, DetailPlanActivity.class);
                    intent.putExtra("project_id", projectEntity.getId());
                    intent.putExtra("project_entity", projectEntity);
                    startActivity(intent);
                } else {
                    // The balance is turned into a string and inserted into the money_no_enough
                    // resource text.
                    MyToast.show(this, String.format(getString(R.string.money_no_enough), userMoney + ""));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onPre() {
        showProgress();
    }

    /**
     * Each call builds a new dialog, and only the latest one is kept in progressDialog, which is
     * the one dismissProgress closes.
     */
    public void showProgress() {
        progressDialog = Utils.createProgressDialog(this);
        progressDialog.show();
    }

    public void onCancel() {
        dismissProgress();
    }

    final void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the progress dialog so it is not left on screen once the activity is no longer
        // visible.
        dismissProgress();
    }

    /**
     * Starts from the load-failed text, and only a NETWORK-kind RetrofitError switches it to the
     * network-error text. The HTTP, CONVERSION and UNEXPECTED kinds keep the load-failed text and
     * print the stack trace. Non-Retrofit exceptions go straight to the toast with the load-failed
     * text.
     */
    public void onError(RuntimeException exception) {
        dismissProgress();
        String errorMessage = "加载失败";
        if (exception instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) exception;
            switch (retrofitError.getKind()) {
                case NETWORK:
                    errorMessage = "网络异常";
                    break;
                case HTTP:
                    Response retrofitResponse = retrofitError.getResponse();
                    // A 403 status ends up with the same text and stack trace as any other HTTP
                    // status.
                    if (retrofitResponse != null && retrofitResponse.getStatus() == 403) {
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
                    // Reached only for a RetrofitError kind outside the four handled above.
                    throw new AssertionError(
                            "Unknown error kind: " + retrofitError.getKind());
            }
        }
        ToastManager.getInstance().showToast(this, errorMessage);
    }

    // Fills both plan lists from a loaded project list, or shows the server's error.
    static void onProjectListLoaded(DialogPlanActivity activity, Result result) {
        // A null result skips straight to closing the progress dialog.
        if (result != null) {
            Integer error = result.getError();
            if (error == 0) {
                activity.projectList = (ProjectList) result.getData();
                if (activity.projectList != null) {
                    List<Project> proProjectList = activity.projectList.getPro_project();
                    List<Project> freeProjectList = activity.projectList.getFree_project();
                    if (proProjectList != null) {
                        // The lists are appended to, not cleared, so each successful load adds to
                        // whatever rows are already shown.
                        activity.proProjects.addAll(proProjectList);
                    }
                    if (freeProjectList != null) {
                        activity.freeProjects.addAll(freeProjectList);
                    }
                    activity.proAdapter.notifyDataSetChanged();
                    activity.freeAdapter.notifyDataSetChanged();
                }
            } else {
                // A nonzero server code is turned into display text by Utils.getErrorMessage and
                // shown as a short toast.
                Toast.makeText(activity, Utils.getErrorMessage(error.intValue()), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for a null result, a success and a server error alike, so the progress dialog
        // always closes here.
        activity.dismissProgress();
    }

    /**
     * On error 0, the purchase is first recorded through ProjectHelper.buy, then a screen opens.
     * VIP users go to DetailPlanActivity, and everyone else goes to AdvActivity with its
     * "AdvActivity" flag set. Both intents carry the project id and entity.
     */
    public void onBuyComplete(Result<Project> result) {
        if (result != null) {
            if (result.getError() == 0) {
                Project project = result.getData();
                MyApplication.getInstance().getUserInfo();
                ProjectHelper.buy(project);

                if (MyApplication.getInstance().getUserInfo().getIsVip()) {
                    Log.v("getInfo", "getInfo;;;;;;DialogPlanActivity");
                    Intent intent = new Intent(this, DetailPlanActivity.class);
                    intent.putExtra("project_id", project.getId());
                    intent.putExtra("project_entity", project);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AdvActivity.class);
                    intent.putExtra("AdvActivity", true);
                    intent.putExtra("project_id", project.getId());
                    intent.putExtra("project_entity", project);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(this, Utils.getErrorMessage(result.getError()), Toast.LENGTH_SHORT).show();
            }

        }
        // Closes the progress dialog whatever the result was.
        dismissProgress();
    }

}
