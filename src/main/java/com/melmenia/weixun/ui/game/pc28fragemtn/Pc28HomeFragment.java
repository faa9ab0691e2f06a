/*
 * Drives the betting screen of one lottery-style game variant, chosen by the "title" argument.
 * initView binds the views, and initData fills the header from the ACache, builds the two grids of
 * stake cells and starts the period request. Chip buttons add the selected amount either to the
 * combination grid (limitMoney) or to the single-number grid (singlePoint), keeping a running
 * total and a balance lowered only on screen. betting() turns every non-zero cell into a
 * BettingBean list and posts it for the current period. getPrizeTime, a one-second Handler
 * runnable and a CountDownTimer keep the period and countdown in step with the server, refreshing
 * the bet list and user data as they go.
 */
package com.melmenia.weixun.ui.game.pc28fragemtn;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.AnimationUtils;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseFragment;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.Pc28HomeGridViewAdapger;
import com.melmenia.weixun.ui.adapter.Pc28HomeGridViewNumAdapger;
import com.melmenia.weixun.ui.adapter.Pc28HomeListViewAdapter;
import com.melmenia.weixun.ui.bean.BettingBean;
import com.melmenia.weixun.ui.bean.HomeTimeBean;
import com.melmenia.weixun.ui.bean.Pc28HomeGridViewBean;
import com.melmenia.weixun.ui.bean.Pc28HomeListViewBean;
import com.melmenia.weixun.ui.bean.UserContextBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏下注界面
 */
public class Pc28HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    /**
     * List of current bets, filled by requestData and moved one row every three seconds by the
     * timer started in initData.
     */
    private ListView myListview;
    /**
     * numLinearLayout holds the combination grid and betting holds the single-number grid;
     * onViewClick and numeOnItem swap which of the two is visible.
     */
    private LinearLayout numLinearLayout, betting;
    private ScrollView scrollView;
    private GridView myGridview,bettingGridView;
    private Button single_Point,game_empty;
    private TextView tv_TotalAmount;//合计金额
    /**
     * Sum of all stakes added since the last clearData; limitMoney and singlePoint add to it first
     * and subtract again when a cap rejects the stake, so it never stays above 300000.
     */
    private int totalAmount = 0;//总下注金额
    private TextView balance;//当前余额
    private TextView homeTime;//开奖倒计时
    private TextView currentNumber;//当前期
    private TextView pastNumber;//上一期
    private TextView timeContext;//封盘时提示
    private TextView tv_BetImmediately;//立即投注
    private TextView periodBets;//本期已下注
    private TextView historyTable;// 近期开奖历史
    /**
     * The five chip buttons in the order 100, 500, 1000, 5000, 10000; buttonTitleIndext points at
     * the selected one.
     */
    private Button[] buttonTitle;

    /**
     * "001" marks that no period is known yet: betting() refuses to post while it is still "001",
     * and requestData sends it as-is before the first getPrizeTime success.
     */
    private String periods = "001";
    /**
     * Period held before the latest getPrizeTime success; the runnable sets it to "001" at each
     * rollover so it refreshes every tick until the next response replaces it.
     */
    private String lastPeriods = "";
    /**
     * Shared client for requestData, getPrizeTime and getUserContext; betting() creates a separate
     * instance for its post.
     */
    private ApiHttp apiHttp;
    /**
     * Set in initData: "pc28", "canada28" and "singapore28" give "32", "33" and "34"; any other
     * title leaves it null.
     */
    private String game_type;    // 请求开奖时间和期数  游戏类型id
    private TextView nickName, account;
    private ACache aCache;
    /**
     * Balance shown on screen; chip taps lower it locally, and clearData and getUserContext reload
     * it from the cache.
     */
    private double user_gold_num = 0;
    private TextView loos,money;// 今日盈亏
    private int profit_loss;
    private ImageView homeHeader;

    /**
     * Labels for the combination cells, read from R.array.pc28_betting; clearData uses them again
     * to restore the cell titles.
     */
    private String[] title;
    /**
     * Game key from the fragment arguments; it picks game_type and the number adapter's style.
     */
    String titleFragment;
    Pc28HomeListViewAdapter myListViewApdager;
    Pc28HomeGridViewAdapger adapgerGridvs;
    Pc28HomeGridViewNumAdapger numAdapger;
    private List<Pc28HomeListViewBean> datas;
    /**
     * One bean per combination label; its money string is parsed with Integer.valueOf by
     * limitMoney and betting(), so it must stay numeric.
     */
    List<Pc28HomeGridViewBean> gridvs;
    /**
     * Twenty-nine cells titled "0" to "28"; the last one is a switch back to the combination grid,
     * not a number bet.
     */
    List<Pc28HomeGridViewBean> numGrids;
    List<BettingBean> bettingList;
    /**
     * Row the auto-scroll timer moves to next, wrapping to 0 at the list's count.
     */
    int index = 0;
    Timer autoUpdate;
    /**
     * Highlighted single-number cell that singlePoint adds stakes to; numeOnItem never sets it to
     * 28.
     */
    int numIndext = 0;

    @Override
    public int initLayoutId() {
        return R.layout.fgt_pc28home;
    }

    /**
     * Binds every view once; it must run before initData, because initData, setFragmentColor and
     * the click handlers use these fields. getArguments() must hold a bundle, or the getString
     * call throws a NullPointerException.
     */
    @Override
    public void initView() {
        hideHeader();
        // Shown only while betting() waits for the server's answer.
        dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        apiHttp = new ApiHttp(context);
        titleFragment = getArguments().getString("title");
        myListview = getView(R.id.pc_28home_myListView);
        myGridview = getView(R.id.pc28home_myGridView);

        // Views fetched with getViewAndClick are the ones whose ids onViewClick handles.
        single_Point = getViewAndClick(R.id.Single_Point);
        numLinearLayout = getView(R.id.pc28_HomeLineaLayout);
        betting = getView(R.id.pc28_HomeLineaLayout_Betting);
        bettingGridView = getView(R.id.pc28home_Betting);
        game_empty = getViewAndClick(R.id.game_empty);
        tv_TotalAmount = getView(R.id.tv_TotalAmount);
        scrollView = getView(R.id.my_scrollView);
        homeHeader = getView(R.id.pc28_homeHeader);
        nickName = getView(R.id.pc28_headerName);
        account = getView(R.id.pc28_headerAccounts);
        loos = getView(R.id.home_loss);
        money= getView(R.id.textView5);
        balance = getView(R.id.home_balance);
        pastNumber = getView(R.id.home_PastNumber);
        currentNumber = getView(R.id.home_Current);
        homeTime = getView(R.id.home_Time);
        timeContext= getView(R.id.home_Time_Context);
        historyTable= getView(R.id.home_HistoryTable);
        periodBets= getView(R.id.textView6);
        tv_BetImmediately = getViewAndClick(R.id.tv_BetImmediately);
        buttonTitle = new Button[5];
        buttonTitle[0] = getViewAndClick(R.id.iv_28home_100);
        buttonTitle[1] = getViewAndClick(R.id.iv_28home_500);
        buttonTitle[2] = getViewAndClick(R.id.iv_28home_1000);
        buttonTitle[3] = getViewAndClick(R.id.iv_28home_5000);
        buttonTitle[4] = getViewAndClick(R.id.iv_28home_10000);
        // Chip 100 starts selected, matching buttonTitleIndext's initial value of 0.
        buttonTitle[0].setSelected(true);
    }

    @Override
    public void initData() {
        // Each header value is shown only when the cache holds it; a cached user_gold_num that is
        // not numeric makes Double.valueOf throw.
        aCache = ACache.get(context);
        if (aCache.getAsString("user_heading") != null) {
            Glide.with(context).load(ComantUtils.apiImageUrl + aCache.getAsString("user_heading")).into(homeHeader);
        }
        if (aCache.getAsString("user_nickname") != null) {
            nickName.setText(aCache.getAsString("user_nickname"));
        }
        if (ACache.get(context).getAsString("user_name") != null) {
            account.setText("账户：" + ACache.get(context).getAsString("user_name"));
        }
        if (ACache.get(context).getAsString("user_gold_num") != null) {
            user_gold_num = Double.valueOf(ACache.get(context).getAsString("user_gold_num"));
            money.setText("金币：" + user_gold_num);
            balance.setText("当前余额：" + user_gold_num);
        }
        if (ACache.get(context).getAsString("profit_loss") != null) {
            loos.setText("今日盈亏：" + ACache.get(context).getAsString("profit_loss"));
        }


        //自动滑动
        autoUpdate = new Timer();
        // java.util.Timer runs the task on its own thread, first at once and then every 3000 ms,
        // and the task scrolls the list on the main thread; with 5 rows index goes 1, 2, 3, 4, 0,
        // 1 and so on. onDestroy cancels it.
        autoUpdate.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        index++;
                        if (index >= myListview.getCount()) {
                            index = 0;
                        }
                        myListview.smoothScrollToPosition(index);
                    }
                });
            }
        }, 0, 3000);
        gridvs = new ArrayList<>();
        title = getResources().getStringArray(R.array.pc28_betting);
        for (int i = 0; i < title.length; i++) {
            // Every combination cell starts with stake "0" and unselected.
            Pc28HomeGridViewBean bean = new Pc28HomeGridViewBean(title[i], "0",false);
            gridvs.add(bean);
        }

        switch (titleFragment) {
            case "pc28":
               game_type = "32";
                break;
            case "canada28":
                 game_type = "33";
                break;
            case "singapore28":
                 game_type = "34";
                break;
            default:
                break;
        }

        // The combination adapter always gets the "singapore" style whatever the title, while the
        // number adapter's style below depends on it.
        adapgerGridvs = new Pc28HomeGridViewAdapger(context, gridvs,"singapore");
        myGridview.setAdapter(adapgerGridvs);
        myGridview.setOnItemClickListener(this);

        numGrids = new ArrayList<>();
        for (int i = 0; i < 29; i++) {
            Pc28HomeGridViewBean bean = new Pc28HomeGridViewBean(i + "", "0",false);
            numGrids.add(bean);
        }
        // pc28 and canada28 share the "pc28" style; singapore28 and any other title use
        // "singapore".
        switch (titleFragment) {
            case "pc28":
            case "canada28":
                numAdapger = new Pc28HomeGridViewNumAdapger(context, numGrids,"pc28");
                break;
            default:
                numAdapger = new Pc28HomeGridViewNumAdapger(context, numGrids,"singapore");
                break;
        }

        bettingGridView.setAdapter(numAdapger);
        bettingGridView.setOnItemClickListener(numeOnItem);
        // Also stores globe1 to globe5, which setPastNumber fills, so it has to run before
        // getPrizeTime's first success.
        setFragmentColor();

        // getPrizeTime starts the timing chain: its first success posts the one-second runnable.
        showLoading();
        getPrizeTime();
    }
    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Switches chip taps to the single-number grid: singlePointStatic false routes them to
            // singlePoint.
            case R.id.Single_Point://单点按钮
                AnimationUtils.setButtonEffect(single_Point);
                singlePointStatic = false;
                betting.setVisibility(View.VISIBLE);
                numLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.game_empty://重置按钮
                AnimationUtils.setButtonEffect(game_empty);
                clearData();
                break;
            // Each chip case clears the old selection, selects its own button and adds its amount
            // to the grid now shown; with the combination grid shown and the target cell at 500,
            // this tap makes it 600.
            case R.id.iv_28home_100:
                AnimationUtils.setButtonEffect(buttonTitle[0]);
                buttonTitle[buttonTitleIndext].setSelected(false);
                buttonTitleIndext = 0;
                buttonTitle[buttonTitleIndext].setSelected(true);
                if (singlePointStatic) {
                    limitMoney(100);
                } else {
                    singlePoint(100);
                }
                break;
            case R.id.iv_28home_500:
                AnimationUtils.setButtonEffect(buttonTitle[1]);
                buttonTitle[buttonTitleIndext].setSelected(false);
                buttonTitleIndext = 1;
                buttonTitle[buttonTitleIndext].setSelected(true);
                if (singlePointStatic) {
                    limitMoney(500);
                } else {
                    singlePoint(500);
                }
                break;
            case R.id.iv_28home_1000:
                AnimationUtils.setButtonEffect(buttonTitle[2]);
                buttonTitle[buttonTitleIndext].setSelected(false);
                buttonTitleIndext = 2;
                buttonTitle[buttonTitleIndext].setSelected(true);
                if (singlePointStatic) {
                    limitMoney(1000);
                } else {
                    singlePoint(1000);
                }
                break;
            case R.id.iv_28home_5000:
                AnimationUtils.setButtonEffect(buttonTitle[3]);
                buttonTitle[buttonTitleIndext].setSelected(false);
                buttonTitleIndext = 3;
                buttonTitle[buttonTitleIndext].setSelected(true);
                if (singlePointStatic) {
                    limitMoney(5000);
                } else {
                    singlePoint(5000);
                }
                break;
            case R.id.iv_28home_10000:
                AnimationUtils.setButtonEffect(buttonTitle[4]);
                buttonTitle[buttonTitleIndext].setSelected(false);
                buttonTitleIndext = 4;
                buttonTitle[buttonTitleIndext].setSelected(true);
                if (singlePointStatic) {
                    limitMoney(10000);
                } else {
                    singlePoint(10000);
                }
                break;
            case R.id.tv_BetImmediately://立即投注
                // Allowed only while bettingStatic is true, i.e. the last period response reported
                // time left before close.
                if(bettingStatic){
                    betting();
                }else{
                    MyToast.show(context,"请稍后投注！");
                }
                break;
        }
    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }
    @Override
    public void requestData() {
        // Sends whatever period getPrizeTime last stored, or "001" before its first success.
        apiHttp.putParameters("periods",periods);
        apiHttp.putParameters("game_type_id",game_type);
        apiHttp.postByData("game/nowbet", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                myListview.setVisibility(View.VISIBLE);
                showCView();
                Gson gson = new Gson();
                Pc28HomeListViewBean bean = gson.fromJson(resultData.toString(), Pc28HomeListViewBean.class);
                // The adapter is built on the first success only; later responses refresh it in
                // place.
                if (myListViewApdager == null) {
                    myListViewApdager = new Pc28HomeListViewAdapter(context, bean.getReturnData());
                    myListview.setAdapter(myListViewApdager);
                } else {
                    myListViewApdager.refresh(bean.getReturnData());
                }

                // Re-set on every success; during a drag it asks the outer ScrollView not to
                // intercept, so the nested list can scroll, and returning false leaves the event
                // to the list.
                myListview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onApiError(String errors) {
                showCView();
                // On failure the list is hidden until a later success shows it again.
                myListview.setVisibility(View.GONE);
            }
        });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        gridvsIndext = position;
        gridvs.get(lastGridvsIndext).setOnClickStatic(false);
        gridvs.get(position).setOnClickStatic(true);
        adapgerGridvs.notifyDataSetChanged();
        lastGridvsIndext = position;
    }
     /**
      * Position 28 is a switch: it sets singlePointStatic and shows the combination grid again;
      * any other position moves the highlight and makes it singlePoint's target.
      */
     AdapterView.OnItemClickListener numeOnItem =  new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             switch (position) {
                 case 28:
                     singlePointStatic = true;
                     betting.setVisibility(View.GONE);
                     numLinearLayout.setVisibility(View.VISIBLE);
                     break;
                 default:
                     numGrids.get(numIndext).setOnClickStatic(false);
                     numGrids.get(position).setOnClickStatic(true);
                     numAdapger.notifyDataSetChanged();
                     numIndext = position;
                     break;
             }
         }
     } ;

    TextView globe1, globe2, globe3, globe4, globe5;

    /**
     * Applies the same singapore-style drawables and colors whatever the title, and stores the
     * five result TextViews for setPastNumber.
     */
    public void setFragmentColor() {
        TextView recharge = getView(R.id.home_Recharge);
        TextView explain = getView(R.id.explain);
        LinearLayout explainLinear = getView(R.id.explain_Linear);
        LinearLayout moneyLinear = getView(R.id.home_MoneyLinear);
        globe1 = getView(R.id.home_Globe1);
        globe2 = getView(R.id.home_Globe2);
        globe3 = getView(R.id.home_Globe3);
        globe4 = getView(R.id.home_Globe4);
        globe5 = getView(R.id.home_Globe5);


        recharge.setBackground(getResources().getDrawable(R.drawable.tv_singapore28home_recharge));
        explain.setBackgroundColor(getResources().getColor(R.color.singapore28_back2));
        explainLinear.setBackgroundColor(getResources().getColor(R.color.singapore28_back2));
        moneyLinear.setBackgroundColor(getResources().getColor(R.color.singapore28_back1));

        globe1.setBackground(getResources().getDrawable(R.drawable.bt_game_canada28_tvback));
        globe2.setBackground(getResources().getDrawable(R.drawable.bt_game_canada28_tvback));
        globe3.setBackground(getResources().getDrawable(R.drawable.bt_game_canada28_tvback));
        globe4.setBackground(getResources().getDrawable(R.drawable.bt_game_pc28_tvbackred));
        globe5.setBackground(getResources().getDrawable(R.drawable.tv_singapore28home_recharge));

        single_Point.setBackground(getResources().getDrawable(R.drawable.cdtv_singapore28home_backselected1));
        game_empty.setBackground(getResources().getDrawable(R.drawable.cdtv_singapore28home_backselected));
        betting.setBackgroundColor(getResources().getColor(R.color.singapore28_back2));
        tv_BetImmediately.setTextColor(getResources().getColor(R.color.white));
        tv_BetImmediately.setBackground(getResources().getDrawable(R.drawable.cdtv_singapore28home_backselected1));
    }

    /**
     * Combination cell that receives chip stakes; set by onItemClick.
     */
    int gridvsIndext = 0;
    int buttonTitleIndext = 0;
    /**
     * Running total of stakes placed on cells 5 to 8 together; limitMoney checks it against 30000.
     */
    int singleAll = 0;

   //在某个组合下面下注
    public void limitMoney(int money) {
        // Integer.valueOf throws if the cell's money text is not numeric.
        int cellMoney = Integer.valueOf(gridvs.get(gridvsIndext).getMoney());
        // Both totals grow before the checks; cellMoney is local, so a rejected stake needs
        // totalAmount (and singleAll, where it grew) restored.
        totalAmount += money;
        cellMoney += money;
        // Cells 0 to 4 and 9 are capped one by one at 100000: a cell at 99500 plus a 1000 chip
        // gives 100500, so the stake is refused and nothing changes; any other index only meets
        // the overall cap.
        if (gridvsIndext == 0 || gridvsIndext == 1 || gridvsIndext == 2 || gridvsIndext == 3 || gridvsIndext == 4 || gridvsIndext == 9) {
            if (cellMoney > 100000) {
                totalAmount -= money;
                MyToast.show(context, "单个下注不能超过十万");
                return;
            }
        } else if (gridvsIndext == 5 || gridvsIndext == 6 || gridvsIndext == 7 || gridvsIndext == 8) {
            singleAll += money;
            if (singleAll > 30000) {
                totalAmount -= money;
                singleAll -= money;
                MyToast.show(context, "组合下注不能超过三万");
                return;
            }
        }
        // Overall cap for all stakes on both grids together.
        if (totalAmount > 300000) {
            totalAmount -= money;
            if (gridvsIndext == 5 || gridvsIndext == 6 || gridvsIndext == 7 || gridvsIndext == 8) {
                singleAll -= money;
            }
            MyToast.show(context, "已到达下注最大金额！");
            return;
        } else {
            // The balance changes only on screen; nothing reaches the server until betting().
            user_gold_num -= money;
            balance.setText("当前余额：" + user_gold_num);
            gridvs.get(gridvsIndext).setMoney(String.valueOf(cellMoney));
            adapgerGridvs.notifyDataSetChanged();
            tv_TotalAmount.setText("合计：" + totalAmount + "币");
        }
    }

    /**
     * True while the combination grid is shown, so chips go to limitMoney; false sends them to
     * singlePoint.
     */
    boolean singlePointStatic = true;

    //下注
    public void singlePoint(int money) {
        int moneyNum = Integer.valueOf(numGrids.get(numIndext).getMoney());
        moneyNum += money;
        totalAmount += money;
        if (moneyNum > 20000) {
            totalAmount -= money;
            MyToast.show(context, "单注不能超过二万");
        } else {
            if (totalAmount > 300000) {
                totalAmount -= money;
                MyToast.show(context, "已到达下注最大金额！");
                return;
            }
            user_gold_num -= money;
            balance.setText("当前余额：" + user_gold_num);
            numGrids.get(numIndext).setMoney(moneyNum + "");
            tv_TotalAmount.setText("合计：" + totalAmount + "币");
            numAdapger.notifyDataSetChanged();
        }
    }

    /**
     * 投注
     */
    boolean bettingStatic = true;
    ProgressDialog dialog;
    public void betting() {
        // Rebuilt from the grids on every call, so nothing from a previous attempt is carried
        // over.
        bettingList = new ArrayList<>();
        for (int i= 0;i<gridvs.size();i++) {
            // Combination cell i is sent as type "10"+(i+1), so cell 0 is "101" and cell 8 "109",
            // while the last cell always gets "110"; these are the codes getNumber names.
            if(i < gridvs.size()-1){
                if (Integer.valueOf(gridvs.get(i).getMoney()) > 0) {
                    BettingBean bean = new BettingBean("10"+(i+1), gridvs.get(i).getMoney());
                    bettingList.add(bean);
                }
            }else{
                if (Integer.valueOf(gridvs.get(i).getMoney()) > 0) {
                    BettingBean bean = new BettingBean("110", gridvs.get(i).getMoney());
                    bettingList.add(bean);
                }
            }
        }
        // Number cells are sent with their index as type; the loop stops before cell 28, so the
        // switch cell is never sent.
        for (int i= 0;i<numGrids.size()-1;i++){
            if(Integer.valueOf(numGrids.get(i).getMoney()) > 0){
                BettingBean bean = new BettingBean(i+"", numGrids.get(i).getMoney());
                bettingList.add(bean);
            }
        }
        if(bettingList.size() == 0){
            MyToast.show(context,"您还没有投注！" );
        } else {
            // No bet is posted before getPrizeTime has stored a real period.
            if(periods.equals("001")){
                MyToast.show(context,"游戏暂未开始!" );
            }else{
                dialog.setMessage("正在下注！");
                dialog.show();
                Gson gson = new Gson();
                // The bets go as one JSON string, with totalAmount as the money field and the
                // current game type and period.
                String betting = gson.toJson(bettingList);
                ApiHttp apiHttp = new ApiHttp(context);
                apiHttp.putParameters("user_id", ACache.get(context).getAsString("user_id"));
                apiHttp.putParameters("betting",betting);
                apiHttp.putParameters("money",totalAmount + "");
                apiHttp.putParameters("game_type",game_type );
                apiHttp.putParameters("periods",periods);
                apiHttp.postByData("game/betrecord", new ApiCallback() {
                    @Override
                    public void onApiSuccess(Object resultData) {
                        // On success the stakes are cleared and the period, bet list and user data
                        // fetched again; userContextStatic lets the next getUserContext response
                        // overwrite the shown balance.
                        dialog.dismiss();
                        clearData();
                        getPrizeTime();
                        requestData();
                        getUserContext();
                        userContextStatic = true;
                        MyToast.show(context,"投注成功！");
                    }

                    @Override
                    public void onApiError(String errors) {
                        // On failure the stakes stay in the grids, so the same bet can be sent
                        // again.
                        MyToast.show(context,errors);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    //请求开奖时间和期数
    int timeIndext ;
    /**
     * Makes sure the runnable is posted once, on the first successful response.
     */
    boolean handlerStatic = true;
    public void getPrizeTime() {
        apiHttp.putParameters("game_type_id", game_type);
        apiHttp.putParameters("user_id", aCache.getAsString("user_id"));
        apiHttp.postByData("lottery/lottery_periods", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                showCView();
                Gson gson = new Gson();
                HomeTimeBean bean = gson.fromJson(resultData.toString(),HomeTimeBean.class);
                // The old period is kept before the new one overwrites it.
                lastPeriods = periods;
                periods = bean.getReturnData().getData().getNow_periods();
                String historytable = "历史：";
                // The history text starts at the third record, skipping the first two.
                for(int i = 2;i<bean.getReturnData().getHistory_lottery_record().size();i++){
                    historytable += bean.getReturnData().getHistory_lottery_record().get(i).getLottery_num() +"  ";
                }
                historyTable.setText(historytable);
                 //本期已下注的数据
                if(bean.getReturnData().getData().getUser_bet()!= null && bean.getReturnData().getData().getUser_bet().size() > 0){
                    if(bean.getReturnData().getData().getUser_bet().size() > 1){
                        periodBets.setText("本期已投注：" + getNumber(Integer.valueOf(bean.getReturnData().getData().getUser_bet().get(0).getBetting_type())) + "：" + bean.getReturnData().getData().getUser_bet().get(0).getBetting_money() +"，"+
                                getNumber(Integer.valueOf(bean.getReturnData().getData().getUser_bet().get(1).getBetting_type())) + "：" + bean.getReturnData().getData().getUser_bet().get(1).getBetting_money());
                    }else{
                        periodBets.setText("本期已投注：" + getNumber(Integer.valueOf(bean.getReturnData().getData().getUser_bet().get(0).getBetting_type())) + "：" + bean.getReturnData().getData().getUser_bet().get(0).getBetting_money());
                    }
                }else{
                    periodBets.setText("本期已投注： 暂无");
                }

                // A positive time means betting is open: the countdown runs to the close and the
                // previous result is drawn. Otherwise betting is blocked and the countdown runs to
                // the draw using getOpen.
                if(bean.getReturnData().getData().getTime() > 0){
                    bettingStatic = true;
                    currentNumber.setText(""+periods);
                    timeContext.setText("后秒停止下注！");
                    timeIndext = bean.getReturnData().getData().getTime();
                    homeTime.setText(""+timeIndext);
                    setPastNumber(bean.getReturnData().getLast_period().getLottery_result(),bean.getReturnData().getLast_period().getLottery_num());
                }else{
                    bettingStatic = false;
                    currentNumber.setText("" + bean.getReturnData().getData().getNow_periods());
                    timeContext.setText("后秒开奖！");
                    timeIndext = bean.getReturnData().getData().getOpen();
                    homeTime.setText(""+timeIndext);
                }
                pastNumber.setText("第 "+bean.getReturnData().getLast_period().getLottery_periods()+"期");

                if(handlerStatic){
                    handler.postDelayed(runnable,1000);
                    handlerStatic = false;
                }
                // A response with the last result stops the retry timer.
                if(!TextUtils.isEmpty(bean.getReturnData().getLast_period().getLottery_result())){
                    countDownTimer.cancel();
                    countDownTimerStatic = true;
                }
            }

            @Override
            public void onApiError(String errors) {
                showCView();
                // "今天游戏还没开始!" starts the retry timer if countDownTimerStatic allows it; other
                // messages are toasted.
                if(errors == null || errors.equals("游戏还未开始!")){
                    MyToast.show(context,errors);
                }else if(errors.equals("今天游戏还没开始!")){
                    if(countDownTimerStatic){
                        countDownTimer.start();
                        countDownTimerStatic = false;
                    }
                }else{
                    MyToast.show(context,errors);
                }
            }
        });
    }

    //实现倒计时
    Handler handler = new Handler();
    /**
     * Every second: decrement, and while timeIndext is at least -1 refresh the bet list and user
     * data when lastPeriods is "001" or the count is a multiple of 10, e.g. at 30, 20, 10 and 0.
     * At -1 it flips bettingStatic and asks for the next period; below -1 it clamps to 0. It
     * always reposts itself, so only removeCallbacks in onDestroy stops it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            timeIndext --;
            if(timeIndext >= -1){
                if(lastPeriods.equals("001") || (timeIndext % 10) == 0){
                    requestData();
                    getUserContext();
                }
                if(timeIndext == -1){
                    if(bettingStatic){
                        bettingStatic = false;
                        lastPeriods = "001";
                        getPrizeTime();
                    }else{
                        lastPeriods = "001";
                        bettingStatic = true;
                        getPrizeTime();
                    }
                }
            }else{
                timeIndext = 0;
            }
            homeTime.setText(String.valueOf(timeIndext));
            handler.postDelayed(this,1000);
        }
    };
    /**
     * 往上一期数处赋值
     * @param lottery_result
     * @param lottery_num
     */
    public void setPastNumber(String lottery_result,String lottery_num){
        // No result yet: the balls show "?" and the retry timer polls getPrizeTime until one
        // arrives.
        if(TextUtils.isEmpty(lottery_result)){
            globe1.setText("?");
            globe2.setText("?");
            globe3.setText("?");
            globe4.setText("?");
            // Started once; later responses without a result leave it ticking.
            if(countDownTimerStatic){
                countDownTimer.start();
                countDownTimerStatic = false;
            }
        }else{
            // A result without its sum asks for the period again at once.
            if(TextUtils.isEmpty(lottery_num)){
                getPrizeTime();
            }else{
                int lotterynNum = Integer.valueOf(lottery_num);
                // The result must split into at least three comma-separated parts, or indexing
                // throws.
                String[] num = lottery_result.split(",");
                globe1.setText(num[0]);
                globe2.setText(num[1]);
                globe3.setText(num[2]);
                globe4.setText(""+lottery_num);
                // A sum of 14 or more is "大", below it "小", and parity adds "双" or "单": 13 gives
                // 小单, 14 gives 大双.
                if(lotterynNum >= 14){
                    if((lotterynNum % 2) == 0){
                        globe5.setText("大双");
                    }else{
                        globe5.setText("大单");
                    }
                }else{
                    if((lotterynNum % 2) == 0){
                        globe5.setText("小双");
                    }else{
                        globe5.setText("小单");
                    }
                }
            }
        }
    }

    /**
     * 重置
     */
    public void clearData(){
        // Resets both totals and zeroes every cell in both grids; the cached user_gold_num must be
        // present, since Double.valueOf needs a string.
        totalAmount = 0;
        singleAll = 0;
        tv_TotalAmount.setText("合计：" + totalAmount + "币");
        user_gold_num = Double.valueOf(aCache.getAsString("user_gold_num"));
        balance.setText("当前余额：" + user_gold_num);
        for(int i = 0;i< title.length;i++){
            gridvs.get(i).setMoney("0");
            gridvs.get(i).setTitle(title[i]);
            gridvs.get(i).setOnClickStatic(false);
        }
        for(int i= 0; i < numGrids.size();i++){
            numGrids.get(i).setMoney("0");
            numGrids.get(i).setTitle(""+i);
            numGrids.get(i).setOnClickStatic(false);
        }
        gridvs.get(lastGridvsIndext).setOnClickStatic(false);
        adapgerGridvs.notifyDataSetChanged();
        numAdapger.notifyDataSetChanged();
    }

    /**
     * Previously highlighted combination cell, unselected by onItemClick at the next tap.
     */
    int lastGridvsIndext = 0;


    /**
     * Codes 101 to 110 get their labels; any other code is returned as its number, so number bets
     * show their value.
     */
    public  String getNumber(int number){
        String type ;
        switch (number) {
            case 101:
                type = "大";
                break;
            case 102:
                type = "小";
                break;
            case 103:
                type = "单";
                break;
            case 104:
                type = "双";
                break;
            case 105:
                type = "极大";
                break;
            case 106:
                type = "大单";
                break;
            case 107:
                type = "大双";
                break;
            case 108:
                type = "小单";
                break;
            case 109:
                type = "小双";
                break;
            case 110:
                type = "极小";
                break;
            default:
                type = number + "";
                break;

        }
        return type;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable ends its once-a-second reposting.
        handler.removeCallbacks(runnable);
        countDownTimer.cancel();
        autoUpdate.cancel();
    }

    /**
     * Counts ticks over every run of countDownTimer; nothing here resets it, so only its ninth
     * tick overall shows the toast.
     */
    int downTimerIndext = 0;
    /**
     * Lets getPrizeTime's error path and setPastNumber start the retry timer once; a response with
     * the last result stops the timer and sets it again.
     */
    boolean countDownTimerStatic = true;

    /**
     * 倒计时 期数没变的时候
     */
    CountDownTimer countDownTimer = new CountDownTimer(30000,3000) {
        @Override
        public void onTick(long millisUntilFinished) {
            downTimerIndext ++;
            if(downTimerIndext == 9){
                MyToast.show(context, "请稍后在试！");
                return;
            }else{
                getPrizeTime();
            }
        }
        @Override
        public void onFinish() {
        }
    };
    /**
     * Set after a successful bet so that exactly one following getUserContext response updates the
     * shown balance.
     */
    boolean userContextStatic = false;
    /**
     * Every response stores profit, balance and nickname in the cache and updates the profit text;
     * the shown balance changes only when userContextStatic is set.
     */
    public void getUserContext(){
        apiHttp.putParameters("user_id", aCache.getAsString("user_id"));
        apiHttp.postByData("lottery/record", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                Gson gson = new Gson();
                UserContextBean bean = gson.fromJson(resultData.toString(),UserContextBean.class);
                aCache.put("profit_loss",String.valueOf (bean.getReturnData().getUserinfo().getProfit_loss()));
                aCache.put("user_gold_num",bean.getReturnData().getUserinfo().getUser_gold_num());
                aCache.put("user_nickname",bean.getReturnData().getUserinfo().getUser_nickname());
                if(userContextStatic){
                    user_gold_num = Double.valueOf(aCache.getAsString("user_gold_num"));
                    money.setText("金币：" + user_gold_num);
                    balance.setText("当前余额：" + user_gold_num);
                    userContextStatic  = false;
                }
                loos.setText("今日盈亏：" +  aCache.getAsString("profit_loss"));
            }

            @Override
            public void onApiError(String errors) {
                MyToast.show(context,errors);
            }
        });

    }

}
