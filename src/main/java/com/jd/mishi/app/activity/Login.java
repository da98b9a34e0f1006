/*
 * Signs the user in with an account and password, prefilled from the values saved in the
 * CsAppliction singleton. A valid submit saves the typed credentials into the singleton and then
 * runs JdLoginTask. A "4000" response stores the session token, member id, nickname, image and
 * sex, then replaces this screen with MainActivity. Registration is started for a result, and on
 * return a stored user name triggers an automatic login with the stored credentials.
 */
package com.jd.mishi.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.fragment.MainActivity;
import com.jd.mishi.app.task.JdLoginTask;
import com.jd.mishi.app.task.MessageCallBack;
import com.jd.mishi.app.utils.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity {
    private static final int RESUTADDRESS = 10;
    private EditText ec_name;
    private EditText ec_names;
    private EditText ec_password;
    /**
     * endtime and starttime hold the times of the last two delete-button presses.
     */
    private long endtime;
    private JdLoginTask jdlogintask;
    private long starttime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        InitView();
        InitListener();
    }

    @Override
    public void InitView(Object... Params) {
        super.InitView(Params);
        this.ec_names = (EditText) findViewById(R.id.ec_names);
        this.ec_name = (EditText) findViewById(R.id.ec_name);
        this.ec_password = (EditText) findViewById(R.id.ec_password);
        this.ec_name.setText(CsAppliction.getInstance().getUserName());
        this.ec_password.setText(CsAppliction.getInstance().getUserPwd());
    }

    @Override
    public void InitListener(Object... Params) {
        super.InitListener(Params);
    }

    /**
     * Receives the pressed view and branches on its id.
     */
    public void Login(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String username = this.ec_name.getText().toString().trim();
                String password = this.ec_password.getText().toString().trim();
                if (TextUtils.isNull(username)) {
                    ToastContent("账号不能为空！");
                    return;
                } else if (TextUtils.isNull(password)) {
                    ToastContent("密码不能为空！");
                    return;
                } else if (isNetWork()) {
                    // Credentials are saved before the request is sent, so they stay stored even
                    // if the server rejects them. They are prefilled on the next visit and reused
                    // after registration.
                    CsAppliction.getInstance().setUserName(username);
                    CsAppliction.getInstance().setUserPwd(password);
                    login(username, password);
                    return;
                } else {
                    ToastContent("亲,你断网了");
                    return;
                }
            case R.id.btn_create:
                ActionRegister();
                return;
            case R.id.btn_delete:
                // double tap within 200 ms
                this.starttime = this.endtime;
                this.endtime = System.currentTimeMillis();
                if (this.endtime - this.starttime < 200) {
                    this.ec_names.getText().toString().trim();
                }
                return;
            default:
                return;
        }
    }

    public void login(String username, String password) {
        this.jdlogintask = new JdLoginTask(this.instance, new MessageCallBack() {
            @Override
            public void messageback(String result) {
                try {
                    // Each getString throws JSONException when its key is missing, including the
                    // unused "name". Any missing field therefore ends in the parse-error toast
                    // instead of a partial login.
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("state");
                    if (status.equals("4000")) {
                        JSONObject objdata = obj.getJSONObject("data");
                        Login.this.ToastContent("登陆成功！");
                        String memid = objdata.getString("memid");
                        objdata.getString("name");
                        String images = objdata.getString("images");
                        String nick = objdata.getString("nickname");
                        String sex = objdata.getString("sex");
                        String token = objdata.getString("token");
                        CsAppliction.getInstance().setUserToken(token);
                        CsAppliction.getInstance().setUserMemid(memid);
                        CsAppliction.getInstance().setUserNick(nick);
                        CsAppliction.getInstance().setUserImg(images);
                        CsAppliction.getInstance().setUserSex(sex);
                        // The session fields are stored before navigating, because MainActivity is
                        // started only after they are set.
                        Login.this.ActionMain();
                    } else {
                        Login.this.ToastContent(JDCosnt.GetStutasNumbers().get(status));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Login.this.ToastContent("服务端数据解析错误");
                }
            }
        });
        // The previously stored token is sent along with the typed credentials.
        this.jdlogintask.execute(CsAppliction.getInstance().getUserToken(), username, password);
    }

    public void ActionMain() {
        startActivity(new Intent(this.instance, MainActivity.class));
        // finish() removes Login from the back stack, so back from the main screen does not return
        // here.
        finish();
    }

    public void ActionRegister() {
        startActivityForResult(new Intent(this.instance, Register.class), RESUTADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. Whenever the singleton holds a non-empty user name,
        // including one saved by an earlier login attempt, a login is started with the stored name
        // and password.
        switch (requestCode) {
            case RESUTADDRESS:
                if (!TextUtils.isNull(CsAppliction.getInstance().getUserName())) {
                    login(CsAppliction.getInstance().getUserName(), CsAppliction.getInstance().getUserPwd());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
