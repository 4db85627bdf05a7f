/*
 * Runs one Sudoku game screen. It fetches a puzzle and its solution over HTTP, builds a 9x9 grid
 * of TextViews, and lets the player select a blank cell and fill it with the number buttons. Blank
 * cells are numbered 1, 2, 3… in row-major order, and that number is the shared key into map,
 * clicks, data and comfirMap. Each entered digit or hint is recorded in setUpMap and backList so
 * it can be undone. Commit rebuilds the full grid from the puzzle plus the entered digits and
 * compares it with the solution. initView resets all state and reloads, so it serves both the
 * first game and "play again".
 */
package com.galrera.sudu.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kongzue.dialog.v2.SelectDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.sudu.R;
import com.galrera.sudu.dto.GameInfo;
import com.galrera.sudu.http.request.RequestGameData;
import com.galrera.sudu.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 产生数独
 */

public class GameActivity extends AppCompatActivity {

    private final String TAG = "GameActivity";

    private static final String ARG_SHOW_TEXT = "text";

    @BindView(R.id.game_container)
    TableLayout tableLayout;

    @BindView(R.id.num_1)
    TextView num_1;

    @BindView(R.id.num_2)
    TextView num_2;

    @BindView(R.id.num_3)
    TextView num_3;

    @BindView(R.id.num_4)
    TextView num_4;

    @BindView(R.id.num_5)
    TextView num_5;

    @BindView(R.id.num_6)
    TextView num_6;

    @BindView(R.id.num_7)
    TextView num_7;

    @BindView(R.id.num_8)
    TextView num_8;

    @BindView(R.id.num_9)
    TextView num_9;

    @BindView(R.id.game_clear)
    TextView game_clear;

    /**
     * Next move number and key into setUpMap. It starts at 1, rises with each entered digit or
     * hint, and drops on undo, so the keys in use stay 1..num-1.
     */
    private int num = 1;

    /**
     * Player's full grid flattened to 81 values in row-major order, rebuilt on every commit.
     */
    private List<Integer> finaList = new ArrayList<>();

    /**
     * Solution flattened in the same row-major order as finaList, so equal indexes mean the same
     * cell.
     */
    private List<Integer> comfirList = new ArrayList<>();

    /**
     * Solution rows exactly as received, kept for the commit check.
     */
    private List<List<Integer>> comfirTempList = new ArrayList<>();

    /**
     * Puzzle rows as received, where 0 marks a blank cell; the commit check uses it to find blanks
     * again.
     */
    private List<List<Integer>> tempList =new ArrayList<>();

    /**
     * Flat index 0..80 to puzzle value; toCommit overwrites the zero entries with the player's
     * digits.
     */
    private HashMap<Integer, Integer> tempMap =new HashMap<>();

    /**
     * Blank number to solution digit, used by hints.
     */
    private HashMap<Integer, Integer> comfirMap =new HashMap<>();

    /**
     * Move number to the cell written in that move; toBack reads the highest key to find the last
     * move.
     */
    private HashMap<Integer, TextView> setUpMap =new HashMap<>();

    /**
     * Undo history of blank numbers in move order; a Record with select true has already been
     * undone.
     */
    private List<Record> backList =new ArrayList<>();

    /**
     * Blank number to selected flag; the tap handler leaves at most one true.
     */
    private HashMap<Integer, Boolean> clicks =new HashMap<>();

    /**
     * Blank number to entered digit as text, "" when empty; toCommit treats "" as unfilled.
     */
    private HashMap<Integer, String> data =new HashMap<>();

    /**
     * "tv_" plus blank number to that blank's TextView.
     */
    private HashMap<String, TextView> map =new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        try {
            num = 1;
            backList.clear();
            comfirList.clear();
            comfirTempList.clear();
            finaList.clear();
            tempList.clear();
            map.clear();
            setUpMap.clear();
            tempMap.clear();
            comfirMap.clear();
            clicks.clear();
            data.clear();
            // Removing the old rows stops a reset from stacking a second grid under the first.
            tableLayout.removeAllViews();
            String level = getIntent().getStringExtra("level");
            // Falls back to "easy" when the activity was started without a level extra or with an
            // empty one.
            level= (StringUtils.isEmpty(level)?"easy":level);
            // The request is asynchronous, so the grid stays empty until onResponse runs; all the
            // setup below happens inside that callback.
            RequestGameData.getData("http://apis.juhe.cn/fapig/sudoku/generate?difficulty="+level+"&key=YOUR_API_KEY", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Also reached from onResponse for unparsable JSON or a reply without a
                    // result, so every load failure shows the same toast.
                    Toast.makeText(GameActivity.this, "游戏加载异常,请检查是否联网", Toast.LENGTH_LONG).show();
                    Log.e(TAG, "onError: " +e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "onResponse: " +response);
                    if(!StringUtils.isEmpty(response)){
                        GameInfo info;
                        try {
                            info = new Gson().fromJson(response,GameInfo.class);
                        } catch (JsonSyntaxException e) {
                            onError(null, e, id);
                            return;
                        }
                        // An error reply, such as for a wrong key or a used-up quota, has no result.
                        if(info.getResult()==null){
                            onError(null, new IllegalStateException(response), id);
                            return;
                        }
                        List<List<Integer>> temp = info.getResult().getPuzzle();
                        tempList = temp;
                        List<List<Integer>> comfirTemp = info.getResult().getSolution();
                        comfirTempList= comfirTemp;

                        // Counters that number blanks in row-major order. If row 0 is [5,0,0,…],
                        // the cells at columns 1 and 2 become blanks 1 and 2.
                        int blankNum=1,comfirNum =1;

                        for (int i=0;i<temp.size();i++) {

                            TableRow tableRow = new TableRow(GameActivity.this.getApplicationContext());

                            tableRow.setGravity(Gravity.CENTER);

                            for(int j=0;j<temp.get(i).size();j++){

                                Integer integer = temp.get(i).get(j);

                                TextView s = new TextView(GameActivity.this.getApplicationContext());
                                if(integer!=0){
                                    s.setText(integer+"");
                                }else{
                                    s.setText("");
                                    // Only blank cells are registered and made clickable; given
                                    // digits stay plain text.
                                    map.put("tv_"+(blankNum),s);
                                    clicks.put((blankNum),false);
                                    data.put((blankNum),"");
                                    blankNum++;
                                }
                                s.setWidth(105);
                                s.setHeight(105);
                                s.setGravity(Gravity.CENTER);
                                tableRow.addView(s);
                                //设置九宫格
                                if (i >= 0 && i <= 2) {
                                    if (j >= 0 && j <= 2) {
                                        s.setBackgroundColor(Color.parseColor("#FF9A9C"));
                                    } else if (j > 2 && j <= 5) {
                                        s.setBackgroundColor(Color.parseColor("#DB9DDB"));
                                    } else if (j > 5 && j <= 8) {
                                        s.setBackgroundColor(Color.parseColor("#EF8100"));
                                    }
                                }

                                if (i >= 3 && i <= 5) {
                                    if (j >= 0 && j <= 2) {
                                        s.setBackgroundColor(Color.parseColor("#A4D3FF"));
                                    } else if (j > 2 && j <= 5) {
                                        s.setBackgroundColor(Color.parseColor("#D6B4FF"));
                                    } else if (j > 5 && j <= 8) {
                                        s.setBackgroundColor(Color.parseColor("#74AAE5"));
                                    }
                                }
                                if (i >= 6 && i <= 8) {
                                    if (j >= 0 && j <= 2) {
                                        s.setBackgroundColor(Color.parseColor("#9DA046"));
                                    } else if (j > 2 && j <= 5) {
                                        s.setBackgroundColor(Color.parseColor("#955DED"));
                                    } else if (j > 5 && j <= 8) {
                                        s.setBackgroundColor(Color.parseColor("#A2D3AA"));
                                    }
                                }

                                TableRow.LayoutParams lp = new TableRow.LayoutParams();
                                lp.setMargins(1, 1, 1,1);

                                s.setLayoutParams(lp);
                            }
                            tableLayout.addView(tableRow);
                        }
                        // Listeners are attached only after the whole grid is built, so every key
                        // from tv_1 to tv_N already exists; pos is copied into a final local for
                        // the lambda.
                        for(int i=1;i<=map.size();i++){
                            TextView tv = map.get("tv_"+(i));
                            final int pos= i;
                            tv.setOnClickListener(v -> {
                                // Clears the previous selection and restores its unselected
                                // background before selecting the tapped cell. The loop relies on
                                // blank numbers being contiguous from 1.
                                for(int j=1;j<=clicks.size();j++){
                                    if(clicks.get(j)){
                                        clicks.put(j,false);
                                        map.get("tv_"+(j)).setBackgroundColor(Color.parseColor("#cccccc"));
                                    }
                                }
                                clicks.put((pos),true);
                                tv.setBackgroundColor(Color.parseColor("#ffffff"));

                            });
                        }

                        // Walks the puzzle in the same row-major order as the grid loop, so
                        // comfirNum gives each blank the same number as blankNum did, and
                        // comfirMap.get(k) is blank k's answer.
                        for(int i=0;i<comfirTemp.size();i++){
                            List<Integer> l1 = temp.get(i);
                            List<Integer> l2 = comfirTemp.get(i);
                            for(int j=0;j<l1.size();j++){
                                if(l1.get(j)==0){
                                    comfirMap.put(comfirNum,l2.get(j));
                                    comfirNum++;
                                }
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Only catches failures in the synchronous setup; the callbacks run later, outside
            // this try.
            Log.e(TAG, "initView: " + e);
        }
    }

    /**
     * Routes each button to its action; the nine number buttons pass their own label text to
     * changeValue.
     */
    @OnClick({R.id.game_back, R.id.iv_back, R.id.game_commit, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9, R.id.game_swip, R.id.game_tip,R.id.game_reset, R.id.game_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.game_back: toBack();
                break;
            case R.id.num_1:
                changeValue(num_1.getText().toString());
                break;
            case R.id.num_2:
                changeValue(num_2.getText().toString());
                break;
            case R.id.num_3:
                changeValue(num_3.getText().toString());
                break;
            case R.id.num_4:
                changeValue(num_4.getText().toString());
                break;
            case R.id.num_5:
                changeValue(num_5.getText().toString());
                break;
            case R.id.num_6:
                changeValue(num_6.getText().toString());
                break;
            case R.id.num_7:
                changeValue(num_7.getText().toString());
                break;
            case R.id.num_8:
                changeValue(num_8.getText().toString());
                break;
            case R.id.num_9:
                changeValue(num_9.getText().toString());
                break;
            case R.id.game_tip:
                toTip();
                break;
            case R.id.game_swip:
                // Empties every blank cell's digit and text at once but leaves setUpMap, backList
                // and num as they were.
                for(int i=1;i<=data.size();i++){
                    data.put(i,"");
                    map.get("tv_"+(i)).setText("");
                }
                break;
            case R.id.game_commit:
                toCommit();
                break;
            case R.id.game_reset:
                initView();
                break;
            case R.id.game_clear:
                toSwip();
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the last move by clearing the cell stored under the highest move number. With moves
     * 1..3 recorded, size is 3, so move 3's cell is cleared and num goes back to 3, ready to be
     * reused.
     */
    private void toBack() {
        try {
            if(setUpMap.size()>0){
                int len = setUpMap.size();

                if(len>0){
                    Log.e(TAG, "toBack: setUpMap>>>>>>>>>>>>>>>"+setUpMap.get(len));
                    TextView tv = setUpMap.get(len);
                    tv.setText("");
                    tv.setBackgroundColor(Color.parseColor("#cccccc"));
                    setUpMap.remove(len);
                    num--;
                }
                // Searches from the newest Record for one not yet undone, clears that blank's
                // entry in data, and marks it undone. This keeps data in step with the cleared
                // text.
                for(int i=backList.size()-1;i>=0;i--){
                   if(!backList.get(i).isSelect()){
                       data.put(backList.get(i).getPos(),"");
                       backList.get(i).setSelect(true);
                       break;
                   }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "toBack: " +e );
        }
    }

    /**
     * Gives a hint for the selected cell, or for the first empty blank when nothing is selected.
     */
    private void toTip() {
        try {

            boolean noSelection =true;
            for(int i=1;i<=clicks.size();i++){
                if(clicks.get(i)){
                    fillWithSolution(i);
                    noSelection=false;
                    break;
                }
            }
            // no cell selected: fill in the first empty cell
            if(noSelection){
                for(int i=1;i<=data.size();i++){
                    if("".equals(data.get(i))){
                        fillWithSolution(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "toTip: " + e);
        }
    }

    /**
     * Writes blank cell i's solution digit and records it as a move and in the undo history.
     */
    private void fillWithSolution(int i) {
        data.put(i,String.valueOf(comfirMap.get(i)));
        map.get("tv_"+(i)).setText(String.valueOf(comfirMap.get(i)));
        // Same bookkeeping as changeValue, so a hint can be undone like a typed digit.
        setUpMap.put(num,map.get("tv_"+(i)));
        backList.add(new Record(i,false));
        num++;
    }

    /**
     * 清空当前选中的数据
     */
    private void toSwip() {
        try {
            for(int i=1;i<=clicks.size();i++){
                if(clicks.get(i)){
                    data.put(i,"");
                    map.get("tv_"+(i)).setText("");
                    return;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "toSwip: " + e);
        }
    }

    /**
     * Checks the board in two passes. It first stops at the first unfilled blank, then compares
     * the merged grid with the solution cell by cell and reports success or failure in a dialog.
     */
    private void toCommit() {
        try {
            for(int i=1;i<=data.size();i++){
                // The first empty blank is highlighted and reported, and commit stops without
                // comparing anything.
                if("".equals(data.get(i))){
                    if(data.size()>0){
                        map.get("tv_"+(i)).setBackgroundColor(Color.parseColor("#FA4646"));
                    }else{
                        map.get("tv_1").setBackgroundColor(Color.parseColor("#FA4646"));
                    }
                    SelectDialog.show(GameActivity.this, "温馨提示", "数据未填写完整，红色区域待填写！", "确定",
                            (dialog, which) -> {
                    }, "取消",
                            (dialog, which) -> {
                    }).setCanCancel(true);
                    return;
                }
            }
            // Flattens the puzzle into tempMap with keys 0..80, where row r and column c land at
            // r*9+c.
            int index =0;
            for(int i=0;i<tempList.size();i++){
                List<Integer> l = tempList.get(i);
                for(int j=0;j<l.size();j++){
                    tempMap.put(index,l.get(j));
                    index++;
                }
            }
            comfirList.clear();
            finaList.clear();
            for(List<Integer> l : comfirTempList){
                for(Integer integer:l){
                    comfirList.add(integer);
                }
            }
            // sn walks the blank numbers in the same row-major order used to assign them, so the
            // k-th zero in the flat grid receives data.get(k).
            int sn =1;
            for(int i=0;i<tempMap.size();i++){
                if(tempMap.get(i)==0){
                    if(data.get(sn)==null||("".equals(data.get(sn)))){
                        continue;
                    }
                    tempMap.put(i,Integer.valueOf(data.get(sn)));
                    sn++;
                }
            }
            for(int i=0;i<tempMap.size();i++){
                finaList.add(tempMap.get(i));
            }

            // blank follows the blank number of the current flat index, so a mismatch can
            // highlight the matching TextView.
            int blank =0;
            for(int i=0;i<finaList.size();i++){
                // i/9 and i%9 turn the flat index back into row and column; for example, i=20 is
                // row 2, column 2.
                if(tempList.get(i/9).get(i%9)==0){
                    blank++;
                }
                // The first differing cell ends the check with a failure dialog whose buttons
                // either close the screen or start a new game.
                if(finaList.get(i)!=comfirList.get(i)){
                    map.get("tv_"+blank).setBackgroundColor(Color.parseColor("#FA4646"));
                    SelectDialog.show(GameActivity.this, "温馨提示", "很遗憾挑战失败！", "退出",
                            (dialog, which) -> GameActivity.this.finish(), "再来一局",
                            (dialog, which) -> initView()).setCanCancel(true);
                    return;
                }
            }
            // Reached only when all 81 cells match the solution.
            SelectDialog.show(GameActivity.this, "温馨提示", "恭喜你挑战成功！", "退出",
                    (dialog, which) -> GameActivity.this.finish(), "再来一局",
                    (dialog, which) -> initView()).setCanCancel(true);

        } catch (Exception e) {
            Log.e(TAG, "toCommit: " +e );
        }
    }

    /**
     * Writes the digit into the selected blank and records it as a move for undo. When nothing is
     * selected the method does nothing.
     */
    private void changeValue(String value) {
        try {
            for (int i=1;i<=clicks.size();i++){
                if(clicks.get(i)){
                    data.put((i),value);
                    setUpMap.put(num,map.get("tv_"+(i)));
                    map.get("tv_"+(i)).setText(data.get(i));
                    backList.add(new Record(i,false));
                    num++;
                    return;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "changeValue: " + e);
        }
    }

    /**
     * 撤回
     */
    class Record{
        private  Integer pos;
        private boolean select ;

        public Record(Integer pos, boolean select) {
            this.pos = pos;
            this.select = select;
        }

        public Integer getPos() {
            return pos;
        }

        public void setPos(Integer pos) {
            this.pos = pos;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

}
