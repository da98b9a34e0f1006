/*
 * Creates a task from a password typed by the user and a cropped image. Tapping the image starts
 * image selection through CrameraImageUtils, and onActivityResult then routes the camera, gallery
 * and crop results until the cropped file path is stored in imagepath. Tapping the task button
 * checks the network, validates the inputs and sends the token, member id, image path and password
 * through JdAddTaskTask. On server state "4000", and also on the back key, the app-wide flag
 * setUserEndTime(true) is set before the screen closes.
 */
package com.jd.mishi.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.task.JdAddTaskTask;
import com.jd.mishi.app.task.MessageCallBack;
import com.jd.mishi.app.utils.CrameraImageUtils;
import com.jd.mishi.app.utils.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTask extends BaseActivity implements View.OnClickListener {
    private Button btn_task;
    private EditText ed_taskpassword;
    private ImageView iv_image;
    /**
     * IMAGE_CODE and IMAGE_TYPE are read only by setImage, which launches a plain content picker
     * with a crop extra.
     */
    private final int IMAGE_CODE = 0;
    private final String IMAGE_TYPE = "image/*";
    /**
     * Path of the cropped image file; it stays null until a crop result arrives, and CreateRenwu
     * refuses to submit while it is null or empty.
     */
    private String imagepath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        InitView();
        InitListener();
    }

    @Override
    public void InitView(Object... Params) {
        super.InitView(Params);
        this.btn_task = (Button) findViewById(R.id.btn_task);
        this.ed_taskpassword = (EditText) this.instance.findViewById(R.id.ed_taskpassword);
        this.iv_image = (ImageView) findViewById(R.id.iv_image);
    }

    @Override
    public void InitListener(Object... Params) {
        super.InitListener(Params);
        this.btn_task.setOnClickListener(this);
        this.iv_image.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key: ask the task list to refresh
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CsAppliction.getInstance().setUserEndTime(true);
        }
        // The flag is set, but the key is still passed to the superclass, so the back press itself
        // behaves as usual.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image:
                CrameraImageUtils.openLocalImage(this.instance);
                return;
            case R.id.btn_task:
                // The connectivity check happens before any validation, so offline users see the
                // offline toast even when fields are empty.
                if (isNetWork()) {
                    CreateRenwu();
                    return;
                } else {
                    ToastContent("亲,你断网了");
                    return;
                }
            default:
                return;
        }
    }

    private void setImage() {
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType(IMAGE_TYPE);
        getAlbum.putExtra("crop", "true");
        startActivityForResult(getAlbum, IMAGE_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop leaves imagepath as it was.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 5001:
                    // Results 5001 and 5002 both hand an image URI to cropImage. The camera case
                    // reads the URI kept statically in CrameraImageUtils, because no data intent
                    // is used here. The gallery case takes the URI from the returned intent.
                    if (CrameraImageUtils.imageUriFromCamera != null) {
                        CrameraImageUtils.cropImage(this, CrameraImageUtils.imageUriFromCamera);
                        Toast.makeText(this, "camera" + CrameraImageUtils.imageUriFromCamera, 1000).show();
                        return;
                    }
                    return;
                case 5002:
                    if (data != null && data.getData() != null) {
                        CrameraImageUtils.cropImage(this, data.getData());
                        return;
                    }
                    return;
                case 5003:
                    // The crop result is read from the static cropImageUri and turned into a file
                    // path by the base class helper. The bitmap is then decoded from that path to
                    // preview it.
                    if (CrameraImageUtils.cropImageUri != null) {
                        this.imagepath = getAbsoluteImagePath(CrameraImageUtils.cropImageUri);
                        Log.e("==剪切路径====", this.imagepath + "");
                        this.iv_image.setImageBitmap(BitmapFactory.decodeFile(this.imagepath));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public void CreateRenwu() {
        // The password is trimmed before the checks, so surrounding spaces never count toward the
        // limit. The checks run in order: empty password, then missing image, then length, where
        // 15 characters pass and 16 are rejected.
        String password = this.ed_taskpassword.getText().toString().trim();
        if (TextUtils.isNull(password)) {
            ToastContent("任务名密码不能为空！");
        } else if (android.text.TextUtils.isEmpty(this.imagepath)) {
            ToastContent("图片不能为空！");
        } else if (password.length() > 15) {
            ToastContent("密码不能超过15个字!");
        } else {
            JdAddTaskTask jdaddtaskTask = new JdAddTaskTask(this.instance, new MessageCallBack() {
                @Override
                public void messageback(String result) {
                    Log.e("添加任务", result + "");
                    // An empty or null response is ignored silently.
                    if (!TextUtils.isNull(result)) {
                        try {
                            String state = new JSONObject(result).getString("state");
                            if (state.equals("4000")) {
                                CsAppliction.getInstance().setUserEndTime(true);
                                CreateTask.this.onBackPressed();
                            } else {
                                // Any state other than "4000" is turned into a message through the
                                // JDCosnt status table. A response that is not JSON, or that lacks
                                // "state", is shown to the user as raw text.
                                CreateTask.this.ToastContent(JDCosnt.GetStutasNumbers().get(state));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CreateTask.this.ToastContent(result);
                        }
                    }
                }
            });
            // The task's parameters are positional: token, member id, image path, password.
            jdaddtaskTask.execute(CsAppliction.getInstance().getUserToken(), CsAppliction.getInstance().getUserMemid(), this.imagepath, password);
        }
    }
}
