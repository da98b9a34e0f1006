/*
 * Application subclass that runs once per process to start Baidu location updates, install the
 * crash handler, configure the image loader and start JPush. It also keeps login, profile,
 * business-hour and location values in public static fields that mirror the default
 * SharedPreferences. Setters write with commit() and update the static field only when the write
 * succeeds. String getters read the preference once and then serve the cached field, while boolean
 * getters re-read it on every call. All preference methods use the instance stored in onCreate, so
 * they must not run before onCreate has set it.
 */
package com.jd.mishi.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.jd.mishi.app.crash.CustomCrashHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * 应用程序入口
 *
 */
public class CsAppliction extends Application {
	/**
	 * Set in onCreate and returned by getInstance(). Every preference method passes it to
	 * getDefaultSharedPreferences, so callers reaching these methods before onCreate would pass
	 * null.
	 */
	private static CsAppliction applicationContext;
	/**
	 * Built once when the class loads, from the external storage root. onCreate creates the parent
	 * folder so that later writes to this path have a directory.
	 */
	public static final String renwupath = Environment
			.getExternalStorageDirectory()
			+ "/MishiCatch/renwu.png";

	/**
	 * Static mirrors of stored flags. getOneTime() and getTag() overwrite them from preferences on
	 * every call, and both default to true when nothing is stored.
	 */
	public static boolean oneTime = true;// 第一次启动
	public static boolean setTag = true;// 推送开关

	/**
	 * Each string field acts as a cache: null means not loaded yet. Its getter fills it once from
	 * preferences. Setters skip null, so a setter can never set a cache back to null.
	 */
	public static String UserName = null;// 用户名
	public static String UserPwd = null; // 用户密码
	public static String UserImg = null; // 用户头像
	public static String UserNick = null;// 用户昵称
	public static String UserMemid = null;// 用户ID
	public static String UserSex = null;// 用户性别
	public static String Token = null;// 登录验证
	public static String StartTime = null;//开始时间
	/**
	 * Refreshed from the "endtime" preference on every getUserEndTime() call, defaulting to false.
	 */
	public static boolean isEnd = false;//是否翻单
	public static String EndTime = null;//结束时间
	/**
	 * Filled by MyLocationListener through setLongitude/setLatitude whenever a valid fix arrives.
	 */
	public static String Longitude = null;//经度
	public static String Latitude = null;//纬度
	/**
	 * Created, given its listener, and started in onCreate. start() is the last step there.
	 */
	public LocationClient  mLocationClient ;
	public MyLocationListener mMyLocationListener;
	public Vibrator mVibrator;

	@Override
	public void onCreate() {
		super.onCreate();
		// baidu定位
		mLocationClient   = new LocationClient (getApplicationContext());
		mMyLocationListener= new MyLocationListener();
		mLocationClient .registerLocationListener(mMyLocationListener);
		mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		// The static instance must be assigned before anything that uses the preference methods or
		// the JPush init below. The location client is only started at the end of onCreate, so the
		// listener's setLongitude/setLatitude calls already find it set.
		applicationContext = this;
		// 配置异常日志捕手
		CustomCrashHandler crashHanler = CustomCrashHandler.getInstance();
		// Installed before the remaining setup steps, so exceptions thrown in them reach the
		// custom handler.
		crashHanler.setCustomCrashHanler(getApplicationContext());
		// 初始化图片加载框架
		initImageLoader(getApplicationContext());
		// Creates only the parent directory, not the file. The result of mkdirs() is not checked.
		File renw = new File(renwupath);
		if (!renw.exists()) {
			renw.getParentFile().mkdirs();
		}
		//推送开启日志
		JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
		JPushInterface.init(applicationContext);     		// 初始化 JPush
		// Started last, so every field the location callback relies on is already initialised.
		mLocationClient.start();

	}
	/**
	 * Returns null until onCreate has run for this process.
	 */
	public static CsAppliction getInstance() {
		return applicationContext;

	}


	/**
	 * Must run before ImageLoader.getInstance() is used to display images. Loader threads run at
	 * priority NORM_PRIORITY - 2 = 3, and only one size of each image is kept in the memory cache.
	 * Disk files are named by MD5 hash, the disk cache is capped at 50 * 1024 * 1024 = 52,428,800
	 * bytes, and LIFO ordering serves the most recently requested image first.
	 */
	public static void initImageLoader(Context context) {

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.build();// 开始构建

		ImageLoader.getInstance().init(config);
	}


	/**
	 * 保存是否第一次启动
	 * */
	public void setOneTime(boolean onetime) {
		// commit() writes synchronously and returns whether it succeeded. The static field changes
		// only on success, so memory and disk stay in step.
		SharedPreferences setPreferences = PreferenceManager
				.getDefaultSharedPreferences(applicationContext);
		if (setPreferences.edit().putBoolean("onetime", onetime).commit()) {
			oneTime = onetime;
		}
	}

	public boolean getOneTime() {
		SharedPreferences getPreferences = PreferenceManager
				.getDefaultSharedPreferences(applicationContext);
		// With nothing stored this returns true, so a fresh install reports a first launch until
		// setOneTime(false) is called.
		oneTime = getPreferences.getBoolean("onetime", true);
		return oneTime;
	}

	/**
	 * 保存是否启动推送功能
	 * */
	public void setTag(boolean settag) {
		SharedPreferences setPreferences = PreferenceManager
				.getDefaultSharedPreferences(applicationContext);
		if (setPreferences.edit().putBoolean("settag", settag).commit()) {
			setTag = settag;
		}
	}

	/**
	 * 获取是否启动推送功能
	 * */
	public boolean getTag() {
		SharedPreferences getPreferences = PreferenceManager
				.getDefaultSharedPreferences(applicationContext);
		// Push counts as enabled unless false has been stored under "settag".
		setTag = getPreferences.getBoolean("settag", true);
		return setTag;
	}

	
	
	
	/**
	 * 保存定位经度
	 * */
	public void setLongitude(String longitude) {
		// A null value is ignored. The location listener passes coordinates already converted to
		// decimal strings.
		if (longitude != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("longitude", longitude)
					.commit()) {
				Longitude = longitude;
			}
		}
	}

	/**
	 * 获取经度
	 * */
	public String getLongitude() {
		// Only the first call reads preferences. If no fix was ever saved, the fixed default
		// string is returned and cached.
		if (Longitude == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			Longitude = getPreferences.getString(
					"longitude", "106.55041");
		}
		return Longitude;
	}
	/**
	 * 保存定位纬度
	 * */
	public void setLatitude(String latitude) {
		if (latitude != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("latitude", latitude)
					.commit()) {
				Latitude = latitude;
			}
		}
	}
	
	/**
	 * 获取纬度
	 * */
	public String getLatitude() {
		if (Latitude == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			Latitude = getPreferences.getString(
					"latitude", "29.557993");
		}
		return Latitude;
	}
	
	
	/**
	 * 保存开始营业时间
	 * */
	public void setStartTime(String pausestarttime) {
		// Stored under key "pausestarttime". LauchActivity overwrites it with " 00:00:00" on every
		// launch.
		if (pausestarttime != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("pausestarttime", pausestarttime)
					.commit()) {
				StartTime = pausestarttime;
			}
		}
	}

	/**
	 * 获取	开始营业时间
	 * */
	public String getStartTime() {
		// Returns an empty string when nothing was ever saved, and caches that result.
		if (StartTime == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			StartTime = getPreferences.getString(
					"pausestarttime", "");
		}
		return StartTime;
	}
	/**
	 * 保存结束营业时间
	 * */
	public void setEndTime(String pauseendtime) {
		// Stored under key "pauseendtime". LauchActivity overwrites it with " 09:00:00" on every
		// launch.
		if (pauseendtime != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("pauseendtime", pauseendtime)
					.commit()) {
				EndTime = pauseendtime;
			}
		}
	}

	/**
	 * 获取结束营业时间
	 * */
	public String getEndTime() {
		if (EndTime == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			EndTime = getPreferences.getString(
					"pauseendtime", "");
		}
		return EndTime;
	}
	
	/**
	 * 保存是否翻单
	 * */
	public void setUserEndTime(boolean endtime) {
			// Writes the isEnd flag under key "endtime", with no null check because the value is a
			// primitive.
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putBoolean("endtime", endtime)
					.commit()) {
				isEnd = endtime;
			}
	}

	/**
	 * 获取是否翻单
	 * */
	public boolean getUserEndTime() {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			// Not cached: the value is read from storage on each call, defaulting to false.
			isEnd = getPreferences.getBoolean(
					"endtime", false);
		return isEnd;
	}
	
	/**
	 * 保存用户性别
	 * */
	public void setUserSex(String sex) {
		if (sex != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("usersex", sex)
					.commit()) {
				UserSex = sex;
			}
		}
	}

	/**
	 * 获取用户性别
	 * */
	public String getUserSex() {
		if (UserSex == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			UserSex = getPreferences.getString(
					"usersex", "");
		}
		return UserSex;
	}

	/**
	 * 保存用户ID
	 * */
	public void setUserMemid(String username) {
		// The parameter is stored as the member ID under key "usermemid".
		if (username != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("usermemid", username)
					.commit()) {
				UserMemid = username;
			}
		}
	}

	/**
	 * 获取用户ID
	 * */
	public String getUserMemid() {
		if (UserMemid == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			UserMemid = getPreferences.getString(
					"usermemid", "");
		}
		return UserMemid;
	}
	/**
	 * 保存登录名
	 * */
	public void setUserName(String username) {
		// LauchActivity checks this stored name to choose between automatic login and the login
		// screen.
		if (username != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("username", username)
					.commit()) {
				UserName = username;
			}
		}
	}

	/**
	 * 获取客户名字【手机号】
	 * */
	public String getUserName() {
		// Once cached, later changes to the "username" preference made outside setUserName are not
		// seen until the process restarts.
		if (UserName == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			UserName = getPreferences.getString(
					"username", "");
		}
		return UserName;
	}

	/**
	 * 保存登录密码
	 * */
	public void setUserPwd(String userpwd) {
		if (userpwd != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("userpwd", userpwd)
					.commit()) {
				UserPwd = userpwd;
			}
		}
	}

	/**
	 * 获取登录密码
	 * */
	public String getUserPwd() {
		if (UserPwd == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			UserPwd = getPreferences.getString(
					"userpwd", "");
		}
		return UserPwd;
	}

	/**
	 * 保存用户头像
	 * */
	public void setUserImg(String image) {
		if (image != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("image", image)
					.commit()) {
				UserImg = image;
			}
		}
	}

	/**
	 * 获取用户头像
	 * */
	public String getUserImg() {
		if (UserImg == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			UserImg = getPreferences.getString(
					"image", "");
		}
		return UserImg;
	}

	/**
	 * 保存用户昵称
	 * */
	public void setUserNick(String nick) {
		if (nick != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("nick", nick)
					.commit()) {
				UserNick = nick;
			}
		}
	}

	/**
	 * 获取用户昵称
	 * */
	public String getUserNick() {
		if (UserNick == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			UserNick = getPreferences.getString(
					"nick", "");
		}
		return UserNick;
	}

	

	/**
	 * 保存用户Token
	 * */
	public void setUserToken(String token) {
		// LauchActivity saves the token twice: first the one from JdTokenTask, then the one
		// returned by a successful automatic login, which replaces it.
		if (token != null) {
			SharedPreferences setPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			if (setPreferences.edit().putString("usertoken", token)
					.commit()) {
				Token = token;
			}
		}
	}

	/**
	 * 获取用户Token
	 * */
	public String getUserToken() {
		if (Token == null) {
			SharedPreferences getPreferences = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			Token = getPreferences.getString(
					"usertoken", "");
		}
		return Token;
	}
	
	/**
	 * 实现定位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Builds a log text of the fix time, type code, latitude, longitude and radius.
		 * Coordinates are saved only for GPS, network or offline fixes. Each double becomes a
		 * string by concatenation, for example 29.557993 + "" gives "29.557993".
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location 
			StringBuffer sb = new StringBuffer(256);  
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			// only a fix carries a position; a failed one's placeholder coordinates are not saved
			if (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocation) {
				setLongitude(location.getLongitude()+"");
				setLatitude(location.getLatitude()+"");
			}
			// Logged on every callback, including fixes whose coordinates were not saved.
			Log.i("BaiduLocationApiDem", sb.toString());
		}
	}
	

	
	
	
}
