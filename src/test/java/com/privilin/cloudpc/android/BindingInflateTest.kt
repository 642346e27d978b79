package com.privilin.cloudpc.android

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.AboutusActivityBinding
import com.privilin.cloudpc.mobile.R
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.JarURLConnection
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/** Every binding class of the app inflates its layout through its own inflate(), with the app's theme. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.create().get()
        val inflater = LayoutInflater.from(activity)
        val url = AboutusActivityBinding::class.java.getResource("AboutusActivityBinding.class")!!
        val files = if (url.protocol == "jar") (url.openConnection() as JarURLConnection).jarFile.entries().toList().map { it.name }
            else File(url.toURI()).parentFile.list()!!.map { "app/ui/binding/$it" }
        val names = files.filter { it.startsWith("app/ui/binding/") && it.endsWith(".class") && '$' !in it }
            .map { it.removeSuffix(".class").replace('/', '.') }.sorted()
        val failures = mutableListOf<String>()
        var inflated = 0
        for (name in names) {
            val inflates = Class.forName(name).methods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) }
            val method = inflates.minByOrNull { it.parameterCount } ?: continue
            val parent = FrameLayout(activity)
            val args = arrayOf<Any?>(inflater, parent, true).copyOf(method.parameterCount)
            try {
                method.invoke(null, *args)
                inflated++
            } catch (e: InvocationTargetException) {
                failures += "$name: ${e.targetException}"
            }
        }
        assertTrue("found only $inflated bindings", inflated > 200)
        if (failures.isNotEmpty()) fail("${failures.size} bindings fail to inflate:\n" + failures.joinToString("\n"))
    }
}
