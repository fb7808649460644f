package app.databinding

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.elnotor.formbay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Every view and included binding the binding's classes hold, each checked to lie in root's tree. */
    private fun assertEveryViewBound(binding: Any, root: View) {
        var type: Class<*>? = binding.javaClass
        var fields = 0
        while (type != null && type != ViewDataBinding::class.java && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                field.isAccessible = true
                val value = field.get(binding)
                val view = when (value) {
                    is View -> value
                    is ViewBinding -> value.root
                    else -> continue
                }
                assertTrue("${type.simpleName}.${field.name} is outside the layout", isInside(view, root))
                fields++
            }
            type = type.superclass
        }
        assertTrue(fields > 0)
    }

    private fun isInside(view: View, root: View): Boolean =
        view === root || (view.parent as? View)?.let { isInside(it, root) } ?: false

    @Test
    fun aBindingFindsEveryViewOfItsLayoutByIdTagAndInclude() {
        // stc_formbay_checking: ids and a no-internet include bound by id
        val checking = activity.layoutInflater.inflate(R.layout.stc_formbay_checking, null)
        val checkingBinding = IssuesCheckingBinding(null, checking)
        assertEveryViewBound(checkingBinding, checking)
        assertSame(checking, checkingBinding.containerLayout)
        assertEquals(R.id.internet_connection, checkingBinding.connectionInclude.root.id)
        // the root's layout tag is cleared, and the root leads back to its binding
        assertNull(checking.tag)
        assertSame(checkingBinding, DataBindingUtil.getBinding<ViewDataBinding>(checking))

        // signature_step1_home_owner_sign_sms: views without an id are found by their binding_N tag,
        // among them an included header
        val choice = activity.layoutInflater.inflate(R.layout.signature_step1_home_owner_sign_sms, null)
        val choiceBinding = SignInChoiceBinding(null, choice)
        assertEveryViewBound(choiceBinding, choice)
        assertSame(choice, choiceBinding.layoutTwo)
        assertNull(choiceBinding.layoutOne.tag)
        assertFalse(choiceBinding.firstButton === choiceBinding.secondButton)
    }
}
