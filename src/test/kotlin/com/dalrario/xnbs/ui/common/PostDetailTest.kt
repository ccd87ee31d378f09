/*
 * Robolectric tests that drive the post and question detail screens against the test server,
 * signed in as the course teacher. The helpers create a post or a question with the same API
 * requests the app sends. They then read its id back from the course list by matching its unique
 * title or text, so each test works on a record of its own. Screens are opened with
 * buildActivity(...).setup(), and every wait goes through TestServer.idleUntil because server
 * answers arrive asynchronously. Checks read the texts of laid-out RecyclerView rows and reply
 * ListViews through Posts.texts, and read launched screens from the activity shadow.
 */
package com.dalrario.xnbs.ui.common

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.api.BaseParam
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.ui.common.Posts.COURSE
import com.dalrario.xnbs.ui.common.Posts.send
import com.dalrario.xnbs.ui.common.Posts.texts
import com.dalrario.xnbs.ui.detail.DetailsEasyStatueActivity
import com.dalrario.xnbs.widget.record.view.QuestionRecordCallback
import com.dalrario.xnbs.widget.record.view.QuestionRecordLayout
import com.hj.jwidget.previewlibrary.GPreviewActivity
import com.valtatia.tzlib.base.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.WeakHashMap

/** A post, question or experience with its comments; a teacher answering a question. */
@RunWith(RobolectricTestRunner::class)
class PostDetailTest {
    /**
     * Runs before each test: it starts the server and stores the teacher's user and token, so
     * every request and screen below acts as that teacher.
     */
    @Before
    fun logIn() = Posts.logInTeacher()

    /**
     * Sends one keyed id with a content built from it, e.g. post("dynamicId", "7", path) sends the
     * content "dynamicId 7". The tests later look for that exact text on screen.
     */
    private fun post(key: String, value: Any?, path: String) = TestServer.call(ApiRequests.sendRequest(WeakHashMap(mapOf(key to value, "content" to "$key $value")), path))

    private fun newPost(pictures: String): String {
        // System.nanoTime makes the title unique, so a post left on the server by an earlier run
        // is never picked up instead.
        val title = "动态${System.nanoTime()}"
        TestServer.call(ApiRequests.addDynamic(COURSE, title, "今天讲倾听", pictures, ""))
        // Only page 1 of the course posts is searched, so first() throws if the new post is not on
        // it.
        return Posts.rows(ApiRequests.getCourseDynamics(COURSE, 1)).first { it.getString("title") == title }.getString("dynamic_id")
    }

    private fun newQuestion(text: String): String {
        TestServer.call(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to COURSE, "questionDes" to text)), BaseParam.add_question))
        // first() returns the earliest unanswered question with this text, so callers pass text
        // that no other waiting question uses.
        return Posts.rows(ApiRequests.getNoAnswerQuestions(COURSE, 1)).first { it.getString("question_des") == text }.getString("question_id")
    }

    /**
     * The reified type lets the caller pick the activity class from the expected return type, as
     * answer() does.
     */
    private inline fun <reified T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /**
     * Only children that are laid out are returned, not every adapter item, which is why a test
     * scrolls before looking for a comment row.
     */
    private fun FinalDetailsActivity.rows() = findViewById<RecyclerView>(R.id.recyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /**
     * Each reply view is built fresh from the adapter (convertView null), and its texts are joined
     * into one string per reply.
     */
    private fun ListView.lines() = (0 until adapter.count).map { texts(adapter.getView(it, null, this)).joinToString("") }

    private fun titleBar(activity: Activity) = activity.findViewById<TitleBar>(R.id.commonTitleBar)

    @Test
    fun postByIdShowsPicturesCommentsAndReplies() {
        // Two comma-separated picture addresses are expected to show as two image cells in the
        // header.
        val id = newPost("http://pics.example/a.jpg,http://pics.example/b.jpg")
        post("dynamicId", id, BaseParam.release_pinglun)
        // single() also checks that the fresh post has exactly one comment, the one just sent.
        val commentId = Posts.rows(ApiRequests.getCommentList(id, "COURSE_DYNAMIC")).single().getString("id")
        post("commentId", commentId, BaseParam.release_huifu)

        val detail = open<FinalDetailsActivity>(Intent().putExtra("objectId", id).putExtra("objectType", "COURSE_DYNAMIC"))
        // The wait covers both the loaded comment data and at least one laid-out row, since the
        // header alone can appear before the comments.
        TestServer.idleUntil { detail.comments.isNotEmpty() && detail.rows().isNotEmpty() }

        val header = detail.rows().first()
        assertTrue(texts(header).containsAll(listOf("王老师", "今天讲倾听")))
        val pictures = header.findViewById<ViewGroup>(R.id.dt_answer_images)
        assertEquals(2, pictures.childCount)
        // Tapping the second picture opens the preview screen.
        pictures.getChildAt(1).findViewById<View>(R.id.id_item_image).performClick()
        assertEquals(GPreviewActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        // A course post's title bar links to its course, and tapping it opens the course space for
        // COURSE.
        assertEquals("进入课程", titleBar(detail).tvCommonRightTitle.text)
        titleBar(detail).rightView.performClick()
        val course = shadowOf(detail).nextStartedActivity
        assertEquals(DetailsEasyStatueActivity::class.java.name, course.component!!.className)
        assertEquals(COURSE, course.getStringExtra("courseId"))

        // The comment row may not be laid out yet, so scrolling to position 1 makes the list bind
        // it.
        detail.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(1)
        TestServer.idleUntil { detail.rows().any { texts(it).contains("dynamicId $id") } }
        val comment = detail.rows().first { texts(it).contains("dynamicId $id") }
        // A reply reads as author, the reply word, target, a colon and the content sent by post().
        assertEquals(listOf("王老师回复王老师:commentId $commentId"), comment.findViewById<ListView>(R.id.huifu_list).lines())
    }

    @Test
    fun questionFromTheListTakesCommentsRepliesAndRepliesToReplies() {
        val id = newQuestion("怎么开口?")
        // The row handed to the screen carries the question id and the texts to show, so the
        // header is built from this JSON and not fetched.
        val row = DetailsBeanForAdapter().apply {
            this.id = id
            ava = ""
            dakaName = "王老师"
            releaseTime = ""
            questionName = "王老师:"
            quesstionContent = "怎么开口?"
            answerContent = "先倾听"
        }
        val detail = open<FinalDetailsActivity>(Intent().putExtra("type", 1).putExtra("from", 1).putExtra("courseId", COURSE)
            .putExtra("content_json", GsonHolder.gson.toJson(row)))
        // Two rows means the header plus one row for the comment area, which the next check finds
        // holding the empty-list prompt.
        TestServer.idleUntil { detail.rows().size == 2 }
        val header = detail.rows().first()
        assertEquals(listOf("王老师:怎么开口?", "先倾听"), listOf(R.id.tv_content_des, R.id.tv_answer).map { header.findViewById<TextView>(it).text.toString() })
        assertTrue(texts(detail.findViewById(R.id.recyclerView)).contains("还没有人来评论哦,快来抢占沙发吧"))
        // A question has no course link on its title bar.
        assertFalse(titleBar(detail).tvCommonRightTitle.text == "进入课程")

        detail.findViewById<View>(R.id.pinglun).performClick()
        assertTrue(detail.dialog.isShowing)
        // Whitespace-only text is refused with a toast, and the dialog stays open for the next
        // send.
        detail.dialog.send("   ")
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        detail.dialog.send("好问题")
        // A sent comment closes the dialog, which the wait checks together with the comment count.
        TestServer.idleUntil { detail.comments.size == 1 && !detail.dialog.isShowing }

        // Tapping a comment row opens the dialog as a reply to that comment's author, shown in the
        // hint.
        detail.rows()[1].performClick()
        assertEquals("回复王老师", detail.dialog.findViewById<TextView>(R.id.comment_text).hint)
        detail.dialog.send("谢谢")
        TestServer.idleUntil { detail.comments[0].replyList.size == 1 }
        val replies = detail.rows()[1].findViewById<ListView>(R.id.huifu_list)
        // Tapping a reply item makes the next send answer that reply. It is stored in the same
        // comment's replyList, which therefore grows to 2.
        replies.performItemClick(replies.getChildAt(0), 0, 0)
        detail.dialog.send("不客气")
        TestServer.idleUntil { detail.comments[0].replyList.size == 2 }
        assertEquals(listOf("王老师回复王老师:谢谢", "王老师回复王老师:不客气"), detail.rows()[1].findViewById<ListView>(R.id.huifu_list).lines())
    }

    @Test
    fun likeCollectAndShareOnTheBar() {
        val id = newPost("")
        val detail = open<FinalDetailsActivity>(Intent().putExtra("objectId", id).putExtra("objectType", "COURSE_DYNAMIC"))
        TestServer.idleUntil { detail.rows().isNotEmpty() }
        val bar = detail.rows().first().findViewById<View>(R.id.interaction_layout)
        fun label(id: Int) = bar.findViewById<TextView>(id).text.toString()
        // The view with id tvPingLun holds the collect label here.
        assertEquals(listOf("点赞", "收藏"), listOf(label(R.id.tvDianZan), label(R.id.tvPingLun)))

        // The like button toggles, so the first tap likes and the second unlikes, each waiting for
        // the label to change.
        for (expected in listOf("取消点赞", "点赞")) {
            bar.findViewById<View>(R.id.zan).performClick()
            TestServer.idleUntil { label(R.id.tvDianZan) == expected }
        }
        bar.findViewById<View>(R.id.pinglun).performClick()
        TestServer.idleUntil { label(R.id.tvPingLun) == "已收藏" }
        val row = Posts.rows(ApiRequests.getCourseDynamics(COURSE, 1)).first { it.getString("dynamic_id") == id }
        // After like and unlike, the server row has like_id 0, and collect_id 1 after the one
        // collect.
        assertEquals(listOf(0, 1), listOf(row.getInt("like_id"), row.getInt("collect_id")))

        bar.findViewById<View>(R.id.share).performClick()
        TestServer.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.id_copy_share) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.id_copy_share).performClick()
        val clipboard = detail.getSystemService(ClipboardManager::class.java)
        // The copy entry of the share dialog puts a link on the clipboard that ends with the
        // course's share path.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.endsWith("share/course/$COURSE"))
    }

    @Test
    fun teacherAnswersQuestionsInTextAndInVoice() {
        val ids = listOf(newQuestion("文字问题"), newQuestion("语音问题"))
        fun answer(index: Int): FinalDetailsForAskMeActivity {
            // Positional constructor: the question id is the fifth argument and the text shown is
            // the sixth.
            val row = DetailsBeanForAdapter("", "王老师", false, "", ids[index], "向你提问  \n问题$index", null, "",
                false, false, false, false, true, true, false)
            return open(Intent().putExtra("courseId", COURSE).putExtra("content_json", GsonHolder.gson.toJson(row)))
        }

        val byText = answer(0)
        assertEquals("向你提问  \n问题0", byText.findViewById<TextView>(R.id.answerText).text.toString())
        byText.findViewById<View>(R.id.textReply).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // An empty answer is refused with a toast, and the screen stays open.
        dialog.send("")
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "回答内容不能为空" }
        assertFalse(byText.isFinishing)
        dialog.send("先倾听")
        // An accepted text answer closes the screen and then toasts success.
        TestServer.idleUntil { byText.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())

        val byVoice = answer(1)
        val recorder = byVoice.findViewById<QuestionRecordLayout>(R.id.answerLayout)
        // A take whose upload fails (the network is down) is recorded again, timed from 00:00.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Environment.getExternalStorageDirectory().mkdirs()
        shadowOf(byVoice.application).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        fun time() = recorder.findViewById<TextView>(R.id.tvTime).text.toString()
        recorder.findViewById<View>(R.id.voiceReply).performClick()
        // The take runs until the timer shows 00:02, so a restart can be told apart from a timer
        // that kept counting.
        TestServer.idleUntil { time() == "00:02" }
        // Requests now go to an address where nothing answers, and clearing the toasts lets the
        // next wait see only the message from the failed upload.
        System.setProperty("xnbs.api.root", "http://127.0.0.1:9/")
        ShadowToast.reset()
        recorder.findViewById<View>(R.id.luyin_stop).performClick()
        // Idling the main looper for 300 ms runs the stop button's delayed steps before the wait
        // for a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        TestServer.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The server is started again before the retake; the later wait for a path starting with
        // http shows that the second upload reaches it.
        TestServer.start()
        recorder.findViewById<View>(R.id.chongda).performClick()
        recorder.findViewById<View>(R.id.voiceReply).performClick()
        TestServer.idleUntil { time() != "00:00" }
        // After a retake, the first tick reads 00:01, not a count carried on from the failed take.
        assertEquals("00:01", time())
        recorder.findViewById<View>(R.id.luyin_stop).performClick()
        TestServer.idleUntil { recorder.getPath()!!.startsWith("http") }
        // The callback is fed a fixed address, so the stored voice answer is known and checked at
        // the end.
        QuestionRecordCallback(recorder).onSuccess("http://audio.example/answer_12.mp3", "answer_12.mp3")
        recorder.findViewById<View>(R.id.sendVoice).performClick()
        TestServer.idleUntil { byVoice.isFinishing }

        assertTrue(Posts.rows(ApiRequests.getNoAnswerQuestions(COURSE, 1)).none { it.getString("question_id") in ids })
        val answered = Posts.rows(ApiRequests.sendRequest(WeakHashMap(mapOf("courseId" to COURSE)), "course/question/list"))
            .filter { it.getString("question_id") in ids }.associate { it.getString("question_id") to it.getString("answer_des") + it.getString("answer_radio") }
        assertEquals(mapOf(ids[0] to "先倾听", ids[1] to "http://audio.example/answer_12.mp3"), answered)
    }
}
