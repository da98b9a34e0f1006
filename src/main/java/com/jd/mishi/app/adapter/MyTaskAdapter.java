/*
 * Shows the user's tasks in a list, one row per TaskModel, and keeps each row's like-checkbox
 * state in isflags keyed by position. init seeds isflags from each model's whether_praise flag, so
 * it must run before getView reads it. getView fills a cached ViewHolder row from the model, loads
 * the header and content images, and tags the checkbox and row with the position. Checkbox changes
 * update isflags through MyCheckOnclick, and tapping a row opens TaskContent for that task's tid.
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
import android.widget.TextView;

import com.jd.mishi.app.R;
import com.jd.mishi.app.activity.TaskContent;
import com.jd.mishi.app.bean.TaskModel;
import com.jd.mishi.app.utils.ImageLoadUtil;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

public class MyTaskAdapter extends JdBaseAdapter {
    private Context mContext;
    private List<TaskModel> taskmodels;
    private int[] images = new int[]{R.drawable.image1, R.drawable.image2,
            R.drawable.image3, R.drawable.image4};
    /**
     * Maps list position to liked state. getView needs an entry for every position it shows, and
     * only init and checkbox changes add entries.
     */
    private HashMap<Integer, Boolean> isflags = new HashMap<Integer, Boolean>();

    public MyTaskAdapter(Context context, List<TaskModel> taskmodels) {
        super(context);
        this.mContext = context;
        this.taskmodels = taskmodels;
        init();
    }

    public void init() {
        for (int i = 0; i < taskmodels.size(); i++) {
            TaskModel model = taskmodels.get(i);
            // Only "1" marks a task as already liked. Any other value starts the checkbox
            // unchecked.
            if (model.getWhether_praise().equals("1")) {
                isflags.put(i, true);
            } else {
                isflags.put(i, false);
            }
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
            holder.v = LayoutInflater.from(mContext).inflate(R.layout.view_home_item, null);
            holder.iv_imagecontent = (ImageView) holder.v.findViewById(R.id.iv_imagecontent);
            holder.tv_nearbyname = (TextView) holder.v.findViewById(R.id.tv_nearbyname);
            holder.iv_header = (ImageView) holder.v.findViewById(R.id.iv_header);
            holder.tv_timecutdown = (TextView) holder.v
                    .findViewById(R.id.tv_timecutdown);
            holder.tv_likescount = (TextView) holder.v
                    .findViewById(R.id.tv_likescount);
            holder.tv_commentcount = (TextView) holder.v
                    .findViewById(R.id.tv_commentcount);
            holder.ck_likes = (CheckBox) holder.v.findViewById(R.id.ck_likes);
            holder.iv_comment = (ImageView) holder.v
                    .findViewById(R.id.iv_comment);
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
        // The tag must hold the new position before setChecked runs. A listener left from the
        // row's earlier use stores the changed state under the tag, so with the new position
        // already there it writes back this row's own value instead of overwriting the old row's
        // entry.
        holder.ck_likes.setTag(position);
        holder.ck_likes.setChecked(isflags.get(position));
        // The end time is shown as its raw string, and no countdown runs for it here.
        holder.tv_timecutdown.setText(model.getEndtime());
        holder.tv_password.setText(model.getPassword());
        // For example, a tday of "3" shows "3天". Likes and comments get their "喜欢" and "评论"
        // prefixes the same way.
        holder.tv_days.setText(String.format("%s天", model.getTday()));
        holder.tv_likescount.setText(String.format("喜欢%s", model
                .getPraise()));
        holder.tv_commentcount.setText(String.format("评论%s", model
                .getComment()));
        // The nickname is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        holder.tv_nearbyname.setText(Html.fromHtml(model
                .getNickname()));
        // 判读是否为男生或女生.
        if (model.getSex().equals("0")) {
            holder.iv_sex.setImageResource(R.drawable.check_boys_normal);
        } else {
            // Any sex value other than "0" ends here and shows the girl icon.
            holder.iv_sex.setImageResource(R.drawable.check_grils_normal);
        }
        // The row's id carries its position so MyOnClick can fetch the model through getItem. A
        // new listener is set on each bind.
        holder.v.setId(position);
        holder.v.setOnClickListener(new MyOnClick());
        holder.ck_likes.setTag(position);
        holder.ck_likes.setOnCheckedChangeListener(new MyCheckOnclick(model));
        return holder.v;
    }

    class ViewHolder {
        TextView tv_nearbyname, tv_timecutdown, tv_likescount, tv_commentcount,
                tv_nearby, tv_password, tv_days;
        CheckBox ck_likes;
        ImageView iv_header, iv_imagecontent, iv_sex, iv_comment;
        View v;
    }

    /**
     * Stores the new checked state under the position held in the checkbox tag. Both branches
     * store isChecked itself: a check stores true and an uncheck stores false.
     */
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
            // The id was set to the position in getView, so this picks the tapped row's model and
            // passes its tid to TaskContent as the "tid" extra.
            TaskModel model = (TaskModel) getItem(view.getId());
            mContext.startActivity(new Intent(mContext, TaskContent.class)
                    .putExtra("tid", model.getTid()));
        }

    }
}
