package com.valtatia.tzlib.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object RxBus {
    @JvmField
    val instance = this

    fun getInstance(): RxBus = this

    /**
     * Each tag maps to one subject per register() call, so several subscribers can share a tag.
     */
    private val subjectsByTag = ConcurrentHashMap<Any, MutableList<Subject<*>>>()

    fun <T> register(tag: Any): Observable<T> {
        // 根据 tag 获取其对应的 Subjects 集合对象
        var subjects: MutableList<Subject<*>>? = subjectsByTag[tag]

        // 若 Subjects 集合还不存在，则创建相应的 Subjects 集合对象，并保存起来
        if (subjects == null) {
            // Copy-on-write, so a post iterates a snapshot while subjects are added or removed.
            subjects = CopyOnWriteArrayList()
            subjectsByTag[tag] = subjects
        }

        // 创建 Subject 对象，并将其加到 Subjects 集合中
        val subject = PublishSubject.create<T>()
        subjects.add(subject)

        // 返回 Subject 对象
        return subject
    }

    fun unregister(tag: Any, observable: Observable<*>) {
        // 根据 tag 获取其对应的 Subjects 集合对象
        var subjects: MutableList<Subject<*>>? = subjectsByTag[tag]

        if (subjects != null) {
            // Pass the observable that register() returned. The tag's entry is dropped once its
            // last subject is removed.
            subjects.remove(observable)

            // 若 Subjects 集合为空，则进行移除
            if (subjects.isEmpty()) {
                subjectsByTag.remove(tag)
            }
        }
    }

    /**
     * Posting to a tag with no subjects does nothing. The cast is unchecked, so content must match
     * the T each subscriber registered with.
     */
    fun post(tag: Any, content: Any) {
        // 根据 tag 获取其对应的 Subjects 集合对象
        var subjects: List<Subject<*>>? = subjectsByTag[tag]

        // 遍历 Subjects 集合
        if (subjects != null && subjects.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            for (subject in subjects) {
                (subject as Subject<Any>).onNext(content)
            }
        }
    }
}
