/*
 * Teacher console driven by UserManagerPresenter: initViews wires the list, pull-to-refresh and
 * three buttons, then starts the income and sign-status loads behind one progress dialog.
 * setMasterIncome and setSignStatus take the loaded data. The first refills the list in place, and
 * the second only stores the status for the withdraw button. The RxBus subscription is created
 * with the activity and released in onDestroy under the same tag, so the two must stay paired.
 */
package com.dalrario.xnbs.ui.usermanager

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseActivity
import com.dalrario.xnbs.bean.MasterCourseIncomeResult.MasterIncomeData
import com.dalrario.xnbs.bean.MasterCourseIncomeResult.MasterIncomeData.MasterIncome
import com.dalrario.xnbs.bean.QuerySignStatusResult
import com.dalrario.xnbs.ui.cash.SignActivity
import com.dalrario.xnbs.ui.cash.withDraw.WithDrawActivity
import com.dalrario.xnbs.ui.usermanager.adapter.MyCourseAdapter
import com.dalrario.xnbs.ui.usermanager.create.CreateLessonActivity
import com.dalrario.xnbs.ui.usermanager.presenter.UserManagerPresenter
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.util.RxBus
import io.reactivex.Observable

/**
 * 讲师控制台: the teacher's balance and the income of each course (course/courseIncome), the
 * e-contract's state (gzzle/queryStatus), and the ways to create a course, open the drafts and
 * withdraw. A new course (RxBus "创建课程成功") reloads the income.
 */
class UserManagerActivity : CustomBaseActivity<UserManagerActivity, UserManagerPresenter>(),
    View.OnClickListener {

    /**
     * The adapter is built over this same list, so the list is cleared and refilled, never
     * replaced.
     */
    val incomeList = ArrayList<MasterIncome>()
    private lateinit var adapter: MyCourseAdapter
    /**
     * Stays 0 until an income load succeeds, and is passed to whichever screen the withdraw button
     * opens.
     */
    private var usableMoney = 0f
    /**
     * Null until a status is stored, and null counts as unsigned.
     */
    private var signStatus: QuerySignStatusResult.Data? = null
    private val courseCreated: Observable<String> = RxBus.register("创建课程成功")

    override fun createPresenter() = UserManagerPresenter()

    override fun getContentLayoutId() = R.layout.activity_user_manager

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean = titleBar.setTitle("讲师控制台")

    override fun showToast(content: String?) = AndroidUtils.showToast(this, content)

    override fun initViews() {
        adapter = MyCourseAdapter(incomeList)
        adapter.setOnItemClickListener(UserManagerItemClickListener(this))
        val recyclerView = findViewById<RecyclerView>(R.id.rlvMyCourse)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<RefreshLayout>(R.id.srlRefresh).setOnRefreshListener(UserManagerRefreshListener(this))
        findViewById<View>(R.id.sbCreateCourse).setOnClickListener(this)
        findViewById<View>(R.id.sbDraft).setOnClickListener(this)
        findViewById<View>(R.id.sbGoCash).setOnClickListener(this)
        courseCreated.subscribe(RefreshConsumer(this))
        showProgressDialog()
        presenter.loadMasterIncome()
        presenter.loadSignStatus()
    }

    fun setMasterIncome(data: MasterIncomeData?) {
        // The refresh indicator is stopped first, even for null data, so a failed pull does not
        // keep spinning.
        findViewById<RefreshLayout>(R.id.srlRefresh).finishRefresh()
        // Null data leaves the balance and rows as they were.
        if (data == null) return
        usableMoney = data.usable_money
        findViewById<TextView>(R.id.tvCourseKeTiMoney).text = usableMoney.toString()
        incomeList.clear()
        // A null list still clears the old rows, leaving an empty list.
        data.list?.let { incomeList.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    /** Shown again (back from signing, say): the e-contract's state is queried again. */
    override fun onRestart() {
        super.onRestart()
        presenter.loadSignStatus()
    }

    fun setSignStatus(data: QuerySignStatusResult.Data) {
        signStatus = data
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sbCreateCourse -> startActivity(Intent(this, CreateLessonActivity::class.java))
            R.id.sbDraft -> startActivity(Intent(this, DraftActivity::class.java))
            R.id.sbGoCash -> {
                // A signed e-contract withdraws; otherwise the contract is signed first.
                val target = if (signStatus?.signStatus == 1) WithDrawActivity::class.java else SignActivity::class.java
                // Both screens receive the balance as a Float extra named usable_money.
                startActivity(Intent(this, target).putExtra("usable_money", usableMoney))
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, with the same tag used to register.
        RxBus.unregister("创建课程成功", courseCreated)
        super.onDestroy()
    }
}
