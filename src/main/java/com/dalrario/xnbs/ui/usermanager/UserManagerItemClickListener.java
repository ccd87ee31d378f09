/*
 * Opens the course income screen when a row in the user manager list is tapped. The tapped
 * position indexes the activity's income list, the course name and id are packed as key/value
 * pairs, and each pair is copied into the intent using the putExtra overload that matches the
 * value's runtime type. After every pair is copied, the activity is started. A value with no
 * matching overload throws IllegalArgumentException, and the screen is not opened.
 */
package com.dalrario.xnbs.ui.usermanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrario.xnbs.bean.MasterCourseIncomeResult;
import com.dalrario.xnbs.ui.usermanager.income.CourseIncomeActivity;

import java.io.Serializable;

import kotlin.Pair;
import kotlin.TuplesKt;

final class UserManagerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final UserManagerActivity activity;

    UserManagerItemClickListener(UserManagerActivity userManagerActivity) {
        this.activity = userManagerActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is used directly as an index into getIncomeList, so the adapter's
        // data and this list must keep the same order and size, or get throws
        // IndexOutOfBoundsException.
        MasterCourseIncomeResult.MasterIncomeData.MasterIncome masterIncome = this.activity.getIncomeList().get(position);
        // The keys title and courseId are the extra names the started screen receives, so any code
        // reading them must use the same strings.
        Pair[] pairs = new Pair[2];
        pairs[0] = TuplesKt.to("title", masterIncome.course_name);
        pairs[1] = TuplesKt.to("courseId", masterIncome.course_id);
        Intent intent = new Intent(this.activity, CourseIncomeActivity.class);
        // Copy each pair into the intent extras according to the value's type
        for (Pair pair : pairs) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            // A null value is still stored through the Serializable overload, so the key is
            // present with a null extra rather than skipped.
            if (value == null) {
                intent.putExtra(key, (Serializable) null);
            } else if (value instanceof Integer) {
                intent.putExtra(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                intent.putExtra(key, ((Number) value).longValue());
            } else if (value instanceof CharSequence) {
                intent.putExtra(key, (CharSequence) value);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, ((Number) value).floatValue());
            } else if (value instanceof Double) {
                intent.putExtra(key, ((Number) value).doubleValue());
            } else if (value instanceof Character) {
                intent.putExtra(key, ((Character) value).charValue());
            } else if (value instanceof Short) {
                intent.putExtra(key, ((Number) value).shortValue());
            } else if (value instanceof Boolean) {
                intent.putExtra(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Object[]) {
                Object[] array = (Object[]) value;
                if (!(array instanceof CharSequence[]) && !(array instanceof String[]) && !(array instanceof Parcelable[])) {
                    throw new IllegalArgumentException("Intent extra key->" + key
                            + " 类型转化错误-> " + array.getClass().getName());
                }
                intent.putExtra(key, (Serializable) value);
            } else if (value instanceof int[]) {
                intent.putExtra(key, (int[]) value);
            } else if (value instanceof long[]) {
                intent.putExtra(key, (long[]) value);
            } else if (value instanceof float[]) {
                intent.putExtra(key, (float[]) value);
            } else if (value instanceof double[]) {
                intent.putExtra(key, (double[]) value);
            } else if (value instanceof char[]) {
                intent.putExtra(key, (char[]) value);
            } else if (value instanceof short[]) {
                intent.putExtra(key, (short[]) value);
            } else if (value instanceof boolean[]) {
                intent.putExtra(key, (boolean[]) value);
            } else {
                // Reached for a value that matched none of the checks, for example a plain object
                // that is neither Serializable nor Parcelable; the message names the key and the
                // class.
                throw new IllegalArgumentException("Intent extra key->" + key
                        + " 不支持的类型-> " + value.getClass().getName());
            }
        }
        // Reached only after every pair has been copied. An exception thrown above skips the
        // launch entirely.
        this.activity.startActivity(intent);
    }
}
