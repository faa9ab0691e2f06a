/*
 * Hosts five game pages for the pc28 variant in a ViewPager, with five buttons serving as tabs
 * above it. tableIndext is the one piece of shared state. table_Pc28 sets it from a tapped button,
 * and onPageSelected sets it from a swipe; both clear the old button's selected state and set the
 * new one, so the highlighted tab always matches the visible page. Every page gets the same
 * arguments Bundle, holding title = pc28.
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

public class PC28Activity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * Held in the same order as myFragmets; index i of this array and page i of the pager must
     * refer to the same tab.
     */
    private Button[] tableButton;
    private ViewPager myViewPager;
    /**
     * Current tab and page index, 0 to 4, starting at the home tab that initView marks selected.
     */
    private int tableIndext=0;
    private List<BaseFragment> myFragmets;
    @Override
    public int initLayoutId() {
        return R.layout.act_pc28;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.pc28_title,0);
        setTitleBackground(R.color.singapore28_back1);
        myViewPager = getView(R.id.pc28_myViewPager);
        tableButton= new Button[5];
        tableButton[0] = getView(R.id.pc28_tvHome);
        tableButton[1] = getView(R.id.pc28_tvRecord);
        tableButton[2] = getView(R.id.pc28_tvStatistics);
        tableButton[3] = getView(R.id.pc28_tvHelp);
        tableButton[4] = getView(R.id.pc28_tvTrend);
        tableButton[0].setSelected(true);
        // A single Bundle is set as arguments on all five fragments.
        Bundle bundle = new Bundle();
        bundle.putString("title","pc28");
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
        // myFragmets must be complete before the adapter is attached, because getItem and getCount
        // read it directly.
        PagerAdapger pagerAdapger = new PagerAdapger(getSupportFragmentManager());
        myViewPager.setAdapter(pagerAdapger);
        myViewPager.addOnPageChangeListener(this);
        // Opens on page 0, the home fragment, matching the preselected first button.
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
     * Deselects the current button, then picks the new index from the view id. For example,
     * tapping the trend button gives 4, highlights tableButton[4] and shows the trend fragment. An
     * unmatched id keeps the old index, so the same tab is reselected.
     */
    public void table_Pc28(View view){
        tableButton[tableIndext].setSelected(false);
        switch (view.getId()){
            case R.id.pc28_tvHome:
                tableIndext = 0;
                break;
            case R.id.pc28_tvRecord:
                tableIndext = 1;
                break;
            case R.id.pc28_tvStatistics:
                tableIndext = 2;
                break;
            case R.id.pc28_tvHelp:
                tableIndext = 3;
                break;
            case R.id.pc28_tvTrend:
                tableIndext = 4;
                break;
            default:
                break;
        }
        tableButton[tableIndext].setSelected(true);
        // If the page actually changes, onPageSelected follows and repeats the highlight update on
        // the same index, leaving the result the same.
        myViewPager.setCurrentItem(tableIndext);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the buttons in step with swipes: the previous button loses its highlight and the
        // one at the new position gains it.
        tableButton[tableIndext].setSelected(false);
        tableIndext = position;
        tableButton[tableIndext].setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Returns the fragments already built in initView rather than making new ones, so each page
     * keeps the same instance.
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
