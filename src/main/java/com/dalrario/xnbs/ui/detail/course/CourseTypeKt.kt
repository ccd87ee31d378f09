/*
 * Maps a course type string to its request parameter name through exact, case-sensitive matches;
 * null or any unmatched type gives an empty string.
 */
package com.dalrario.xnbs.ui.detail.course

/**
 * 当前课程类型参数名
 */
fun getCourseParamName(type: String?): String = when {
    isExperienceCourse(type) -> "experienceId"
    isQuestionCourse(type) -> "questionId"
    isDynamicCourse(type) -> "dynamicId"
    else -> ""
}

/**
 * 是否动态课程
 */
fun isDynamicCourse(type: String?): Boolean = type == "COURSE_DYNAMIC"


/**
 * 是否心得课程
 */
fun isExperienceCourse(type: String?): Boolean = type == "COURSE_EXPERIENCE"

/**
 * 是否问题课程
 */
fun isQuestionCourse(type: String?): Boolean = type == "COURSE_QUESTION"
