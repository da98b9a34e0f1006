/*
 * Account screen. It shows the stored nick, sex, account name and avatar from CsAppliction, and it
 * lets the user change nick, sex or avatar, copy a group number, open their tasks or log out.
 * Clicks go through onClick. Nick and sex open bottom dialogs whose confirm button starts a task,
 * and only a reply that isSuccess accepts updates the text and the stored value. The avatar change
 * runs from pick (5002) to crop (5003) to file path to upload through onActivityResult, with the
 * crop's output Uri kept in CrameraImageUtils.cropImageUri between the steps. The issex field is
 * shared by UpdateSex, the radio listener and the sex task's callback.
 */
package com.jd.mishi.app.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.activity.Login;
import com.jd.mishi.app.activity.MyTask;
import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.customview.DialogView;
import com.jd.mishi.app.task.JdChangeImagesTask;
import com.jd.mishi.app.task.JdChangenameTask;
import com.jd.mishi.app.task.JdChangesexTask;
import com.jd.mishi.app.task.MessageCallBack;
import com.jd.mishi.app.utils.CrameraImageUtils;
import com.jd.mishi.app.utils.ExitAppUtils;
import com.jd.mishi.app.utils.ImageLoadUtil;
import com.jd.mishi.app.utils.TextUtils;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAccount extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout rl_mytask;
    private RelativeLayout rl_name;
    private ImageView iv_headerimage;
    private RelativeLayout rl_sex;
    private TextView tv_nick;
    private TextView tv_sex;
    private RelativeLayout rl_copy;
    private TextView tv_account;
    private RelativeLayout rl_tuichu;
    /**
     * One field is reused by every dialog. Each opening replaces it, and each click handler
     * cancels whichever dialog it holds at that moment.
     */
    private DialogView dialogview;
    //保存imgae
    private String imagepath= null;
    private final  String IMAGE_TYPE = "image/*";
    //请求码
    private final  int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的
    /**
     * Sex code sent to the server, 0 for boy and 1 for girl, set by UpdateSex and
     * onCheckedChanged.
     */
    private int issex= 0 ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // InitView must run first, because InitListener attaches listeners to the views InitView
        // finds.
        InitView();
        InitListener();

    }

    @Override
    public void InitView(Object... data) {
        super.InitView(data);
        // Views are looked up through the host activity rather than this fragment's own view. That
        // relies on the fragment's layout already being attached when onActivityCreated runs.
        rl_mytask = (RelativeLayout) instance.findViewById(R.id.rl_mytask);
        rl_name = (RelativeLayout) instance.findViewById(R.id.rl_name);
        iv_headerimage = (ImageView) instance.findViewById(R.id.iv_headerimage);
        rl_sex = (RelativeLayout) instance.findViewById(R.id.rl_sex);
        tv_nick = (TextView) instance.findViewById(R.id.tv_nick);
        tv_sex = (TextView) instance.findViewById(R.id.tv_sex);
        rl_copy = (RelativeLayout) instance.findViewById(R.id.rl_copy);
        tv_nick.setText(CsAppliction.getInstance().getUserNick());
        tv_sex.setText(CsAppliction.getInstance().getUserSex());
        tv_account = (TextView) instance.findViewById(R.id.tv_account);
        rl_tuichu = (RelativeLayout) instance.findViewById(R.id.rl_tuichu);
        tv_account.setText("账号:"+CsAppliction.getInstance().getUserName());
        try {
            // A FileNotFoundException is only printed, and the avatar keeps the layout's image.
            ImageLoadUtil.Load(CsAppliction.getInstance().getUserImg(),iv_headerimage,ImageLoadUtil.SetOptions(0));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void InitListener(Object... data) {
        super.InitListener(data);
        rl_mytask.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        iv_headerimage.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_tuichu.setOnClickListener(this);
        rl_copy.setOnClickListener(this);
    }

    public void ActionMytasks() {
        startActivity(new Intent(instance,MyTask.class));
    }

    @Override
    public void onClick(View v) {
        // Each view registered in InitListener maps to one action here, and other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_headerimage:
                openLocalImage();

                break;

            case R.id.rl_name:
                UpdateMessage(tv_nick, CsAppliction.getInstance().getUserNick());
                break;
            case R.id.rl_sex:
                UpdateSex(tv_sex, CsAppliction.getInstance().getUserSex());
                break;
            case R.id.rl_mytask:
                ActionMytasks();
                break;
            case R.id.rl_copy:
                ToastContent("已经复制群号");
                TextUtils.copy(getResources().getString(R.string.account_lianxi_qq_default),instance);
                break;
            case R.id.rl_tuichu:
                Exit();
                break;
            default:
                break;
        }

    }


    /**
     * 调用图库
     */
    private void setImage() {
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, IMAGE_CODE);
    }

    /**
     *
     * 调用图片选择器
     */
    public void openLocalImage()
    {
        // Request code 5002 makes onActivityResult pass the picked image on to cropImage.
        Intent getAlbum = new Intent( Intent.ACTION_GET_CONTENT);
        getAlbum.setType( "image/*" );
        startActivityForResult( getAlbum, 5002 );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends the flow here, and the current avatar stays.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {

            case 5001:

                // Camera result: the Uri that CrameraImageUtils holds is handed to its cropImage.
                if (CrameraImageUtils.imageUriFromCamera != null)
                {
                    CrameraImageUtils.cropImage(instance, CrameraImageUtils.imageUriFromCamera);
                    Toast.makeText(instance,"camera"+CrameraImageUtils.imageUriFromCamera,1000).show();
                }

                break;
            case 5002:
                // Without a returned Uri, the pick does nothing.
                if (data != null && data.getData()!= null )
                {
                    cropImage(data.getData());
                }

                break;
            case 5003:
                // cropImageUri was set in cropImage before the crop started. The file path is read
                // from its MediaStore row; without one there is nothing to show or upload.
                if (CrameraImageUtils.cropImageUri != null)
                {
                    imagepath = getAbsoluteImagePath(CrameraImageUtils.cropImageUri);
                    if (imagepath == null) {
                        break;
                    }
                    Log.e("==剪切路径====",imagepath);
                    // The new avatar is shown straight from the file before the upload starts.
                    // UpdateImages ignores the reply, so the shown image does not depend on the
                    // server's answer.
                    iv_headerimage.setImageBitmap(BitmapFactory.decodeFile(imagepath));
                    UpdateImages(imagepath);

                }
                break;

        }
    }

    /**
     * Sends the token, member id and local file path to JdChangeImagesTask. The callback does
     * nothing, so the stored user image in CsAppliction is not changed here.
     */
    public void UpdateImages(String path) {
        new JdChangeImagesTask(instance, new MessageCallBack() {
            @Override
            public void messageback(String result) {
            }
        }).execute(CsAppliction.getInstance().getUserToken(), CsAppliction.getInstance().getUserMemid(), path);
    }
    /**
     * Opens a dialog with the current nick filled in. The confirm button closes the dialog before
     * it checks the input.
     */
    public void UpdateMessage(final TextView tv, final String name) {
        dialogview = new DialogView(instance, R.style.MyDialogStyleBottom, R.layout.change_textview,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogview.show();
        final EditText edmessage = (EditText) dialogview.findViewById(R.id.ed_message);
        edmessage.setText(name);
        final TextView tv_update = (TextView) dialogview.findViewById(R.id.tv_update);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogview.cancel();
                // Input is trimmed, so an entry of only spaces counts as empty and shows the toast
                // instead of calling the server.
                final String nick = edmessage.getText().toString().trim();
                if (TextUtils.isNull(nick)) {
                    ToastContent("输入为空");
                } else {
                    new JdChangenameTask(instance, new MessageCallBack() {
                        @Override
                        public void messageback(String result) {
                            // Only a reply with state 4000 changes the nick here.
                            if (isSuccess(result)) {
                                tv.setText(nick);
                                CsAppliction.getInstance().setUserNick(nick);
                            }
                        }
                    }).execute(CsAppliction.getInstance().getUserToken(), CsAppliction.getInstance().getUserMemid(), nick, JDCosnt.client);
                }

            }
        });

    }

    /**
     * Opens the sex dialog with the current value ticked. Confirming sends issex to
     * JdChangesexTask.
     */
    public void UpdateSex(final TextView tv, String sex) {

        dialogview = new DialogView(instance, R.style.MyDialogStyleBottom, R.layout.change_sexview, false);
        dialogview.show();
        RadioButton radiobuttonboy = (RadioButton) dialogview.findViewById(R.id.radio_check_boys);
        RadioButton radiobuttongril = (RadioButton) dialogview.findViewById(R.id.radio_check_grils);
        // sex is the word a change stores, or Register's code (1 女) until then.
        if (sex.equals("女") || sex.equals("1")) {
            radiobuttongril.setChecked(true);
        } else {
            radiobuttonboy.setChecked(true);
        }
        // issex starts at the ticked button, so an untouched dialog keeps the shown sex. Only the
        // boy button has a listener: checked sets issex to 0 and unchecked sets it to 1.
        issex = radiobuttonboy.isChecked() ? 0 : 1;
        radiobuttonboy.setOnCheckedChangeListener(this);
        final TextView tv_update = (TextView) dialogview.findViewById(R.id.tv_update);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogview.cancel();

                // The sent code is fixed at the click, as issex + "". The callback reads issex
                // again when the reply arrives, to choose which word to store.
                new JdChangesexTask(instance, new MessageCallBack() {
                    @Override
                    public void messageback(String result) {
                        if (!isSuccess(result)) {
                            return;
                        }
                        // The stored and shown value is a word, not a code. For example, issex 1
                        // stores "女", and the next UpdateSex ticks the girl button from that word.
                        if (issex == 0) {
                            CsAppliction.getInstance().setUserSex("男");
                        } else {
                            CsAppliction.getInstance().setUserSex("女");
                        }
                        tv.setText(CsAppliction.getInstance().getUserSex());
                    }
                }).execute(CsAppliction.getInstance().getUserToken(), CsAppliction.getInstance().getUserMemid(), issex + "", JDCosnt.client);

            }
        });


    }

    /**
     * Whether the server's reply has state 4000.
     */
    private boolean isSuccess(String result) {
        try {
            return !TextUtils.isNull(result) && new JSONObject(result).getString("state").equals("4000");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            issex = 0;
        } else {
            issex = 1;
        }

    }

    /**
     * Only user name, nick and password are cleared, to empty strings, before Login opens. Token,
     * member id, sex and image stay as they are.
     */
    public void ActionLogin() {
        CsAppliction.getInstance().setUserName("");
        CsAppliction.getInstance().setUserNick("");
        CsAppliction.getInstance().setUserPwd("");
        startActivity(new Intent(instance, Login.class));

    }


    //退出
    public void Exit() {
        dialogview = new DialogView(instance, R.style.MyDialogStyleBottom, R.layout.exit_view, false);
        dialogview.show();
        TextView tv_ok = (TextView) dialogview.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialogview.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogview.cancel();
                // The registered activities are handed to ExitAppUtils.exit before the user is
                // cleared and Login is started from this fragment.
                ExitAppUtils.getInstance().exit();
                ActionLogin();


            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogview.cancel();

            }
        });

    }
    /**
     * 调用图库截取图片
     */
    public void cropImage(Uri srcUri)
    {
        // The Uri is kept in a static field, because the crop's result arrives later in
        // onActivityResult (case 5003), which reads it from there.
        CrameraImageUtils.cropImageUri = createImagePathUri(instance);// 为裁剪后的图片创建输出uri
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");

        intent.putExtra("crop", "true");// 发送过去的数据可以被剪切
        intent.putExtra("aspectX", 10); // 裁剪框比例
        // The crop frame is 1 wide to 1.3 high; the crop reads both as ints.
        intent.putExtra("aspectY", 13);
        intent.putExtra("output", CrameraImageUtils.cropImageUri);
        // With return-data false, the crop writes the image to the output Uri instead of returning
        // a bitmap in the intent. That is why case 5003 resolves a file path from cropImageUri.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 5003);
    }
    /**
     * 创建一条图片地址uri,用于保存裁剪后的照片
     *
     * @param context
     * @return 图片的uri
     */
    private static Uri createImagePathUri(Context context)
    {
        // Inserts a new MediaStore image row named by the current time and returns its content
        // Uri, not a file path.
        Uri imageFilePath = null;
        String status = Environment.getExternalStorageState();
        SimpleDateFormat timeFormatter = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        // The pattern has one-second resolution, so a time of 09:05:03 gives a name ending in
        // _090503, and two calls within the same second get the same display name.
        String imageName = timeFormatter.format(new Date(time));
        // ContentValues是我们希望这条记录被创建时包含的数据信息
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // External storage is used when it is mounted, and the internal image table otherwise.
        if (status.equals(Environment.MEDIA_MOUNTED))
        {// 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            imageFilePath = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        else
        {
            imageFilePath = context.getContentResolver().insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        Log.i("", "生成的照片输出路径：" + imageFilePath.toString());
        return imageFilePath;
    }





}
