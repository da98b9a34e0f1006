/*
 * Turns JSONArray payloads into model lists with Gson, one element at a time. The three task
 * methods differ only in the tasktype they stamp on each TaskModel and in their log prefix; the
 * comment method stamps nothing. Every method catches parse errors and returns what was converted
 * before the failing element.
 */
package com.jd.mishi.app.beandao;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jd.mishi.app.bean.CommentModel;
import com.jd.mishi.app.bean.TaskModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Datas {

	// 附近的任务
	public static List<TaskModel> NearbyTaskModelContents(JSONArray jarr) {

		// Example: in a three-element array whose third element is not a JSON object,
		// getJSONObject throws JSONException at i = 2, and the returned list holds the first two
		// tasks.
		List<TaskModel> taskmodels = new ArrayList<TaskModel>();
		try {
			Gson g = new Gson();
			// For a non-generic class, this TypeToken yields the same Type as TaskModel.class.
			Type type = new TypeToken<TaskModel>() {
			}.getType();
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject job = jarr.getJSONObject(i);
				TaskModel jsonBean = g
						.fromJson(job.toString(), type);
				// Set after parsing, so it replaces any tasktype field the JSON carried.
				jsonBean.setTasktype("0");
				taskmodels.add(jsonBean);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("==tasks==?" + taskmodels.toString());
		return taskmodels;
	}

	// 自己的任务
	public static List<TaskModel> MyTaskModelContents(JSONArray jarr) {

		List<TaskModel> taskmodels = new ArrayList<TaskModel>();
		try {
			Gson g = new Gson();
			Type type = new TypeToken<TaskModel>() {
			}.getType();
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject job = jarr.getJSONObject(i);
				TaskModel jsonBean = g
						.fromJson(job.toString(), type);
				jsonBean.setTasktype("1");
				taskmodels.add(jsonBean);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("==tasks==?" + taskmodels.toString());
		return taskmodels;
	}

	// 最新的
	public static List<TaskModel> NewsTaskModelContents(JSONArray jarr) {

		List<TaskModel> taskmodels = new ArrayList<TaskModel>();
		try {
			Gson g = new Gson();
			Type type = new TypeToken<TaskModel>() {
			}.getType();
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject job = jarr.getJSONObject(i);
				TaskModel jsonBean = g
						.fromJson(job.toString(), type);
				jsonBean.setTasktype("2");
				taskmodels.add(jsonBean);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("==newstasks==?" + taskmodels.toString());
		return taskmodels;
	}

	// 评论的
	public static List<CommentModel> CommentModelContents(JSONArray jarr) {

		// A null jarr is not caught; length() throws NullPointerException before any parsing.
		List<CommentModel> taskmodels = new ArrayList<CommentModel>();
		Gson g = new Gson();
		Type type = new TypeToken<CommentModel>() {
		}.getType();
		try {
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject job = jarr.getJSONObject(i);
				CommentModel jsonBean = g
						.fromJson(job.toString(), type);
				taskmodels.add(jsonBean);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return taskmodels;
	}

}
