/*
 * Collects the fields for a new lesson and passes work to CreateLessonPresenter. initViews wires
 * the click handlers, binds the category list to the categories field and asks the presenter for
 * categories, which return through onCategoriesLoaded. Start and end dates are picked in a
 * DatePickerDialog whose LessonDateSetListener writes the dates back into this activity's date
 * fields. A picked cover image comes back through onActivityResult and is shown and uploaded at
 * once. fillCreateParam copies the text inputs and the dates into createParam.
 */
package com.dalrario.xnbs.ui.usermanager.create

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseActivity
import com.dalrario.xnbs.bean.CreateLessonParam
import com.dalrario.xnbs.bean.LessonCategoryBean
import com.dalrario.xnbs.bean.LessonCategoryResult
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.common.pickImages
import com.dalrario.xnbs.ui.usermanager.create.check.CheckItemUi
import com.dalrario.xnbs.ui.usermanager.presenter.CreateLessonPresenter
import com.dalrario.xnbs.session.UserSession
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.widget.StateButton
import com.valtatia.tzlib.widget.check.ui.CheckRecyclerView
import com.valtatia.tzlib.widget.selection.CheckDataSelector
import com.yanzhenjie.durban.Durban
import java.io.File
import java.util.Calendar

class CreateLessonActivity : CustomBaseActivity<CreateLessonActivity, CreateLessonPresenter>(), View.OnClickListener {


    /**
     * The same list object backs the CheckDataSelector made in initViews. It is cleared and
     * refilled in place so the selector sees the new items.
     */
    private val categories: ArrayList<LessonCategoryBean> = ArrayList()

    /**
     * Written by LessonDateSetListener. Months are stored 1-based, and a year of 0 means that date
     * has not been picked yet.
     */
    var startYear = 0
    var endYear = 0
    var startMonth = 0
    var endMonth = 0
    var startDay = 0
    var endDay = 0

    /**
     * Filled in pieces: courseCategory by the category check listener, the rest by
     * fillCreateParam.
     */
    val createParam = CreateLessonParam()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_create_lesson
    }

    fun onCategoriesLoaded(lessonCategoryResult: LessonCategoryResult) {
        categories.clear()
        // A null or empty result leaves the list empty and skips the layout refresh.
        if (lessonCategoryResult.courseType != null && lessonCategoryResult.courseType!!.size > 0) {
            // Marks the first category as checked, so a category is already shown as selected.
            lessonCategoryResult.courseType!![0].isClicked = true
            categories.addAll(lessonCategoryResult.courseType!!)
            findViewById<CheckRecyclerView>(R.id.categoryRecyclerView).updateLayout()
        }

    }

    override fun showToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun createPresenter(): CreateLessonPresenter {
        return CreateLessonPresenter()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.create_end_time -> {
                // Mode 2 means the end date and mode 1 the start date; LessonDateSetListener uses
                // the same codes.
                showDatePicker(2)
            }
            R.id.create_start_time -> {
                showDatePicker(1)
            }
            R.id.lesson_avatar_layout -> {
                pickImages()
            }
        }
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("")
    }

    override fun initViews() {
        findViewById<RelativeLayout>(R.id.lesson_avatar_layout).setOnClickListener(this)
        findViewById<EditText>(R.id.lesson_name_edit).setOnClickListener(this)
        findViewById<EditText>(R.id.lesson_provide_style_introduce).setOnClickListener(this)
        findViewById<EditText>(R.id.lesson_introduce_edit).setOnClickListener(this)
        findViewById<EditText>(R.id.lesson_other_service_edit).setOnClickListener(this)
        findViewById<EditText>(R.id.lesson_fee_edit).setOnClickListener(this)
        findViewById<TextView>(R.id.create_start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.create_end_time).setOnClickListener(this)

        findViewById<StateButton>(R.id.lesson_finish_button).setOnClickListener(this)

        findViewById<CheckRecyclerView>(R.id.categoryRecyclerView).setData(CheckItemUi(), CheckDataSelector<LessonCategoryBean>(categories))

        // position is 0-based, so the first category is sent as 1, the second as 2, and so on.
        findViewById<CheckRecyclerView>(R.id.categoryRecyclerView).setOnCheckListener<LessonCategoryBean> { position, item -> createParam.courseCategory = position + 1 }
        // Replaces the listener set on this button above, so taps go to CreateLessonValidator and
        // not to onClick.
        findViewById<StateButton>(R.id.lesson_finish_button).setOnClickListener(CreateLessonValidator(this))
        presenter.loadLessonCategories()
    }

    /**
     * Formatted dates set by LessonDateSetListener. endTime is cleared when a later start date
     * breaks the one-month rule.
     */
    internal var startTime: String? = null
    internal var endTime: String? = null

    fun fillCreateParam() {
        createParam.userId = UserSession.getUserId()
        val courseNameEdit = findViewById<EditText>(R.id.lesson_name_edit)
        val courseIntroduceEdit = findViewById<EditText>(R.id.lesson_introduce_edit)
        val serviceFormEdit = findViewById<EditText>(R.id.lesson_provide_style_introduce)
        val serviceIntroduceEdit = findViewById<EditText>(R.id.lesson_other_service_edit)
        val feeEdit = findViewById<EditText>(R.id.lesson_fee_edit)

        createParam.courseName = courseNameEdit.text.toString()
        createParam.courseIntroduce = courseIntroduceEdit.text.toString()
        createParam.serviceForm = serviceFormEdit.text.toString()
        createParam.serviceIntroduce = serviceIntroduceEdit.text.toString()
        // Text that is not a number gives null and takes the else branch, so it is stored as the
        // price just as typed. For example "30" gives 30.0, which is under 50 and is refused.
        val price: Float? = feeEdit.text.toString().toFloatOrNull()
        // On a refused fee, startTime and endTime are not copied either, so createParam keeps its
        // earlier times.
        if (price != null && price < 50) {
            Toast.makeText(applicationContext, getString(R.string.activity_create_lesson_input_lower_than_50), Toast.LENGTH_SHORT).show()
            // A fee from an earlier try must not go out with the one now too low.
            createParam.price = null
        } else {
            createParam.price = feeEdit.text.toString()
            createParam.startTime = startTime
            createParam.endTime = endTime
        }



    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 200 is handled as an image result and parsed with Durban.
            200 -> {
                handleImageResult(data)
            }
        }
    }

    /**
     * Null data or an empty path list is ignored. Otherwise only the first path is used, and it is
     * shown and uploaded straight away.
     */
    private fun handleImageResult(data: Intent?) {
        if (data != null) {
            val pathList = Durban.parseResult(data)
            if (pathList.size > 0) {
                val imagePath = pathList[0]
                val ivAvatarImage = findViewById<CustomRoundImagView>(R.id.lesson_icon_image)
                ivAvatarImage.loadImage(imagePath)
                presenter.uploadCourseImage(File(imagePath))
            }
        }

    }

    /**
     * Opens on today for the start date and one month ahead for the end date. The month is 0-based
     * here, so month 4 becomes 5, and the day of the month is kept.
     */
    private fun showDatePicker(mode: Int) {
        val calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        if (mode == 2) {
            if (month == 11) { //选择结束时间时默认比当前晚一个月，当前是12月则跳到下一年的1月
                year = year + 1
                month = 0
            } else {
                month = month + 1
            }
        }
        // The mode is passed on so the listener knows which set of fields to write.
        val datePickerDialog = DatePickerDialog(this, 0, LessonDateSetListener(this, mode), year, month, day)
        datePickerDialog.show()
    }
}
