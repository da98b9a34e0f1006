package com.jd.mishi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The resources aapt packed keep R.java's ids, and each layout inflates in the app's theme. */
public class ResourcesTest extends AppTestCase {

	@Test
	public void packedResourcesKeepRJavasIdsAndLayoutsInflate() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setTheme(R.style.AppTheme);
		for (String line : Files.readAllLines(Paths.get("target/aapt/R.txt"))) {
			String[] entry = line.split(" ");
			int id = Class.forName("com.jd.mishi.app.R$" + entry[1]).getField(entry[2]).getInt(null);
			assertEquals(line, Integer.decode(entry[3]).intValue(), id);
			if (entry[1].equals("layout")) {
				assertNotNull(line, LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false));
			}
		}
	}
}
