/*
 * Holds one course entry as five nullable string fields, including an id.
 */
package com.dalrario.xnbs.bean

data class CourseBean(
    var id: String?,
    var title: String?,
    var field1: String?,
    var field2: String?,
    var image: String?
)
