/*
 * Base for the list adapters. It holds the context used for toasts and a TaskModelHelper built for
 * the current user name. It also gives subclasses two helpers for their rows. ReportMethod sends a
 * report through JdReportTask and turns the JSON reply into a toast. ShowTimeTask builds, but does
 * not start, a one-second countdown toward a parsed end time and writes the time left into a
 * TextView. The four BaseAdapter methods here describe an empty list, and subclasses supply rows
 * by overriding them.
 */
package com.jd.mishi.app.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.task.JdReportTask;
import com.jd.mishi.app.task.MessageCallBack;
import com.jd.mishi.app.utils.TextUtils;
import com.jd.mishi.app.utils.TourTimeUtils;
import com.jd.mishi.db.TaskModelHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class JdBaseAdapter extends BaseAdapter {
    private Context mconn;
    /**
     * Built in the constructor for the user name CsAppliction returns at that moment, and public
     * so other code can reach it.
     */
    public TaskModelHelper jdtaskmodel;
    private CountDownTimer countdown;
    private long millisInFuture = 0L;
    private String color = "#FF0000";

    public JdBaseAdapter(Context conn) {
        this.mconn = conn;
        jdtaskmodel = new TaskModelHelper(CsAppliction.getInstance()
                .getUserName());
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public void ToastContent(String content) {
        Toast.makeText(mconn, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 用户举报.
     */
    public void ReportMethod(String tid, String memid) {
        // The task gets, in order, the user token, the task id, the literal "1" and the reporter's
        // member id.
        new JdReportTask(mconn, new MessageCallBack() {
            @Override
            public void messageback(String result) {
                // A reply that TextUtils.isNull flags counts as a connection failure. Only a
                // parsed "state" of "4000" counts as success, and any other state shows the
                // failure toast.
                if (!TextUtils.isNull(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String state = object.getString("state");
                        if (state.equals("4000")) {
                            ToastContent("你已经成功举报该用户！");
                        } else {
                            ToastContent("举报该用户失败！");
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON or lacks "state" is a failure too.
                        e.printStackTrace();
                        ToastContent("举报该用户失败！");
                    }
                } else {
                    ToastContent("服务器连接失败！");
                }
            }
        }).execute(CsAppliction.getInstance().getUserToken(), tid, "1", memid);

    }

    /**
     * 倒计时任务.
     */
    public CountDownTimer ShowTimeTask(String endtime, final TextView tv_endtime) {
        SimpleDateFormat simpleformat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // The span is end time minus now, with the end parsed in the device's default time
            // zone. For example, an end of 10:00:30 read at 10:00:00 gives 30000 ms, so the timer
            // ticks about 30 times.
            millisInFuture = simpleformat.parse(endtime).getTime()
                    - System.currentTimeMillis();
            // A past end time clamps to 0, so a started timer calls onFinish at once and shows the
            // red zero time.
            millisInFuture = millisInFuture >= 0 ? millisInFuture : 0;
            System.out.println("时间：" + TourTimeUtils.formatToHour(millisInFuture));
        } catch (ParseException e) {
            // An end time that does not parse counts as past: 0, not the previous call's span.
            e.printStackTrace();
            millisInFuture = 0;
        }
        // millisInFuture is a field, so each call overwrites it. The timer is built from the value
        // at this point, and the caller must call start on the returned timer.
        countdown = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_endtime.setText(TourTimeUtils
                        .formatToHour(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When the span runs out, the view shows "00:00:00" in the red held by color.
                tv_endtime.setText(Html.fromHtml("<font color=" + color
                        + ">00:00:00</font>"));
            }
        };
        return countdown;
    }

}
