/*
 * Contract for a component that follows its host's lifecycle, is bound to an AppCompatActivity and
 * can show a message through a Context.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

interface NavigationHost {
    fun onAttach(context: Context)
    fun onDetach()
    
    fun bindActivity(activity: AppCompatActivity)
    
    fun onStart(context: Context)
    fun onStop(context: Context)
    fun onDestroy()
    fun onResume(context: Context)
    fun onPause(context: Context)
    fun showMessage(context: Context, message: String)
}
