/*
 * Result shape that Gson turns into JSON for pay callbacks.
 */
package com.zallato.android.umspay

data class PayResult (
  val code: Int = 0,
  val msg: String?,
  val data: Any?
)
