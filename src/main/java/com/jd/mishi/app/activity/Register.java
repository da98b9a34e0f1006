/*
 * Registration form that checks the typed fields, requires a cropped avatar, sends the details
 * with the avatar file path through JdRegisterTask, and on state "4000" saves name and password in
 * the application object and closes with result code 10. Tapping the avatar calls
 * CrameraImageUtils.openLocalImage; its results come back through onActivityResult, where codes
 * 5001 and 5002 hand an image URI to cropImage and code 5003 turns the crop URI into imagepath and
 * shows the bitmap. The boys radio button sets issex, sent as "0" or "1".
 */
package com.jd.mishi.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.customview.TitleBarView;
import com.jd.mishi.app.task.JdRegisterTask;
import com.jd.mishi.app.task.MessageCallBack;
import com.jd.mishi.app.utils.CrameraImageUtils;
import com.jd.mishi.app.utils.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

 /********
 * 注册
 ********
 */
public class Register extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private EditText ec_username, ec_usernamenick,ec_userpassword,
			ec_userconfirmpassword;
	private ImageView iv_headerimage;
	private Button btn_register;
	private RadioButton radio_check_boys;
	private TitleBarView titlebars;

	/** 提交注册 是否男女(0为男1为女) **/
	private int issex = 0;
	/**截取的图片路径**/
	private String imagepath;
	/**
	 * Result code handed to setResult on success, so the screen that opened this one can tell a
	 * completed registration apart.
	 */
	private static final int RESUTADDRESS =10;
	private final String IMAGE_TYPE = "image/*";
	private final int IMAGE_CODE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regiser);
		InitView();
		InitListener();
	}

	@Override
	public void InitView(Object... objects) {
		super.InitView(objects);
		titlebars = (TitleBarView) findViewById(R.id.titlebars);
		titlebars.setCommonTitle(TitleBarView.VISIBLE, TitleBarView.VISIBLE,
				TitleBarView.GONE, TitleBarView.GONE);
		titlebars.setTitleText(R.string.newsregister);
		titlebars.setBtnLeft(R.drawable.jiantou_left, R.string.back);
		titlebars.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btn_register = (Button) findViewById(R.id.btn_register);
		iv_headerimage = (ImageView) findViewById(R.id.iv_headerimage);
		radio_check_boys = (RadioButton) findViewById(R.id.radio_check_boys);
		// InitListener runs after this, so checking here does not call onCheckedChanged; issex
		// keeps its starting 0, which matches this choice.
		radio_check_boys.setChecked(true);
		ec_username = (EditText) findViewById(R.id.ec_username);
		ec_usernamenick = (EditText) findViewById(R.id.ec_usernamenick);
		ec_userpassword = (EditText) findViewById(R.id.ec_userpassword);
		ec_userconfirmpassword = (EditText) findViewById(R.id.ec_userconfirmpassword);

	}

	@Override
	public void InitListener(Object... objects) {
		btn_register.setOnClickListener(this);
		iv_headerimage.setOnClickListener(this);
		radio_check_boys.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_headerimage:
			CrameraImageUtils.openLocalImage(instance);
			break;
		case R.id.btn_register:
			final String name = ec_username.getText().toString().trim();
			final String nick = ec_usernamenick.getText().toString().trim();
			final String password = ec_userpassword.getText().toString()
					.trim();
			final String confirmpassword = ec_userconfirmpassword.getText()
					.toString().trim();
			// Checks run in order and only the first failure is shown; the account length test
			// comes last and allows 6 to 11 characters, so "abc12" (5) fails and "abc123" (6)
			// passes.
			if (TextUtils.isNull(name)) {
				ToastContent("账号不能为空！");
			} else if (TextUtils.isNull(nick)) {
				ToastContent("昵称不能为空！");
			} else if (TextUtils.isNull(password)) {
				ToastContent("密码不能为空！");
			} else if (TextUtils.isNull(confirmpassword)) {
				ToastContent("确认密码不能为空！");
			} else if (!(password.equals(confirmpassword))) {
				ToastContent("两次密码不能为空！");
			} else if(android.text.TextUtils.isEmpty(imagepath)){
				ToastContent("头像不能为空！");
			}else if(name.length()<6){
				ToastContent("账号不能小于6位");
			}else if(name.length()>11){
				ToastContent("账号不能大于11位");
			}
			else {
				JdRegisterTask jdresgister=new JdRegisterTask(instance, new MessageCallBack() {
					
					@Override
					public void messageback(String result) {
						try {
							JSONObject jsonobject=new JSONObject(result);
							String state=jsonobject.getString("state");
							// Every reply first shows the status text looked up for its state code
							// in JDCosnt's table.
							ToastContent(JDCosnt.GetStutasNumbers().get(state));
							if(state.equals("4000")){
								ToastContent(nick+"欢迎你加入追逐梦想计划行列");
								//注册成功登录时，存储用户名、密码//
								CsAppliction.getInstance().setUserName(name);
								CsAppliction.getInstance().setUserPwd(password);
								ReturnLogin();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastContent("出现未知错误"+e);
						}

					}
				});
				// Arguments are positional: token, account, nickname, sex as "0" or "1", password,
				// avatar path.
				jdresgister.execute(CsAppliction.getInstance().getUserToken(), name,nick,issex+"",password,imagepath);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 从相册中取图片
	 */
	private void setImage() {
		Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		getAlbum.setType(IMAGE_TYPE);
		startActivityForResult(getAlbum, IMAGE_CODE);
	}
    
	/**here to catch the imagepath
	 * the photos or the crops photos**/
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // A cancelled pick, camera shot or crop leaves imagepath and the preview as they were.
		 if (resultCode == RESULT_CANCELED) {
		     return;
		 } 
 		  switch (requestCode) {  
 		  	case 5001:  
 		  		// Relies on the static camera URI in CrameraImageUtils; cropping goes to
 		  		// cropImage, and case 5003 reads its cropImageUri.
 		  		if(CrameraImageUtils.imageUriFromCamera!=null){
		       		  CrameraImageUtils.cropImage(instance, CrameraImageUtils.imageUriFromCamera);
		       		  Toast.makeText(this, "camera"+CrameraImageUtils.imageUriFromCamera, 1000).show();
 		          }
 		       break;
 		    case 5002:
 		    	if(data!=null&&data.getData()!=null){
 		    		CrameraImageUtils.cropImage(this, data.getData());
 		    	}
 		    	break;
 		    case 5003:
 		    	if(CrameraImageUtils.cropImageUri!=null){
 		    		// The same file path feeds the preview below and the upload in the register
 		    		// request.
 		    		imagepath=getAbsoluteImagePath(CrameraImageUtils.cropImageUri);
 		    		 Log.e("==剪切路径====",imagepath+"");
 		    		iv_headerimage.setImageBitmap(BitmapFactory.decodeFile(imagepath));  
 		    	}
 		    	break;
 		  	 }
 		  }
	 
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked means the boys button, sent as 0; unchecked, meaning another choice in its
		// group, gives 1.
		if (isChecked) {
			issex = 0;
		} else
			issex = 1;
	}
	
	/**返回登录页**/
	public void ReturnLogin(){
		// Result code 10 with no data, then onBackPressed closes this screen.
		setResult(RESUTADDRESS, null);
		onBackPressed();
	}

}
