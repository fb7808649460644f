package app.databinding

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.elnotor.formbay.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingMapperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Checks that every view and included binding a binding holds lies in root's tree; returns them. */
    private fun assertEveryViewBound(binding: Any, root: View): List<View> {
        var type: Class<*>? = binding.javaClass
        val views = mutableListOf<View>()
        while (type != null && type != ViewDataBinding::class.java) {
            for (field in type.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                field.isAccessible = true
                val view = when (val value = field.get(binding)) {
                    is View -> value
                    is ViewBinding -> value.root
                    else -> continue
                }
                assertTrue("${type.simpleName}.${field.name} is not in the layout", isInside(view, root))
                views += view
            }
            type = type.superclass
        }
        return views
    }

    private fun isInside(view: View, root: View): Boolean =
        view === root || (view.parent as? View)?.let { isInside(it, root) } ?: false

    @Test
    fun setContentViewBindsTheLoginPageThroughTheMapper() {
        val binding = DataBindingUtil.setContentView<MediaCaptureBinding>(activity, R.layout.login_page)
        assertTrue(binding is LoginBinding)
        val views = assertEveryViewBound(binding, binding.root)
        for (id in intArrayOf(R.id.userName, R.id.password, R.id.loginButton, R.id.noInternet)) {
            assertTrue(views.contains(activity.findViewById<View>(id)))
        }
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        assertNull(binding.root.tag)
    }

    @Test
    fun anIncludedDataBoundLayoutGetsItsOwnBinding() {
        val binding = DataBindingUtil.inflate<ContentBinding2>(activity.layoutInflater, R.layout.stc_sell_layout, null, false)
        assertTrue(binding is SellDialogBinding)
        assertTrue(binding.contentBinding is SellStcBinding)
        assertEveryViewBound(binding, binding.getRoot())
        assertTrue(isInside(binding.contentBinding.getRoot(), binding.getRoot()))
        assertSame(binding.contentBinding, DataBindingUtil.getBinding<ViewDataBinding>(binding.contentBinding.getRoot()))
    }
}
