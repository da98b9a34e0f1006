/*
 * Hosts four tabs in a radio group and changes the title bar to match the selected tab. InitView
 * sets the title bar, fills the two title buttons, checks the time tab, and then hands the
 * fragment list, container id, radio group and buttons to FragmentTabAdapter. The adapter reports
 * each tab change to the extra listener with an index. That index must match the order in which
 * fragments are added to the list.
 */
package com.jd.mishi.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jd.mishi.app.R;
import com.jd.mishi.app.adapter.FragmentTabAdapter;
import com.jd.mishi.app.customview.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity{
	    
        private TitleBarView titlebars;
        private RadioGroup rgs;
        /**
         * List order fixes the tab index: 0 home, 1 time, 2 account, 3 news, which the switch in
         * InitView relies on.
         */
        public List<Fragment> fragments = new ArrayList<Fragment>();
        /**
         * The array is filled from the title bar in InitView before the adapter is built, because
         * the adapter receives it.
         */
        private Button[] buttons = new Button[2];

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main);
                // InitView looks up the radio group and title bar, so the content view must be set
                // first.
                InitView();
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater().inflate(R.menu.main, menu);
                return true;
        }

        @Override
        public void InitView(Object... objects) {
                super.InitView(objects);
                rgs = (RadioGroup) findViewById(R.id.tabs_rg);
                titlebars = (TitleBarView) findViewById(R.id.titlebars);
                // The title set up here matches the time tab, which is checked by default.
                titlebars.setCommonTitle(View.GONE, View.VISIBLE, View.GONE,View.GONE);
                titlebars.setTitleText(R.string.time_task);
                buttons[0] = (Button) titlebars.findViewById(R.id.constact_nearby);
                buttons[1] = (Button) titlebars.findViewById(R.id.constact_news);
                ((RadioButton) rgs.getChildAt(1)).setChecked(true);
                fragments.add(new FragmentHome());
                fragments.add(new FragmentTime());
                fragments.add(new FragmentAccount());
                fragments.add(new FragmentNews());
                // The adapter gets the container id R.id.tab_content, the radio group and the
                // title buttons set up above.
                FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments,
                                R.id.tab_content, rgs, buttons,true);
                tabAdapter
                                .setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

                                        @Override
                                        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
                                                        int checkedId, int index) {
                                                System.out.println("Extra---- " + index
                                                                + " checked!!! ");
                                                switch (index) {
                                                // Home and news show the two title buttons and swap
                                                // which of them is enabled. Time and account hide them.
                                                case 0://home
                                                	titlebars.setCommonTitle(View.GONE, View.GONE, View.VISIBLE,View.GONE);
                                                	// Enabled states change only on a switch to home or
                                                	// news; the other tabs leave them as last set.
                                                	buttons[0].setEnabled(false);
                                                	buttons[1].setEnabled(true);
                                                	break;
                                                case 1://time	                                              
                                                	// The time and account cases pass the same
                                                	// visibilities and differ only in the title text.
                                                	titlebars.setCommonTitle(View.GONE, View.VISIBLE, View.GONE,View.GONE);
                                                	titlebars.setTitleText(R.string.time_task);
                                                	                                          	                                               	
                                                	break;
                                                case 2://account
                                                	titlebars.setCommonTitle(View.GONE, View.VISIBLE, View.GONE,View.GONE);
                                                	titlebars.setTitleText(R.string.account_hint);
                                                	break;
                                                case 3://news
                                                	titlebars.setCommonTitle(View.GONE, View.GONE, View.VISIBLE,View.GONE);
                                                	buttons[0].setEnabled(true);
                                                	buttons[1].setEnabled(false);
                                                	break;
                                                }
                                        }
                                });

        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
        }

}
