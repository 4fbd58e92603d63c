/*
 * Binds each MyMachineBean into item_my_machine through BaseQuickAdapter, which inflates rows and
 * calls convert on every bind. convert sets the name, a two-state status whose text, color and
 * border all follow machineStatus, the run-day count, a progress bar filled from percent, and an
 * icon picked by the id of the bean's sysMachine. Every view is set on every call, so a reused row
 * never keeps values from another machine.
 */
package com.sysarel.yxz.adapter;

import android.graphics.Color;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.MyMachineBean;
import com.sysarel.yxz.util.ArithUtil;

import org.jetbrains.annotations.NotNull;

public class MyMachineListAdapter extends BaseQuickAdapter<MyMachineBean, BaseViewHolder> {
    public MyMachineListAdapter() {
        super(R.layout.item_my_machine);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MyMachineBean item) {
        helper.setText(R.id.tv_name, item.machineName);
//        1挖矿中,2已过期
        helper.setText(R.id.tv_status, "1".equals(item.machineStatus) ? "进行中" : "已过期");
        helper.setTextColor(R.id.tv_status, Color.parseColor("1".equals(item.machineStatus) ? "#03AC8F" : "#D14B64"));
        helper.setBackgroundResource(R.id.tv_status, "1".equals(item.machineStatus) ? R.drawable.shape_round0dp_03ac8f_stoke1px : R.drawable.shape_round0dp_d14b64_stoke1px);
        helper.setText(R.id.tv_currunt, "运行： "+item.percentDay +"天");
        ProgressBar pb_currunt = helper.getView(R.id.pb_currunt);
        pb_currunt.setMax(100);
        // percent goes through Double.valueOf, which throws on null or non-numeric text; the
        // result of ArithUtil.mul with 100 is cut toward zero by intValue, so 25.9 fills 25 of the
        // bar's 100 steps.
        pb_currunt.setProgress(Double.valueOf(ArithUtil.mul(Double.valueOf(item.percent), 100)).intValue());

        // Ids "3" to "10" pick icons 02 to 09 in order; any other id, such as "1" or "11", falls
        // to icon 01. A switch on a null string throws NullPointerException.
        switch (item.sysMachine.id){
            case "3":
                helper.setImageResource(R.id.iv_img,R.drawable.token_small_icon02);
                break;
            case "4":
                helper.setImageResource(R.id.iv_img,R.drawable.token_small_icon03);
                break;
            case "5":
                helper.setImageResource(R.id.iv_img,R.drawable.token_small_icon04);
                break;
            case "6":
                helper.setImageResource(R.id.iv_img,R.drawable.token_small_icon05);
                break;
            case "7":
                helper.setImageResource(R.id.iv_img,R.drawable.token_small_icon06);
                break;
            case "8":
                helper.setImageResource(R.id.iv_img,R.drawable.token_small_icon07);
                break;
            case "9":
                helper.setImageResource(R.id.iv_img,R.drawable.token_small_icon08);
                break;
            case "10":
                helper.setImageResource(R.id.iv_img,R.drawable.token_small_icon09);
                break;
            default:
                helper.setImageResource(R.id.iv_img,R.drawable.token_small_icon01);
                break;
        }
    }
}
