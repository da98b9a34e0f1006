/*
 * Shows a list of CommentModel rows inside the ll_comment container, which init inflates from
 * view_comment into this layout. SetDatas swaps in a new backing list, while addDatas and addData
 * append to the current one. All three clear ll_comment and rebuild every row through SetViews,
 * numbering rows from 1 by list index. For example, SetDatas with two comments and then addData
 * with one more gives rows 1, 2 and 3. Each constructor calls init before any data method can run,
 * because the data methods need ll_comment.
 */
package com.jd.mishi.app.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.mishi.app.R;
import com.jd.mishi.app.bean.CommentModel;
import com.jd.mishi.app.utils.ImageLoadUtil;
import com.jd.mishi.app.utils.TextUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class CustomLinerScrollView extends LinearLayout {
    /**
     * Backing list of the shown rows. It starts empty, so addData or addDatas work before any
     * SetDatas call. It is public and is replaced wholesale by SetDatas.
     */
    public List<CommentModel> comments = new ArrayList<CommentModel>();

    public CustomLinerScrollView(Context context) {
        super(context);
        this.mContext = context;
        init();

    }

    public CustomLinerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();

    }

    @SuppressLint("NewApi")
    public CustomLinerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();

    }

    private LinearLayout ll_comment;
    private Context mContext;

    /**
     * Inflating with this as the root attaches view_comment's children to this layout. ll_comment
     * must be in that layout, or every data method fails on it.
     */
    public void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_comment, this);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
    }
    /**
     * The given list becomes the backing list and is not copied, so later addDatas/addData calls
     * append to the caller's list. A null list is ignored: the list and its rows stay.
     */
    public void SetDatas(List<CommentModel> comments) {
        if (comments != null) {
            this.comments = comments;
            ll_comment.removeAllViews();
            for (int i = 0; i < comments.size(); i++) {
                CommentModel model = comments.get(i);
                ll_comment.addView(SetViews(model.getNickname(),model.getComm_content(),i+1,model.getImages(),model.getSex()));
            }
        }
    }
    /**
     * Appends models and then rebuilds every row, not just the new ones, so each call costs time
     * in proportion to the whole list. A null list changes nothing.
     */
    public void addDatas(List<CommentModel> models) {
        if(models!=null){
            comments.addAll(models);
            ll_comment.removeAllViews();
            for (int i=0;i<comments.size();i++){
                CommentModel model = comments.get(i);
                ll_comment.addView(SetViews(model.getNickname(),model.getComm_content(),i+1,model.getImages(),model.getSex()));
            }
        }

    }

    /**
     * Same as addDatas but for one comment. A null comment changes nothing and the existing rows
     * stay.
     */
    public void addData(CommentModel models) {
        if(models!=null){
            comments.add(models);
            ll_comment.removeAllViews();
            for (int i=0;i<comments.size();i++){
                CommentModel model = comments.get(i);
                ll_comment.addView(SetViews(model.getNickname(),model.getComm_content(),i+1,model.getImages(),model.getSex()));
            }
        }

    }

    /**
     * Builds one row. position is the 1-based number shown in tv_index. A null name or content
     * goes through String.valueOf and shows as the text "null".
     */
    public View SetViews(String name, String content, int position,String images,String sex) {
        // The row is inflated with no parent. The caller attaches it with addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_comment_item, null);
        ((TextView) view.findViewById(R.id.tv_nicktime)).setText(String.valueOf(name));
        ((TextView) view.findViewById(R.id.tv_commentcontent)).setText(String.valueOf(content));
        ((TextView) view.findViewById(R.id.tv_index)).setText(String.valueOf(position));
        ImageView iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
        // "0" shows the boy icon and any other non-empty value shows the girl icon. Null or empty
        // keeps the layout's default.
        if(!TextUtils.isNull(sex)){
            if(sex.equals("0")){
                iv_sex.setImageResource(R.drawable.check_boys_normal);
            }
            else{
                iv_sex.setImageResource(R.drawable.check_grils_normal);
            }
        }
        ImageView iv_header = (ImageView) view.findViewById(R.id.iv_header);
        // A FileNotFoundException is only printed. The row is still returned, and the header keeps
        // the layout's image.
        try {
            ImageLoadUtil.Load(images,iv_header,ImageLoadUtil.SetOptions(5));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

}
