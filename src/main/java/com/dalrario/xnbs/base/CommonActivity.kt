/*
 * Base activity that, on creation, registers a broadcast receiver for two actions, binds to
 * PlayService and subscribes to an RxBus player-open signal, then undoes all three in onDestroy.
 * The service arrives asynchronously through PlayServiceConnection, which stores it and only then
 * calls the initSwipeBack hook. One progress dialog slot is shared by the show and dismiss
 * methods. Resume and pause are reported to MobclickAgent.
 */
package com.dalrario.xnbs.base

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import com.dalrario.xnbs.player.service.PlayService
import com.dalrario.xnbs.receiver.AppReceiver
import com.hj.jwidget.loadingview.ProgressDialog
import com.valtatia.tzlib.base.BaseActivity
import com.valtatia.tzlib.util.RxBus
import com.umeng.analytics.MobclickAgent

abstract class CommonActivity : BaseActivity() {


    private var progressDialog: ProgressDialog? = null

    private var serviceConnection: ServiceConnection? = null

    private var playService: PlayService? = null

    private var appReceiver: AppReceiver? = null

    /**
     * Registered at construction, so the subscription made in onCreate and the unregister in
     * onDestroy both use this same observable under the same key.
     */
    private val playerOpenSignal = RxBus.register<String>("打开播放器")

    private fun bindPlayService() {
        val intent = Intent()
        intent.setClass(this, PlayService::class.java)
        serviceConnection = PlayServiceConnection()
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    protected fun setPlayService(playService: PlayService?) {
        this.playService = playService
    }

    fun dismissProgressDialog() {
        // Dismisses only a dialog that is showing, and not while the activity is finishing; an
        // empty slot does nothing.
        if (progressDialog != null && progressDialog!!.isShowing && !isFinishing) {
            progressDialog!!.dismiss()
        }
    }

    fun showProgressDialog() {
        // Any earlier dialog is dismissed first, so only the newest one is left on screen when the
        // slot is overwritten.
        dismissProgressDialog()
        progressDialog = ProgressDialog(this)
        progressDialog?.show()
    }

    fun showProgressDialogMessage(txt: String) {
        dismissProgressDialog()
        progressDialog = ProgressDialog(this)
        progressDialog?.show()
    }

    open fun initSwipeBack() {}

    override fun isSwipeBackEnabled(): Boolean = true

    override fun onSwipeBackLayoutSlide(fraction: Float) {}

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //注册广播
        appReceiver = AppReceiver()
        val filter = IntentFilter()
        filter.addAction("loginout_broadcast")
        filter.addAction("tz_app_background")
        registerReceiver(appReceiver,filter)
        bindPlayService()
        // PlayerStartConsumer receives this activity; the subscription ends with the
        // RxBus.unregister call in onDestroy.
        playerOpenSignal.subscribe(PlayerStartConsumer(this))

    }



    override fun onDestroy() {
        // serviceConnection is null only if bindPlayService never ran, and in that case unbinding
        // is skipped.
        if (serviceConnection != null) unbindService(serviceConnection)
        super.onDestroy()
        unregisterReceiver(appReceiver)
        RxBus.unregister("打开播放器", playerOpenSignal)
    }

    override fun initViews() {

    }

    private inner class PlayServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            // The binder is cast to PlayService.LocalBinder, so this connection works only with a
            // service in the same process that returns that binder type.
            setPlayService((service as PlayService.LocalBinder).service)

            // Runs only after the service is stored, so the swipe-back hook never runs before the
            // service is connected.
            initSwipeBack()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.e(CommonActivity.PlayServiceConnection::class.java.simpleName, "service disconnected")
        }
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
