/*
 * Hosts five game pages for the canada28 variant in a ViewPager, with a row of five buttons acting
 * as tabs. The shared state is tableIndext. Button taps in table_Pc28 and swipes reported to
 * onPageSelected both move the selected state from the old button to the new one, which keeps it
 * equal to the pager's page. The pages are the five Pc28 fragments, each given the argument title
 * = canada28.
 */
package com.melmenia.weixun.ui.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.BaseFragment;
import com.melmenia.weixun.ui.game.pc28fragemtn.Pc28HelpFragment;
import com.melmenia.weixun.ui.game.pc28fragemtn.Pc28HomeFragment;
import com.melmenia.weixun.ui.game.pc28fragemtn.Pc28RecordFragment;
import com.melmenia.weixun.ui.game.pc28fragemtn.Pc28StatisticsFragment;
import com.melmenia.weixun.ui.game.pc28fragemtn.Pc28TrendFragment;

import java.util.ArrayList;
import java.util.List;

public class Canada28Activity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Buttons are stored in the same order as myFragmets, so pager position i always pairs with
     * tableButton[i]; reordering one list without the other would split tabs from pages.
     */
    private Button[] tableButton;
    private ViewPager myViewPager;
    /**
     * Index of the selected tab and page, from 0 to 4; it starts at 0 to match
     * tableButton[0].setSelected(true) in initView.
     */
    private int tableIndext=0;
    private List<BaseFragment> myFragmets;
    @Override
    public int initLayoutId() {
        return R.layout.act_canada28;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.canada28_title,0);
        setTitleBackground(R.color.singapore28_back1);
        myViewPager = getView(R.id.canada28_myViewPager);
        tableButton= new Button[5];
        tableButton[0] = getView(R.id.canada28_tvHome);
        tableButton[1] = getView(R.id.canada28_tvRecord);
        tableButton[2] = getView(R.id.canada28_tvStatistics);
        tableButton[3] = getView(R.id.canada28_tvHelp);
        tableButton[4] = getView(R.id.canada28_tvTrend);
        tableButton[0].setSelected(true);
        // One Bundle instance is shared by all five fragments as their arguments.
        Bundle bundle = new Bundle();
        bundle.putString("title","canada28");
        myFragmets= new ArrayList<>();
         Pc28HomeFragment pc28HomeFragment = new Pc28HomeFragment();
         Pc28RecordFragment pc28RecordFragment = new Pc28RecordFragment();
         Pc28StatisticsFragment pc28StatisticsFragment = new Pc28StatisticsFragment();
         Pc28HelpFragment pc28HelpFragment = new Pc28HelpFragment();
         Pc28TrendFragment pc28TrendFragment = new Pc28TrendFragment();
         pc28HomeFragment.setArguments(bundle);
         pc28RecordFragment.setArguments(bundle);
         pc28StatisticsFragment.setArguments(bundle);
         pc28HelpFragment.setArguments(bundle);
         pc28TrendFragment.setArguments(bundle);
        myFragmets.add(pc28HomeFragment);
        myFragmets.add(pc28RecordFragment);
        myFragmets.add(pc28StatisticsFragment);
        myFragmets.add(pc28HelpFragment);
        myFragmets.add(pc28TrendFragment);
        // The adapter reads myFragmets directly, so the list must be filled before setAdapter.
        PagerAdapger pagerAdapger = new PagerAdapger(getSupportFragmentManager());
        myViewPager.setAdapter(pagerAdapger);
        myViewPager.addOnPageChangeListener(this);
        // tableIndext is still 0 here, so the screen opens on the home page, in line with the
        // button already marked selected.
        myViewPager.setCurrentItem(tableIndext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View view) {

    }
    /**
     * Clears the old tab first, then maps the clicked view id to its index. For example, tapping
     * the statistics button sets tableIndext to 2, selects tableButton[2] and shows page 2, the
     * statistics fragment. An id outside the switch leaves the index unchanged, so the current tab
     * is simply reselected.
     */
    public void table_Pc28(View view){
        tableButton[tableIndext].setSelected(false);
        switch (view.getId()){
            case R.id.canada28_tvHome:
                tableIndext = 0;
                break;
            case R.id.canada28_tvRecord:
                tableIndext = 1;
                break;
            case R.id.canada28_tvStatistics:
                tableIndext = 2;
                break;
            case R.id.canada28_tvHelp:
                tableIndext = 3;
                break;
            case R.id.canada28_tvTrend:
                tableIndext = 4;
                break;
            default:
                break;
        }
        tableButton[tableIndext].setSelected(true);
        // When this changes the page, ViewPager then calls onPageSelected, which repeats the same
        // deselect and select on the same index and so changes nothing more.
        myViewPager.setCurrentItem(tableIndext);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Called for swipes as well as taps; position is always 0 to 4, since getCount returns the
        // size of the five-item list.
        tableButton[tableIndext].setSelected(false);
        tableIndext = position;
        tableButton[tableIndext].setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Serves the prebuilt fragments from myFragmets by position instead of creating new ones in
     * getItem.
     */
    class PagerAdapger extends FragmentPagerAdapter {

        public PagerAdapger(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return  myFragmets.get(position);
        }

        @Override
        public int getCount() {
            return myFragmets.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不调用 super.destroyItem()，页面离开时Fragment不被移除
        }
    }
}
