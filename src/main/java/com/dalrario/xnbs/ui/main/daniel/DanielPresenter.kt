/*
 * Loads the four home-screen requests in parallel and feeds the parsed results to DanielFragment.
 * loadHomeData zips the banner, talk, category and ranking responses into one ZipHelper. It then
 * passes that to a ZipObserver built around DataResponseHandler, whose onSuccess receives a type
 * code and a raw response string. Each branch parses with Gson and, when parsing succeeds and the
 * view is present, pushes the result to the fragment. After any branch, the status view shows
 * content and the refresh layout stops.
 */
package com.dalrario.xnbs.ui.main.daniel

import android.content.Intent
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.bean.BannerBean
import com.dalrario.xnbs.bean.IndexCategoryBean
import com.dalrario.xnbs.bean.NiuTalkBean
import com.dalrario.xnbs.bean.PaihangBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.JsonUtils
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.rxjava.zip.ZipListener
import com.dalrario.xnbs.rxjava.zip.ZipObserver
import com.dalrario.xnbs.widget.MultipleStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.valtatia.tzlib.request.presenter.ApiPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class DanielPresenter: ApiPresenter<DanielFragment>()  {

    /**
     * Drawables for the top three ranking rows; ranks beyond the array length get no icon.
     */
    private val rankIcons = intArrayOf(R.drawable.ic_one, R.drawable.ic_two, R.drawable.ic_three)

    override fun onResult(intent: Intent) {
    }

    /**
     * 加载首页数据
     */
    fun loadHomeData() {
        // zip emits only once all four requests have each produced a value; each request
        // subscribes on the io scheduler, and the combined result is observed on the main thread
        // so view calls are made there.
        Observable.zip(
            getResponseObservable(ApiRequests.getBanner(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()),
            getResponseObservable(ApiRequests.getNiuTalkData())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()),
            getResponseObservable(ApiRequests.getCreateCourseTypes())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()),
            getResponseObservable(ApiRequests.getRanking())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()),
            ZipHelperCreator
        ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ZipObserver(DataResponseHandler()))
    }

    private inner class DataResponseHandler : ZipListener {

        override fun onSuccess(type: Int, response: String) {
            when (type) {
                1 -> {
                    // Type 1: the data field is pulled out as a string first and then parsed; a
                    // parse failure leaves bean null, so nothing is shown.
                    var bean: NiuTalkBean? = null
                    try {
                        val jsonString = JsonUtils.getStringOrEmpty(response, "data")
                        bean = GsonHolder.gson.fromJson(jsonString, NiuTalkBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    bean?.run {
                        view?.run {
                            showNiuTalk(bean)
                        }
                    }
                }
                2 -> {
                    var catsBean: IndexCategoryBean? = null
                    try {
                        // Type 2 parses the whole response, not a data field.
                        catsBean = GsonHolder.gson.fromJson(
                            response,
                            IndexCategoryBean::class.java
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    catsBean?.run {
                        view?.run {
                            showCategories(catsBean)
                        }
                    }
                }
                3 -> {
                    var rankResponse : PaihangBean? = null
                    try {
                        rankResponse = GsonHolder.gson.fromJson(response, PaihangBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Type 3: the fragment's rankingList is cleared and refilled in response
                    // order, and the first three entries get icons: index 0 gets ic_one, index 2
                    // gets ic_three, and index 3 onward keeps its res unchanged.
                    rankResponse?.run {
                        //加一个前三名排名图标
                        view?.run {
                            rankingList.clear()
                        }
                        ranking_list.forEachIndexed { index, it ->
                            if (index < rankIcons.size) {
                                it.res = rankIcons[index]
                            }
                            view?.run { rankingList.add(it) }
                        }
                        view?.run { rankAdapter.notifyDataSetChanged() }
                    }
                }
                0 -> {
                    // Type 0: a missing banner array returns an empty list, and a failure partway
                    // through keeps the banners already parsed, so showBanners may get fewer items
                    // than the response holds.
                    val mBannerList : MutableList<BannerBean> = run parse@{
                        val result: MutableList<BannerBean> = ArrayList()

                        val responseObj = JSONObject(response)
                        var dataArray : JSONArray
                        //解析json,获取轮播图的信息
                        try {
                            dataArray = responseObj.optJSONArray("banner") ?: return@parse result

                            for (index in 0 until dataArray.length()) {
                                val bannerObj = dataArray.getJSONObject(index)
                                val json = bannerObj.toString()
                                result.add(
                                    GsonHolder.gson
                                        .fromJson(json, BannerBean::class.java))
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        return@parse result
                    }
                    view?.run { showBanners(mBannerList) }
                }
            }
            // Runs after every onSuccess call whatever the type, switching the status view to
            // content and stopping the refresh and load animations.
            view?.run {
                this.view?.findViewById<MultipleStatusView>(R.id.multipleStatus)?.run { showContent() }

                this.view?.findViewById<SmartRefreshLayout>(R.id.smartlayout)?.stopRefreshAndLoad()
            }
        }

        override fun onSubscribe(dispose: Disposable) {
            // Registers the subscription with the presenter's compositeDisposable when that
            // exists.
            compositeDisposable?.run { add(dispose) }
        }

        override fun onError(tip: String?) {
            // The fragment's showToast also finishes the refresh.
            view?.run {
                showToast(tip)
            }
        }

    }
}
