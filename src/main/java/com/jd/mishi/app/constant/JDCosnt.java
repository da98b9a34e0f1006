/*
 * Holds the client's server endpoints and the string keys used to talk to them. Host is read from
 * the mishi.host system property, with a built-in default, and each UrlAddress entry is Host plus
 * a fixed script path. ReturnParams names keys read from JSON responses, PostParams names form
 * fields sent in requests, and GetStutasNumbers maps the server's state codes to user-facing
 * messages. Keys are grouped per endpoint even where the same string repeats across groups.
 */
package com.jd.mishi.app.constant;

import java.util.HashMap;

/**
 * Host is neither final nor a compile-time constant, so UrlAddress fields are not inlined. They
 * are built from Host's value when UrlAddress is first initialized, and assigning Host after that
 * changes none of them.
 */
public class JDCosnt {

	/**
	 * 服务器地址, or the system property mishi.host where it is set
	 */
	public static String Host = System.getProperty("mishi.host", "http://www.api-server.example");

	/**
	 * 客户端标识
	 */
	public static String client = "Android";

	/**
	 * 设置提示状态码
	 */
	public static HashMap<String, String> GetStutasNumbers() {
		// A new map is built on every call, so callers may change their copy freely. Keys are
		// codes as strings, so looking up the integer 4004 or an absent code such as "4014"
		// returns null.
		HashMap<String, String> StutasMap = new HashMap<String, String>();
		StutasMap.put("4004", "token验证错误");
		StutasMap.put("4000", "信息操作成功");
		StutasMap.put("4001", "信息添加失败");
		StutasMap.put("4002", "图片上传失败");
		StutasMap.put("4003", "用户已存在");
		StutasMap.put("4005", "密码错误");
		StutasMap.put("4006", "用户不存在");
		StutasMap.put("4007", "修改密码失败");
		StutasMap.put("4008", "修改头像失败");
		StutasMap.put("4009", "任务不存在");
		StutasMap.put("4010", "任务执行失败");
		StutasMap.put("4011", "任务密码错误");
		StutasMap.put("4012", "已点过赞,不能重复点赞");
		StutasMap.put("4013", "还未点赞");
		StutasMap.put("4015", "提交任务失败");
		// 4444 sits apart from the 4000 to 4015 run and flags a request that carried empty values.
		StutasMap.put("4444", "提交有空值");
		return StutasMap;
	}

	/**
	 * 接口地址
	 */
	public static final class UrlAddress {
		// 注册
		public static final String register = Host + "/lost/api/register.php?";
		// 登陆
		public static final String login = Host + "/lost/api/login.php";
		// 用户信息
		public static final String ShowMember = Host + "/lost/api/ShowMember.php";
		// 修改密码
		public static final String ChangePassword = Host
				+ "/lost/api/ChangePassword.php";
		// 修改头像
		public static final String ChangeFace = Host + "/lost/api/ChangeFace.php";
		// 修改昵称
		public static final String Changename = Host + "/lost/api/Changename.php";
		// 修改性别
		public static final String Changesex = Host + "/lost/api/Changesex.php";

		// 图片上传
		public static final String token = Host + "/lost/api/token.php";

		// 发布任务 memid tpassword starttime endtime timages
		public static final String AddTask = Host + "/lost/api/AddTask.php";
		// 删除任务
		public static final String cancelTasks = Host
				+ "/lost/api/cancelTasks.php";

		// 展示任务 tid
		public static final String ShowTask = Host + "/lost/api/ShowTask.php";

		// 执行任务
		public static final String PerformTasks = Host
				+ "/lost/api/PerformTasks.php";

		// 任务列表 memid PB_page
		public static final String TaskList = Host + "/lost/api/TaskList.php";

		// 正在执行任务列表 memid PB_page
		public static final String NowTaskList = Host
				+ "/lost/api/nowTaskList.php";

		// 附近任务列表 longitude latitude PB_page
		public static final String nearbyTaskList = Host
				+ "/lost/api/nearbyTaskList.php";

		// 喜欢
		public static final String praise = Host + "/lost/api/praise.php";
		// 取消喜欢
		public static final String CancelPraise = Host
				+ "/lost/api/CancelPraise.php";

		// 举报
		public static final String report = Host + "/lost/api/report.php";

		// 评论
		public static final String comment = Host + "/lost/api/comment.php";

		/**
		 * Unlike the other endpoints, times has no matching key group in PostParams or
		 * ReturnParams.
		 */
		public static final String times = Host + "/lost/api/times.php";

		// 评论列表
		public static final String commentlist = Host
				+ "/lost/api/commentlist.php";

	}

	/**
	 * 返回值参数 键
	 */
	public static final class ReturnParams {

		/**
		 * Keys shared by all responses; the nested classes below repeat some of them per endpoint.
		 */
		public static final String state = "state";
		public static final String token = "token";

		public static final String data = "data";
		public static final String memid = "memid";

		// 注册
		public static final class returnregister {
			public static final String memid = "memid";
		}

		/**
		 * returnlogin and returnShowMember list the same five keys, so a member record from either
		 * response is read the same way.
		 */
		public static final class returnlogin {
			public static final String nickname = "nickname";
			public static final String images = "images";
			public static final String sex = "sex";
			public static final String memid = "memid";
			public static final String name = "name";
		}

		public static final class returnShowMember {
			public static final String nickname = "nickname";
			public static final String images = "images";
			public static final String sex = "sex";
			public static final String memid = "memid";
			public static final String name = "name";
		}

		// 修改密码
		public static final class returnChangePassword {
			public static final String memid = "memid";
		}

		// 修改头像
		public static final class returnChangeHeaderImage {
			public static final String images = "images";
			public static final String memid = "memid";
		}

		// 附近
		public static final class returnNearbyTask {
			/**
			 * returnNearbyTask and returnNewsTask hold identical keys; returnMyTask adds the
			 * endtime1 and starttime1 pair, and returnShowTask adds whether_praise and
			 * commentlist.
			 */
			public static final String timages = "timages";
			public static final String tid = "tid";
			public static final String tday = "tday";
			public static final String comment = "comment";
			public static final String praise = "praise";
			public static final String endtime = "endtime";
			public static final String starttime = "starttime";
			public static final String state = "state";

		}

		public static final class returnMyTask {
			public static final String state = "state";
			public static final String timages = "timages";
			public static final String tid = "tid";
			public static final String tday = "tday";
			public static final String comment = "comment";
			public static final String praise = "praise";
			public static final String endtime = "endtime";
			public static final String starttime = "starttime";
			public static final String endtime1 = "endtime1";
			public static final String starttime1 = "starttime1";

		}

		// 最新
		public static final class returnNewsTask {
			public static final String timages = "timages";
			public static final String tid = "tid";
			public static final String tday = "tday";
			public static final String comment = "comment";
			public static final String praise = "praise";
			public static final String endtime = "endtime";
			public static final String starttime = "starttime";
			public static final String state = "state";

		}

		// 任务展示
		public static final class returnShowTask {
			/**
			 * whether_praise is the key behind TaskModel's liked flag, which NewsAdapter treats as
			 * liked only when it is "1".
			 */
			public static final String whether_praise = "whether_praise";
			public static final String commentlist = "commentlist";
			public static final String timages = "timages";
			public static final String tid = "tid";
			public static final String tday = "tday";
			public static final String comment = "comment";
			public static final String praise = "praise";
			public static final String endtime = "endtime";
			public static final String starttime = "starttime";
			public static final String state = "state";

		}

		// 任务执行
		public static final class returnPerformTasks {
			public static final String tid = "tid";
			public static final String tday = "tday";
			public static final String endtime = "endtime";
			public static final String starttime = "starttime";
			public static final String state = "state";
			public static final String endtime1 = "endtime1";
			public static final String starttime1 = "starttime1";

		}

		// 评论
		public static final class returnAddshowTaskComment {
			public static final String commentlist = "commentlist";
			public static final String comment = "comment";
		}

		// 评论列表
		public static final class returnCommentlist {
			public static final String comm_wtime = "comm_wtime";
			public static final String images = "images";
			public static final String comm_content = "comm_content";
			public static final String sex = "sex";
			public static final String nickname = "nickname";
		}

		// 点赞
		public static final class returnpraise {
			/**
			 * Praise and cancel-praise responses both use state and count, so one reader can
			 * handle either.
			 */
			public static final String state = "state";
			public static final String count = "count";
		}

		// 取消赞
		public static final class returnnopraise {
			public static final String state = "state";
			public static final String count = "count";
		}

	}

	/**
	 * POST参数 键
	 */
	public static final class PostParams {

		/**
		 * token is the only request key not tied to a single endpoint group.
		 */
		public static final String token = "token";

		// 注册
		public static final class register {
			/**
			 * Register and login both send name and password; register adds nickname, images and
			 * sex.
			 */
			public static final String nickname = "nickname";
			public static final String images = "images";
			public static final String sex = "sex";
			public static final String password = "password";
			public static final String name = "name";
		}

		// 登陆
		public static final class login {
			public static final String password = "password";
			public static final String name = "name";
		}

		// 修改密码
		public static final class ChangePassword {
			/**
			 * The current password and newpassword are sent together with memid.
			 */
			public static final String newpassword = "newpassword";
			public static final String memid = "memid";
			public static final String password = "password";
		}

		// 修改头像
		public static final class ChangeHeaderImage {
			public static final String memid = "memid";
			public static final String images = "images";
		}

		// 用户信息
		public static final class ShowMember {
			public static final String memid = "memid";
		}

		// 修改昵称
		public interface Changename {
			/**
			 * These groups are interfaces rather than classes, but their fields are implicitly
			 * public static final, so they are read the same way, for example as
			 * PostParams.Changename.nickname.
			 */
			String device = "device";
			String nickname = "nickname";
			String memid = "memid";
		}

		// 修改性别
		public interface Changesex {
			String sex = "sex";
			String device = "device";
			String memid = "memid";
		}

		// 发布任务
		public static final class AddTask {
			/**
			 * Publishing a task sends both the endtime/starttime and endtime1/starttime1 pairs,
			 * plus the position as longitude and latitude.
			 */
			public static final String timages = "timages";
			public static final String tpassword = "tpassword";
			public static final String endtime = "endtime";
			public static final String longitude = "longitude";
			public static final String latitude = "latitude";
			public static final String endtime1 = "endtime1";
			public static final String starttime1 = "starttime1";
			public static final String starttime = "starttime";
			public static final String memid = "memid";
		}

		// 删除任务
		public interface cancelTasks {
			/**
			 * Task endpoints name the member key mid, while profile and list endpoints use memid;
			 * each endpoint's own group decides which key to send.
			 */
			String tid = "tid";
			String mid = "mid";

		}

		// 展示任务 tid
		public static final class ShowTask {
			public static final String tid = "tid";
			public static final String mid = "mid";
		}

		// 执行任务
		public interface PerformTasks {
			/**
			 * PerformTasks sends the same time and position fields as AddTask, plus tid, tpassword
			 * and mid in place of memid.
			 */
			String longitude = "longitude";
			String endtime1 = "endtime1";
			String starttime1 = "starttime1";
			String starttime = "starttime";
			String tpassword = "tpassword";
			String endtime = "endtime";
			String latitude = "latitude";
			String tid = "tid";
			String mid = "mid";
		}

		// 任务列表 memid PB_page
		public interface MyTask {
			/**
			 * The paged list groups share the PB_page key together with memid.
			 */
			String PB_page = "PB_page";
			String memid = "memid";
		}

		// 正在执行任务列表 memid PB_page
		public interface NewsTask {
			String PB_page = "PB_page";
			String memid = "memid";
		}

		// 附近任务列表 longitude latitude PB_page
		public interface NearbyTask {
			/**
			 * Nearby lists send the position as longitude and latitude alongside the page key and
			 * memid.
			 */
			String longitude = "longitude";
			String latitude = "latitude";
			String PB_page = "PB_page";
			String memid = "memid";
		}

		// 评论
		public interface AddshowTaskComment {
			String content = "content";
			String mid = "mid";
			String tid = "tid";

		}

		// 喜欢
		public interface praise {
			String mid = "mid";
			String tid = "tid";
		}

		// 取消喜欢
		public interface CancelPraise {
			/**
			 * CancelPraise and nopraise carry the same mid and tid keys.
			 */
			String mid = "mid";
			String tid = "tid";
		}

		// 举报
		public interface Report {
			/**
			 * Report sends memid, unlike praise and comment, which send mid.
			 */
			String report = "report";
			String tid = "tid";
			String memid = "memid";
		}

		// 评论列表
		public interface Commentlist {
			String mid = "mid";
			String tid = "tid";
			String PB_page = "PB_page";
		}

		// 取消喜欢
		public interface nopraise {
			String mid = "mid";
			String tid = "tid";
		}
	}

	/**
	 * 页面传参 键
	 */
	public static final class IntentKey {

	}

}
