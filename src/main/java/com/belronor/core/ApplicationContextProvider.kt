/*
 * Content provider used only to capture the application context at startup and pass it to
 * ContextProvider. Android creates providers before Application.onCreate, so the context is
 * attached early. It serves no data.
 */
package com.belronor.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import unnamed.ContextProvider

 class ApplicationContextProvider : ContentProvider() {


    override fun onCreate():Boolean {
        appContext = context
        // Throws if the provider has no context.
        ContextProvider.get().attach(context!!)
        return false
    }

     /**
      * Every data operation returns null or 0.
      */
     override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
         return null
     }

     override fun getType(uri: Uri): String? {
         return null
     }

     override fun insert(uri: Uri, values: ContentValues?): Uri? {
         return null
     }

     override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
         return 0
     }

     override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
         return 0
     }

     private var appContext: Context? = null
}
