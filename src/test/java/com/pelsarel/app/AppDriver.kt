package com.pelsarel.app

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.room.DataBaseRoom
import com.pelsarel.app.login.view.activity.LoginVCKT
import com.pelsarel.app.login.view.activity.SplashVC
import com.pelsarel.app.utils.commons.utils.Constantes
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/** Drives the app as a user would, from its launcher, against a fresh stand-in server. */
object AppDriver {

    /** A stand-in server with the data file's state, and the app's setting pointed at it. */
    fun startServer(): StandInServer = serve(Paths.get("stubs/server/data.json"), Paths.get("src/main/assets"))

    /** A stand-in server whose data file and configuration are the shipped ones changed as given. */
    fun startServer(data: (JsonObject) -> Unit, config: (JsonObject) -> Unit = {}): StandInServer {
        val dir = Files.createTempDirectory("standin")
        val gson = Gson()
        val dataJson = gson.fromJson(File("stubs/server/data.json").readText(), JsonObject::class.java).also(data)
        dir.resolve("data.json").toFile().writeText(gson.toJson(dataJson))
        val assets = Files.createDirectories(dir.resolve("assets"))
        File("src/main/assets").listFiles()!!.forEach { it.copyTo(assets.resolve(it.name).toFile()) }
        val configFile = assets.resolve("mcaConfigFileGlobalProd_cl.json").toFile()
        configFile.writeText(gson.toJson(gson.fromJson(configFile.readText(), JsonObject::class.java).also(config)))
        return serve(dir.resolve("data.json"), assets)
    }

    private fun serve(data: Path, assets: Path): StandInServer {
        val server = StandInServer.start(0, data, assets)
        System.setProperty(Constantes.SERVER_SETTING, "http://127.0.0.1:${server.port()}/")
        resetSingletons()
        return server
    }

    /** Holds what the app asks of its database thread, in order, until the test lets it run. */
    class HeldReads(private val thread: ExecutorService) : AbstractExecutorService() {
        private val held = ConcurrentLinkedQueue<Runnable>()
        private var holding = true

        override fun execute(command: Runnable) {
            if (holding) held.add(command) else thread.execute(command)
        }

        /** Runs the oldest held work, if any, and returns once it has run. */
        fun next() {
            held.poll()?.let { thread.submit(it).get() }
        }

        fun release() {
            while (held.isNotEmpty()) next()
            holding = false
        }

        override fun shutdown() = thread.shutdown()
        override fun shutdownNow(): MutableList<Runnable> = thread.shutdownNow()
        override fun isShutdown() = thread.isShutdown
        override fun isTerminated() = thread.isTerminated
        override fun awaitTermination(timeout: Long, unit: TimeUnit) = thread.awaitTermination(timeout, unit)
    }

    fun holdReads(activity: Activity): HeldReads {
        val executor = DatabaseHelper::class.java.getDeclaredField("executor").apply { isAccessible = true }
        val helper = DatabaseHelper.getInstance(activity)
        return HeldReads(executor.get(helper) as ExecutorService).also { executor.set(helper, it) }
    }

    /** Holds the app's background tasks (its configuration reads) until the test runs them. */
    class HeldTasks : Executor {
        private val held = ConcurrentLinkedQueue<Runnable>()

        override fun execute(command: Runnable) {
            held.add(command)
        }

        fun release() {
            ShadowPausedAsyncTask.overrideExecutor(null)
            while (held.isNotEmpty()) held.poll().run()
        }
    }

    fun holdTasks(): HeldTasks = HeldTasks().also { ShadowPausedAsyncTask.overrideExecutor(it) }

    /**
     * The app's singletons outlive Robolectric's per-test application: start them afresh. Work
     * that the previous test's database thread still had is finished first, and what it posted
     * to the main thread is dropped with it (it belongs to that test's screens).
     */
    private fun resetSingletons() {
        val helperFields = DatabaseHelper::class.java.declaredFields
            .filter { java.lang.reflect.Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }
        (helperFields.firstOrNull { it.type == DatabaseHelper::class.java }?.get(null) as DatabaseHelper?)?.let { old ->
            val executor = DatabaseHelper::class.java.getDeclaredField("executor").apply { isAccessible = true }
                .get(old) as java.util.concurrent.ExecutorService
            executor.shutdownNow()
            executor.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS)
        }
        for (attempt in 1..20) {
            if (runCatching { shadowOf(Looper.getMainLooper()).idle() }.isSuccess) break
        }
        helperFields.filter { !it.type.isPrimitive && !java.lang.reflect.Modifier.isFinal(it.modifiers) }
            .forEach { it.set(null, null) }
        DataBaseRoom::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper (and what background threads post to it) until the condition holds. */
    fun idleUntil(what: String, timeoutMillis: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** The screen that the given one starts next, created and resumed. */
    fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        idleUntil("${screen.simpleName} to start") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The app from its launcher up to the sign-in screen, its texts loaded. */
    fun launch(): LoginVCKT {
        val splash = Robolectric.buildActivity(SplashVC::class.java).setup().get()
        val login = next(splash, LoginVCKT::class.java)
        idleUntil("the sign-in texts") {
            login.findViewById<android.widget.Button>(R.id.btnLoginAccount).text.isNotEmpty()
        }
        return login
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** A PNG of the screen, or of its latest dialog, in target/screenshots. */
    fun screenshot(activity: Activity, name: String, dialog: Dialog? = null): File {
        val root: View = dialog?.window?.decorView ?: activity.window.decorView
        idleUntil("$name to be laid out") { root.width > 0 && root.height > 0 }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
