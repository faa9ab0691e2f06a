/*
 * Hosts five game pages for the singapore28 variant in a ViewPager, with five buttons acting as
 * tabs. Its layout reuses the pc28_* view ids, so the id mapping matches the pc28 screen.
 * tableIndext links the two halves: table_Pc28 sets it from a button tap and onPageSelected from a
 * swipe, and each moves the highlight so that the selected button always equals the shown page.
 * All fragments receive title = singapore28 through one shared Bundle.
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

public class Singapore28Activity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Order must match myFragmets: tableButton[i] is the tab for pager page i.
     */
    private Button[] tableButton;
    private ViewPager myViewPager;
    /**
     * Selected tab and page, within 0 to 4; starts at 0, the home tab.
     */
    private int tableIndext=0;
    private List<BaseFragment> myFragmets;
    private String title;
    @Override
    public int initLayoutId() {
        return R.layout.act_singapore28;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.game_singapore28_title,0);
        setTitleBackground(R.color.singapore28_back1);
        myViewPager = getView(R.id.pc28_myViewPager);
        tableButton= new Button[5];
        tableButton[0] = getView(R.id.pc28_tvHome);
        tableButton[1] = getView(R.id.pc28_tvRecord);
        tableButton[2] = getView(R.id.pc28_tvStatistics);
        tableButton[3] = getView(R.id.pc28_tvHelp);
        tableButton[4] = getView(R.id.pc28_tvTrend);
        tableButton[0].setSelected(true);
        // The same Bundle object becomes the arguments of every fragment below.
        Bundle bundle = new Bundle();
        bundle.putString("title","singapore28");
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
        // The adapter reads myFragmets, so every fragment is added before setAdapter.
        PagerAdapger pagerAdapger = new PagerAdapger(getSupportFragmentManager());
        myViewPager.setAdapter(pagerAdapger);
        myViewPager.addOnPageChangeListener(this);
        // Index 0 here shows the home fragment, consistent with tableButton[0] already being
        // selected.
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
     * Removes the highlight from the current button, then chooses the index from the view id. For
     * example, the help button gives 3, so tableButton[3] is highlighted and page 3, the help
     * fragment, is shown. The default branch keeps the previous index, so an unknown id reselects
     * the current tab.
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
        // A real page change makes ViewPager call onPageSelected afterward, which applies the same
        // highlight again and changes nothing more.
        myViewPager.setCurrentItem(tableIndext);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs on swipes too, moving the highlight to the button at the new position, which stays
        // within 0 to 4 because the list holds five fragments.
        tableButton[tableIndext].setSelected(false);
        tableIndext = position;
        tableButton[tableIndext].setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Hands out the fragments built in initView by position, so no new instances are created while
     * paging.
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
