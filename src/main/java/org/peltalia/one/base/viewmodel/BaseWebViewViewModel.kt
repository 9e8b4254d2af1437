/*
 * Holds a web screen's share link in LiveData, which starts unset and accepts null.
 */
package org.peltalia.one.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What a web screen offers besides its page: the link its share action sends. */
class BaseWebViewViewModel : ViewModel() {
    val shareUrl = MutableLiveData<String?>()
}
