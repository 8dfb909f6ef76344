/*
 * Lets the fragment manager recreate the two login modal fragments by matching their class names
 * and calling their no-argument constructors. Any other name falls back to FragmentFactory's
 * default reflective instantiation.
 */
package fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.navercorp.nid.login.ui.modal.NidLoginModalView
import com.navercorp.nid.login.ui.modal.NidSimpleLoginModalView

class ModalFragmentFactory : FragmentFactory() {

    override fun instantiate(classLoader : ClassLoader, className : String) : Fragment {
        if (className == NidLoginModalView::class.java.name) {
            return NidLoginModalView()
        }
        if (className == NidSimpleLoginModalView::class.java.name) {
            return NidSimpleLoginModalView()
        }

        return super.instantiate(classLoader, className)
    }
}
