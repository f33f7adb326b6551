/*
 * Hands off navigation for notification taps. createIntent packs a router path, a bundle and
 * intent flags into an intent for this activity. onCreate unpacks them, asks RouterManager to
 * navigate, and then finishes itself.
 */
package com.priberio.upns.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.router.RouterManager
import com.priberio.common.base.BaseActivity

class NotifyTransitActivity: BaseActivity() {


    companion object {
        @JvmStatic
        fun createIntent(context:Context, path:String, bundle:Bundle, flags:Int):Intent{
            val intent = Intent(context, NotifyTransitActivity::class.java)
            // The bundle goes in twice: merged into the extras, and as the BUNDLE extra that
            // onCreate reads back.
            intent.putExtras(bundle)
            intent.putExtra("BUNDLE", bundle)
            intent.putExtra("PATH",path)
            intent.putExtra("FLAGS",flags)
            return intent
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if(intent!=null){
            val target = intent.getStringExtra("PATH")
            // -1 is used when no FLAGS extra is present.
            val flags = intent.getIntExtra("FLAGS",-1)
            val bundle = intent.getBundleExtra("BUNDLE")
            RouterManager.getInstance().navigateWithBundleFlags(target,bundle, flags)
        }
        finish()
    }
}
