/*
 * Only wraps a LifecycleOwner, exposed as owner, with no other behavior.
 */
package app.base.lib.common.core.lifecycle

import androidx.lifecycle.LifecycleOwner

class LifecycleHelper(val owner: LifecycleOwner)
