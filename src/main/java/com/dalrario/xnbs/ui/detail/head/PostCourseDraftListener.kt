/*
 * Validates the course form and starts saving it with the submit flag set to false; apart from
 * that flag it follows the same steps as PostCourseSubmitListener.
 */
package com.dalrario.xnbs.ui.detail.head

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.dalrario.xnbs.R
import com.dalrario.xnbs.widget.record.RecordAndPlayingLayout
import com.valtatia.tzlib.ext.view.DoubleClickGuard
import com.valtatia.tzlib.ext.view.checkNotBlankOrToast

class PostCourseDraftListener(private val activity: PostCourseActivity): View.OnClickListener{
    override fun onClick(view: View?) {
        // Clicks flagged by DoubleClickGuard are ignored.
        if (!DoubleClickGuard.instance.isDoubleClick) {
            //判断课程名称
            val et = activity.findViewById<EditText>(R.id.et_course_name)
            // A true result from checkNotBlankOrToast ends the click before the audio is read.
            if (et.checkNotBlankOrToast("课程名不得为空")) {
                return
            }
            // The recorded audio path is stored on the activity, and an empty or null path stops
            // the click with a toast.
            activity.radio = activity.findViewById<RecordAndPlayingLayout>(R.id.recordView).getPath()
            if (activity.radio.isNullOrEmpty()) {
                Toast.makeText(activity, "音频不得为空", Toast.LENGTH_SHORT).show()
                return
            }
            activity.uploadAndSubmit(false)
        }
    }
}
