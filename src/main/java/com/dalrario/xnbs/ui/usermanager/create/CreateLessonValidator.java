/*
 * Validates the create-lesson form on a debounced click and submits it only when every required
 * field is filled. The cover image is checked first. Then fillCreateParam runs, and the text
 * fields of getCreateParam are checked in a fixed order: name, share frequency, introduction, fee,
 * start time, end time. The first empty field shows a toast and stops the check, and only a fully
 * filled form reaches the presenter's submitLesson.
 */
package com.dalrario.xnbs.ui.usermanager.create;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalrario.xnbs.util.DebouncedClickListener;
import com.valtatia.tzlib.ui.AndroidUtils;

public final class CreateLessonValidator extends DebouncedClickListener {
    final CreateLessonActivity activity;

    CreateLessonValidator(CreateLessonActivity createLessonActivity) {
        this.activity = createLessonActivity;
    }

    @Override
    protected void onValidClick() {
        // The cover check comes before fillCreateParam, so a missing cover is reported without
        // calling it.
        if (TextUtils.isEmpty(this.activity.getCreateParam().courseImage)) {
            Toast.makeText(this.activity, "请选择课程封面", Toast.LENGTH_SHORT).show();
        } else {
            // Called only once a cover is set, and always before the checks below, which all read
            // getCreateParam after this call.
            this.activity.fillCreateParam();
            if (TextUtils.isEmpty(this.activity.getCreateParam().courseName)) {
                AndroidUtils.showToast(this.activity, "请输入课程名称");
            } else if (TextUtils.isEmpty(this.activity.getCreateParam().serviceForm)) {
                AndroidUtils.showToast(this.activity, "请介绍课程分享频次");
            } else if (TextUtils.isEmpty(this.activity.getCreateParam().courseIntroduce)) {
                AndroidUtils.showToast(this.activity, "请输入课程介绍");
            } else if (TextUtils.isEmpty(this.activity.getCreateParam().price)) {
                AndroidUtils.showToast(this.activity, "请填写拜师费用");
            } else if (TextUtils.isEmpty(this.activity.getCreateParam().startTime)) {
                AndroidUtils.showToast(this.activity, "请填写开始时间");
            } else if (TextUtils.isEmpty(this.activity.getCreateParam().endTime)) {
                AndroidUtils.showToast(this.activity, "请填写结束时间");
            } else {
                // Reached only when none of the six text fields is empty, as judged by
                // TextUtils.isEmpty, which treats null and empty alike.
                this.activity.getPresenter().submitLesson();
            }
        }
    }
}
