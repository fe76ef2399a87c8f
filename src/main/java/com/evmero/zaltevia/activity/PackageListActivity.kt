/*
 * Shows a list of PackageBean entries in a ListView backed by PackageListAdapter. initData wires
 * the header, list view and progress bar and then attaches the adapter to a CopyOnWriteArrayList.
 * onResume starts a PackageListTask on HBThreadPools, passing this activity, whenever that list is
 * empty and no PermissionDenyWindow is showing. The handler is bound to the main looper, so
 * anything posted to it runs on the UI thread.
 */
package com.evmero.zaltevia.activity

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.R
import com.evmero.zaltevia.adapter.PackageListAdapter
import com.evmero.zaltevia.modle.PackageBean
import com.evmero.zaltevia.permission.PermissionDenyWindow
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.thread.HBThreadPools
import java.util.concurrent.CopyOnWriteArrayList

class PackageListActivity :BaseActivity(){
    
    private var listView:ListView? = null
    var progressBar:ProgressBar? = null
    lateinit var packageAdatpter:PackageListAdapter
    var denyWindow: PermissionDenyWindow? = null

    /**
     * Created lazily on first access in initList, and the same instance is passed to the adapter.
     */
    val mPackageDataList by lazy {
        CopyOnWriteArrayList<PackageBean>()
    }
    var requestCount = DEFAULT_VALUE

    val activity = this@PackageListActivity

    val handler = Handler(Looper.getMainLooper())

    var isPause:Boolean = false
    var isFirstIn = true

    override fun initData() {
        Logger.t(TAG).i("initData")
        resources.getString(R.string.autoreboot_setting)
        // The flag defaults to true and is written as false at once, so isFirstIn is true only
        // while no saved value exists.
        isFirstIn = SpUtil.getBoolean(this, "_IS_FIRST_IN", true)
        if (isFirstIn) {
            SpUtil.saveBoolean(this, "_IS_FIRST_IN", false)
        }
        initHeadView(getString(R.string.msg_setting_other))
        listView = findViewById(R.id.package_listview)
        progressBar = findViewById(R.id.package_progressbar)
        // This must run after findViewById. Otherwise listView is null, and the safe call skips
        // setting the adapter.
        initList()
    }

    override fun initVew(): View {
        return LayoutInflater.from(activity).inflate(R.layout.activity_package_list,null)
    }

    private fun initList(){
        Logger.t(TAG).i("initList")
        packageAdatpter = PackageListAdapter(mPackageDataList,this@PackageListActivity)
        listView?.adapter = packageAdatpter
        packageAdatpter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // isPause mirrors the lifecycle: true between onPause and the next onResume.
        isPause = true
        Logger.t(TAG).e( "======>>>  onPause")
    }
    override fun onResume() {
        super.onResume()
        isPause = false
        Logger.t(TAG).e( "======>>>  onResume")

        val showing = denyWindow?.isShowing
        // Nothing loads while the permission window is showing. A list that already holds data is
        // not reloaded when the screen returns.
        if (showing != null && showing) {
        } else {
            if (mPackageDataList.isEmpty()) {
                progressBar?.visibility = View.VISIBLE
                HBThreadPools.getInstance().execute(PackageListTask(this@PackageListActivity,0))
            }
        }
    }
    
    val TAG = "PackageListActivity"
    companion object{
        const val DEFAULT_VALUE = 0
    }
}
