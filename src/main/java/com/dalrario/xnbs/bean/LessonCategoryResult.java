/*
 * The category list under courseType, each entry a LessonCategoryBean with its check flag.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

public class LessonCategoryResult extends BaseResult {
    public List<LessonCategoryBean> courseType;
}
