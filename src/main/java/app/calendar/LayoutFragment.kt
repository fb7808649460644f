/*
 * Base fragment whose view is inflated from the layout id each subclass supplies through
 * layoutRes, without attaching it to the container.
 */
package app.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class LayoutFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    @get:LayoutRes
    protected abstract val layoutRes: Int
}
