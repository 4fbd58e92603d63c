/*
 * Shows a month calendar of the user's sign-in days and lets the user sign in. On start it loads
 * the current month's record and, separately, asks the server whether signing in is still open,
 * which sets the sign button. Each month the calendar pages to gets its own record. A month that
 * once loaded with a success code is not fetched again while the page lives. Pressing the sign
 * button clears that per-month memory and posts the sign-in, then calls getData so the record and
 * the button state are reloaded.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.haibin.calendarview.CalendarView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.SignDateBean;
import com.sysarel.yxz.bean.SignRecordDataBean;
import com.sysarel.yxz.dialog.Signin_Dialog;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackSuccess;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.MachineTimeResponse;
import com.sysarel.yxz.response.SignRecordDataResponse;
import com.sysarel.yxz.response.SigninResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class SignInActivity extends BaseActivity {
    private TextView mUpText;
    private TextView mYearText;
    private TextView mNextText;
    private TextView mSignText;
    private CalendarView mCalendarView;
    private TextView mStartText;
    private TextView mEndText;
    /**
     * Starts at the current time and supplies the opening year and month. toMode later overwrites
     * it with each parsed record date, so it holds today only until the first record is bound.
     */
    private Calendar mCalendar;
    private MultiStateView multiplestatusView;
    private int mYear;
    /**
     * Kept 1-based, the same form toMode sets on the view's dates and the signRecord request
     * sends.
     */
    private int mMonth;
    /**
     * Parses the miningTime text of each sign record: four-digit year, two-digit month and
     * two-digit day, joined by dashes.
     */
    private SimpleDateFormat mDateFormat;

    //对于同一个月，只有第一次才从网络获取数据
    private HashMap<String, Boolean> isCache = new HashMap<String, Boolean>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // mCalendar must exist before initView reads the year and month from it. initView must run
        // before initListener, whose listeners attach to the views it finds. getData comes last.
        mCalendar = Calendar.getInstance();
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        initView();
        initListener();
        getData();
    }

    private void initView() {
        setTitle("签到");
        setLeftImgClickListener();
        mUpText = findViewById(R.id.mUpText);
        mYearText = findViewById(R.id.mYearText);
        mNextText = findViewById(R.id.mNextText);
        mSignText = findViewById(R.id.mSignText);
        mCalendarView = findViewById(R.id.mCalendarView);
        // Swiping between months is turned off, so paging happens only through the up and next
        // buttons, which call scrollToPre and scrollToNext.
        mCalendarView.setMonthViewScrollable(false);
        mStartText = findViewById(R.id.mStartText);
        mEndText = findViewById(R.id.mEndText);

        mYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads 2 and becomes 3 here; with year Y the title
        // then reads Y年3月.
        mMonth = mCalendar.get(Calendar.MONTH)+1;
        mYearText.setText(mYear + "年" + mMonth + "月");
        multiplestatusView = findViewById(R.id.multiplestatusView);

        // Stays loading until the first record request answers, or until a cached month flips it
        // to content.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
    }

    private void initListener() {
        // Each page change retitles the header and requests that month. For a month already
        // cached, getDataByYearAndMonth only shows the content state.
        mCalendarView.setOnMonthChangeListener(((year, month) -> {
            mYearText.setText(year + "年" + month + "月");
            getDataByYearAndMonth(year, month);
        }));
        // A year change retitles with the year alone; the month listener above sets the full title
        // again when the month changes.
        mCalendarView.setOnYearChangeListener(year -> mYearText.setText(year + "年"));
        mUpText.setOnClickListener(v -> mCalendarView.scrollToPre());
        mNextText.setOnClickListener(v -> mCalendarView.scrollToNext());
        // Retry reruns getData, which always uses the opening mYear and mMonth, since those fields
        // are never updated after initView.
        multiplestatusView.setOnRetryListener(v -> getData());
        mSignText.setOnClickListener(v -> {
            // Clearing first means the getData call in save's callback refetches the current month
            // instead of skipping it as cached.
            isCache.clear();
            save();
        });
    }

    private void getData() {
        // Two independent requests: the month record for the calendar and totals, and the button
        // state from machineTime.
        getDataByYearAndMonth(mYear, mMonth);
        machineTime();
    }

    private void getDataByYearAndMonth(int year, int month) {
        // Key is year and month with no zero padding, so March of year Y is "Y-3".
        String cacheKey = year + "-" + month;
        Boolean b = isCache.get(cacheKey);
        // Only a stored true skips the request. A false or absent entry fetches again, so a month
        // that failed is retried each time it is shown.
        if (b != null && b == true) {
            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
            return;
        }

        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);

        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        map.put("year", "" + year);
        map.put("month", "" + month);
        ApiManager.getDataWithParameters("/api", mContext, "/customer/signRecord",
                map, SignRecordDataResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    SignRecordDataResponse signRecordResponse = (SignRecordDataResponse) response;
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    bindSignRecord(signRecordResponse.data);
                    // Marked only after a success code and binding, so a later visit to this month
                    // skips the network.
                    isCache.put(cacheKey, true);
                } else {
                    // Stored as false, which the check above treats the same as no entry.
                    isCache.put(cacheKey, false);
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                isCache.put(cacheKey, false);
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    private void bindSignRecord(SignRecordDataBean bean) {
        mStartText.setText(bean.days);
        mEndText.setText(Util.numDecimalFormat(bean.amount, 4));
        // With no list, the totals set above still show and no day gets a new mark.
        if (bean.miningList == null || bean.miningList.isEmpty()){
            return;
        }
        for (SignDateBean signDate : bean.miningList) {
            com.haibin.calendarview.Calendar calendar = toMode(signDate);
            // A record whose date text fails to parse comes back null and is skipped, without
            // stopping the rest.
            if (calendar != null) {
                mCalendarView.addSchemeDate(calendar);
            }

        }
    }

    /**
     * Turns one record's miningTime into the calendar view's date type, or returns null when the
     * text doesn't parse. It goes through the shared mCalendar, so that field ends up holding the
     * last parsed date.
     */
    private com.haibin.calendarview.Calendar toMode(SignDateBean bean) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        String miningTime = bean.miningTime;
        try {
            mCalendar.setTime(mDateFormat.parse(miningTime));
            calendar.setYear(mCalendar.get(Calendar.YEAR));
            calendar.setMonth(mCalendar.get(Calendar.MONTH) + 1);
            calendar.setDay(mCalendar.get(Calendar.DAY_OF_MONTH));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Shows a blocking progress dialog while the sign-in request runs. A success code shows the
     * server message and a dialog built from the returned data. Another code shows only the
     * message.
     */
    private void save() {
        DialogMaker.showProgressDialog(mContext, null, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/machine/getAllMachineProfit",
                map, SigninResponse.class, false, new OkHttpCallBack() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogMaker.dismissProgressDialog();
                if (BaseResponse.Status_Success.equals(response.code)) {
                    CommToast.showToast(response.msg);
                    SigninResponse signinResponse = (SigninResponse) response;
                    Signin_Dialog dialog = new Signin_Dialog(mContext,signinResponse.data);
                    dialog.show();
                } else {
                    CommToast.showToast(response.msg);
                }
                // Runs for both success and other codes. It refetches the current month, since
                // isCache was cleared, and asks machineTime to reset the button. On network
                // failure there is no reload.
                getData();
            }

            @Override
            public void onFailure(BaseResponse response) {
                CommToast.showToast("网络请求失败，请稍后重试");
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Data "1" keeps the button labelled for signing. Any other value relabels it as already
     * signed and disables it, so no second sign-in can be sent from this page. A non-success code
     * changes nothing.
     */
    private void machineTime() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserManager.getToken());
        ApiManager.getDataWithParameters("/api", mContext, "/machine/machineTime",
                map, MachineTimeResponse.class, false, new OkHttpCallBackSuccess() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (BaseResponse.Status_Success.equals(response.code)) {
                    MachineTimeResponse machineTimeResponse = (MachineTimeResponse) response;
                    if ("1".equals(machineTimeResponse.data)) {
                        mSignText.setText("签到");
                    } else {
                        mSignText.setText("已签到");
                        mSignText.setEnabled(false);
                    }
                }
            }
        });
    }

}
