package com.fenritra.base.model.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ToastUtils

/** Base of the app's view models: their work runs in the model's scope and ends with it. */
open class BaseViewModel : ViewModel() {

    private val errors = MutableLiveData<Throwable>()

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /** A failure of block goes to onError; without one it goes to errorLiveData. */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Unit = { errors.value = it }
    ): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onError(e)
        }
    }

    /** A request of the screen: runs in the model's scope; a failure goes to errorLiveData. */
    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job = launch(block) { errors.value = it }

    /** Background work (database, files): runs on the IO dispatcher; a failure is posted to errorLiveData. */
    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errors.postValue(e)
        }
    }

    /** The screen's state holder, for models that keep one. */
    open fun getUiState(): Any? = null

    fun errorLiveData(): LiveData<Throwable> = errors

    fun showErrorMessage(message: String) {
        ToastUtils.show(message)
    }
}
