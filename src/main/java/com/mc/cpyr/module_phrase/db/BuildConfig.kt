/*
 * Exposes a single compile-time version code constant, fixed at 1.
 */
package com.mc.cpyr.module_phrase.db

object BuildConfig {
    const val VERSION_CODE = 1
}
