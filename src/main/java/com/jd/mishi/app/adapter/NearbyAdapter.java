/*
 * Lists nearby tasks with the same row binding as the user's task list, plus an orange "附近" marker
 * and a report area. init seeds like states in isflags from each model and puts a new
 * MyCountDownTimer per position into the static mapcounts. getView fills a cached row and stores
 * the position in the checkbox tag and in the ids of the row and the report area. A row tap opens
 * TaskContent, a checkbox change updates isflags, and a report tap calls the inherited
 * ReportMethod. The scroll flag and the visible-range fields are only stored and returned here.
 */
package com.jd.mishi.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.activity.TaskContent;
import com.jd.mishi.app.bean.TaskModel;
import com.jd.mishi.app.utils.ImageLoadUtil;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyAdapter extends JdBaseAdapter {
    private Context mContext;
    private List<TaskModel> taskmodels;
    private int[] images = new int[]{R.drawable.image1, R.drawable.image2,
            R.drawable.image3, R.drawable.image4};
    /**
     * Maps list position to liked state. getView needs an entry for each position it shows, and
     * only init and checkbox changes add one.
     */
    private HashMap<Integer, Boolean> isflags = new HashMap<Integer, Boolean>();
    /**
     * The first visible position, visible count and scroll flag are set and read only through the
     * accessors below. scroll starts as true.
     */
    private int visfristview;
    private int viscount;
    private boolean scroll = true;
    /**
     * Static, so one map is shared by every NearbyAdapter and outlives each of them. Keys are list
     * positions: a later init replaces entries at its own positions and leaves higher positions
     * from a longer earlier list in place.
     */
    public static Map<Integer, MyCountDownTimer> mapcounts = new HashMap<Integer, MyCountDownTimer>();

    public NearbyAdapter(Context context, List<TaskModel> taskmodels) {
        super(context);
        this.mContext = context;
        this.taskmodels = taskmodels;
        init();
    }

    public void init() {
        for (int i = 0; i < taskmodels.size(); i++) {
            TaskModel model = taskmodels.get(i);
            // Only "1" starts a row as liked. Any other value starts it unliked.
            if (model.getWhether_praise().equals("1")) {
                isflags.put(i, true);
            } else {
                isflags.put(i, false);
            }
            mapcounts.put(i, new MyCountDownTimer());
        }
    }

    @Override
    public int getCount() {
        return taskmodels.size();
    }

    @Override
    public Object getItem(int position) {
        return taskmodels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaskModel model = taskmodels.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.v = LayoutInflater.from(mContext).inflate(
                    R.layout.view_home_item, null);
            holder.iv_imagecontent = (ImageView) holder.v
                    .findViewById(R.id.iv_imagecontent);
            holder.tv_nearbyname = (TextView) holder.v
                    .findViewById(R.id.tv_nearbyname);
            holder.iv_header = (ImageView) holder.v
                    .findViewById(R.id.iv_header);
            holder.tv_timecutdown = (TextView) holder.v
                    .findViewById(R.id.tv_timecutdown);
            holder.tv_likescount = (TextView) holder.v
                    .findViewById(R.id.tv_likescount);
            holder.tv_commentcount = (TextView) holder.v
                    .findViewById(R.id.tv_commentcount);
            holder.ck_likes = (CheckBox) holder.v.findViewById(R.id.ck_likes);
            holder.iv_comment = (ImageView) holder.v
                    .findViewById(R.id.iv_comment);
            holder.ll_report = (LinearLayout) holder.v
                    .findViewById(R.id.ll_report);
            holder.iv_sex = (ImageView) holder.v.findViewById(R.id.iv_sex);
            holder.tv_nearby = (TextView) holder.v.findViewById(R.id.tv_nearby);
            holder.tv_password = (TextView) holder.v
                    .findViewById(R.id.tv_password);
            holder.tv_days = (TextView) holder.v.findViewById(R.id.tv_days);
            holder.v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A FileNotFoundException from either image load is printed and skipped, so the row still
        // shows its text fields.
        try {
            ImageLoadUtil.Load(model.getImages(), holder.iv_header,
                    ImageLoadUtil.SetOptions(5));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            ImageLoadUtil.Load(model.getTimages(), holder.iv_imagecontent,
                    ImageLoadUtil.SetOptions(5));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The tag must hold the new position before setChecked. A listener left from the row's
        // earlier use stores the changed state under the tag, so it writes this row's own value
        // rather than the old row's.
        holder.ck_likes.setTag(position);
        holder.ck_likes.setChecked(isflags.get(position));
        // The end time is shown as its raw string. The timers in mapcounts are not started from
        // here.
        holder.tv_timecutdown.setText(model.getEndtime());
        holder.tv_password.setText(model.getPassword());
        holder.tv_days.setText(String.format("%s天", model.getTday()));
        holder.tv_likescount.setText(String.format("喜欢%s", model.getPraise()));
        holder.tv_commentcount.setText(String.format("评论%s", model.getComment()));
        // The nickname is parsed as HTML, so any markup in it is rendered.
        holder.tv_nearbyname.setText(Html.fromHtml(model.getNickname()));
        holder.tv_nearbyname.setText(Html.fromHtml(model.getNickname()));
        // Every row gets the same parenthesised orange "附近" marker.
        holder.tv_nearby.setText(Html.fromHtml("(<font color='orange'>附近</font>)"));
        // 判读是否为男生或女生.
        if (model.getSex().equals("0")) {
            holder.iv_sex.setImageResource(R.drawable.check_boys_normal);
        } else {
            // Any sex value other than "0" shows the girl icon.
            holder.iv_sex.setImageResource(R.drawable.check_grils_normal);
        }

        // The position in the row's id lets MyOnClick look up the model through getItem. New
        // listeners are attached on every bind.
        holder.v.setId(position);
        holder.v.setOnClickListener(new MyOnClick());
        holder.ck_likes.setOnCheckedChangeListener(new MyCheckOnclick(model));
        // The report area also carries the position in its id, so MyReportOnClick can find the
        // task to report.
        holder.ll_report.setId(position);
        holder.ll_report.setOnClickListener(new MyReportOnClick());
        return holder.v;
    }


    /**
     * Only stores the flag. Nothing in this class reads it apart from GetScroll.
     */
    public void SetScroll(boolean scroll) {
        this.scroll = scroll;
    }

    public boolean GetScroll() {
        return scroll;
    }

    /**
     * visfristview and viscount are plain stored values. This class only returns and sets them.
     */
    public int getVisfristview() {
        return visfristview;
    }

    public void setVisfristview(int visfristview) {
        this.visfristview = visfristview;
    }

    public int getViscount() {
        return viscount;
    }

    public void setViscount(int viscount) {
        this.viscount = viscount;
    }

    class ViewHolder {
        TextView tv_nearbyname, tv_timecutdown, tv_likescount, tv_commentcount,
                tv_nearby, tv_password, tv_days;
        CheckBox ck_likes;
        ImageView iv_header, iv_imagecontent, iv_sex, iv_comment;
        LinearLayout ll_report;
        View v;
    }

    class MyCheckOnclick implements CompoundButton.OnCheckedChangeListener {
        private TaskModel model;

        public MyCheckOnclick(TaskModel model) {
            this.model = model;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                isflags.put((Integer) buttonView.getTag(), isChecked);
            } else {
                isflags.put((Integer) buttonView.getTag(), isChecked);
            }
            System.err.println("list" + isflags.toString());
        }

    }

    class MyOnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The id set in getView is the position, so this opens TaskContent for the tapped
            // row's tid.
            TaskModel model = (TaskModel) getItem(view.getId());
            mContext.startActivity(new Intent(mContext, TaskContent.class)
                    .putExtra("tid", model.getTid()));
        }

    }

    /***
     * 用户举报
     */
    class MyReportOnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Sends the tapped row's tid with the current member id from CsAppliction.
            // ReportMethod turns the server reply into a toast.
            TaskModel model = (TaskModel) getItem(view.getId());
            ReportMethod(model.getTid(), CsAppliction.getInstance()
                    .getUserMemid());
        }
    }

}
