/*
 * Loads the full ranking once in initViews, parses it with the shared Gson into PaihangBean, and
 * shows it through a RankingAdapter backed by rankingList. Each load replaces the list's contents
 * rather than the list itself, so the adapter keeps a valid reference. The first three rows get a
 * rank icon in their res field, and a load error appears as a toast.
 */
package com.dalrario.xnbs.ui.main

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.PaihangBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.ui.main.daniel.adapter.RankingAdapter
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.request.callback.EmptyCallback
import com.valtatia.tzlib.ui.AndroidUtils

/**
 * The whole course ranking (course/queryRanking without a limit), the first three with their rank
 * icons; a row opens the course.
 */
class AllRankingListActivity : CustomEasyBaseActivity() {

    val rankingList: MutableList<PaihangBean.RankingListBean> = ArrayList()

    private val rankIcons = intArrayOf(R.drawable.ic_one, R.drawable.ic_two, R.drawable.ic_three)

    /**
     * Built during construction from rankingList, so that list has to be declared above this line;
     * afterwards it is only cleared and refilled.
     */
    private val adapter = RankingAdapter(rankingList)

    override fun getContentLayoutId() = R.layout.activity_all_ranking

    override fun shouldHideTitleBar(titleBar: TitleBar) = titleBar.setTitle("排行榜")

    override fun initViews() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(findViewById(R.id.recyclerView))
        adapter.setOnItemClickListener(RankingItemClickListener(this))
        sendRequestWithClient(ApiRequests.getRankingCourses(), object : EmptyCallback() {
            override fun onSuccess(response: String) {
                val ranking = GsonHolder.gson.fromJson(response, PaihangBean::class.java).ranking_list
                // Example: with five entries, indexes 0 to 2 get ic_one, ic_two and ic_three,
                // while 3 and 4 keep res as parsed. With two entries only ic_one and ic_two are
                // used.
                ranking.forEachIndexed { index, item -> if (index < rankIcons.size) item.res = rankIcons[index] }
                rankingList.clear()
                rankingList.addAll(ranking)
                adapter.notifyDataSetChanged()
            }

            override fun onError(msg: String) {
                AndroidUtils.showToast(this@AllRankingListActivity, msg)
            }
        })
    }
}
