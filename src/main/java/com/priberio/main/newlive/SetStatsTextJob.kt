/*
 * Shows the built stats text in the hint view; must run on the main thread.
 */
package com.priberio.main.newlive

class SetStatsTextJob(private val activity: LiveActivity, private val builder: StringBuilder) {
    fun run() {
        activity.binding.hintText.text = builder.toString()
    }
}
