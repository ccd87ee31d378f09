/*
 * Robolectric tests of the mine tab, the collection list, the profile's avatar and nickname
 * screens and the bind-phone dialog, all run against the local TestServer. Each test starts the
 * server, signs a user up or in through Space, builds an activity and clicks its views. Server
 * answers arrive asynchronously, so idleUntil polls for a condition instead of asserting straight
 * after a click. Navigation is checked by popping the next started intent from the activity's
 * shadow. Server state is read back with call(ApiRequests...) to prove that an action was stored
 * and not only shown.
 */
package com.dalrario.xnbs.ui.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.TestServer.call
import com.dalrario.xnbs.TestServer.idleUntil
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.auth.AuthActivity
import com.dalrario.xnbs.ui.adapter.CollectionAdapter
import com.dalrario.xnbs.ui.common.FinalDetailsActivity
import com.dalrario.xnbs.ui.common.Posts
import com.dalrario.xnbs.ui.detail.Space
import com.dalrario.xnbs.ui.login.LoginActivity
import com.dalrario.xnbs.ui.main.MainFragmentActivity
import com.dalrario.xnbs.ui.mine.coupon.CouponEasyStatueActivity
import com.dalrario.xnbs.ui.mine.userInfo.BindPhoneDialog
import com.dalrario.xnbs.ui.mine.userInfo.UserInfoActivity
import com.dalrario.xnbs.ui.mine.userInfo.UserNickActivity
import com.dalrario.xnbs.ui.setting.SettingActivity
import com.dalrario.xnbs.ui.usermanager.UserManagerActivity
import com.valtatia.tzlib.util.SpHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** My page, my collections, and the profile's avatar, nickname and phone. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Before
    fun start() {
        TestServer.start()
    }

    /**
     * Builds the main screen, switches to the mine tab and throws away every intent started so
     * far, so a later nextStartedActivity read returns only what a following click starts.
     */
    private fun mineTab(): MainFragmentActivity {
        val main = Robolectric.buildActivity(MainFragmentActivity::class.java).setup().get()
        main.findViewById<View>(R.id.main_tab_mine).performClick()
        // Each read of nextStartedActivity pops one intent, so looping until null empties the
        // queue, including anything launched during setup or by the tab switch.
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }

    /**
     * Clicks the view and returns the class named by the intent that the click started; it throws
     * if the click started nothing, so it also proves that a navigation happened.
     */
    private fun clickOpens(activity: Activity, id: Int): Class<*> {
        activity.findViewById<View>(id).performClick()
        return Class.forName(shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Robolectric never launches started intents itself, so each screen is built directly with a
     * default intent and taken through setup.
     */
    private fun <T : Activity> open(type: Class<T>) = Robolectric.buildActivity(type).setup().get()

    /**
     * Null when no toast has been shown since the last reset.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun myPageShowsTheProfileKeepsTheShareTextsAndOpensItsEntries() {
        // A freshly signed-up account is an ordinary user: the purchase entry shows and the
        // user-manager row stays hidden, the reverse of the teacher case below.
        Space.signUp("13900001301")
        val main = mineTab()
        // The profile loads asynchronously, and the purchase entry turning visible marks that the
        // answer has arrived before the labels are read.
        idleUntil { main.findViewById<View>(R.id.llpurchased).visibility == View.VISIBLE }
        assertEquals("大牛认证", main.findViewById<TextView>(R.id.tvMineAuth).text)
        assertEquals(UserSession.getUser()!!.nickName, main.findViewById<TextView>(R.id.user_name).text)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rlUserManager).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.llRecommend).visibility)
        // Loading the tab also stores the share title and link in SpHelper; only the link's ending
        // is asserted, leaving its host open.
        assertEquals("和大牛一起学习", SpHelper.getString("appTitle", ""))
        assertTrue(SpHelper.getString("appShare", "").endsWith("share/app"))
        assertEquals(UserInfoActivity::class.java, clickOpens(main, R.id.user_layout))
        assertEquals(CollectionActivity::class.java, clickOpens(main, R.id.llCollection))
        assertEquals(SettingActivity::class.java, clickOpens(main, R.id.llSetting))
        assertEquals(AuthActivity::class.java, clickOpens(main, R.id.llpurchased))
        assertEquals(CouponEasyStatueActivity::class.java, clickOpens(main, R.id.llCoupon))
        // The coupon screen is built on its own to check the title it puts on its title bar.
        assertEquals("我的优惠券", open(CouponEasyStatueActivity::class.java).titleBar.findViewById<TextView>(R.id.tv_common_title).text)
    }

    @Test
    fun teacherSeesTheConsoleAndGuestIsSentToLogIn() {
        // This account is signed in, not created, and the test expects it to see the user-manager
        // console while the purchase entry is hidden.
        Space.signIn("13800000001")
        val teacher = mineTab()
        idleUntil { teacher.findViewById<View>(R.id.rlUserManager).visibility == View.VISIBLE }
        assertEquals(View.GONE, teacher.findViewById<View>(R.id.llpurchased).visibility)
        assertEquals(UserManagerActivity::class.java, clickOpens(teacher, R.id.rlUserManager))

        // After the session is cleared, a new main screen is built, so neither the teacher's views
        // nor the teacher's queued intents affect the guest checks.
        UserSession.clearSession()
        val guest = mineTab()
        assertEquals("未登录", guest.findViewById<TextView>(R.id.user_name).text)
        assertEquals(LoginActivity::class.java, clickOpens(guest, R.id.user_layout))
    }

    @Test
    fun collectionsListTheCollectedPostAndOpenIt() {
        Space.signUp("13900001302")
        val course = Space.addCourse("收藏课")
        // The test relies on first() of the course's dynamics being the post just added, so the
        // pictured post is collected first and the plain one second.
        call(ApiRequests.addDynamic(course, "预告", "下周讲表达", "http://pictures.example/a.jpg", ""))
        call(ApiRequests.addOrCancelCollect("dynamicId", Posts.rows(ApiRequests.getCourseDynamics(course, 1)).first().get("dynamic_id").toString()))
        call(ApiRequests.addDynamic(course, "第一讲", "今天讲倾听", "", ""))
        val post = Posts.rows(ApiRequests.getCourseDynamics(course, 1)).first()
        call(ApiRequests.addOrCancelCollect("dynamicId", post.get("dynamic_id").toString()))
        val activity = open(CollectionActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter is filled from the server later, so rows are looked up only once its data is
        // non-empty; row 0 is then the plain post and row 1 the pictured one.
        idleUntil { (list.adapter as CollectionAdapter).data.isNotEmpty() }
        val row = Space.row(list, 0)
        assertTrue(Posts.texts(row).containsAll(listOf("收藏课", "今天讲倾听")))
        // The pictured row, bound to the post without a picture as a recycled row is, shows no picture.
        val pictured = list.findViewHolderForAdapterPosition(1) as BaseViewHolder
        // Checking that the picture shows before rebinding proves that the later hidden state
        // comes from binding position 0, not from a layout that never shows it.
        assertEquals(View.VISIBLE, pictured.getView<View>(R.id.iv_picture).visibility)
        (list.adapter as CollectionAdapter).bindViewHolder(pictured, 0)
        assertNotEquals(View.VISIBLE, pictured.getView<View>(R.id.iv_picture).visibility)
        // The content view of the row opens the detail screen, with the post's id as objectId and
        // COURSE_DYNAMIC as objectType.
        row.findViewById<View>(R.id.content).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(FinalDetailsActivity::class.java.name, detail.component!!.className)
        assertEquals(post.get("dynamic_id").toString(), detail.getStringExtra("objectId"))
        assertEquals("COURSE_DYNAMIC", detail.getStringExtra("objectType"))
    }

    @Test
    fun croppedAvatarIsUploadedAndSaved() {
        Space.signUp("13900001303")
        val activity = open(UserInfoActivity::class.java)
        // After the avatar click, the test delivers the crop result itself, with request code 200
        // and the crop output list extra holding one path.
        activity.findViewById<View>(R.id.avatar_layout).performClick()
        // Sixty-four zero bytes are enough because only the saved image name is checked, not the
        // picture's content.
        val cropped = File(activity.cacheDir, "avatar.png").apply { writeBytes(ByteArray(64)) }
        val result = Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", arrayListOf(cropped.path))
        shadowOf(activity).callOnActivityResult(200, Activity.RESULT_OK, result)
        // Polls the server's profile until user_image ends with the uploaded file's name, then
        // waits for the progress dialog to close.
        idleUntil { JSONObject(call(ApiRequests.getMyInformation(UserSession.userId))).getJSONObject("user").getString("user_image").endsWith("avatar.png") }
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing != true }

        // A failed upload (the cropped file is gone) is told and the progress dialog closes.
        ShadowToast.reset()
        // The same result intent now names a missing file, so the second upload fails; the toast
        // was reset first, so any toast after this comes from that failure.
        cropped.delete()
        shadowOf(activity).callOnActivityResult(200, Activity.RESULT_OK, result)
        idleUntil { toast() != null }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun newNicknameIsSavedAndShownOnTheProfile() {
        Space.signUp("13900001304")
        val profile = open(UserInfoActivity::class.java)
        // clickOpens only checks that the nickname row starts the nickname screen; that screen is
        // then built by hand while the profile screen stays open.
        assertEquals(UserNickActivity::class.java, clickOpens(profile, R.id.info_nick_layout))
        val nick = open(UserNickActivity::class.java)
        nick.findViewById<EditText>(R.id.nickEdit).setText("新昵称")
        // The title bar's right view saves the name, and the screen finishes once the save
        // completes; the already open profile must then show the new name without being rebuilt.
        nick.titleBar.rightView.performClick()
        idleUntil { nick.isFinishing }
        assertEquals("新昵称", profile.findViewById<TextView>(R.id.info_nick_text).text)
        // The server's copy is checked as well, so the label cannot just echo the edit field.
        assertEquals("新昵称", JSONObject(call(ApiRequests.getMyInformation(UserSession.userId))).getJSONObject("user").getString("nick_name"))
    }

    @Test
    fun myPageShowsANewNicknameWhenShownAgain() {
        Space.signUp("13900001311")
        // The controller is kept, not only the activity, so the same screen can later be paused
        // and resumed.
        val shown = Robolectric.buildActivity(MainFragmentActivity::class.java).setup()
        val name = shown.get().findViewById<TextView>(R.id.user_name)
        shown.get().findViewById<View>(R.id.main_tab_mine).performClick()
        // The tab fills the name label asynchronously, so the test waits for it to show the
        // session user's current nickname.
        idleUntil { name.text.toString() == UserSession.getUser()!!.nickName }
        val nick = open(UserNickActivity::class.java)
        nick.findViewById<EditText>(R.id.nickEdit).setText("又一昵称")
        nick.titleBar.rightView.performClick()
        idleUntil { nick.isFinishing }
        // The name must refresh through pause and resume alone, with no new main screen built.
        shown.pause().resume()
        idleUntil { name.text.toString() == "又一昵称" }
    }

    /**
     * Clicks the bind-phone row and returns the dialog it shows; the cast fails if the latest
     * dialog is of another type.
     */
    private fun bindDialog(profile: UserInfoActivity): BindPhoneDialog {
        profile.findViewById<View>(R.id.flbindPhone).performClick()
        return ShadowDialog.getLatestDialog() as BindPhoneDialog
    }

    @Test
    fun boundPhoneIsChangedWithTheTextedCode() {
        Space.signUp("13900001305")
        val profile = open(UserInfoActivity::class.java)
        val dialog = bindDialog(profile)
        // With a bound phone, the dialog shows the current number.
        assertEquals("已绑定手机号:13900001305", dialog.findViewById<TextView>(R.id.tvBindPhone).text)
        dialog.findViewById<EditText>(R.id.etBindPhone).setText("13900001306")
        dialog.findViewById<View>(R.id.sendCode).performClick()
        idleUntil { toast() == "验证码发送成功，请注意查收" }
        // The code is taken from the test server's record of the last SMS sent to the new number,
        // as the user would read it from the text.
        dialog.findViewById<EditText>(R.id.etBindCode).setText(TestServer.start().lastSmsCode("13900001306"))
        dialog.findViewById<View>(R.id.btnSave).performClick()
        // Success first updates the session's phone and then the profile's phone label, so both
        // are polled.
        idleUntil { UserSession.getPhone() == "13900001306" }
        idleUntil { profile.findViewById<TextView>(R.id.tvUserPhone).text == "13900001306" }
    }

    @Test
    fun bindPhoneRefusesEmptyFieldsAndAWrongCode() {
        Space.signUp("13900001307")
        val profile = open(UserInfoActivity::class.java)
        val dialog = bindDialog(profile)
        // Empty-field refusals are checked right after the click without polling, which shows that
        // they are made before any request; only the wrong code needs the server's answer.
        dialog.findViewById<View>(R.id.sendCode).performClick()
        assertEquals("手机号不能为空", toast())
        dialog.findViewById<EditText>(R.id.etBindPhone).setText("13900001308")
        dialog.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("验证码不能为空", toast())
        dialog.findViewById<EditText>(R.id.etBindCode).setText("000000")
        dialog.findViewById<View>(R.id.btnSave).performClick()
        idleUntil { toast() == "验证码错误" }
        // A refused code leaves the session's phone unchanged.
        assertEquals("13900001307", UserSession.getPhone())
    }

    @Test
    fun bindPhoneAsksForAPasswordWhenNoPhoneIsBound() {
        Space.signUp("13900001309")
        // Blanking the saved user's phone makes the dialog treat the account as having no bound
        // number: the current-number line is hidden and a password is asked for.
        UserSession.saveUser(UserSession.getUser()!!.apply { phone = "" })
        val dialog = bindDialog(open(UserInfoActivity::class.java))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvBindPhone).visibility)
        dialog.findViewById<EditText>(R.id.etBindPhone).setText("13900001310")
        dialog.findViewById<EditText>(R.id.etBindCode).setText("123456")
        dialog.findViewById<View>(R.id.btnSave).performClick()
        // Phone and code are both filled, so this refusal can only come from the missing password,
        // and it is shown at once.
        assertEquals("密码不能为空", toast())
    }
}
