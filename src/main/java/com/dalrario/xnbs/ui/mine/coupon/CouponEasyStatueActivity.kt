/*
 * Shows the coupon screen with a fixed title and the activity_coupon layout; initViews sets
 * nothing up, so the content comes from the layout alone.
 */
package com.dalrario.xnbs.ui.mine.coupon

import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.valtatia.tzlib.base.TitleBar

/**
 * 我的优惠券
 */
class CouponEasyStatueActivity : CustomEasyBaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_coupon
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("我的优惠券")
    }

    override fun initViews() {


    }
}
