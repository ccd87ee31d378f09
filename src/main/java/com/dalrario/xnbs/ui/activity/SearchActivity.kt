/*
 * Runs a search screen where text typed into the search box is debounced and then sent as a search
 * request, with the results shown as a list of users and a list of courses. Each non-empty query
 * is first added to a search history. The history is stored as JSON in preferences under
 * "search_history" and shown through SearchHistoryAdapter. A successful response refills userList
 * and courseList, which the result adapters and the row click handlers both read by position. The
 * history panel reappears whenever the box is cleared.
 */
package com.dalrario.xnbs.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.SearchBean
import com.dalrario.xnbs.bean.SearchHistoryBean
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.ui.classdetail.ClassDetailActivity
import com.dalrario.xnbs.ui.detail.more.HisClassesActivity
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hj.jwidget.listView.MyListView
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.request.callback.EmptyCallback
import com.valtatia.tzlib.util.SpHelper
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Its inner adapters read the activity's lists and history bean directly, so changing those
 * collections changes what the lists draw after the next notifyDataSetChanged.
 */
class SearchActivity : CustomEasyBaseActivity() {

    /**
     * Assigned at the end of initViews. The search subscriber uses it only after a 500 ms debounce
     * and a hop to the main thread, so initViews has returned by then.
     */
    private lateinit var historyAdapter: SearchHistoryAdapter
    /**
     * Created on the first search that returns users, then reused through setKeyWord on later
     * searches.
     */
    private var userAdapter: UserResultAdapter? = null
    private var courseAdapter: CourseResultAdapter? = null
    /**
     * Cleared and refilled on each successful search with courses; the course click handler
     * indexes it with the same positions the course adapter draws.
     */
    private val courseList = ArrayList<SearchBean.DetailsBean>()
    private val userList = ArrayList<SearchBean.MurcielagoBean>()
    /**
     * Loaded in initViews before any adapter or subscriber reads it; its data list holds queries
     * newest first.
     */
    lateinit var searchHistoryBean: SearchHistoryBean

    /**
     * 是否隐藏标题栏
     */
    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        // Returning true hides the base TitleBar, because the layout supplies its own bar, which
        // ImmersionBar places below the status bar.
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_search
    }

    @SuppressLint("CheckResult")
    override fun initViews() {
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.titlebar))
        findViewById<MyListView>(R.id.my_listview)
                .onItemClickListener = SearchItemClickListener(this)

        /**
         * 点击大牛进入大牛详情
         */
        findViewById<MyListView>(R.id.about_daka_list)
                .onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val intent = Intent(this, HisClassesActivity::class.java)
            // The position maps straight into userList because UserResultAdapter draws its rows
            // from the same list in the same order.
            val murcielagoBean = userList[position]
            intent.putExtra("userId", murcielagoBean.user_id)
            startActivity(intent)
        }

        /**
         * 点击课程进入课程详情
         */
        findViewById<MyListView>(R.id.about_kecheng_list)
                .onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (courseList != null && courseList.size > 0) {
                var intent = Intent(this, ClassDetailActivity::class.java)
                val classEntity = courseList[position]
                // The course id is passed as a String extra, not a number.
                intent.putExtra("courseId", classEntity.course_id.toString() + "")
                startActivity(intent)
            }
        }


        // 搜索记录
        val json = SpHelper.getString("search_history", "")
        // With no saved history, the code builds the JSON {"data": []} and parses it, so both
        // branches create the bean through Gson and data starts as an empty list.
        searchHistoryBean = if (TextUtils.isEmpty(json)) {
            val list = ArrayList<String>()
            val map = HashMap<String, Any>()
            map["data"] = list
            val newJson = Gson().toJson(map)
            Gson().fromJson(newJson, SearchHistoryBean::class.java)
        } else {
            Gson().fromJson(json, SearchHistoryBean::class.java)
        }



        // Wraps the search box's text changes in an Observable, so each change emits the whole
        // current text as one item.
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            val editText = findViewById<EditText>(R.id.search_content)
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

                }

                // Emits on every keystroke; the debounce below passes on only the text left
                // unchanged for 500 ms.
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    // 发送
                    emitter.onNext(charSequence.toString())
                }

                override fun afterTextChanged(editable: Editable) {

                }
            })
        })
                .debounce(500, TimeUnit.MILLISECONDS) // 去抖-500毫秒
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only settled text reaches this point: typing "a" then "ab" within 500 ms
                    // delivers just "ab". Non-empty text is recorded and searched, and empty text
                    // shows the history instead.
                    if (!TextUtils.isEmpty(it)) {
                        // 删除相同的（避免重复，只保留最后一个搜索项）
                        if (searchHistoryBean.data != null) {
                            // Removes an earlier copy of the query, so re-searching "java" moves
                            // it to the front instead of listing it twice.
                            searchHistoryBean.data.remove(it)
                        }

                        // 最新的添加到首位
                        searchHistoryBean.data.add(0, it)

                        // 只保留10条记录
                        if (searchHistoryBean.data.size > 10) {
                            // The list is at most 10 before the insert, so dropping index 10 after
                            // it removes the single oldest entry: 10 entries become 11, then 10
                            // again.
                            searchHistoryBean.data.removeAt(10)
                        }

                        // 保存搜索记录
                        SpHelper.putString("search_history", Gson().toJson(searchHistoryBean))
                        // Saves the history before the request starts, so a query is recorded even
                        // if the search then fails.
                        historyAdapter.notifyDataSetChanged()
                        // 搜索
                        performSearch(it)
                    } else {
                        // Clearing the box brings back the history panel; a successful search
                        // hides it again.
                        val llSearchRoot = findViewById<LinearLayout>(R.id.search_his)
                        llSearchRoot.visibility = View.VISIBLE
                    }
                }
        // 设置list的adapter
        historyAdapter = SearchHistoryAdapter()
        findViewById<MyListView>(R.id.my_listview)
                .adapter = historyAdapter
        findViewById<TextView>(R.id.cancel).setOnClickListener(SearchBackClickListener(this))
    }

    /**
     * 请求搜索
     */
    private fun performSearch(keyWord: String) {
        // Runs the request through the base activity; the callback below updates the views on
        // success and shows a toast on error.
        sendRequestWithClient(ApiRequests.search(keyWord), object : EmptyCallback() {
            override fun onSuccess(response: String) {
                // Gson returns null for an empty body, so the check below then leaves every view
                // unchanged.
                val searchBean = Gson().fromJson(response, SearchBean::class.java)
                if (searchBean != null) {
                    val llSearchRoot = findViewById<LinearLayout>(R.id.search_his)
                    llSearchRoot.visibility = View.GONE
                    // Users and courses are handled separately, so one section can show rows while
                    // the other shows its "not found" text with the keyword.
                    if (searchBean.murcielago != null && searchBean.murcielago.size > 0) {
                        findViewById<MyListView>(R.id.about_daka_list).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.nodata_daniu).visibility = View.GONE
                        userList.clear()
                        userList.addAll(searchBean.murcielago)
                        // setKeyWord also calls notifyDataSetChanged, which redraws the refilled
                        // userList with the new highlight.
                        if (userAdapter == null) {
                            userAdapter = UserResultAdapter(keyWord)
                            findViewById<MyListView>(R.id.about_daka_list)
                                    .adapter = userAdapter
                        } else {
                            userAdapter?.setKeyWord(keyWord)
                        }
                    } else {
                        findViewById<MyListView>(R.id.about_daka_list).visibility = View.GONE
                        findViewById<TextView>(R.id.nodata_daniu).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.nodata_daniu).setText("没有找到\"" + keyWord + "\"相关的大牛")
                    }
                    // Mirrors the user section for courses, using courseList, courseAdapter and
                    // the nodata_kecheng message.
                    if (searchBean.details != null && searchBean.details.size > 0) {
                        findViewById<MyListView>(R.id.about_kecheng_list).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.nodata_kecheng).visibility = View.GONE
                        courseList.clear()
                        courseList.addAll(searchBean.details)
                        if (courseAdapter == null) {
                            courseAdapter = CourseResultAdapter(keyWord)
                            findViewById<MyListView>(R.id.about_kecheng_list)
                                    .adapter = courseAdapter
                        } else {
                            courseAdapter?.setKeyWord(keyWord)
                        }
                    } else {
                        findViewById<MyListView>(R.id.about_kecheng_list).visibility = View.GONE
                        findViewById<TextView>(R.id.nodata_kecheng).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.nodata_kecheng).setText("没有找到\"" + keyWord + "\"相关的课程")
                    }
                }
            }

            // Only a toast is shown, so the result lists keep whatever the previous search put
            // there.
            override fun onError(msg: String) {
                Toast.makeText(this@SearchActivity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Shows searchHistoryBean.data, one row per stored query, each with a delete icon that edits
     * and saves the history.
     */
    inner class SearchHistoryAdapter : BaseAdapter() {

        override fun getCount(): Int {
            // A null data list gives an empty history instead of an exception.
            return if (searchHistoryBean.data == null) 0 else searchHistoryBean.data.size
        }

        override fun getItem(position: Int): Any {
            return searchHistoryBean.data[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A new row is inflated on each call, and convertView is not reused.
            val view = View.inflate(this@SearchActivity, R.layout.item_search_history, null)
            val titleTv = view.findViewById<TextView>(R.id.search_content)
            titleTv.text = searchHistoryBean.data[position]
            // Removes the entry from memory and redraws the list. It then shows or hides tvEmpty
            // to match and writes the shortened history back to preferences.
            view.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
                searchHistoryBean.data.removeAt(position)
                notifyDataSetChanged()
                if (searchHistoryBean.data.size == 0) {
                    findViewById<TextView>(R.id.tvEmpty).show()
                } else {
                    findViewById<TextView>(R.id.tvEmpty).setGone()
                }
                SpHelper.putString("search_history", Gson().toJson(searchHistoryBean))
            }
            return view
        }
    }


    /**
     * Draws userList rows with each username's match of the current keyword coloured.
     */
    inner class UserResultAdapter(private var keyWord: String) : BaseAdapter() {

        /**
         * Changes the highlighted keyword and redraws; performSearch calls it after refilling
         * userList.
         */
        fun setKeyWord(keyWord: String) {
            this.keyWord = keyWord
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return userList.size
        }

        override fun getItem(position: Int): Any {
            return userList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = View.inflate(this@SearchActivity, R.layout.item_search, null)
            loadImage(view.findViewById<ImageView>(R.id.imgAvatar), userList[position].user_image)
            val titleTv = view.findViewById<TextView>(R.id.classes_name)
            val name = userList[position].username
            val ss = SpannableString(name)
            val span = ForegroundColorSpan(Color.parseColor("#428aec"))
            // indexOf is case-sensitive and finds only the first match: for name "Java Java" and
            // keyword "Java" it returns 0, so only characters 0 to 4 get coloured.
            val index = name.indexOf(keyWord)
            // 名称中不含关键字时不高亮
            if (index >= 0) {
                // The end index is exclusive, so index + keyWord.length covers exactly the matched
                // characters.
                ss.setSpan(span, index, keyWord.length + index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            titleTv.text = ss
            return view
        }
    }

    /**
     * Works like UserResultAdapter, but over courseList, with course images and names.
     */
    inner class CourseResultAdapter(private var keyWord: String) : BaseAdapter() {

        fun setKeyWord(keyWord: String) {
            this.keyWord = keyWord
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return courseList.size
        }

        override fun getItem(position: Int): Any {
            return courseList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = View.inflate(this@SearchActivity, R.layout.item_search, null)
            loadImage(view.findViewById<ImageView>(R.id.imgAvatar), courseList[position].course_image)
            val titleTv = view.findViewById<TextView>(R.id.classes_name)
            val name = courseList[position].course_name
            val ss = SpannableString(name)
            val span = ForegroundColorSpan(Color.parseColor("#428aec"))
            // As with users, only the first exact-case match in the course name is coloured; with
            // no match the name is shown plain.
            val index = name.indexOf(keyWord)
            // 名称中不含关键字时不高亮
            if (index >= 0) {
                ss.setSpan(span, index, keyWord.length + index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            titleTv.text = ss
            return view
        }
    }
}
