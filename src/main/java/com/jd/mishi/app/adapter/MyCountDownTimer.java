/*
 * Works out the time left until a "yyyy-MM-dd HH:mm:ss" end time. It builds a one-second
 * CountDownTimer that writes the formatted time left into a TextView and shows a red 00:00:00 at
 * the end. The caller starts the returned timer, and each call overwrites the stored span and
 * timer.
 */
package com.jd.mishi.app.adapter;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.jd.mishi.app.utils.TourTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyCountDownTimer {
    private CountDownTimer countdown;
    private long millisInFuture = 0L;
    private String color = "#FF0000";

    /**
     * 倒计时任务.
     */
    public CountDownTimer ShowTimeTask(String endtime, final TextView tv_endtime) {
        SimpleDateFormat simpleformat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // The result is the end time minus now in milliseconds, with the end read in the
            // device's default time zone. For example, an end 90 seconds ahead gives 90000.
            millisInFuture = simpleformat.parse(endtime).getTime()
                    - System.currentTimeMillis();
            // A past end time clamps to 0, so the started timer finishes at once; so does one
            // that does not parse, rather than the span from the previous call.
            millisInFuture = millisInFuture >= 0 ? millisInFuture : 0;
            System.out.println("时间：" + TourTimeUtils.formatToHour(millisInFuture));
        } catch (ParseException e) {
            e.printStackTrace();
            millisInFuture = 0;
        }
        // The TextView is captured by the timer, so it keeps being written until the timer
        // finishes or is cancelled.
        countdown = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_endtime.setText(TourTimeUtils
                        .formatToHour(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                tv_endtime.setText(Html.fromHtml("<font color=" + color
                        + ">00:00:00</font>"));
            }
        };
        return countdown;
    }

}
