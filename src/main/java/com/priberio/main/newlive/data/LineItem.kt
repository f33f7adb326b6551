/*
 * Mutable pair of an hour label string and a long time.
 */
package com.priberio.main.newlive.data

class LineItem(var hourTime: String, var time: Long)
