package com.sysarel.yxz.mining;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.sysarel.yxz.AppTest;

/** Helpers of the mining, sign-in, dividend and ecology tests. */
abstract class MiningTest extends AppTest {

    /** View id of the row at this position of a list. */
    static View row(View list, int position, int id) {
        return ((RecyclerView) list).getChildAt(position).findViewById(id);
    }
}
