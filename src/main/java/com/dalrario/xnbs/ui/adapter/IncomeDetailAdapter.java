/*
 * Binds income records: the remark as the source, the creation time as the date, and the change
 * amount as the balance text.
 */
package com.dalrario.xnbs.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrario.xnbs.R;
import com.dalrario.xnbs.bean.IncomeDetailResult;

public class IncomeDetailAdapter extends EasyAdapter<IncomeDetailResult.IncomeDetail, BaseViewHolder> {


    protected IncomeDetailAdapter() {
        super(0, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeDetailResult.IncomeDetail item) {
        setTextIfNotEmpty(helper, R.id.tv_source, item.change_remark);
        setTextIfNotEmpty(helper, R.id.tv_date, item.create_time);
        // A null amount leaves the balance view untouched; otherwise String.valueOf prints the
        // float, so 10f shows as 10.0.
        Float money = item.change_money;
        if (money != null)
            setTextIfNotEmpty(helper, R.id.tv_balance, String.valueOf(money));
    }
}
