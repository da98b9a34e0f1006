/*
 * Switches fragments inside one container as tabs change. Checked changes in the RadioGroup and
 * clicks on the two extra buttons all end in showTab, which adds the target fragment on first use,
 * shows it and hides every other added one in a single transaction. Index i of the list matches
 * the group's i-th child. buttons[1] maps to index getChildCount(), one past the radio buttons, so
 * the list needs an entry there. After each switch the optional listener is told the new index.
 */
package com.jd.mishi.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one fragment at a time in the content view: fragment i for the i-th radio button of the
 * tabs, and, on the first tab, buttons[0] its own fragment and buttons[1] the one after the tabs'.
 * A fragment is added the first time it is shown.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}

	private FragmentActivity activity;
	private List<Fragment> fragments;
	private int contentId;
	private RadioGroup rgs;
	private OnRgsExtraCheckedChangedListener listener;

	/**
	 * showChecked: show the checked tab's fragment now.
	 */
	public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int contentId,
			RadioGroup rgs, Button[] buttons, boolean showChecked) {
		this.activity = activity;
		this.fragments = fragments;
		this.contentId = contentId;
		this.rgs = rgs;
		// The listener is set before any showTab call, so every later check change goes through
		// onCheckedChanged.
		rgs.setOnCheckedChangeListener(this);
		setButton(buttons[0], 0);
		// With 4 radio buttons, for example, buttons[1] shows fragments.get(4).
		setButton(buttons[1], rgs.getChildCount());
		if (showChecked) {
			showTab(rgs.indexOfChild(rgs.findViewById(rgs.getCheckedRadioButtonId())));
		}
	}

	private void setButton(Button button, final int index) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(index);
			}
		});
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showTab(group.indexOfChild(group.findViewById(checkedId)));
	}

	private void showTab(int index) {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// An index that matches no fragment hides every added fragment and shows none.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == index) {
				if (!fragment.isAdded()) {
					ft.add(contentId, fragment);
				}
				ft.show(fragment);
			} else if (fragment.isAdded()) {
				ft.hide(fragment);
			}
		}
		ft.commit();
		// executePendingTransactions runs the commit at once, so the fragments are already shown
		// or hidden when the listener is called.
		activity.getSupportFragmentManager().executePendingTransactions();
		if (listener != null) {
			// The group's checked id is passed even when an extra button caused the switch, so
			// only index tells which fragment is now shown.
			listener.OnRgsExtraCheckedChanged(rgs, rgs.getCheckedRadioButtonId(), index);
		}
	}
}
