/*
 * Until something assigns them, readers see an empty name and code 0.
 */
package com.dalrario.xnbs.api

/**
 * The installed package's version, filled in at start-up.
 */
object AppInfo {
    var versionName: String = ""

    var versionCode: Int = 0
}
