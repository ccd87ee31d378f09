/*
 * Robolectric tests that drive the teacher-side screens against the stub ApiServer: certification
 * forms, the teacher console, the course form, course income, withdrawal, contract signing and
 * finance cash-out. Each test first builds server-side state through direct API calls (signUp,
 * teacherWithCourse, signContract), then opens a real activity, types into its views and clicks.
 * It then idles the main looper until the screen's asynchronous requests land, and checks both the
 * screen and the server's data. setUp restarts the server and clears the session before every
 * test, so each test signs up its own phone number and shares nothing with the others.
 */
package com.dalrario.xnbs.ui.usermanager

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.TestServer.call
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.api.ApiUrls
import com.dalrario.xnbs.bean.AuthMasterParam
import com.dalrario.xnbs.bean.CreateLessonParam
import com.dalrario.xnbs.bean.SubmitSignParam
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.auth.AuthActivity
import com.dalrario.xnbs.ui.auth.fragment.EnterpriceAuthFragment
import com.dalrario.xnbs.ui.auth.fragment.PersonalAuthFragment
import com.dalrario.xnbs.ui.cash.AuthFinancialUsersActivity
import com.dalrario.xnbs.ui.cash.SignActivity
import com.dalrario.xnbs.ui.cash.withDraw.WithDrawActivity
import com.dalrario.xnbs.ui.common.Posts
import com.dalrario.xnbs.ui.detail.Space.signUp
import com.dalrario.xnbs.ui.usermanager.authinfo.AuthInfoActivity
import com.dalrario.xnbs.ui.usermanager.create.CreateLessonActivity
import com.dalrario.xnbs.ui.usermanager.income.CourseIncomeActivity
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity
import com.dalrario.xnbs.util.DebouncedClickListener
import com.valtatia.tzlib.util.RxBus
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.app.album.AlbumActivity
import com.yanzhenjie.durban.Durban
import com.yanzhenjie.durban.DurbanActivity
import com.yanzhenjie.durban.view.CropView
import java.io.File
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ApiServer

/** Certification, the teacher console, creating a course, income, withdrawing, the e-contract, finance cash-out. */
@RunWith(RobolectricTestRunner::class)
class TeacherTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // A fresh server per test; tests read its baseUrl and call payOrder on it, so the
        // reference is kept in the field.
        server = TestServer.start()
        // Without this, the session of the previous test would leak into the next sign-up and its
        // screens.
        UserSession.clearSession()
        // The user has let the picker and the crop screen read and write pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A new teacher with one course that the seed user bought when [paid]; the course id. */
    private fun teacherWithCourse(phone: String, paid: Boolean = true): Int {
        // signUp also leaves the new user logged in, which is why the calls below act as this
        // teacher.
        signUp(phone)
        call(ApiRequests.createCourse(CreateLessonParam().apply {
            courseName = "口才训练营"; price = "99"; startTime = "2024-03-01"; endTime = "2030-06-30"
        }))
        // Reads the id back from the income list instead of the create response; index 0 is the
        // only course this fresh teacher has.
        val id = JSONObject(call(ApiRequests.getCourseIncome())).getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("course_id")
        // Pays as the seed buyer so the course shows income; for a 99 course the teacher's usable
        // money becomes 99, the figure the withdrawal tests start from.
        if (paid) server.payOrder("13800000001", id.toLong())
        return id
    }

    /**
     * Signs the e-contract directly through the generic request path, so withdrawal screens find a
     * signed contract with these bank details without going through SignActivity.
     */
    private fun signContract(bankPhone: String) = call(ApiRequests.sendRequest(SubmitSignParam().apply {
        name = "李雷"; papersNo = "110101199001011234"; bankCardNo = "6222020000000001"; this.bankPhone = bankPhone
    }.createParam(), "gzzle/sign"))

    /**
     * setup() runs create, start, resume and visible, so the returned activity is on screen and
     * has already fired its first requests.
     */
    private inline fun <reified T : Activity> open(intent: Intent = Intent()): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next new start.
     * The loop idles until one appears because screens often start activities only after a server
     * reply.
     */
    private fun Activity.next(): Intent {
        var next: Intent? = null
        TestServer.idleUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        // Safe to force: idleUntil returns only once the predicate saw a non-null intent.
        return next!!
    }

    /**
     * Toasts often follow a network reply, so this idles until the exact text has been shown
     * rather than checking once.
     */
    private fun awaitToast(text: String) = TestServer.idleUntil { ShadowToast.showedToast(text) }

    /** The auth screen's tab [page], shown. */
    private fun authForm(page: Int): Fragment {
        val auth = open<AuthActivity>()
        // Selecting the page alone does not create the tab's fragment; the looper must be idled
        // before it can be found.
        auth.findViewById<ViewPager>(R.id.auth_vp).currentItem = page
        shadowOf(Looper.getMainLooper()).idle()
        // Page 0 is the personal tab and any other page the enterprise tab.
        val tab = if (page == 0) PersonalAuthFragment::class.java else EnterpriceAuthFragment::class.java
        return auth.supportFragmentManager.fragments.first { tab.isInstance(it) }
    }

    @Test
    fun applyAsPersonalTeacher() {
        signUp("13900014001")
        val tab = authForm(0)
        val form = tab.requireView()
        val auth = tab.requireActivity()
        // The phone field is filled from the logged-in session and locked.
        assertEquals("13900014001", form.text(R.id.auth_phone_edit))
        assertFalse(form.findViewById<EditText>(R.id.auth_phone_edit).isEnabled)
        val submit = form.findViewById<Button>(R.id.auth_submit_button)
        assertFalse(submit.isEnabled)
        for (id in listOf(R.id.auth_name_edit, R.id.company_and_position_edit, R.id.auth_profession_edit, R.id.auth_email_edit,
                R.id.auth_introduce_edit, R.id.auth_course_name_edit, R.id.auth_course_introduce_edit)) form.type(id, "内容")
        // Seven filled fields are not enough: submit stays disabled until the address is also
        // filled.
        assertFalse(submit.isEnabled)
        form.type(R.id.auth_address, "上海")
        // Overwrites the placeholder name so the saved name can be told apart on the server.
        form.type(R.id.auth_name_edit, "韩梅梅")
        assertTrue(submit.isEnabled)

        form.findViewById<View>(R.id.auth_rule_layout).performClick()
        // The rules link starts its activity synchronously, so no idling is needed before reading
        // it.
        val rule = shadowOf(auth).nextStartedActivity
        assertEquals(PublicWebViewActivity::class.java.name, rule.component!!.className)
        assertEquals(ApiUrls.getAgreementUrl(), rule.getStringExtra("url"))
        submit.performClick()

        awaitToast("提交成功")
        // The activity finishes only after the server accepts the form.
        TestServer.idleUntil { auth.isFinishing }
        val info = JSONObject(call(ApiRequests.getUserInfo())).getJSONObject("data")
        assertEquals("韩梅梅", info.getString("name"))
        assertEquals("上海", info.getString("address"))
    }

    @Test
    fun applyAsEnterpriseNeedsALicencePicture() {
        signUp("13900014002")
        val tab = authForm(1)
        val form = tab.requireView()
        val submit = form.findViewById<Button>(R.id.auth_submit_button)
        assertFalse(submit.isEnabled)
        for (id in listOf(R.id.auth_name_edit, R.id.auth_book_edit, R.id.auth_profession_edit, R.id.auth_email_edit,
                R.id.auth_introduce_edit, R.id.auth_course_name_edit, R.id.auth_course_introduce_edit)) form.type(id, "某公司")
        assertFalse(submit.isEnabled)
        val pictures = form.findViewById<RecyclerView>(R.id.picRecycler)
        TestServer.idleUntil { pictures.findViewHolderForAdapterPosition(0) != null }
        // Position 0 is the add tile of the picture list; it exists only once the list has been
        // laid out.
        pictures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The + tile opens the picture picker, which is declared and is created (neither throws).
        Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).create()
        // Any bytes will do; the test only needs a real file for the upload.
        val licence = File.createTempFile("licence", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        AlbumActivity.sResult.onAction(arrayListOf(AlbumFile().apply { path = licence.path }))
        // Choosing the picture is the last requirement: the seven fields alone left submit
        // disabled.
        assertTrue(submit.isEnabled)

        submit.performClick()

        awaitToast("提交成功")
        val info = JSONObject(call(ApiRequests.getUserInfo())).getJSONObject("data")
        // The enterprise form saves what was typed into its book field as the address, so the
        // placeholder text comes back here.
        assertEquals("某公司", info.getString("address"))
        // The server stores the uploaded licence and returns a URL under its files path.
        assertTrue(info.getString("license").matches(Regex("http://.*/files/.+")))
    }

    @Test
    fun viewMyCertification() {
        signUp("13900014003")
        open<AuthInfoActivity>()
        // Before any certification exists, the info screen only toasts.
        awaitToast("暂无认证信息")
        call(ApiRequests.certification(AuthMasterParam().apply {
            type = 1; username = "张伟"; phone = "13900014003"; companyPosition = "讲师"; address = "杭州"
        }.getParamMap()))

        // The from extra picks the layout: 0 shows the personal fields, 1 the company fields, both
        // filled from the same record.
        val personal = open<AuthInfoActivity>(Intent().putExtra("from", 0))
        // Waits for the record to arrive before reading the other fields.
        TestServer.idleUntil { personal.findViewById<TextView>(R.id.authName).text.isNotEmpty() }
        assertEquals("讲师", personal.window.decorView.text(R.id.companyAndPosition))
        assertEquals("杭州", personal.window.decorView.text(R.id.auth_address))
        val company = open<AuthInfoActivity>(Intent().putExtra("from", 1))
        TestServer.idleUntil { company.findViewById<TextView>(R.id.authCompanyName).text.toString() == "张伟" }
        assertEquals("杭州", company.window.decorView.text(R.id.authCompanyaddress))
    }

    @Test
    fun teacherConsoleShowsIncomeAndOpensTheTeacherScreens() {
        val courseId = teacherWithCourse("13900014004")
        // The controller is kept so the console can later be taken through a restart.
        val shown = Robolectric.buildActivity(UserManagerActivity::class.java).setup()
        val console = shown.get()
        val list = console.findViewById<RecyclerView>(R.id.rlvMyCourse)
        TestServer.idleUntil { list.adapter!!.itemCount == 1 }
        // The console's total shows the one paid 99 course as a float.
        assertEquals("99.0", console.window.decorView.text(R.id.tvCourseKeTiMoney))
        // Idles once more so the first row has been bound before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("口才训练营", row.text(R.id.tv_lesson_name))
        assertEquals("已上架", row.text(R.id.tv_course_state))

        row.performClick()
        // Tapping a course opens its income page with the course id and name as extras.
        val income = console.next()
        assertEquals(CourseIncomeActivity::class.java.name, income.component!!.className)
        assertEquals(courseId, income.getIntExtra("courseId", 0))
        assertEquals("口才训练营", income.getStringExtra("title"))
        for ((button, screen) in listOf(R.id.sbCreateCourse to CreateLessonActivity::class.java, R.id.sbDraft to DraftActivity::class.java,
                R.id.sbGoCash to SignActivity::class.java)) {
            console.findViewById<View>(button).performClick()
            // The cash button starts SignActivity here because no contract has been signed yet.
            assertEquals(screen.name, console.next().component!!.className)
        }

        call(ApiRequests.createCourse(CreateLessonParam().apply {
            courseName = "演讲进阶"; price = "199"; startTime = "2024-03-01"; endTime = "2030-06-30"
        }))
        // The console listens for this RxBus event and reloads its list, which grows to the two
        // created courses.
        RxBus.post("创建课程成功", "")
        TestServer.idleUntil { list.adapter!!.itemCount == 2 }
        signContract("13900014004")
        // Shown again after signing, the same console withdraws (the state is asked for again).
        shown.pause().stop().restart().start().resume()
        var cash: Intent? = null
        // Taps until the withdraw screen opens; until the fresh signing state has arrived a tap
        // still starts SignActivity.
        TestServer.idleUntil {
            console.findViewById<View>(R.id.sbGoCash).performClick()
            cash = console.next()
            cash!!.component!!.className == WithDrawActivity::class.java.name
        }
        // The whole paid course price is passed on as the usable amount.
        assertEquals(99f, cash!!.getFloatExtra("usable_money", 0f))
    }

    private fun courseForm(): CreateLessonActivity {
        val form = open<CreateLessonActivity>()
        // The form is ready once its four course categories have loaded from the server.
        TestServer.idleUntil { form.findViewById<RecyclerView>(R.id.categoryRecyclerView).adapter?.itemCount == 4 }
        return form
    }

    private fun CreateLessonActivity.pickDate(view: Int, year: Int, month: Int, day: Int) {
        findViewById<View>(view).performClick()
        // Calls the picker's callback directly. Months are zero-based as in DatePickerDialog, so
        // (2024, 2, 1) is 1 March 2024.
        shadowOf(ShadowDialog.getLatestDialog() as DatePickerDialog).onDateSetListenerCallback.onDateSet(null, year, month, day)
    }

    private fun CreateLessonActivity.fill(fee: String) {
        val page = window.decorView
        page.type(R.id.lesson_name_edit, "写作营")
        page.type(R.id.lesson_introduce_edit, "每周一篇")
        page.type(R.id.lesson_provide_style_introduce, "每周两次")
        page.type(R.id.lesson_fee_edit, fee)
        // 1 March to 30 June 2024 passes the one-month minimum checked in courseDatesAreChecked.
        pickDate(R.id.create_start_time, 2024, 2, 1)
        pickDate(R.id.create_end_time, 2024, 5, 30)
    }

    /** Native graphics: the crop screen decodes and crops real bitmaps. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun createACourse() {
        // Native graphics mode lets the crop screen below decode and crop a real bitmap.
        signUp("13900014005")
        val created = mutableListOf<String>()
        // Counts every course-created event so the test can check that exactly one is posted.
        RxBus.register<String>("创建课程成功").subscribe { created += it }
        val form = courseForm()
        form.findViewById<View>(R.id.lesson_avatar_layout).performClick()
        val cover = File.createTempFile("cover", ".png")
        // A real 800x600 PNG, so the crop screen has a picture to decode.
        cover.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Hands the picture to the callback left by the picker that the cover tap opened.
        AlbumActivity.sResult.onAction(arrayListOf(AlbumFile().apply { path = cover.path }))
        var crop = shadowOf(form).nextStartedActivityForResult
        // Skips other activities started for a result until the one with request code 200, which
        // is the crop screen.
        while (crop.requestCode != 200) crop = shadowOf(form).nextStartedActivityForResult
        // The picker's result opens the crop screen; its ✓ crops the picture and hands the crop back to the form.
        assertEquals(DurbanActivity::class.java.name, crop.intent.component!!.className)
        val cropScreen = Robolectric.buildActivity(DurbanActivity::class.java, crop.intent).setup().get()
        val picture = cropScreen.findViewById<CropView>(R.id.crop_view).cropImageView
        // The crop view loads its picture asynchronously; the OK menu item is clicked only once it
        // is drawn.
        TestServer.idleUntil { picture.drawable != null }
        assertTrue(shadowOf(cropScreen).clickMenuItem(R.id.menu_action_ok))
        TestServer.idleUntil { cropScreen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).resultCode)
        // The crop result holds exactly one path, written under the form's cache crop folder.
        val cropped = File(Durban.parseResult(shadowOf(cropScreen).resultIntent).single())
        assertEquals(File(form.cacheDir, "crop"), cropped.parentFile)
        // Delivers the crop back to the form as the result of its request, which uploads the file.
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).resultIntent)
        // courseImage stays null until the upload returns a URL.
        TestServer.idleUntil { form.createParam.courseImage != null }
        // The server serves back the cropped file byte for byte.
        assertTrue(URL(form.createParam.courseImage).readBytes().contentEquals(cropped.readBytes()))
        form.fill("120")
        shadowOf(Looper.getMainLooper()).idle()
        // Category position 1 is saved as the course type named 理财, as asserted below.
        form.findViewById<RecyclerView>(R.id.categoryRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        form.findViewById<View>(R.id.lesson_finish_button).performClick()

        awaitToast("创建成功")
        assertTrue(form.isFinishing)
        assertEquals(1, created.size)
        val course = JSONObject(call(ApiRequests.getCourseIncome())).getJSONObject("data").getJSONArray("list").getJSONObject(0)
        assertEquals("写作营", course.getString("course_name"))
        assertEquals("理财", course.getString("course_type_name"))
        // The end date picked as (2024, 5, 30) is saved as 2024-06-30 because months are
        // zero-based.
        assertEquals("2024-06-30", course.getString("end_time"))
        assertEquals(form.createParam.courseImage, course.getString("course_image"))
    }

    @Test
    fun courseFormChecksCoverFeeAndFields() {
        signUp("13900014006")
        courseForm().findViewById<View>(R.id.lesson_finish_button).performClick()
        // With no cover, that check fires before any field is validated.
        assertEquals("请选择课程封面", ShadowToast.getTextOfLatestToast())

        for (fee in listOf("30", "")) {
            // Cleared so showedToast only sees this pass's toasts.
            ShadowToast.reset()
            val form = courseForm()
            // Setting the cover URL directly skips the picker and crop screens.
            form.createParam.courseImage = "${server.baseUrl()}cover.png"
            form.fill(fee)
            form.findViewById<View>(R.id.lesson_finish_button).performClick()
            // A fee of 30 shows the minimum-price toast and then the fee toast; an empty fee shows
            // only the fee toast. Either way the fee toast is last and the form stays open.
            assertEquals(fee == "30", ShadowToast.showedToast("课程价格不能低于50元"))
            assertEquals("请填写拜师费用", ShadowToast.getTextOfLatestToast())
            assertFalse(form.isFinishing)
        }
        val form = courseForm()
        form.createParam.courseImage = "${server.baseUrl()}cover.png"
        form.fill("80")
        // Fee 80 is valid, so the empty name is the only failing field.
        form.window.decorView.type(R.id.lesson_name_edit, "")
        val finish = form.findViewById<View>(R.id.lesson_finish_button)
        finish.performClick()
        assertEquals("请输入课程名称", ShadowToast.getTextOfLatestToast())

        // The fee taken on that try does not go out once it is lowered below 50 (a second tap
        // within two seconds is ignored, so the tap time is reset).
        form.window.decorView.type(R.id.lesson_name_edit, "写作营")
        form.window.decorView.type(R.id.lesson_fee_edit, "30")
        // The finish button's DebouncedClickListener drops taps within two seconds of the last
        // one; zeroing its lastClickTime lets the next tap through.
        DebouncedClickListener::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(shadowOf(finish).onClickListener, 0)
        finish.performClick()
        // The fee is read again on each tap, so lowering it to 30 after the earlier try brings
        // back the fee toast and nothing is sent.
        assertEquals("请填写拜师费用", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
    }

    @Test
    fun courseDatesAreChecked() {
        signUp("13900014007")
        val form = courseForm()
        val end = form.findViewById<TextView>(R.id.create_end_time)
        // 10 December 2024 to 5 January 2025 is under a month: the end is rejected with a toast
        // and left empty.
        form.pickDate(R.id.create_start_time, 2024, 11, 10)
        form.pickDate(R.id.create_end_time, 2025, 0, 5)
        assertEquals("服务时间不可低于一个月", ShadowToast.getTextOfLatestToast())
        assertEquals("", end.text.toString())
        form.pickDate(R.id.create_end_time, 2025, 0, 10)
        // 10 January 2025 is accepted and shown without zero padding.
        assertEquals("2025-1-10", end.text.toString())
        form.pickDate(R.id.create_start_time, 2024, 11, 5)
        // Moving the start earlier keeps an end that is still valid.
        assertEquals("2025-1-10", end.text.toString())

        form.pickDate(R.id.create_start_time, 2025, 0, 1)
        // A start of 1 January 2025 against the 10 January end gives this toast and clears the
        // end.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast())
        assertEquals("", end.text.toString())
    }

    @Test
    fun incomeOfOneCourse() {
        // Unpaid at first, so the income list starts empty.
        val courseId = teacherWithCourse("13900014008", paid = false)
        val income = open<CourseIncomeActivity>(Intent().putExtra("title", "口才训练营").putExtra("courseId", courseId))
        TestServer.idleUntil { income.headView.text(R.id.coursename).isNotEmpty() }
        assertEquals("课程状态：已上架", income.headView.text(R.id.coursename))
        shadowOf(Looper.getMainLooper()).idle()
        // With no orders, the adapter's empty view is on screen.
        assertTrue(income.adapter.emptyView.isAttachedToWindow)
        assertEquals(0, income.orders.size)

        server.payOrder("13800000001", courseId.toLong())
        // Triggers the same reload a pull-to-refresh would.
        income.findViewById<com.dalrario.xnbs.widget.refresh.RefreshLayout>(R.id.smartlayout).autoRefresh()

        TestServer.idleUntil { income.orders.size == 1 }
        assertEquals("学员：1人", income.headView.text(R.id.student))
        // The header formats both stored dates, 2024-03-01 and 2030-06-30, in full with padded
        // month and day.
        assertEquals("服务时间：2024年03月01日至2030年06月30日", income.headView.text(R.id.fwTime))
        assertEquals("收入：99元", income.headView.text(R.id.fwTimeIncome))
        assertEquals("已支付", income.orders[0].orderStatus)
    }

    private fun withdrawForm(): WithDrawActivity {
        val form = open<WithDrawActivity>()
        // Both the signed bank details and the usable amount arrive in separate replies; the form
        // is ready only once both are shown.
        TestServer.idleUntil { form.window.decorView.text(R.id.idEdit).isNotEmpty() && form.window.decorView.text(R.id.usableMoneyText).isNotEmpty() }
        return form
    }

    @Test
    fun withdrawIncome() {
        teacherWithCourse("13900014009")
        signContract("13700000009")
        val form = withdrawForm()
        val page = form.window.decorView
        assertEquals("可提现金额 99.0 元", page.text(R.id.usableMoneyText))
        // Phone and card are filled from the signed contract, not from the account.
        assertEquals("13700000009", page.text(R.id.phoneEdit))
        assertEquals("6222020000000001", page.text(R.id.bankCardEdit))
        page.type(R.id.amountEdit, "50")

        page.findViewById<View>(R.id.finishButton).performClick()

        awaitToast("发起成功")
        assertTrue(form.isFinishing)
        // Withdrawing 50 from the usable 99 is expected to leave 49 on the server.
        assertEquals(49f, JSONObject(call(ApiRequests.getCourseIncome())).getJSONObject("data").getDouble("usable_money").toFloat())
    }

    @Test
    fun withdrawErrorsAndAChangedBankPhone() {
        teacherWithCourse("13900014010")
        signContract("13900014010")
        val form = withdrawForm()
        val page = form.window.decorView
        // An amount that is no number yet, a lone ".", sends nothing.
        page.type(R.id.amountEdit, ".")
        page.findViewById<View>(R.id.finishButton).performClick()
        assertFalse(form.isFinishing)
        page.type(R.id.amountEdit, "500")
        page.findViewById<View>(R.id.finishButton).performClick()
        // 500 is more than the usable 99, so the server is not asked.
        awaitToast("可提现金额不足")
        assertFalse(form.isFinishing)

        // A bank phone that differs from the signed one must be confirmed before anything is sent.
        page.type(R.id.phoneEdit, "13600000010")
        page.findViewById<View>(R.id.finishButton).performClick()
        val warning = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertEquals("确定更改认证信息", warning.titleText)
        warning.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()

        // After the dialog is confirmed, the changed details are signed again and the new contract
        // page opens.
        val contract = form.next()
        assertEquals(PublicWebViewActivity::class.java.name, contract.component!!.className)
        assertTrue(contract.getStringExtra("url")!!.startsWith(server.baseUrl() + "contract/"))
        assertTrue(form.isFinishing)
        // The server now holds the changed bank phone.
        assertEquals("13600000010", JSONObject(call(ApiRequests.getGzzleStatus())).getJSONObject("data").getString("bankPhone"))
    }

    @Test
    fun signTheContract() {
        signUp("13900014011")
        val sign = open<SignActivity>()
        val page = sign.window.decorView
        val submit = page.findViewById<Button>(R.id.finishButton)
        // A blank name counts as filled for enabling the button, but not on submit.
        page.type(R.id.nameEdit, " ")
        page.type(R.id.phoneEdit, "13700000011")
        page.type(R.id.idEdit, "110101199001011234")
        // Submit is enabled only once all four fields are non-empty.
        assertFalse(submit.isEnabled)
        page.type(R.id.bankCardEdit, "6222020000000011")
        assertTrue(submit.isEnabled)
        submit.performClick()
        awaitToast("请完善签约信息")
        // The blank name stops the submit before anything opens.
        assertNull(shadowOf(sign).nextStartedActivity)

        page.type(R.id.nameEdit, "王芳")
        submit.performClick()

        val contract = sign.next()
        assertEquals(PublicWebViewActivity::class.java.name, contract.component!!.className)
        assertEquals("签署合同", contract.getStringExtra("title"))
        assertTrue(sign.isFinishing)
        val status = JSONObject(call(ApiRequests.getGzzleStatus())).getJSONObject("data")
        // Status 1 after signing. The contract phone is the account's phone, and the bank phone is
        // the one typed.
        assertEquals(1, status.getInt("signStatus"))
        assertEquals("13900014011", status.getString("phone"))
        assertEquals("13700000011", status.getString("bankPhone"))
    }

    @Test
    fun financeUserCashesOut() {
        teacherWithCourse("13900014012")
        signContract("13700000012")
        // The amount to cash out comes from the param extra; this test does not check how the
        // screen uses it.
        val cash = open<AuthFinancialUsersActivity>(Intent().putExtra("param", "88"))
        val page = cash.window.decorView
        // The screen is filled once the usable amount has loaded.
        TestServer.idleUntil { page.text(R.id.usableMoneyText).isNotEmpty() }
        assertEquals("李雷", page.text(R.id.nameEdit))
        // Each value stands under the label of what it is.
        for ((id, shown) in listOf(R.id.idEdit to ("卡号" to "6222020000000001"), R.id.idCardText to ("身份证号" to "110101199001011234"))) {
            val value = page.findViewById<TextView>(id)
            assertEquals(shown, Posts.labelOf(value) to value.text.toString())
        }
        // The amount field starts filled with the whole usable 99.
        assertEquals("99.0", page.text(R.id.amountEdit))
        // Too much, nothing, and no number yet (a lone ".") send nothing.
        for (amount in listOf("120", "", ".")) {
            page.type(R.id.amountEdit, amount)
            page.findViewById<View>(R.id.finishButton).performClick()
        }
        // None of the three tries shows any toast.
        assertNull(ShadowToast.getLatestToast())

        page.type(R.id.amountEdit, "60")
        page.findViewById<View>(R.id.finishButton).performClick()

        awaitToast("操作成功")
        assertTrue(cash.isFinishing)
        // Cashing out 60 from 99 is expected to leave 39.
        assertEquals(39f, JSONObject(call(ApiRequests.getCourseIncome())).getJSONObject("data").getDouble("usable_money").toFloat())
    }
}
