/*
 * Concrete binding with no variables for a screen built from a TabLayout with two TabItem entries,
 * a ViewPager and four included layouts, extending TabsBinding3. mapBindings fills a 13-slot array
 * from the ID table. The private constructor wraps each include with its own bind method and
 * passes everything to the superclass. The dirty-flag methods only track the pending initial
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class PropertyTypeBinding2 extends TabsBinding3
{
	private static final ViewDataBinding.IncludedLayouts INCLUDES;

	private static final SparseIntArray VIEWS_WITH_IDS;

	private final ConstraintLayout rootLayout;

	private long mDirtyFlags = -1L;

	static
	{
		INCLUDES = null;
		VIEWS_WITH_IDS = new SparseIntArray();
		// Slots 1 and 4 are both bound with NoInternetBinding, while slot 2 uses FormHeaderBinding
		// and slot 3 uses ContinueButtonBinding.
		VIEWS_WITH_IDS.put(R.id.internet_connection, 1);
		VIEWS_WITH_IDS.put(R.id.include2, 2);
		VIEWS_WITH_IDS.put(R.id.formbay_footer, 3);
		VIEWS_WITH_IDS.put(R.id.noInternet, 4);
		VIEWS_WITH_IDS.put(R.id.divider_footer, 5);
		VIEWS_WITH_IDS.put(R.id.property_type_layout, 6);
		VIEWS_WITH_IDS.put(R.id.lbl_property_type, 7);
		VIEWS_WITH_IDS.put(R.id.tabLayout, 8);
		VIEWS_WITH_IDS.put(R.id.tab_residential, 9);
		VIEWS_WITH_IDS.put(R.id.tab_commercial, 10);
		VIEWS_WITH_IDS.put(R.id.masterLayout, 11);
		VIEWS_WITH_IDS.put(R.id.viewPager, 12);
	}

	public PropertyTypeBinding2(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
	}
	private PropertyTypeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// An include that mapBindings did not find stays null in its slot, so the matching
		// superclass argument is null rather than a binding.
		super(bindingComponent, root, 0
		, (android.view.View) bindings[5]
		, bindings[3] != null ? ContinueButtonBinding.bind((android.view.View) bindings[3]) : null
		, bindings[2] != null ? FormHeaderBinding.bind((android.view.View) bindings[2]) : null
		, bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
		, (android.widget.TextView) bindings[7]
		, (android.widget.RelativeLayout) bindings[11]
		, bindings[4] != null ? NoInternetBinding.bind((android.view.View) bindings[4]) : null
		, (android.widget.RelativeLayout) bindings[6]
		, (com.google.android.material.tabs.TabItem) bindings[10]
		, (com.google.android.material.tabs.TabLayout) bindings[8]
		, (com.google.android.material.tabs.TabItem) bindings[9]
		, (androidx.viewpager.widget.ViewPager) bindings[12]
		);
		// Slot 0 is absent from the table and holds the root ConstraintLayout, whose tag is
		// cleared before this binding is set as the root's tag.
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

		@Override
		public void invalidateAll() {
			synchronized(this) {
					mDirtyFlags = 0x1L;
			}
			requestRebind();
	}

		@Override
		public boolean hasPendingBindings() {
			synchronized(this) {
					if (mDirtyFlags != 0) {
						return true;
					}
				}
			return false;
	}

		@Override
		public boolean setVariable(int variableId, @Nullable Object variable) {
			// There are no variables, so every id is reported as accepted.
			return true;
	}

		@Override
		protected void executeBindings() {
			synchronized(this) {
					mDirtyFlags = 0;
				}
		}
		
		@Override
		protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
			switch (localFieldId) {
				default :
			return false;
			}
	}

}
