/*
 * Opens a named private SharedPreferences file on a background thread and returns a Future for it,
 * so callers block in get only when they first need the preferences. Each PreferencesLoader
 * creates its own single-thread executor, and tasks given to one loader run one after another.
 */
package app.persistent

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

class PreferencesLoader {
    private val executor: Executor = Executors.newSingleThreadExecutor()
    fun loadPreferences(context: Context, name: String): Future<SharedPreferences> {
        val callable = PreferencesCallable(context, name)
        val task = FutureTask(callable)
        executor.execute(task)
        return task
    }

    private class PreferencesCallable(private val context: Context, private val prefsName: String) :
        Callable<SharedPreferences> {
        override fun call(): SharedPreferences {
            return context.getSharedPreferences(
                prefsName,
                Context.MODE_PRIVATE
            )
        }
    }
}
